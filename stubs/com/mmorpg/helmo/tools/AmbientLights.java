package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import maven.Light;
import maven.Packet2;

/**
 * Stand-in for the game client's ambient light layer (host class): it keeps the light levels and
 * the lights added each frame, and draws no light map.
 */
public class AmbientLights {
	public final Array<Light> arrayLights = new Array<>();
	private int ambient;
	private int area;

	public final void render(SpriteBatch batch, GameCamera camera, float delta) {
	}

	public final void createFbo(int width, int height) {
	}

	public final void setValues(int ambient, int area) {
		this.ambient = ambient;
		this.area = area;
	}

	public final void handlePacket(Packet2 packet) {
	}
}
