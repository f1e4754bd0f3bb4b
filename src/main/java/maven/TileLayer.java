/*
 * A layer of tiles, held as an array of TileDef entries.
 */
package maven;

public class TileLayer {

	public TileDef[] tileList;
}
