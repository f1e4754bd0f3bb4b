package app.ui.widgets;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Componente que rellena su \u00e1rea de negro con la transparencia indicada. */
public class ColorOverlay extends JComponent {

    /**
     * alpha must be 0–255; java.awt.Color throws IllegalArgumentException otherwise.
     */
    public ColorOverlay(int alpha) {
        color = new Color(0, 0, 0, alpha);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The component is not opaque, so only this translucent black fill is painted.
        g.setColor(color);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    private final Color color;
}
