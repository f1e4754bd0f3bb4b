/*
 * Draws a horizontal slider whose value is kept between minValue and maxValue. Mouse presses and
 * drags map the pointer x to a value, arrow keys add or subtract keyStep, and callers may call
 * setValue directly. All of these go through setValue, which snaps when enabled and clamps; only
 * on a real change does it repaint and notify the listeners in the order they were added. Painting
 * shifts the origin by SIDE_INSET and uses valueToPixel for ticks, labels and the knob. The with
 * methods only set fields and do not repaint, so they belong before the slider is shown.
 */
package app.ui.widgets;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;

import javax.swing.JComponent;

import tb.ui.paint.UiStyle;

/**
 * Control deslizante dibujado a mano: raíl redondeado con marcas opcionales y un pomo
 * circular. El valor se fija pulsando o arrastrando sobre el raíl o con las flechas del
 * teclado; con {@link #snapToTicks()} se ajusta a las subdivisiones.
 */
public class Slider2 extends JComponent implements Padded {

    private static final int TRACK_INSET = 10;
    /**
     * SIDE_INSET serves as the left and right padding and as the shift applied while painting.
     */
    private static final int SIDE_INSET = 16;
    private static final int RAIL_HEIGHT = 9;

    public Slider2(double minimum, double maximum, double initial) {
        minValue = minimum;
        maxValue = maximum;
        value = initial;
        setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // Taking the focus on press lets the arrow keys act right after a click.
                requestFocusInWindow();
                setValueFromPixel(event.getX());
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                setValueFromPixel(event.getX());
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        // The focus ring is painted only while the slider has the focus.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent event) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent event) {
                repaint();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // With snapping on, the result is snapped. From 0 with step 10, spacing 25 and 3
                // subdivisions, 10 / 6.25 = 1.6 rounds to 2, giving 12.5.
                if (event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_DOWN) {
                    setValue(value - keyStep);
                } else if (event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_UP) {
                    setValue(value + keyStep);
                }
            }
        });
    }

    /**
     * Configura las marcas: una cada {@code spacing} y {@code divisions} subdivisiones por tramo;
     * {@code drawTicks} indica si se dibujan.
     */
    public Slider2 withTicks(double spacing, int divisions, boolean drawTicks) {
        tickSpacing = spacing;
        subdivisions = divisions;
        showTicks = drawTicks;
        return this;
    }

    public Slider2 snapToTicks() {
        snapToTicks = true;
        return this;
    }

    public Slider2 withTrackY(int y) {
        trackY = y;
        return this;
    }

    public Slider2 withKeyStep(double step) {
        keyStep = step;
        return this;
    }

    public Slider2 withLabels(DoubleFunction<String> labeler) {
        labels = labeler;
        return this;
    }

    public Slider2 addListener(Consumer<Double> listener) {
        listeners.add(listener);
        return this;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double newValue) {
        double clamped = newValue;
        if (snapToTicks) {
            clamped = snapToStep(clamped);
        }
        // Clamped after snapping, so a step rounded past either end stops at it.
        clamped = Math.max(minValue, Math.min(maxValue, clamped));
        // An unchanged value returns early, so listeners hear only real changes. The constructor's
        // initial value is stored without clamping or snapping.
        if (clamped == value) {
            return;
        }
        value = clamped;
        repaint();
        for (Consumer<Double> listener : listeners) {
            listener.accept(value);
        }
    }

    private void setValueFromPixel(int x) {
        // Pixel 21 is the value minimum and the track is width - 42 long. At width 242 a press at
        // x 121 gives min plus 100 / 200 of the range, the midpoint, and presses past either end
        // are clamped.
        int trackLeft = SIDE_INSET + TRACK_INSET / 2;
        int trackLength = getWidth() - 2 * SIDE_INSET - TRACK_INSET;
        setValue(minValue + (x - trackLeft) / (double) trackLength * (maxValue - minValue));
    }

    private double snapToStep(double rawValue) {
        // Snap step: spacing 25 with 3 subdivisions gives 25 / 4 = 6.25; with 0 subdivisions the
        // step is the whole spacing.
        double step = subdivisions > 0 ? tickSpacing / (subdivisions + 1) : tickSpacing;
        // Snapping counts from minValue, so with minimum 3 and step 10 the allowed values are 3,
        // 13, 23 and so on.
        return minValue + Math.round((rawValue - minValue) / step) * step;
    }

    /** Posición en el sistema ya desplazado por {@code SIDE_INSET} durante el pintado. */
    private double valueToPixel(double rawValue) {
        // Starts at 5 instead of 21 because paint has already shifted the origin by SIDE_INSET,
        // keeping both mappings on the same pixels.
        int trackLeft = TRACK_INSET / 2;
        int trackLength = getWidth() - 2 * SIDE_INSET - TRACK_INSET;
        return trackLeft + (rawValue - minValue) / (maxValue - minValue) * trackLength;
    }

    @Override
    public Insets padding() {
        return new Insets(0, SIDE_INSET, 0, SIDE_INSET);
    }

    private static String formatValue(double rawValue) {
        // Whole numbers lose the fraction: 25.0 shows as 25, while 12.5 stays 12.5.
        return rawValue == Math.rint(rawValue) ? String.valueOf((long) rawValue) : String.valueOf(rawValue);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        final int TRACK = 10;
        final int KNOB = 10;
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        g.translate(SIDE_INSET, 0);
        int railWidth = getWidth() - 2 * SIDE_INSET;
        int widthWithoutInset = railWidth - TRACK_INSET;
        int barX = 0;
        int top = trackY;
        // The rail is the track length plus RAIL_HEIGHT, so its rounded ends reach past the first
        // and last value positions. At width 242 it is 200 + 9 = 209.
        int length = widthWithoutInset + RAIL_HEIGHT;
        // A 10-pixel white layer under the 9-pixel gray rail leaves a one-pixel light line below
        // it.
        g.setColor(UiStyle.overlayWhite);
        g.fill(UiStyle.roundedRectangle(barX, top, length, TRACK, RAIL_HEIGHT / 2f));
        g.setPaint(new GradientPaint(0, top, new Color(0xBFBFBF), 0, top + RAIL_HEIGHT, new Color(0xD1D1D1)));
        g.fill(UiStyle.roundedRectangle(barX, top, length, RAIL_HEIGHT, RAIL_HEIGHT / 2f));
        g.setPaint(new LinearGradientPaint(0, top + 1, 0, top + RAIL_HEIGHT - 1, new float[]{0f, 0.33f, 0.66f, 1f},
                new Color[]{new Color(0xE9E9E9), Color.WHITE, new Color(0xF2F2F2), new Color(0xE0E0E0)}));
        g.fill(UiStyle.roundedRectangle(barX + 1, top + 1, length - 2, RAIL_HEIGHT - 2, (RAIL_HEIGHT - 2) / 2.0f));
        if (showTicks) {
            g.setColor(UiStyle.lineGray);
            // Major ticks sit at every tickSpacing from minValue; 0 to 100 with spacing 25 gives 4
            // intervals and 5 ticks.
            int intervals = (int) Math.round((maxValue - minValue) / tickSpacing);
            for (int i = 0; i <= intervals; i++) {
                double tickValue = minValue + i * tickSpacing;
                g.fill(new Rectangle2D.Double(valueToPixel(tickValue) - 0.5, top + RAIL_HEIGHT + 2, 1, TRACK - 4));
                for (int j = 1; j <= subdivisions; j++) {
                    // Subdivision ticks go only between major ticks, with none after the last, and
                    // they are shorter: 3 pixels high against 6.
                    if (i < intervals) {
                        double smallX = valueToPixel(tickValue + j * tickSpacing / (subdivisions + 1)) - 0.5;
                        g.fill(new Rectangle2D.Double(smallX, top + RAIL_HEIGHT + 3, 1, TRACK - 7));
                    }
                }
            }
        }
        g.setFont(UiStyle.uiFont());
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Labels sit 30 pixels below trackY, or 35 when ticks are drawn.
        int labelY = top + TRACK * 3 + (showTicks ? 5 : 0);
        int intervals = (int) Math.round((maxValue - minValue) / tickSpacing);
        for (int i = 0; i <= intervals; i++) {
            double lv = minValue + i * tickSpacing;
            String text = labels.apply(lv);
            // A labeler returning null or empty text skips that position, so only some ticks need
            // be labelled.
            if (text == null || text.isEmpty()) continue;
            float w = UiStyle.measureTextWidth(g, g.getFont(), text);
            g.setColor(LABEL);
            g.drawString(text, Math.round(valueToPixel(lv) - w / 2.0f), labelY);
        }
        double cx = valueToPixel(value);
        double cy = top - 0.5;
        g.setColor(new Color(0, 0, 0, 10));
        // Three translucent ovals 16, 14 and 12 pixels across, set 2 pixels lower than the knob,
        // overlap so the shadow darkens toward its centre.
        for (int spread = 3; spread >= 1; spread--) {
            int d = KNOB + 2 * spread;
            g.fillOval((int) Math.round(cx - KNOB / 2 - spread), (int) Math.round(cy + 2.0 - spread), d, d);
        }
        if (isFocusOwner()) {
            g.setColor(UiStyle.infoBlue);
            // The focus ring is one pixel larger than the knob on every side.
            g.fill(new Ellipse2D.Double(cx - KNOB / 2 - 1, cy - 1, KNOB + 2, KNOB + 2));
        }
        g.setPaint(new GradientPaint(0, (float) cy, new Color(0xA6A6A6), 0, (float) (cy + KNOB), new Color(0x9B9B9B)));
        g.fill(new Ellipse2D.Double(cx - KNOB / 2, cy, KNOB, KNOB));
        g.setPaint(new GradientPaint(0, (float) cy + 1, new Color(0xF3F3F3), 0, (float) (cy + KNOB - 1), new Color(0xDCDCDC)));
        g.fill(new Ellipse2D.Double(cx - KNOB / 2 + 1, cy + 1, KNOB - 2, KNOB - 2));
        g.dispose();
    }

    private static final Color LABEL = new Color(0x575757);

    private final double minValue;
    private final double maxValue;
    private double value;
    private double tickSpacing = 25.0;
    private int subdivisions = 3;
    private boolean showTicks;
    private boolean snapToTicks;
    private int trackY;
    private double keyStep = 10.0;
    private DoubleFunction<String> labels = Slider2::formatValue;
    private final List<Consumer<Double>> listeners = new ArrayList<>();
}
