package maven;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for the writer of the unused JSON tree copy (JsonNode): arrays are written with their
 * children, every other node as null.
 */
public final class JsonStreams {
	public static void write(JsonNode node, JsonWriter writer) throws IOException {
		if (node instanceof JsonArrayNode) {
			writer.beginArray();
			for (JsonNode child : (JsonArrayNode) node) {
				write(child, writer);
			}
			writer.endArray();
		} else {
			writer.nullValue();
		}
	}
}
