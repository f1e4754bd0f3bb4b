package maven;

/**
 * Stand-in for the game client's item on the ground (host class), built by EntityType.
 */
public class ItemEntity extends GameEntity {
}
