package maven;

/**
 * Stand-in for the game client's banker (host class), built by EntityType.
 */
public class BankerEntity extends NpcEntity {
}
