/*
 * Emits the JSON property name that corresponds to an integer field index.
 */
package maven;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public interface NameWriter {
   void writeName(JsonWriter writer, int index) throws IOException;
}
