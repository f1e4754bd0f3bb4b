/*
 * Maps the next JSON property name to an integer field index.
 */
package maven;

import com.google.gson.stream.JsonReader;
import java.io.IOException;

public interface FieldIndexer {
   int indexOf(JsonReader reader) throws IOException;
}
