package maven;

/**
 * Stand-in for the game client's network message (host class): the game server's messages carry
 * the type their handlers dispatch on.
 */
public class Packet2 {
	public int packetType;

	public Packet2() {
	}

	public Packet2(int packetType) {
		this.packetType = packetType;
	}

	public final void send() {
		MainGame.getInstance().getWorld().send(this);
	}
}
