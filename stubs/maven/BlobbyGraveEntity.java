package maven;

/**
 * Stand-in for the game client's grave (host class), built by EntityType.
 */
public class BlobbyGraveEntity extends TexturedEntity {
}
