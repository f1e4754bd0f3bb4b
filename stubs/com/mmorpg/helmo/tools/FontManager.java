package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Stand-in for the game client's fonts (host class): every face and size is libGDX's bundled font.
 */
public class FontManager {
	public enum Fonts { PIXELATED }

	public enum Sizes { SMALL, VERY_SMALL }

	private final BitmapFont font = new BitmapFont();
	private final BitmapFont nickName = new BitmapFont();
	public BitmapFont comboBoxFont = new BitmapFont();

	public final BitmapFont getFont(Fonts face, Sizes size) {
		return font;
	}

	public final BitmapFont getFontNickName() {
		return nickName;
	}
}
