package maven;

/**
 * Stand-in for the game client's vocation changer (host class), built by EntityType.
 */
public class VocationChangeEntity extends NpcEntity {
}
