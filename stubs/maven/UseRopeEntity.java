package maven;

/**
 * Stand-in for the game client's rope spot (host class), built by EntityType.
 */
public class UseRopeEntity extends TexturedEntity {
}
