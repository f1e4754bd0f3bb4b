package maven;

/**
 * Stand-in for the game client's teleport stone (host class), built by EntityType.
 */
public class TeleportStoneEntity extends TexturedEntity {
}
