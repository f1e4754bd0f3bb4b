package maven;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for the game client's map layer (host class): the attributes of the entities on one
 * layer, mapped to JSON by index (entities 10).
 */
public class MapLayer {
	public Attributes[] entities = new Attributes[0];

	public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
		writer.beginObject();
		nameWriter.writeName(writer, 10);
		gson.getAdapter(Attributes[].class).write(writer, entities);
		writer.endObject();
	}

	public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			if (fieldIndexer.indexOf(reader) == 10) {
				entities = gson.getAdapter(Attributes[].class).read(reader);
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
	}
}
