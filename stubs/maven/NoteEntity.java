package maven;

/**
 * Stand-in for the game client's note (host class), built by EntityType.
 */
public class NoteEntity extends TexturedEntity {
}
