package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Stand-in for the game client's persisted settings (host class), kept in libGDX preferences.
 * Hotkeys and key bindings are stored per character.
 */
public class Prefs {
	private final Preferences prefs = Gdx.app.getPreferences("game-client");
	private String character = "";

	public final boolean getVsync() {
		return prefs.getBoolean("vsync", true);
	}

	public final boolean getSmooth() {
		return prefs.getBoolean("smooth", false);
	}

	public final boolean getAmbientLights() {
		return prefs.getBoolean("ambientLights", false);
	}

	public final boolean getHighLightTarget() {
		return prefs.getBoolean("highLightTarget", true);
	}

	public final boolean getClickMapMov() {
		return prefs.getBoolean("clickMapMov", true);
	}

	public final String getEmail() {
		return prefs.getString("email", "");
	}

	public final float getZoomUi() {
		return prefs.getFloat("zoomUi", 1f);
	}

	public final void setSfxVolume(int volume) {
		prefs.putInteger("sfxVolume", volume).flush();
	}

	public final void loadHotkeyByCharacter(String id) {
		character = id;
	}

	public final String getHotkey() {
		return prefs.getString("hotkey" + character, "[]");
	}

	public final void setHotkey(String id, String hotkeys) {
		prefs.putString("hotkey" + id, hotkeys).flush();
	}

	public final String getSlotkeys() {
		return prefs.getString("slotkeys" + character, "[]");
	}

	public final void setSlotkeys(String id, String keys) {
		prefs.putString("slotkeys" + id, keys).flush();
	}
}
