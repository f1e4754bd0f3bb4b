package maven;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for the game client's map chunk file (host class): the chunk's place, its tile layers,
 * its elements and a row-major '0'/'1' collision string. Mapped to JSON by index (x 14, y 16,
 * tiles 6, elements 12, collisionData 8); MapChunk also reads it with libGDX Json.
 */
public class MapFile {
	public int x;
	public int y;
	public String[][][] tiles;
	public String[][] elements;
	public String collisionData;

	public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
		writer.beginObject();
		nameWriter.writeName(writer, 14);
		writer.value(x);
		nameWriter.writeName(writer, 16);
		writer.value(y);
		nameWriter.writeName(writer, 6);
		gson.getAdapter(String[][][].class).write(writer, tiles);
		nameWriter.writeName(writer, 12);
		gson.getAdapter(String[][].class).write(writer, elements);
		nameWriter.writeName(writer, 8);
		writer.value(collisionData);
		writer.endObject();
	}

	public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			switch (fieldIndexer.indexOf(reader)) {
			case 14:
				x = reader.nextInt();
				break;
			case 16:
				y = reader.nextInt();
				break;
			case 6:
				tiles = gson.getAdapter(String[][][].class).read(reader);
				break;
			case 12:
				elements = gson.getAdapter(String[][].class).read(reader);
				break;
			case 8:
				collisionData = gson.getAdapter(String.class).read(reader);
				break;
			default:
				reader.skipValue();
			}
		}
		reader.endObject();
	}
}
