/*
 * Generic callback that returns a value of type T from get.
 */
package maven;

public interface ValueSupplier<T> {
   T get();
}
