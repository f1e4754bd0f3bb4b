package maven;

/**
 * Stand-in for the game client's decorative item (host class), built by EntityType.
 */
public class DecorativeItemEntity extends DecorationEntity {
}
