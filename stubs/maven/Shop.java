package maven;

/**
 * Stand-in for the game client's entity shop type (host class); the stand-in world's entities run
 * none.
 */
public class Shop {
}
