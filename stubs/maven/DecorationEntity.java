package maven;

/**
 * Stand-in for the game client's decoration, which clicks pass over (host class), built by EntityType.
 */
public class DecorationEntity extends ItemEntity {
}
