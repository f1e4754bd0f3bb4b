package maven;

/**
 * Stand-in for the game client's computer (host class), built by EntityType.
 */
public class ComputerEntity extends TexturedEntity {
}
