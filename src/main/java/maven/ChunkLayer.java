/*
 * Holds MapChunks for one chunkY in a TreeMap, so they iterate in ascending integer-key order.
 */
package maven;

import java.util.TreeMap;

public final class ChunkLayer {

	private int chunkY;

	private TreeMap<Integer, MapChunk> chunks;

	public ChunkLayer(int chunkY) {
		this.chunkY = chunkY;

		chunks = new TreeMap<>();
	}

	public final TreeMap<Integer, MapChunk> getChunks() {
		return chunks;
	}
}
