package maven;

/**
 * Stand-in for the game client's loot bag (host class), built by EntityType.
 */
public class LootEntity extends TexturedEntity {
}
