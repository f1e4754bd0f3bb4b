package maven;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Stand-in for the game client's map properties (host class): the map name, its sounds and a bag of
 * settings such as "display-name", "music", "pvp" and "fade-color", mapped to JSON by index (name
 * 15, sounds 9, properties 21).
 */
public class Element {
	private static final TypeToken<LinkedList<SoundData>> SOUNDS = new TypeToken<LinkedList<SoundData>>() {};

	public String name;
	public LinkedList<SoundData> sounds = new LinkedList<>();
	public JsonObject properties = new JsonObject();

	public final String getString(String key, String def) {
		return properties.has(key) ? properties.get(key).getAsString() : def;
	}

	public final boolean getBoolean(String key, boolean def) {
		return properties.has(key) ? properties.get(key).getAsBoolean() : def;
	}

	public final int getInt(String key, int def) {
		return properties.has(key) ? properties.get(key).getAsInt() : def;
	}

	public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
		writer.beginObject();
		nameWriter.writeName(writer, 15);
		writer.value(name);
		nameWriter.writeName(writer, 9);
		gson.getAdapter(SOUNDS).write(writer, sounds);
		nameWriter.writeName(writer, 21);
		gson.getAdapter(JsonObject.class).write(writer, properties);
		writer.endObject();
	}

	public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			switch (fieldIndexer.indexOf(reader)) {
			case 15:
				name = reader.nextString();
				break;
			case 9:
				sounds = gson.getAdapter(SOUNDS).read(reader);
				break;
			case 21:
				properties = gson.getAdapter(JsonObject.class).read(reader);
				break;
			default:
				reader.skipValue();
			}
		}
		reader.endObject();
	}
}
