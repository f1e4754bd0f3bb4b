package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stand-in for the game client's flash shaders (host class): each shader is a tint of the batch,
 * and restore puts back the tint that save kept.
 */
public class ShaderManager {
	public enum ShaderType { WHITE, RED, GREEN }

	private final Color saved = new Color(Color.WHITE);
	private SpriteBatch last;

	public final void save() {
		saved.set(last == null ? Color.WHITE : last.getColor());
	}

	public final void applyShader(SpriteBatch batch, ShaderType type) {
		last = batch;
		batch.setColor(type == ShaderType.RED ? Color.RED : type == ShaderType.GREEN ? Color.GREEN : Color.WHITE);
	}

	public final void restore(SpriteBatch batch) {
		last = batch;
		batch.setColor(saved);
	}
}
