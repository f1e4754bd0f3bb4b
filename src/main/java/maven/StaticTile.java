package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Tile drawn from a single region of the tile set.
 */
public final class StaticTile extends Effect {

	private TextureRegion region;

	public StaticTile(TextureRegion[][] tileSet, TileDef data) {
		super(
				data.id, data.name, data.speedMultiplier, data.swimmable,
				data.collisionTable, data.flipX, data.flipY, data.rotation,
				data.footstepSound, data.over
		);

		region = tileSet[data.y][data.x];
	}

	@Override public final void draw(SpriteBatch batch, float x, float y) {
		// Origin 8,8 rotates the tile about its centre in 90-degree steps.
		batch.draw(
				region, adjustX(x), adjustY(y),
				8, 8,
				flippedWidth(), flippedHeight(), 1, 1, 90 * rotation
		);
	}

	@Override
	public final void draw(Batch batch, float x, float y, float width, float height
	) {
		// Draws at 1×1 size; width and height are not used.
		batch.draw(
				region, x, y, 1, 1
		);
	}
}
