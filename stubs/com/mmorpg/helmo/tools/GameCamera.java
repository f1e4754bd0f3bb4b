package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import maven.CollisionRect;
import maven.GameEntity;
import maven.GameMap;
import maven.MainGame;

/**
 * Stand-in for the game client's world camera (host class): an orthographic camera, in world
 * pixels, that follows the entity it was last focused on. Its zoom is the settings' "Zoom Game":
 * 0 is the map's default view, and each step above it comes closer; the saved one applies from the
 * start.
 */
public class GameCamera {
	private final OrthographicCamera camera = new OrthographicCamera();
	private final Vector3 point = new Vector3();
	private GameEntity focus;

	public GameCamera() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setZoom(MainGame.getInstance().getPrefs().getZoom());
	}

	public final void update(float delta) {
		if (focus != null) {
			camera.position.set(focus.getLocation().getX() + 8f, focus.getLocation().getY() + 8f, 0f);
		}
		camera.update();
	}

	public final void forceUpdate() {
		update(0f);
	}

	public final void focusOnEntity(GameEntity entity) {
		focus = entity;
	}

	public final void focusOnEntityFast(GameEntity entity) {
		focus = entity;
		forceUpdate();
	}

	/**
	 * Puts the view's lower left corner at (x, y) on the given layer.
	 */
	public final void move(float x, float y, int layer) {
		camera.position.set(x + camera.viewportWidth * camera.zoom / 2f, y + camera.viewportHeight * camera.zoom / 2f, 0f);
		camera.update();
	}

	public final void setZoom(float zoom) {
		camera.zoom = GameMap.getDefaultZoom() - zoom;
	}

	/**
	 * Places the view's lower left corner at (x, y).
	 */
	public final void move(float x, float y, float z) {
		camera.position.set(x + getWidth() * camera.zoom / 2f, y + getHeight() * camera.zoom / 2f, z);
		camera.update();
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

	public final void resize(int width, int height) {
		camera.setToOrtho(false, width, height);
	}

	public final int getTileX() {
		return (int) Math.floor(camera.position.x / 16f);
	}

	public final int getTileY() {
		return (int) Math.floor(camera.position.y / 16f);
	}

	public final CollisionRect getViewRect() {
		float width = camera.viewportWidth * camera.zoom, height = camera.viewportHeight * camera.zoom;
		return new CollisionRect(camera.position.x - width / 2f, camera.position.y - height / 2f, 0, 0, width, height);
	}

	/**
	 * Screen pixels to world pixels.
	 */
	public final Vector2 unproject(Vector2 screen) {
		camera.unproject(point.set(screen.x, screen.y, 0f));
		return new Vector2(point.x, point.y);
	}
}
