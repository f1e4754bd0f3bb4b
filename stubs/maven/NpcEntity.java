package maven;

/**
 * Stand-in for the game client's non-player character (host class), built by EntityType.
 */
public class NpcEntity extends BaseEntity {
}
