package maven;

/**
 * Stand-in for the game client's guild membership of a character (host class).
 */
public class Craft {
	public String id = "";
	public String guildName = "";

	public final boolean hasGuild() {
		return !guildName.isEmpty();
	}

	public final boolean isValid() {
		return !id.isEmpty();
	}
}
