package maven;

/**
 * Stand-in for the game client's spirit (host class), built by EntityType.
 */
public class SpiritEntity extends BaseEntity {
}
