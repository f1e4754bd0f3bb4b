package maven;

/**
 * Stand-in for the game client's configuration loader (host class); the stand-in keeps its
 * settings in Prefs.
 */
public class ConfigManager {
	public final void load() {
	}
}
