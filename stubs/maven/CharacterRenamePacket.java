package maven;

/**
 * Stand-in for the game client's rename request (host class): the character's name and the one it
 * asks for, sent to the game server, which answers with the same packet and a result (0 renamed).
 */
public class CharacterRenamePacket extends Packet2 {
	public String oldName;
	public String newName;
	public int result;

	public CharacterRenamePacket(String oldName, String newName) {
		super(33);
		this.oldName = oldName;
		this.newName = newName;
	}
}
