package maven;

/**
 * Stand-in for the game client's chest (host class), built by EntityType.
 */
public class LockedChestEntity extends TexturedEntity {
}
