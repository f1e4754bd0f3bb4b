package maven;

/**
 * Stand-in for the game client's positional sound helper (host class): the volume of a sound at a
 * tile falls with its distance from the player, and its pan follows its side.
 */
public final class PositionMath {
	public static float panAt(int tileX) {
		GameEntity player = MainGame.getInstance().getServer().getPlayer();
		return player == null ? 0f : Math.max(-1f, Math.min(1f, (tileX - player.getTileX()) / 16f));
	}

	public static float volumeAt(int tileX, int tileY) {
		GameEntity player = MainGame.getInstance().getServer().getPlayer();
		if (player == null) return 1f;
		int distance = GameMap.chebyshevDistance(tileX, tileY, (int) player.getTileX(), (int) player.getTileY());
		return Math.max(0f, 1f - distance / 16f);
	}
}
