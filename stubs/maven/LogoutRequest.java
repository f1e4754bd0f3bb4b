package maven;

/**
 * Stand-in for the game client's logout request (host class), sent to the game server.
 */
public class LogoutRequest extends Packet2 {
}
