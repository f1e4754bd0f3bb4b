package maven;

/**
 * Stand-in for the game client's entity overlay type (host class); the stand-in world's entities
 * wear none.
 */
public class Overlay {
}
