package app.ui.panel;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import core.Geometry;
import app.lang.TextKey;
import app.lang.Translator;
import app.ui.widgets.ActionButton;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Label2;

/** Base de los paneles de pestaña: sin layout y transparentes. */
public abstract class BasePanel extends JPanel {

    /** Tamaño de los paneles de pestaña. */
    public static final int WIDTH = 575;
    public static final int HEIGHT = 499;

    /**
     * Absolute positions through place(); the panel is not opaque, so whatever is behind it shows
     * through.
     */
    protected BasePanel() {
        setLayout(null);
        setOpaque(false);
        setSize(WIDTH, HEIGHT);
    }

    /** Coloca un widget y devuelve el propio componente para poder encadenar métodos. */
    protected <T extends JComponent> T place(T component, int x, int y, int width, int height) {
        return InputUtil.place(this, component, x, y, width, height);
    }

    /** Etiqueta traducida de 16 px de alto con la alineación indicada. */
    protected Label2 placeKeyLabel(TextKey key, int x, int y, int width, int horizontalAlignment) {
        return placeLabel(Translator.translate(key), x, y, width, 16, horizontalAlignment);
    }

    /**
     * Etiqueta con la alineación indicada. Según esa alineación se ensancha hacia uno o ambos
     * lados, hasta {@link #MAX_LABEL_OVERHANG} píxeles por lado, para que el texto quepa
     * alrededor de su posición.
     */
    protected Label2 placeLabel(String text, int x, int y, int width, int rowHeight, int horizontalAlignment) {
        // LEFT never widens to the left. Other alignments widen by up to 70 px, but never past x,
        // so the label's x is never negative.
        int overlapLeft = horizontalAlignment == SwingConstants.LEFT ? 0 : Math.min(MAX_LABEL_OVERHANG, x);
        // RIGHT never widens to the right. CENTER mirrors the left growth so the text centre stays
        // put; anything else widens 70 px. Example: x=146, width 108, CENTER gives bounds x=76,
        // width 248.
        int overlapRight = horizontalAlignment == SwingConstants.RIGHT ? 0
                : horizontalAlignment == SwingConstants.CENTER ? overlapLeft : MAX_LABEL_OVERHANG;
        Label2 label = new Label2(text).withAlignment(horizontalAlignment, overlapLeft, width);
        return place(label, x - overlapLeft, y, width + overlapLeft + overlapRight, rowHeight);
    }

    protected ActionButton placeAddButton(int x, int y, int width, Runnable action) {
        ActionButton button = place(new ActionButton(Translator.translate(TextKey.ADD), ActionButton.ButtonStyle.ADD), x, y, width, 28);
        button.addActionListener(event -> action.run());
        return button;
    }

    protected ActionButton placeClearButton(int x, int y, Runnable action) {
        ActionButton button = place(new ActionButton(Translator.translate(TextKey.CLEAR), ActionButton.ButtonStyle.ADD).withIcon("broom.png", 16, 16), x, y, 99, 28);
        button.addActionListener(event -> action.run());
        return button;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or remove
     * entries.
     */
    protected static List<Integer> rangeOf(int start, int end) {
        return Arrays.asList(Geometry.range(start, end));
    }

    /**
     * Largest extra width a label may take on each side.
     */
    private static final int MAX_LABEL_OVERHANG = 70;
}
