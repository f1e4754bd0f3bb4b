/*
 * Turns JComboBox into a hand-painted box. BoxUI replaces the whole look with paintBox, drops the
 * arrow button in favour of a painted triangle and offsets the popup, while ItemRenderer styles
 * the popup rows. Both the closed box and the rows get their text from labelOf, which runs the
 * labeler. A value handed to setValue that the model lacks is kept in pendingValue; getValue
 * returns the real selection when there is one and that pending value otherwise, and any SELECTED
 * item event drops it. The hovered flag, kept by a mouse listener, chooses the fill gradient.
 */
package app.ui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import tb.ui.paint.UiStyle;

/**
 * Lista desplegable dibujada a mano. La etiqueta mostrada para cada elemento se puede elegir
 * con {@link #withLabeler(Function)}; por defecto se usa {@code String.valueOf}.
 * <p>Un valor fijado con {@link #setValue} que no está en la lista no se selecciona: se
 * recuerda aparte, se muestra en la caja y {@link #getValue()} lo devuelve.</p>
 */
public class ComboBox<T> extends JComboBox<T> implements Padded {

    public ComboBox(List<T> items) {
        // Items are copied into a Vector, so later changes to the given list do not reach the box.
        super(new DefaultComboBoxModel<>(new Vector<>(items)));
        setUI(new BoxUI());
        setFont(UiStyle.defaultFont());
        setOpaque(false);
        setBorder(null);
        setMaximumRowCount(10);
        setRenderer(new ItemRenderer());
        // Starts with nothing selected, so getValue returns null until the user makes a choice or
        // setValue is called.
        setSelectedIndex(-1);
        addItemListener(event -> {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                pendingValue = null;
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent event) {
                hovered = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent event) {
                hovered = false;
                repaint();
            }
        });
    }

    public ComboBox<T> withLabeler(Function<T, String> labeler) {
        this.labeler = labeler;
        repaint();
        return this;
    }

    /**
     * Null maps to an empty string, so the labeler never receives null; the cast is unchecked.
     */
    String labelOf(Object item) {
        return item == null ? "" : labeler.apply((T) item);
    }

    /**
     * Selecciona el elemento que coincide con {@code value}. Si no está en la lista, limpia la
     * selección y recuerda el valor para devolverlo en {@link #getValue()}.
     */
    public void setValue(T value) {
        if (((DefaultComboBoxModel<T>) getModel()).getIndexOf(value) >= 0) {
            // Cleared directly as well as by the item listener, so a stale pending value cannot
            // survive a selection that raises no SELECTED event.
            setSelectedItem(value);
            pendingValue = null;
        } else {
            // Deselecting raises no SELECTED event, so the value stored next survives. The repaint
            // shows it even when the index was already -1.
            setSelectedIndex(-1);
            pendingValue = value;
            repaint();
        }
    }

    public T getValue() {
        Object item = getSelectedItem();
        // Example: after setValue(8) on a box holding 4 to 7, nothing is selected and 8 comes
        // back.
        return (item != null) ? (T) item : pendingValue;
    }

    @Override
    public Insets padding() {
        return new Insets(2, 2, 2, 2);
    }

    @Override
    public boolean contains(int pixelX, int pixelY) {
        Insets padding = padding();
        return pixelX >= padding.left && pixelY >= padding.top
                && pixelX < getWidth() - padding.right && pixelY < getHeight() - padding.bottom;
    }

    private void paintBox(Graphics2D g) {
        int inset = 2;
        Insets padding = padding();
        int x = padding.left;
        int y = padding.top;
        int viewWidth = getWidth() - padding.left - padding.right;
        int viewHeight = getHeight() - padding.top - padding.bottom;
        boolean open = isPopupVisible();
        // Focused or open: a tint halo 1.4 pixels outside the padded area, a blue edge 0.2 outside
        // it, then the fill inset by 1 pixel, whose gradient depends on open and hover.
        if (isFocusOwner() || open) {
            g.setColor(UiStyle.tintOverlay);
            g.fill(UiStyle.roundedRectangle(x - inset * 0.7, y - inset * 0.7, viewWidth + inset * 1.4, viewHeight + inset * 1.4, 4));
            g.setColor(UiStyle.infoBlue);
            g.fill(UiStyle.roundedRectangle(x - 0.1 * inset, y - 0.1 * inset, viewWidth + inset * 0.2, viewHeight + inset * 0.2, 3));
            g.setPaint(fillPaint(y + inset - 1, viewHeight - inset, open));
            g.fill(UiStyle.roundedRectangle(x + inset - 1, y + inset - 1, viewWidth - inset * 2 + 2, viewHeight - inset * 2 + 2, 2));
        } else {
            // Closed and unfocused: a white layer one pixel taller than the gray one leaves a
            // light line at the bottom, and a dark gradient ring surrounds the inner light fill.
            g.setColor(UiStyle.overlayWhite);
            g.fill(UiStyle.roundedRectangle(x, y, viewWidth, viewHeight + inset - 1, 3));
            g.setColor(UiStyle.shadowGray);
            g.fill(UiStyle.roundedRectangle(x, y, viewWidth, viewHeight, 3));
            g.setPaint(UiStyle.createDarkGradient(y + inset - 1, viewHeight - inset * 2 + 2));
            g.fill(UiStyle.roundedRectangle(x + inset - 1, y + inset - 1, viewWidth - inset * 2 + 2, viewHeight - inset * 2 + 2, 2));
            g.setPaint(fillPaint(y + inset, viewHeight - inset * 2, false));
            g.fill(UiStyle.roundedRectangle(x + inset, y + inset, viewWidth - inset * 2, viewHeight - inset * 2, 1));
        }
        int right = x + viewWidth - 1;
        g.setColor(Color.WHITE);
        // The triangle is drawn white one pixel lower and gray on top, giving it a light lower
        // edge. It spans from 23 to 11 pixels left of the right edge.
        g.fillPolygon(new Polygon(new int[]{right - 23, right - 11, right - 17}, new int[]{y + 12, y + 12, y + 18}, 3));
        g.setColor(UiStyle.separatorGray);
        g.fillPolygon(new Polygon(new int[]{right - 23, right - 11, right - 17}, new int[]{y + 11, y + 11, y + 17}, 3));
        T value = getValue();
        if (value != null) {
            // The text uses getValue, so a pending value is shown too. 12 pixels of margin plus 30
            // for the arrow are kept free.
            String text = UiStyle.ellipsizeText(g, getFont(), labelOf(value), viewWidth - 12 - 30);
            UiStyle.drawText(g, text, getFont(), UiStyle.textDark, x + inset + 10, y, viewWidth - 12, viewHeight, SwingConstants.LEFT);
        }
    }

    private Paint fillPaint(double top, double height, boolean active) {
        // An open popup takes precedence over hover, and hover over the plain light gradient.
        if (active) {
            return new GradientPaint(0, (float) top, new Color(0xE0E0E0), 0, (float) (top + height), new Color(0xCACACA));
        }
        if (hovered) {
            return new GradientPaint(0, (float) top, new Color(0xF7F7F7), 0, (float) (top + height), new Color(0xE1E1E1));
        }
        return UiStyle.createLightGradient(top, height);
    }

    private boolean hovered;
    private T pendingValue;

    private final class BoxUI extends BasicComboBoxUI {
        @Override
        protected JButton createArrowButton() {
            return null;
        }

        @Override
        public void paint(Graphics graphics, JComponent component) {
            Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
            paintBox(g);
            g.dispose();
        }

        @Override
        protected ComboPopup createPopup() {
            BasicComboPopup popup = new BasicComboPopup(comboBox) {
                @Override
                protected Rectangle computePopupBounds(int popupX, int popupY, int width, int height) {
                    Insets padding = padding();
                    // With padding 2 the popup moves 2 pixels right and 1 up and is 4 pixels
                    // narrower, lining it up with the painted box rather than the component
                    // bounds.
                    return super.computePopupBounds(popupX + padding.left, popupY - padding.bottom + 1, width - padding.left - padding.right, height);
                }
            };
            popup.setBorder(BorderFactory.createLineBorder(UiStyle.borderGray));
            return popup;
        }
    }

    private final class ItemRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
            // Focus is passed as false, so rows never get the focus border.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, false);
            // A null row shows a single space rather than empty text, keeping the label's text
            // height.
            label.setText(value == null ? " " : labelOf(value));
            label.setFont(UiStyle.defaultFont());
            label.setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
            label.setBackground(selected ? UiStyle.darkBlue : Color.WHITE);
            label.setForeground(selected ? Color.WHITE : UiStyle.textDark);
            return label;
        }
    }

    private Function<T, String> labeler = String::valueOf;
}
