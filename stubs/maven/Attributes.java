package maven;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for the game client's entity attributes (host class): an id, a name and a type with a
 * bag of properties, mapped to JSON by index like Looktype (type 4, name 15, id 19, properties 21).
 */
public class Attributes {
	public String id;
	public String name;
	public String type;
	public JsonObject properties = new JsonObject();

	public final boolean doesPropertyExist(String key) {
		return properties.has(key);
	}

	public final float getFloat(String key, float def) {
		return properties.has(key) ? properties.get(key).getAsFloat() : def;
	}

	public final int getInt(String key, int def) {
		return properties.has(key) ? properties.get(key).getAsInt() : def;
	}

	public final boolean getBoolean(String key, boolean def) {
		return properties.has(key) ? properties.get(key).getAsBoolean() : def;
	}

	public final String getString(String key, String def) {
		return properties.has(key) ? properties.get(key).getAsString() : def;
	}

	public final <T> T getObject(String key, T def, Class<T> type) {
		return properties.has(key) ? new Gson().fromJson(properties.get(key), type) : def;
	}

	public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
		writer.beginObject();
		nameWriter.writeName(writer, 19);
		writer.value(id);
		nameWriter.writeName(writer, 15);
		writer.value(name);
		nameWriter.writeName(writer, 4);
		writer.value(type);
		nameWriter.writeName(writer, 21);
		gson.getAdapter(JsonObject.class).write(writer, properties);
		writer.endObject();
	}

	public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			switch (fieldIndexer.indexOf(reader)) {
			case 19:
				id = reader.nextString();
				break;
			case 15:
				name = reader.nextString();
				break;
			case 4:
				type = reader.nextString();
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
