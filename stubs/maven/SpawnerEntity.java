package maven;

/**
 * Stand-in for the game client's spawner (host class), built by EntityType.
 */
public class SpawnerEntity extends TexturedEntity {
}
