package maven;

/**
 * Stand-in for the game client's outfit sprites (host class). The stand-in draws no outfit art, so
 * refreshing them has nothing to load again.
 */
public class OutfitManager {
	public void refresh() {
	}
}
