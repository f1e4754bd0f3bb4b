package maven;

/**
 * Stand-in for the game client's teleporter (host class), built by EntityType.
 */
public class TeleporterEntity extends GameEntity {
}
