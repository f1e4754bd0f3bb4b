package app.panel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The child that CharManagerTest's panel launches in place of a char process: after each panel
 * message it reports a status whose name is the grant's and whose alert lists its arguments and
 * the message types it has received; it exits on "exit".
 */
public class FakeChar {

    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Set<String> received = new LinkedHashSet<>();
        String name = "";
        for (String line; (line = in.readLine()) != null; ) {
            JSONObject message = JsonLines.parsePanelMessage(line);
            String type = message.getString("t");
            received.add(type);
            if (type.equals("grant")) name = message.getJSONObject("d").getString("n");
            JSONObject status = new JSONObject().put("name", name).put("level", 8).put("bot", false)
                    .put("hp", 90).put("alert", String.join(" ", args) + " " + String.join(" ", received));
            System.out.println(JsonLines.formatCharMessage("status", status));
            if (type.equals("exit")) return;
        }
    }
}
