/*
 * Picks the Gson adapter for a value by its runtime class where possible. It prefers the declared
 * type's adapter when the runtime one is a MarkerAdapter or Gson's reflective adapter and the
 * declared one is neither.
 */
package maven;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class AdapterResolver {

   public static TypeAdapter resolveForClass(Gson gson, Class clazz, Object object) {
      Type resolved = resolveType(clazz, object);
      TypeAdapter result = gson.getAdapter(TypeToken.get(resolved));
      // Example: the declared class is Attributes and the value is a subclass whose adapter is
      // reflective; if Attributes' own adapter is plain, that one is returned, otherwise the
      // runtime adapter stands.
      if (clazz != resolved && !isPlainAdapter(result)) {
         TypeAdapter plainResult = gson.getAdapter(clazz);
         if (isPlainAdapter(plainResult)) {
            return plainResult;
         }
      }
      return result;
   }

   public static TypeAdapter resolveForToken(Gson gson, TypeToken typeToken, Object object) {
      Type tokenType = typeToken.getType();
      Type resolved = resolveType(tokenType, object);
      TypeAdapter result = gson.getAdapter(TypeToken.get(resolved));
      if (tokenType != resolved && !isPlainAdapter(result)) {
         TypeAdapter plainResult = gson.getAdapter(typeToken);
         if (isPlainAdapter(plainResult)) {
            return plainResult;
         }
      }
      return result;
   }

   private static Type resolveType(Type type, Object object) {
      // A null value, or a parameterized, wildcard or array type, keeps the declared type
      // unchanged.
      if (object != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
         type = object.getClass();
      }
      return type;
   }

   // True when the adapter is neither a generated nor a reflective one.
   private static boolean isPlainAdapter(TypeAdapter adapter) {
      return !(adapter instanceof MarkerAdapter) && !(adapter instanceof ReflectiveTypeAdapterFactory.Adapter);
   }
}
