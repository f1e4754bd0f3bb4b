/*
 * Paints and handles a table without a layout: the rows list and the scroll offset are shared by
 * scrollTo, click and paintComponent, and each of them rebuilds row positions by summing rowHeight
 * from the header down. A column's kind is chosen by which field is set (icon first, then button
 * text, otherwise text), both for painting and for whether a click reaches an action. setItems
 * copies the list and re-clamps the scroll, and the wheel moves it by whole base rows.
 */
package app.ui.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import tb.ui.paint.UiStyle;

/**
 * Tabla dibujada a mano: cabecera oscura y una fila por elemento. Las columnas muestran texto
 * (un salto de línea parte la celda en varias líneas), un botón o un icono; pulsar en una celda
 * de botón o de icono llama a su acción con el elemento de la fila. La rueda del ratón desplaza
 * las filas que no caben.
 */
public class Table2<T> extends JComponent {

    /**
     * Rows start below this band; clicks inside it are ignored even while rows are scrolled
     * beneath it.
     */
    private static final int HEADER_HEIGHT = 28;
    /**
     * Height of a one-line row, and also the scroll step of one wheel notch.
     */
    private static final int ROW_HEIGHT = 28;
    /**
     * Each extra text line adds this much: a cell "a\nb\nc" has 3 lines, so its row is 28 + 2 * 16
     * = 60.
     */
    private static final int LINE_HEIGHT = 16;

    /** Una columna: cabecera, ancho y lo que muestra cada celda. */
    public static final class Column<T> {
        private final String header;
        private final int width;
        private final Function<T, String> text;
        private final String buttonText;
        private final BufferedImage icon;
        private final int iconSize;
        private final Consumer<T> action;

        /**
         * Each factory sets one kind; text and button columns leave icon null and iconSize 0.
         */
        private Column(String header, int width, Function<T, String> text, String buttonText,
                       BufferedImage icon, int iconSize, Consumer<T> action) {
            this.header = header;
            this.width = width;
            this.text = text;
            this.buttonText = buttonText;
            this.icon = icon;
            this.iconSize = iconSize;
            this.action = action;
        }
    }

    /** Columna de texto. */
    public static <T> Column<T> column(String header, int width, Function<T, String> text) {
        // No action, so a click on a text cell does nothing.
        return new Column<>(header, width, text, null, null, 0, null);
    }

    /** Columna con un botón {@code buttonText} en cada fila. */
    public static <T> Column<T> actionColumn(String header, int width, String buttonText, Consumer<T> action) {
        return new Column<>(header, width, null, buttonText, null, 0, action);
    }

    /** Columna con la imagen {@code image}, de {@code iconSize} píxeles, en cada fila. */
    public static <T> Column<T> iconColumn(String header, int width, String image, int iconSize, Consumer<T> action) {
        // The image is loaded once, when the column is built, not on each paint.
        return new Column<>(header, width, null, null, UiStyle.loadImage(image), iconSize, action);
    }

