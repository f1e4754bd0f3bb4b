package maven;

/**
 * Stand-in for the game client's outfit colour message (host class): the palette index of each of
 * the five outfit parts, sent to the game server.
 */
public class ApplyOutfitMessage extends Packet2 {
	public int head, armor, legs, boots, details;

	public ApplyOutfitMessage(int head, int armor, int legs, int boots, int details) {
		this.head = head;
		this.armor = armor;
		this.legs = legs;
		this.boots = boots;
		this.details = details;
	}
}
