/*
 * Builds one map chunk from a JSON string parsed into a MapFile. It keeps the coordinates and the
 * tile and element grids as given, and expands a packed collision string into a 128 by 128 boolean
 * grid. The getters return these arrays themselves, not copies.
 */
package maven;

import com.mmorpg.helmo.tools.StaticTools;

public final class MapChunk {

	private int chunkX;
	private int chunkY;

	private String[][][] tiles;

	private String[][] elements;
	private boolean[][] collision;

	private GameMap map = null;

	public MapChunk(String data, GameMap map) {
		MapFile chunk = StaticTools.getJson().fromJson(MapFile.class, data);

		this.chunkX = chunk.x;
		this.chunkY = chunk.y;
		this.tiles = chunk.tiles;
		this.elements = chunk.elements;

		// collision data is a row-major string of '0'/'1' flags
		collision = new boolean[128][128];
		if (chunk.collisionData != null && !chunk.collisionData.equals("")) {
			int index = 0;
			// The string is read row-major, so the index equals tileY * 128 + tileX; tile (2, 1)
			// reads character 130. With null or empty data, every entry stays false.
			for (int tileY = 0; tileY < collision.length; tileY++) {
				for (int tileX = 0; tileX < collision[0].length; tileX++) {
					collision[tileY][tileX] =
							chunk.collisionData.charAt(index) == '1';

					index++;
				}
			}
		}
	}

	public final int getChunkX() {
		return chunkX;
	}

	public final int getChunkY() {
		return chunkY;
	}

	public final boolean[][] getCollision() {
		return collision;
	}

	public final String[][][] getTiles() {
		return tiles;
	}

	public final String[][] getElements() {
		return elements;
	}
}
