/*
 * Holds an image path and an x, y position, and streams them to and from JSON with Gson's
 * low-level writer and reader. Property names come from numbers: writeTo passes numeric keys to
 * NameWriter, and readFrom gets numeric keys from FieldIndexer. Both sides must therefore agree on
 * the numbers: 7 for path, 14 for x and 16 for y.
 */
package maven;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class ImageRef {
	
	public String path;
	
	public int x;
	
	public int y;
	
	public ImageRef() {}
	
	public ImageRef(String path, int x, int y) {
		this.path = path;
		this.x = x;
		this.y = y;
	}

	/**
	 * Writes the fields of this object as a JSON object.
	 */
	public final void writeTo(Gson gson, JsonWriter writer, NameWriter nameWriter) throws IOException {
		writer.beginObject();
		// A null path is left out of the output entirely, while x and y are always written.
		if (this.path != null) {
			nameWriter.writeName(writer, 7);
			writer.value(this.path);
		}
		nameWriter.writeName(writer, 14);
		writer.value(Integer.valueOf(this.x));
		nameWriter.writeName(writer, 16);
		writer.value(Integer.valueOf(this.y));
		writer.endObject();
	}

	/**
	 * Reads the fields of this object from a JSON object.
	 */
	public final void readFrom(Gson gson, JsonReader reader, FieldIndexer fieldIndexer) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			int index = fieldIndexer.indexOf(reader);
			// The null check comes before dispatch because each branch must consume a null token
			// itself.
			boolean notNull = reader.peek() != JsonToken.NULL;
			switch (index) {
			case 7:
				if (notNull) {
					// A boolean path is accepted and stored as the text true or false.
					if (reader.peek() != JsonToken.BOOLEAN) {
						this.path = reader.nextString();
					} else {
						this.path = Boolean.toString(reader.nextBoolean());
					}
				} else {
					this.path = null;
					reader.nextNull();
				}
				break;
			case 14:
				if (notNull) {
					try {
						this.x = reader.nextInt();
					} catch (NumberFormatException e) {
						// A non-integer such as 1.5 surfaces as Gson's syntax exception rather
						// than NumberFormatException.
						throw new JsonSyntaxException(e);
					}
				} else {
					// A null x keeps its previous value, since an int cannot hold null.
					reader.nextNull();
				}
				break;
			case 16:
				if (notNull) {
					try {
						this.y = reader.nextInt();
					} catch (NumberFormatException e) {
						throw new JsonSyntaxException(e);
					}
				} else {
					reader.nextNull();
				}
				break;
			default:
				// Keys with any other number have their whole value skipped, so extra properties
				// do not stop reading.
				reader.skipValue();
			}
		}
		reader.endObject();
	}
}
