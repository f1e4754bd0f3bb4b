/*
 * Draws a full-view menu background while slowly panning the game camera across it. The
 * constructor detaches the camera from any entity, moves it, records its width and height as the
 * panning bounds, and loads frame textures from menu/<n>.png. updateCamera bounces the camera
 * inside those bounds, render cycles through the frames, and refreshViewSize re-reads the bounds
 * from the camera.
 */
package maven;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mmorpg.helmo.tools.GameCamera;

public final class MenuBackdrop {

	/**
	 * Velocities are scaled by deltaTime and flip sign each time an edge is hit.
	 */
	private float viewWidth, viewHeight, velocityX = 10, velocityY = 5;
	private GameCamera camera = MainGame.getInstance().getGameCamera();

	private Texture[] frames;
	private int frameIndex;
	private float frameTime;

	public MenuBackdrop() {
		camera.focusOnEntity(null);
		camera.move(200, 200, 0);
		viewWidth = camera.getWidth();
		viewHeight = camera.getHeight();
		frames = new Texture[1];
		for (int i = 0; i <= frames.length - 1; i++) {
			frames[i] = new Texture("menu/" + i + ".png");
		}
	}

	// Pans the camera and reverses direction when it reaches an edge of the view area.
	public final void updateCamera(float deltaTime) {
		CollisionRect viewRect = camera.getViewRect();
		float posX = viewRect.xWithOffset() + velocityX * deltaTime;
		float posY = viewRect.yWithOffset() + velocityY * deltaTime;
		// Clamps to the edge and reverses that axis; for example, posX -2 becomes 0 and velocityX
		// 10 becomes -10.
		if (posX < 0) {
			posX = 0;
			velocityX = -velocityX;
		}
		if (posY < 0) {
			posY = 0;
			velocityY = -velocityY;
		}
		// Keeps the far edge of the view inside viewWidth; if the view is wider than viewWidth,
		// this overrides the clamp to 0 above.
		if (posX + viewRect.width > viewWidth) {
			posX = viewWidth - viewRect.width;
			velocityX = -velocityX;
		}
		if (posY + viewRect.height > viewHeight) {
			posY = viewHeight - viewRect.height;
			velocityY = -velocityY;
		}
		camera.move(posX, posY, 0);
	}

	// Advances to the next frame roughly once per second at 60 updates per second.
	public final void render(SpriteBatch batch) {
		if (frameTime < 1.0) {
			// Adds one sixtieth per call, regardless of real elapsed time.
			frameTime += .01666666666666666f;
		} else {
			// Carries any overshoot past 1 into the next cycle instead of resetting to 0.
			frameTime = (float) (frameTime - 1.0);
			if (frameIndex < frames.length - 1) {
				frameIndex++;
			} else {
				// Wraps to the first frame; with a single frame the index stays 0.
				frameIndex = 0;
			}
		}
		batch.draw(frames[frameIndex], 0, 0, viewWidth, viewHeight);
	}

	public final void refreshViewSize() {
		viewWidth = camera.getWidth();
		viewHeight = camera.getHeight();
	}
}
