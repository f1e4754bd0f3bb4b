package maven;

/**
 * Stand-in for the game client's movable character type (host interface): what path finding and
 * the click-to-walk need of a character.
 */
public interface Pawn {
	GameEntity getOwner();

	GameEntity getTarget();

	void moveTo(int x, int y, GameEntity target);
}
