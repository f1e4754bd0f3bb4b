/*
 * Lays out a three-column Table2 (text 0–100, action 100–160, icon 160–200) and checks that each
 * click reaches the right row and column. A row with a line break is taller, so the rows below it
 * must be found by height rather than by a fixed step. Clicks on the text column, the header or
 * the empty space below the rows must run no action.
 */
package app.ui.widgets;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class Table2Test {

    @Test
    void clickReachesTheRowUnderItPastATwoLineRow() {
        List<String> shown = new ArrayList<>();
        List<String> closed = new ArrayList<>();
        Table2<String> table = new Table2<>(
                Table2.column("Status", 100, s -> s),
                Table2.actionColumn("Show", 60, "Show", shown::add),
                Table2.iconColumn("Close", 40, "x.png", 15, closed::add));
        table.setSize(200, 200);
        // The line break makes the first row two lines, 44 px tall.
        table.setItems(List.of("Knight\nHP 90%", "Starting..."));

        // Header 28 px, then the two-line row from 28 to 72 and the one-line row from 72 to 100.
        click(table, 130, 60);
        click(table, 130, 90);
        // 180 is in the Close column, and y 40 is in the first row.
        click(table, 180, 40);
        // The plain text column has no action.
        click(table, 50, 90);
        // y 20 is on the header and y 150 below the last row; neither counts.
        click(table, 130, 20);
        click(table, 130, 150);
        assertEquals(List.of("Knight\nHP 90%", "Starting..."), shown);
        assertEquals(List.of("Knight\nHP 90%"), closed);
    }

    private static void click(Table2<String> table, int x, int y) {
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
    }
}
