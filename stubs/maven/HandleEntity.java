package maven;

/**
 * Stand-in for the game client's handle (host class), built by EntityType.
 */
public class HandleEntity extends TexturedEntity {
}
