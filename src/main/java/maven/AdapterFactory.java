/*
 * Supplies Gson with a dedicated adapter for each of six model classes, handing every adapter the
 * same field-index lookup and field-name writer so that reading and writing share one numbering.
 */
package maven;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class AdapterFactory implements TypeAdapterFactory {
   private static final FieldIndexMap INDEX_LOOKUP = new FieldIndexMap();
   private static final FieldNames NAME_WRITER = new FieldNames();

   @Override
   public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      TypeAdapter adapter = null;
      // Matching is on the exact raw class, so subclasses of these types fall through; returning
      // null tells Gson that this factory does not handle the type, and Gson moves on to later
      // factories.
      if (type.getRawType() == MapFile.class) {
         adapter = new MapFileTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.getRawType() == Looktype.class) {
         adapter = new LooktypeTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.getRawType() == ImageRef.class) {
         adapter = new ImageRefTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.getRawType() == MapLayer.class) {
         adapter = new MapLayerTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.getRawType() == Element.class) {
         adapter = new ElementTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      } else if (type.getRawType() == Attributes.class) {
         adapter = new AttributesTypeAdapter(gson, INDEX_LOOKUP, NAME_WRITER);
      }

      return (TypeAdapter<T>) adapter;
   }
}
