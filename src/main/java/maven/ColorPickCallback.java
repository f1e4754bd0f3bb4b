/*
 * Receives color choices from a picker: onSelect on each click, onConfirm on OK.
 */
package maven;

public interface ColorPickCallback {

	void onConfirm(int colorIndex);

	void onSelect(int colorIndex);
}
