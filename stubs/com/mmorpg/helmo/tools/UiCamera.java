package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Stand-in for the game client's UI camera (host class): screen pixels, origin at the bottom left.
 */
public class UiCamera {
	private final OrthographicCamera camera = new OrthographicCamera();

	public UiCamera() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public final Matrix4 combined() {
		return camera.combined;
	}

	public final float getWidth() {
		return camera.viewportWidth;
	}

	public final float getHeight() {
		return camera.viewportHeight;
	}

	/**
	 * A new viewport in screen pixels, for a stage of its own.
	 */
	public final ScreenViewport getScreenViewport() {
		return new ScreenViewport();
	}

	public final void resize(int width, int height) {
		camera.setToOrtho(false, width, height);
		camera.update();
	}
}
