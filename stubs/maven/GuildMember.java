package maven;

/**
 * Stand-in for the game client's guild member entry (host class), from the game server's member
 * list: type "1" is the leader and "2" a vice leader.
 */
public class GuildMember {
	public String id;
	public String name;
	public String type;
	public String inserted;
	public String lastPlayed;
	public int points;
}
