package maven;

/**
 * Stand-in for the game client's per-map entity index (host class); GameMap keeps its entities in
 * its own grids.
 */
public class EntityIndexer {
	public EntityIndexer(GameMap map) {
	}
}
