package maven;

/**
 * Stand-in for the game client's field (host class), built by EntityType.
 */
public class PurpleFireFieldEntity extends GameEntity {
}
