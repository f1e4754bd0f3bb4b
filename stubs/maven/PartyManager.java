package maven;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the game client's sound player (host class): a sound is playable when its file is
 * shipped under sounds/; the stand-in client plays no audio.
 */
public class PartyManager {
	public final boolean hasSound(String path) {
		return Gdx.files.internal("sounds/" + path).exists();
	}

	public final void play(String path, float volume, float pitch, float pan) {
	}
}
