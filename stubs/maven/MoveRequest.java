package maven;

/**
 * Stand-in for the game client's move request (host class): the key state, one '0' or '1' for each
 * of nine flags (0 up, 1 left, 2 down, 3 right, 6 keep facing), the predicted tile and an id the
 * game server's acknowledgement repeats.
 */
public class MoveRequest extends Packet2 {
	private static int nextId = 0;

	public int id = ++nextId;
	public String keyState;
	public int tx = -1, ty = -1, x = -1, y = -1;

	public MoveRequest(String keyState) {
		this.keyState = keyState;
	}

	public final boolean[] parse() {
		boolean[] flags = new boolean[9];
		for (int i = 0; i < flags.length && i < keyState.length(); i++) {
			flags[i] = keyState.charAt(i) == '1';
		}
		return flags;
	}
}
