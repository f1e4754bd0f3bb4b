package maven;

/**
 * Stand-in for the game client's creature (host class), built by EntityType.
 */
public class MobEntity extends BaseEntity {
}