    /**
     * The columns are fixed for the table's life; List.of rejects a null column.
     */
    @SafeVarargs
    public Table2(Column<T>... columns) {
        this.columns = List.of(columns);
        setOpaque(false);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                click(event.getX(), event.getY());
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent event) {
                // One notch down gives scroll + 28, and scrollTo clamps the result.
                scrollTo(scroll + event.getWheelRotation() * ROW_HEIGHT);
            }
        };
        addMouseListener(mouse);
        addMouseWheelListener(mouse);
    }

    /** Sustituye las filas; se copia la lista, así cambios posteriores en ella no se ven. */
    public void setItems(List<T> items) {
        rows = new ArrayList<>(items);
        // Re-clamps the old offset, since the new rows may be fewer and leave it past the end.
        scrollTo(scroll);
    }

    private int rowHeight(T row) {
        int lines = 1;
        for (Column<T> column : columns) {
            if (column.text != null) {
                // The -1 limit keeps trailing empty parts, so "a\n" counts as two lines; a text
                // function must not return null, because split is called on its result.
                lines = Math.max(lines, column.text.apply(row).split("\n", -1).length);
            }
        }
        return ROW_HEIGHT + (lines - 1) * LINE_HEIGHT;
    }

    private void scrollTo(int offset) {
        int content = 0;
        for (T row : rows) {
            content += rowHeight(row);
        }
        // Clamped so the last row ends at the bottom edge; a list that fits never scrolls.
        scroll = Math.max(0, Math.min(offset, content - (getHeight() - HEADER_HEIGHT)));
        repaint();
    }

    private void click(int x, int y) {
        // The first row's top in component coordinates, moved up by the scroll.
        int top = HEADER_HEIGHT - scroll;
        for (T row : rows) {
            int height = rowHeight(row);
            // Only one row can match; the loop returns after it whether or not a column had an
            // action.
            if (y >= HEADER_HEIGHT && y >= top && y < top + height) {
                int left = 0;
                for (Column<T> column : columns) {
                    // Widths are summed from x = 0, so a click right of the last column reaches no
                    // action.
                    if (x >= left && x < left + column.width && column.action != null) {
                        column.action.accept(row);
                    }
                    left += column.width;
                }
                return;
            }
            top += height;
        }
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
        Font font = UiStyle.uiFont();
        g.setColor(UiStyle.borderGray);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.WHITE);
        g.fillRect(1, HEADER_HEIGHT, getWidth() - 2, getHeight() - HEADER_HEIGHT - 1);

        // A child graphics offset by (1, HEADER_HEIGHT) and clipped to the body, so rows scrolled
        // above the top are cut off there.
        Graphics2D body = (Graphics2D) g.create(1, HEADER_HEIGHT, getWidth() - 2, getHeight() - HEADER_HEIGHT - 1);
        int top = -scroll;
        for (int i = 0; i < rows.size(); i++) {
            T row = rows.get(i);
            int height = rowHeight(row);
            // Stripes follow the list index, so they stay with their rows while scrolling.
            body.setColor(i % 2 == 0 ? Color.WHITE : UiStyle.surfaceLight);
            body.fillRect(0, top, getWidth(), height);
            body.setColor(UiStyle.lineGray);
            body.fillRect(0, top + height - 1, getWidth(), 1);
            // Starts at -1 to undo the body's 1 px offset, so cells line up with the headers drawn
            // from x = 0.
            int left = -1;
            for (Column<T> column : columns) {
                paintCell(body, font, column, row, left, top, height);
                left += column.width;
            }
            top += height;
        }
        body.dispose();

        // The header is painted after the rows, on the unclipped graphics.
        g.setColor(UiStyle.primary);
        g.fillRect(0, 0, getWidth(), HEADER_HEIGHT);
        int left = 0;
        for (Column<T> column : columns) {
            String header = UiStyle.ellipsizeText(g, font, column.header, column.width - 8);
            UiStyle.drawText(g, header, font, Color.WHITE, left, 0, column.width, HEADER_HEIGHT, SwingConstants.CENTER);
            left += column.width;
        }
        g.dispose();
    }

    private void paintCell(Graphics2D g, Font font, Column<T> column, T row, int left, int top, int height) {
        // Icon comes before button, so an icon column never shows button text.
        if (column.icon != null) {
            g.drawImage(column.icon, left + (column.width - column.iconSize) / 2, top + (height - column.iconSize) / 2,
                    column.iconSize, column.iconSize, null);
        } else if (column.buttonText != null) {
            g.setColor(UiStyle.borderGray);
            g.fill(UiStyle.roundedRectangle(left + 4, top + 4, column.width - 8, height - 8, 3));
            g.setPaint(UiStyle.createLightGradient(top + 5, height - 10));
            g.fill(UiStyle.roundedRectangle(left + 5, top + 5, column.width - 10, height - 10, 2));
            String text = UiStyle.ellipsizeText(g, font, column.buttonText, column.width - 12);
            UiStyle.drawText(g, text, font, UiStyle.textDark, left, top, column.width, height, SwingConstants.CENTER);
        } else {
            String[] lines = column.text.apply(row).split("\n", -1);
            // The lines are centred as a block inside the row.
            int lineTop = top + (height - lines.length * LINE_HEIGHT) / 2;
            for (String line : lines) {
                String text = UiStyle.ellipsizeText(g, font, line, column.width - 8);
                UiStyle.drawText(g, text, font, UiStyle.textDark, left, lineTop, column.width, LINE_HEIGHT, SwingConstants.CENTER);
                lineTop += LINE_HEIGHT;
            }
        }
    }

    private final List<Column<T>> columns;
    private List<T> rows = new ArrayList<>();
    private int scroll;
}
