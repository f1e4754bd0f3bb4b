package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

/**
 * Stand-in for the game client's tile set loader (host class). tilesets/tiles.json lists the tiles
 * (a TileLayer) and tilesets/decor.json the decor, both cut from tilesets/tiles.png in 16-pixel
 * cells; a tile or decor with more than one frame is animated.
 */
public class EffectLoader {
	private static TextureRegion[][] cells;

	private static Texture sheet() {
		Texture texture = new Texture(Gdx.files.internal("tilesets/tiles.png"));
		cells = TextureRegion.split(texture, 16, 16);
		return texture;
	}

	public static HashMap<String, Effect> loadEffects() {
		sheet();
		HashMap<String, Effect> effects = new HashMap<>();
		TileLayer layer = new Json().fromJson(TileLayer.class, Gdx.files.internal("tilesets/tiles.json"));
		for (TileDef tile : layer.tileList) {
			effects.put(tile.id, tile.animationFrames > 1 ? new AnimatedTile(cells, tile) : new StaticTile(cells, tile));
		}
		return effects;
	}

	public static HashMap<String, Drawable2> loadSprites() {
		TextureRegion sheet = new TextureRegion(sheet());
		HashMap<String, Drawable2> sprites = new HashMap<>();
		for (DecorDef decor : new Json().fromJson(DecorDef[].class, Gdx.files.internal("tilesets/decor.json"))) {
			sprites.put(decor.id, decor.animationFrames > 1 ? new AnimatedDecor(sheet, decor) : new StaticDecor(sheet, decor));
		}
		return sprites;
	}
}
