package maven;

/**
 * Stand-in for the game client's slot choice request (host class), sent to the game server.
 */
public class SlotPacket extends Packet2 {
	public int slot;

	public SlotPacket(int slot) {
		this.slot = slot;
	}
}
