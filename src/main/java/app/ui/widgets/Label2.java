package app.ui.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import tb.ui.paint.UiStyle;

/**
 * Etiqueta dibujada a mano con sombra opcional. Los métodos {@code with...} devuelven la propia
 * etiqueta para encadenarlos.
 */
public class Label2 extends JLabel {

    public Label2(String text) {
        super(text);
        setFont(UiStyle.defaultFont());
        setForeground(UiStyle.textDark);
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    public Label2 withFont(Font font) {
        setFont(font);
        return this;
    }

    public Label2 withColor(Color color) {
        setForeground(color);
        return this;
    }

    /** Sombra negra desplazada ({@code dx}, {@code dy}) bajo el texto. */
    public Label2 withShadow(float dx, float dy) {
        shadowX = dx;
        shadowY = dy;
        shadow = true;
        return this;
    }

    /** Alineación horizontal, una de {@link SwingConstants#LEFT}, CENTER o RIGHT. */
    public Label2 withAlign(int align) {
        setHorizontalAlignment(align);
        return this;
    }

    /**
     * Alinea el texto dentro de una franja de {@code width} píxeles que empieza {@code overlapLeft}
     * píxeles dentro de la etiqueta; el resto de la etiqueta queda libre para que el texto
     * sobresalga de la franja.
     */
    public Label2 withAlignment(int align, int overlapLeft, int width) {
        anchorX = overlapLeft;
        anchorWidth = width;
        return withAlign(align);
    }

    public void updateText(String text) {
        setText(text);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        // SwingConstants.CENTER and RIGHT have the same values as UiStyle's ALIGN_CENTER and
        // ALIGN_RIGHT; LEFT falls to drawTextWithShadow's left alignment.
        int width = anchorWidth < 0 ? getWidth() : anchorWidth;
        UiStyle.drawTextWithShadow(g, getText(), getFont(), getForeground(), shadow ? Color.BLACK : null, shadowX, shadowY,
                anchorX, 0, width, getHeight(), getHorizontalAlignment());
        g.dispose();
    }

    private boolean shadow;
    private float shadowX;
    private float shadowY;
    private int anchorX;
    private int anchorWidth = -1;
}
