package maven;

/**
 * Stand-in for the game client's small stone (host class), built by EntityType.
 */
public class MiniStoneEntity extends TexturedEntity {
}
