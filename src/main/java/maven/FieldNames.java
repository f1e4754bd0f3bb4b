/*
 * Writes a property name chosen by index, the inverse of FieldIndexMap's lookup.
 */
package maven;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class FieldNames implements NameWriter {
   private static final String[] FIELD_NAMES = new String[]{"sx", "displayName", "sy", "SIZE", "type", "LAYERS", "tiles", "path", "collisionData", "sounds", "entities", "meta", "elements", "w", "x", "name", "y", "json", "gson", "id", "particles", "properties"};

   @Override
   public final void writeName(JsonWriter writer, int index) throws IOException {
      // Indexes outside 0 to 21, including the -1 returned for unknown names, throw
      // ArrayIndexOutOfBoundsException.
      writer.name(FIELD_NAMES[index]);
   }

}
