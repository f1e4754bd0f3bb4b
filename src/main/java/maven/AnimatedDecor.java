/*
 * Builds a looping decoration animation from a tileset and draws it. The constructor cuts each
 * frame from the tileset in 16-pixel tile units, with the frames laid side by side to the right.
 * draw picks the current frame from the shared MainGame.elapsedTime, so every instance stays in
 * step.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class AnimatedDecor extends Drawable2 {

	private Animation animation;

	public AnimatedDecor(TextureRegion tileSet, DecorDef data) {
		super(
				data.id, data.name, data.width, data.height,
				data.collisionTable, data.flipX, data.flipY, data.rotation,
				data.offsetX, data.offsetY, data.roof
		);

		TextureRegion[] frames = new TextureRegion[data.animationFrames];
		for (int i = 0; i < frames.length; i++) {
			// Shifting by 4 multiplies by 16. With x = 3 and width = 2, frame 1 starts at pixel 48
			// + 32 = 80.
			frames[i] = new TextureRegion(
					tileSet, (data.x << 4) + (i * data.width << 4),
					(data.y << 4),
					data.width << 4, data.height << 4
			);

			frames[i].flip(data.flipX, data.flipY);
		}

		animation = new Animation<>(data.animationTime, frames);
	}

	@Override public final void draw(SpriteBatch batch, float x, float y) {
		batch.draw(
				(TextureRegion) animation.getKeyFrame(MainGame.elapsedTime, true),
				adjustX(x), adjustY(y),
				halfWidth(), halfHeight(),
				flippedWidth(), flippedHeight(), 1, 1, 90 * rotation
		);
	}
}
