/*
 * Cuts a static decoration once from the tileset as a width by height block of 16-pixel tiles at
 * (x, y); for example, x = 2 and width = 3 give pixels 32 up to 80. draw renders it rotated in
 * 90-degree steps about the origin given by halfWidth and halfHeight.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class StaticDecor extends Drawable2 {

	private TextureRegion region;

	public StaticDecor(TextureRegion tileSet, DecorDef data) {
		super(
				data.id, data.name, data.width, data.height,
				data.collisionTable, data.flipX, data.flipY, data.rotation,
				data.offsetX, data.offsetY, data.roof
		);

		region = new TextureRegion(
				tileSet, data.x << 4, data.y << 4,
				data.width << 4, data.height << 4
		);
	}

	@Override public final void draw(SpriteBatch batch, float x, float y) {
		batch.draw(
				region, adjustX(x), adjustY(y),
				halfWidth(), halfHeight(),
				flippedWidth(), flippedHeight(), 1, 1, 90 * rotation
		);
	}
}
