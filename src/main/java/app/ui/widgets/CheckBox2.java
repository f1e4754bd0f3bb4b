/*
 * Paints a checkbox by hand inside the area left by its padding insets. It draws a BOX-pixel
 * square centred vertically, a mark image when selected, and the label to its right, cut with an
 * ellipsis to fit the remaining width. withShadow switches box and text to a shadowed variant, and
 * contains limits the hit area to the same padded interior.
 */
package app.ui.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import tb.ui.paint.UiStyle;

/**
 * Casilla de verificación dibujada a mano: cuadro redondeado, marca en imagen y etiqueta
 * a su derecha. Solo responde a pulsaciones dentro del área sin márgenes.
 */
public class CheckBox2 extends JCheckBox implements Padded {

    public CheckBox2(String text) {
        super(text);
        setFont(UiStyle.defaultFont());
        setOpaque(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    /** Activa el estilo con sombra: cuadro con sombra negra y texto blanco sombreado. */
    public CheckBox2 withShadow() {
        shadowed = true;
        return this;
    }

    @Override
    public Insets padding() {
        return new Insets(1, 1, 3, 4);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        Insets padding = padding();
        int boxX = padding.left;
        // Centres the box in the padded height with integer division: at height 30 it gives 1 +
        // (30 - 1 - 3 - 25) / 2 = 1 + 0 = 1.
        int boxY = padding.top + (getHeight() - padding.top - padding.bottom - BOX) / 2;
        float labelX = boxX + BOX + 7.5f;
        // Null text counts as empty. At width 200 the text may use 200 - 1 - 4 - 32.5 = 162.5
        // pixels before it is cut.
        String text = UiStyle.ellipsizeText(g, getFont(), getText() == null ? "" : getText(),
                getWidth() - padding.left - padding.right - (BOX + 7.5f));
        float textWidth = UiStyle.measureTextWidth(g, getFont(), text);
        if (shadowed) {
            g.setColor(Color.BLACK);
            // The shadow is drawn 2.5 right and 1.5 down, then the shift is undone so the box
            // drawn next covers it.
            g.translate(2.5, 1.5);
            g.fill(UiStyle.roundedRectangle(boxX, boxY, BOX, BOX + 1, 3));
            g.translate(-2.5, -1.5);
        }
        if (isFocusOwner()) {
            g.setColor(UiStyle.accentYellow);
            // When focused, a yellow ring one pixel wider on each side surrounds a gradient square
            // inset by one pixel.
            g.fill(UiStyle.roundedRectangle(boxX - 1, boxY - 1, BOX + 2, BOX + 2, 4));
            g.setPaint(UiStyle.createLightGradient(boxY + 1, BOX - 2));
            g.fill(UiStyle.roundedRectangle(boxX + 1, boxY + 1, BOX - 2, BOX - 2, 3));
        } else {
            g.setColor(Color.WHITE);
            g.fill(UiStyle.roundedRectangle(boxX, boxY, BOX, BOX + 1, 3));
        }
        if (isSelected()) {
            g.drawImage(UiStyle.loadImage("mark.png"), boxX + 5, boxY + 4, null);
        }
        if (!text.isEmpty()) {
            if (shadowed) {
                UiStyle.drawTextWithShadow(g, text, getFont(), Color.WHITE, Color.BLACK, 2.5f, 1.5f, labelX, padding.top, textWidth, getHeight() - padding.top - padding.bottom, SwingConstants.LEFT);
            } else {
                UiStyle.drawText(g, text, getFont(), UiStyle.textDark, labelX, padding.top, textWidth, getHeight() - padding.top - padding.bottom, SwingConstants.LEFT);
            }
        }
        g.dispose();
    }

    @Override
    public boolean contains(int pixelX, int pixelY) {
        Insets padding = padding();
        // With padding 1, 1, 3, 4 on a 100 by 30 box, hits count only for x from 1 to 95 and y
        // from 1 to 26.
        return pixelX >= padding.left && pixelY >= padding.top
                && pixelX < getWidth() - padding.right && pixelY < getHeight() - padding.bottom;
    }

    private static final int BOX = 25;
    private boolean shadowed;
}
