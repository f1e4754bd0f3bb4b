package maven;

/**
 * Stand-in for the game client's blood splash (host class), built by EntityType.
 */
public class BloodEntity extends GameEntity {
}
