package maven;

/**
 * Stand-in for the game client's fishing spot (host class), built by EntityType.
 */
public class FishHookEntity extends TexturedEntity {
}
