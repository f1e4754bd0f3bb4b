package maven;

import java.util.LinkedList;

/**
 * Stand-in for the game client's particles message, from the game server (host class).
 */
public class ParticlesPacket extends Packet2 {
	public LinkedList<Looktype> particles = new LinkedList<>();

	public ParticlesPacket() {
		super(29);
	}
}
