package maven;

/**
 * Stand-in for the game client's wall (host class), built by EntityType.
 */
public class WallEntity extends GameEntity {
}
