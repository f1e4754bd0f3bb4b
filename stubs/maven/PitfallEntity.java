package maven;

/**
 * Stand-in for the game client's pitfall (host class), built by EntityType.
 */
public class PitfallEntity extends GameEntity {
}
