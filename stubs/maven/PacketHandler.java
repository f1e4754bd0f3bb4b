package maven;

/**
 * Stand-in for the game client's packet handler type (host interface): true when the packet was
 * handled, which ends its dispatch.
 */
public interface PacketHandler {
	boolean handlePacket(Packet2 packet);
}
