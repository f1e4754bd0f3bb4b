/*
 * Holds the effect and sprite maps keyed by id. Both maps start empty, so lookups before load()
 * return null, and load() replaces them with the maps built by EffectLoader.
 */
package maven;

import java.util.HashMap;

public final class EffectRegistry {
	private HashMap<String, Effect> effects;
	private HashMap<String, Drawable2> sprites;
	
	public EffectRegistry() {
		effects = new HashMap<String, Effect>();
		sprites = new HashMap<String, Drawable2>();
	}
	
	public final void load() {
		new EffectLoader();
		effects = EffectLoader.loadEffects();
		sprites = EffectLoader.loadSprites();
	}
	
	public final Effect getEffect(String id) {
		return effects.get(id);
	}
	
	public final Drawable2 getSprite(String id) {
		return sprites.get(id);
	}
	
	public final HashMap<String, Effect> getEffects() {
		return effects;
	}
}
