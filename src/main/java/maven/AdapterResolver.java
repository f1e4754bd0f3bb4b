package maven;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class AdapterResolver {

   public static az resolveForClass(z gson, Class clazz, Object object) {
      Type resolved = resolveType(clazz, object);
      az result = gson.a(fk.a(resolved));
      // If the runtime class differs, prefer the declared type's adapter when only that one passes
      // isPlainAdapter.
      if (clazz != resolved && !isPlainAdapter(result)) {
         az plainResult = gson.a(clazz);
         if (isPlainAdapter(plainResult)) {
            return plainResult;
         }
      }
      return result;
   }

   public static az resolveForToken(z gson, fk typeToken, Object object) {
      Type rawType = typeToken.b();
      Type resolved = resolveType(rawType, object);
      az result = gson.a(fk.a(resolved));
      // Same fallback as resolveForClass, keyed on the token's type.
      if (rawType != resolved && !isPlainAdapter(result)) {
         az plainResult = gson.a(typeToken);
         if (isPlainAdapter(plainResult)) {
            return plainResult;
         }
      }
      return result;
   }

   /**
    * Any Class, including Object, or type variable becomes the object's runtime class when object
    * is non-null; other Type kinds are kept.
    */
   private static Type resolveType(Type type, Object object) {
      if (object != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
         type = object.getClass();
      }
      return type;
   }

   // True when the adapter is neither a generated nor a reflective one.
   private static boolean isPlainAdapter(az adapter) {
      return !(adapter instanceof MarkerAdapter) && !(adapter instanceof dk.a);
   }
}
