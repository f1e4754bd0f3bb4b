package app.ui.widgets;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import tb.ui.paint.UiStyle;

/**
 * Botón dibujado a mano: caja redondeada con degradado, icono opcional a la izquierda del
 * texto y tres aspectos (normal, principal y resaltado). El estilo fija el tamaño del texto.
 */
public class ActionButton extends JButton {

    /** Dónde se usa el botón; cada estilo tiene su tamaño de letra. */
    public enum ButtonStyle {
        LOGIN(26f), SIDEBAR(18f), ADD(18f), CAVEBOT(16f);

        private final float fontSize;

        ButtonStyle(float fontSize) {
            this.fontSize = fontSize;
        }
    }

    public ActionButton(String text, ButtonStyle style) {
        super(text);
        setFont(UiStyle.deriveDisplayFont(style.fontSize));
        setOpaque(false);
        setFocusPainted(false);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setRolloverEnabled(true);
    }

    /** Aspecto principal: fondo azul y texto blanco con sombra. */
    public ActionButton asPrimary() {
        primary = true;
        repaint();
        return this;
    }

    /** Aspecto resaltado: fondo amarillo, para llamar la atención sobre el botón. */
    public ActionButton highlight() {
        highlighted = true;
        repaint();
        return this;
    }

    /** Dibuja la imagen {@code image} a {@code width} x {@code height} a la izquierda del texto. */
    public ActionButton withIcon(String image, int width, int height) {
        icon = UiStyle.loadImage(image);
        iconWidth = width;
        iconHeight = height;
        repaint();
        return this;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        ButtonModel model = getModel();
        int width = getWidth();
        int height = getHeight();
        g.setColor(isFocusOwner() ? UiStyle.infoBlue : UiStyle.borderGray);
        g.fill(UiStyle.roundedRectangle(0, 0, width, height, 4));
        if (model.isPressed()) {
            g.setColor(primary ? UiStyle.darkBlue : UiStyle.pressedGray);
        } else if (highlighted) {
            g.setPaint(new GradientPaint(0, 1, UiStyle.accentYellowLight, 0, height - 1, UiStyle.accentYellow));
        } else if (primary) {
            g.setPaint(new GradientPaint(0, 1, UiStyle.infoBlue, 0, height - 1, UiStyle.darkBlue));
        } else if (model.isRollover()) {
            g.setColor(UiStyle.hoverGray);
        } else {
            g.setPaint(UiStyle.createLightGradient(1, height - 2));
        }
        g.fill(UiStyle.roundedRectangle(1, 1, width - 2, height - 2, 3));

        // The icon and its 6 px gap are centred together with the text.
        int gap = icon == null ? 0 : iconWidth + 6;
        String text = UiStyle.ellipsizeText(g, getFont(), getText(), width - 8 - gap);
        float textWidth = text == null ? 0 : UiStyle.measureTextWidth(g, getFont(), text);
        float left = (width - gap - textWidth) / 2f;
        if (icon != null) {
            g.drawImage(icon, Math.round(left), (height - iconHeight) / 2, iconWidth, iconHeight, null);
        }
        Color color = isEnabled() ? (primary && !highlighted ? Color.WHITE : UiStyle.textDark) : UiStyle.textMuted;
        Color shadow = primary && !highlighted ? UiStyle.primary : null;
        UiStyle.drawTextWithShadow(g, text, getFont(), color, shadow, 1.5f, 1f, left + gap, 0, textWidth, height, SwingConstants.LEFT);
        g.dispose();
    }

    private boolean primary;
    private boolean highlighted;
    private BufferedImage icon;
    private int iconWidth;
    private int iconHeight;
}
