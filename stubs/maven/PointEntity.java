package maven;

/**
 * Stand-in for the game client's map point (host class), built by EntityType.
 */
public class PointEntity extends GameEntity {
}
