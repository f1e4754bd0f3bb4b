/*
 * Empty tag interface; AdapterResolver treats adapters that implement it as non-plain.
 */
package maven;

public interface MarkerAdapter {
}
