/*
 * Turns a JSON property name read from the stream into a fixed small integer, so adapters can
 * switch on an index instead of comparing strings. The numbering must stay identical to the array
 * order in FieldNames, because the same index is used to write the name back.
 */
package maven;

import com.google.gson.stream.JsonReader;
import java.io.IOException;

import java.util.HashMap;
import java.util.Map;

public final class FieldIndexMap implements FieldIndexer {

   private static final Map<String, Integer> FIELD_INDEXES;


   @Override
   public final int indexOf(JsonReader reader) throws IOException {
      // Consumes the name token, so the reader must be positioned on a property name; the value
      // that follows is left for the caller.
      String fieldName = reader.nextName();
      Integer index = FIELD_INDEXES.get(fieldName);
      // The lookup is case-sensitive and unknown names give -1: for example, "size" yields -1
      // while "SIZE" yields 3.
      return index == null ? -1 : index.intValue();
   }

   static {
      HashMap indexMapInit = new HashMap();
      indexMapInit.put("sx", Integer.valueOf(0));
      indexMapInit.put("displayName", Integer.valueOf(1));
      indexMapInit.put("sy", Integer.valueOf(2));
      indexMapInit.put("SIZE", Integer.valueOf(3));
      indexMapInit.put("type", Integer.valueOf(4));
      indexMapInit.put("LAYERS", Integer.valueOf(5));
      indexMapInit.put("tiles", Integer.valueOf(6));
      indexMapInit.put("path", Integer.valueOf(7));
      indexMapInit.put("collisionData", Integer.valueOf(8));
      indexMapInit.put("sounds", Integer.valueOf(9));
      indexMapInit.put("entities", Integer.valueOf(10));
      indexMapInit.put("meta", Integer.valueOf(11));
      indexMapInit.put("elements", Integer.valueOf(12));
      indexMapInit.put("w", Integer.valueOf(13));
      indexMapInit.put("x", Integer.valueOf(14));
      indexMapInit.put("name", Integer.valueOf(15));
      indexMapInit.put("y", Integer.valueOf(16));
      indexMapInit.put("json", Integer.valueOf(17));
      indexMapInit.put("gson", Integer.valueOf(18));
      indexMapInit.put("id", Integer.valueOf(19));
      indexMapInit.put("particles", Integer.valueOf(20));
      indexMapInit.put("properties", Integer.valueOf(21));
      FIELD_INDEXES = indexMapInit;
   }
}
