package maven;

/**
 * Stand-in for the game client's stone hole (host class), built by EntityType.
 */
public class StoneHoleEntity extends TexturedEntity {
}
