/*
 * Plays an entity's footstep sound with volume and pan taken from its tile position. Each player
 * joins a static list when constructed and stays there until release removes it. updateAll goes
 * through that list and points each emitter at its owner's current tile. play switches sounds only
 * when the name changes, and an empty name silences the emitter.
 */
package maven;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public final class FootstepPlayer {
	private static ArrayList<FootstepPlayer> instances;
	private SoundEmitter emitter;
	private String currentSound;
	private GameEntity owner;
	
	public FootstepPlayer(final GameEntity owner, final String sound) {
		this.owner = owner;
		this.emitter = new SoundEmitter(sound);
		this.currentSound = sound;
		FootstepPlayer.instances.add(this);
	}
	
	public final void stop() {
		this.play("", 1.0f);
	}
	
	public final void play(final String sound, final float rate) {
		if (!sound.equals(this.currentSound)) {
			if (sound.equals("")) {
				this.emitter.setSound(null);
				this.currentSound = "";
			}
			else if (this.owner.getDefinition().hasFootstepSound()) {
				this.emitter.setSound("footsteps/" + sound);
				final Vector2 position = this.owner.getTilePosition();
				this.emitter.playAt(PositionMath.volumeAt((int)position.x, (int)position.y), rate, PositionMath.panAt((int)position.x));
				this.currentSound = sound;
			}
		}
		// The emitter is updated with the rate on every call, even when the sound did not change.
		this.emitter.update(rate);
	}
	
	public final void release() {
		this.emitter.stop();
		FootstepPlayer.instances.remove(this);
	}
	
	public static void updateAll() {
		for (final FootstepPlayer footstep : FootstepPlayer.instances) {
			final Vector2 position = footstep.owner.getTilePosition();
			footstep.emitter.setPosition(PositionMath.panAt((int)position.x), PositionMath.volumeAt((int)position.x, (int)position.y));
		}
	}
	
	static {
		FootstepPlayer.instances = new ArrayList<FootstepPlayer>();
	}
}
