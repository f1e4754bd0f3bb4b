package app.panel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The panel/char protocol: one JSON object per line, {@code {"t":type,"d":{...}}}, with
 * {@code d} left out when there is none. Panel→char messages go over the char's stdin,
 * char→panel messages over its stdout, where a stray line that is not a message is skipped.
 */
public final class JsonLines {

    private JsonLines() {
    }

    /** A panel message line sent to the char. */
    public static String formatPanelMessage(String type, JSONObject d) {
        return format(type, d);
    }

    /** A char message line sent to the panel. */
    public static String formatCharMessage(String type, JSONObject d) {
        return format(type, d);
    }

    /** The message on a line the panel sent; null when the line is not a message. */
    public static JSONObject parsePanelMessage(String line) {
        return parse(line);
    }

    /** The message on a line the char printed; null when the line is not a message. */
    public static JSONObject parseCharMessage(String line) {
        return parse(line);
    }

    private static String format(String type, JSONObject d) {
        // put drops the key when d is null; org.json escapes line breaks, so the text is one line.
        return new JSONObject().put("t", type).put("d", d).toString();
    }

    /**
     * A message is a JSON object whose "t" is a non-empty string and whose "d", when present, is
     * an object. Null, blank and malformed lines, and any other JSON, give null.
     */
    private static JSONObject parse(String line) {
        if (line == null || line.isBlank()) {
            return null;
        }
        try {
            JSONObject message = new JSONObject(line);
            boolean typed = message.opt("t") instanceof String type && !type.isEmpty();
            boolean data = !message.has("d") || message.optJSONObject("d") != null;
            return typed && data ? message : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
