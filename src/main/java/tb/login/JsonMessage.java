/*
 * Wraps one transport message as a type string plus a JSON object and converts it to and from
 * text.
 */
package tb.login;

import org.json.JSONObject;

// Transport-message JSON: {"type":"auth","data":{...}}
public class JsonMessage {

    public String type;
    public JSONObject data;   // raw JSON data

    public JsonMessage(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }
    /**
     * A null data is written as an empty object, so the output always has both keys.
     */
    public String toJson() {

        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("data", data != null ? data : new JSONObject());
        return obj.toString();
    }

    /**
     * A missing type or a missing or non-object data reads back as null; text that is not a JSON
     * object makes the JSONObject constructor throw.
     */
    public static JsonMessage fromJson(String jsonStr) {
        JSONObject obj = new JSONObject(jsonStr);
        return new JsonMessage(
                obj.optString("type", null),
                obj.optJSONObject("data")
        );
    }
}
