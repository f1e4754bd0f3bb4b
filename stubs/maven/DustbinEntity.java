package maven;

/**
 * Stand-in for the game client's dustbin (host class), built by EntityType.
 */
public class DustbinEntity extends TexturedEntity {
}
