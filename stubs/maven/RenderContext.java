package maven;

/**
 * Stand-in for the game client's render context (host class), which the host hands a window it
 * opens; none is kept here.
 */
public class RenderContext {
}
