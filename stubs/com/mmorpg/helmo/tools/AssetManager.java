package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Stand-in for the game client's asset registry (host class). A texture whose file is not shipped
 * is a blank white placeholder of the asked size, and so is a key nobody registered.
 */
public class AssetManager {
	private final HashMap<String, Texture> textures = new HashMap<>();
	private final HashMap<String, TextureRegion[][]> textureMaps = new HashMap<>();
	private final HashMap<String, Animation> animations = new HashMap<>();

	public final void putTexture(String key, String path) {
		putTexture(key, path, false);
	}

	public final void putTexture(String key, String path, boolean smooth) {
		textures.put(key, load(path, 1, 1, smooth));
	}

	public final void putTextureMap(String key, String path, int width, int height, boolean smooth) {
		textureMaps.put(key, TextureRegion.split(load(path, width, height, smooth), width, height));
	}

	public final TextureRegion[][] getTextureMap(String key) {
		return textureMaps.get(key);
	}

	public final void putAnimation(String key, Animation animation) {
		animations.put(key, animation);
	}

	public final Texture getTexture(String key) {
		return textures.computeIfAbsent(key, k -> load(k, 1, 1, false));
	}

	/**
	 * Insets every region by half a texel, so neighbouring cells do not bleed in when scaled.
	 */
	public static TextureRegion[][] fixBleedingSpriteSheet(TextureRegion[][] sheet) {
		for (TextureRegion[] row : sheet) {
			for (TextureRegion region : row) {
				float u = 0.5f / region.getTexture().getWidth(), v = 0.5f / region.getTexture().getHeight();
				region.setRegion(region.getU() + u, region.getV() + v, region.getU2() - u, region.getV2() - v);
			}
		}
		return sheet;
	}

	private static Texture load(String path, int width, int height, boolean smooth) {
		Texture texture;
		if (Gdx.files.internal(path).exists()) {
			texture = new Texture(Gdx.files.internal(path));
		} else {
			Pixmap blank = new Pixmap(width, height, Pixmap.Format.RGBA8888);
			blank.setColor(1, 1, 1, 1);
			blank.fill();
			texture = new Texture(blank);
			blank.dispose();
		}
		if (smooth) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return texture;
	}
}
