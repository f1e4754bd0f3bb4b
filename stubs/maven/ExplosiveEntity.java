package maven;

/**
 * Stand-in for the game client's explosive (host class), built by EntityType.
 */
public class ExplosiveEntity extends GameEntity {
}
