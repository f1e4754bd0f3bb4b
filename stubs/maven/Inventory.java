package maven;

/**
 * Stand-in for the game client's entity inventory type (host class); the stand-in world's entities
 * carry none.
 */
public class Inventory {
}
