package maven;

/**
 * Stand-in for the game client's looping sound source (host class): it keeps the sound, volume and
 * pan it is given; the stand-in client plays no audio.
 */
public class SoundEmitter {
	private String sound;
	private float volume, pan;

	public SoundEmitter(String sound) {
		this.sound = sound;
	}

	public final void setSound(String sound) {
		this.sound = sound;
	}

	public final void playAt(float volume, float rate, float pan) {
		this.volume = volume;
		this.pan = pan;
	}

	public final void setPosition(float pan, float volume) {
		this.pan = pan;
		this.volume = volume;
	}

	public final void update(float rate) {
	}

	public final void stop() {
		sound = null;
	}
}
