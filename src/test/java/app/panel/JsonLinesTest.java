/*
 * Checks JsonLines' line format: a formatted panel message stays on one line and parses back as a
 * char message, a message with null data formats as its type alone, and each malformed line parses
 * to null both ways.
 */
package app.panel;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JsonLinesTest {

    @Test
    void formattedMessageParsesBackAndOtherLinesAreNotMessages() {
        String line = JsonLines.formatPanelMessage("exit", new JSONObject().put("reason", "two\nlines"));
        // The newline in the value has to be escaped, because each message is read back as exactly
        // one line.
        assertFalse(line.contains("\n"));
        JSONObject message = JsonLines.parseCharMessage(line);
        assertEquals("exit", message.getString("t"));
        assertEquals("two\nlines", message.getJSONObject("d").getString("reason"));
        assertEquals("{\"t\":\"show\"}", JsonLines.formatCharMessage("show", null));

        // The cases are null, blank, plain text, an array, a missing, numeric or empty type,
        // non-object data, and a truncated object.
        for (String notMessage : new String[]{null, "  ", "Loading world...", "[1,2]", "{\"d\":{}}",
                "{\"t\":7}", "{\"t\":\"\"}", "{\"t\":\"status\",\"d\":5}", "{\"t\":\"status\""}) {
            assertNull(JsonLines.parsePanelMessage(notMessage), String.valueOf(notMessage));
            assertNull(JsonLines.parseCharMessage(notMessage), String.valueOf(notMessage));
        }
    }
}
