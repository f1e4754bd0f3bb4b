/*
 * Draws an animated single map tile. The frames come from consecutive columns of the pre-split
 * tileset grid, starting at (data.x, data.y). The current frame is chosen from
 * MainGame.elapsedTime with looping, so every tile of this type animates in step.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class AnimatedTile extends Effect {

	private Animation animation;

	public AnimatedTile(TextureRegion[][] tileSet, TileDef data) {
		super(
				data.id, data.name, data.speedMultiplier,
				data.swimmable,
				data.collisionTable, data.flipX, data.flipY, data.rotation,
				data.footstepSound, data.over
		);

		TextureRegion[] frames = new TextureRegion[data.animationFrames];
		for (int i = 0; i < frames.length; i++) {
			// Reads row data.y, column data.x + i. That row must have at least data.x +
			// animationFrames columns, or the array index goes out of bounds.
			frames[i] = tileSet[data.y][data.x + i];
		}

		animation = new Animation<>(data.animationTime, frames);
	}

	@Override public final void draw(SpriteBatch batch, float x, float y) {
		// Origin 8,8 rotates the tile about its centre in 90-degree steps.
		batch.draw(
				(TextureRegion) animation.getKeyFrame(MainGame.elapsedTime, true),
				adjustX(x), adjustY(y),
				8, 8,
				flippedWidth(), flippedHeight(), 1, 1, 90 * rotation
		);
	}

	@Override
	public final void draw(Batch batch, float x, float y, float width, float height) {
		// Draws one frame at 1×1 size; width and height are not used.
		batch.draw(
				(TextureRegion) animation.getKeyFrame(MainGame.elapsedTime, true),
				x, y, 1, 1
		);
	}
}
