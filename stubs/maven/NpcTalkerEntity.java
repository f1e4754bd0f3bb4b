package maven;

/**
 * Stand-in for the game client's talking character (host class), built by EntityType.
 */
public class NpcTalkerEntity extends NpcEntity {
}
