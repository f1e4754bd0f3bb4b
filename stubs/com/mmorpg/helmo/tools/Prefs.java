package com.mmorpg.helmo.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Stand-in for the game client's persisted settings (host class), kept in libGDX preferences.
 * Hotkeys and key bindings are stored per character.
 */
public class Prefs {
	private static final String[] LANGUAGES = {"en", "pt", "es", "pl"};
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

	public final int getSfxVolume() {
		return prefs.getInteger("sfxVolume", 100);
	}

	/**
	 * Kept as a whole number from 0 to 100.
	 */
	public final void setSfxVolume(float volume) {
		prefs.putInteger("sfxVolume", (int) volume).flush();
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

	public final int getChosenLanguageRaw() {
		return prefs.getInteger("language", 0);
	}

	public final void setChosenLanguage(int language) {
		prefs.putInteger("language", language).flush();
	}

	/**
	 * The code of the chosen language, in the order of the settings' language box.
	 */
	public final String getSiglaLanguage() {
		return LANGUAGES[getChosenLanguageRaw()];
	}

	/**
	 * 0 AWSD, 1 arrows, 2 numpad.
	 */
	public final int getMovKey() {
		return prefs.getInteger("movKey", 1);
	}

	public final void setMovKey(int movKey) {
		prefs.putInteger("movKey", movKey).flush();
	}

	public final String getGamePadMapping() {
		return prefs.getString("gamePadMapping", "{}");
	}

	public final void setGamePadMapping(String mapping) {
		prefs.putString("gamePadMapping", mapping).flush();
	}

	public final float getZoom() { return prefs.getFloat("zoom", 0f); }

	public final void setZoom(float value) { prefs.putFloat("zoom", value).flush(); }

	public final void setZoomUi(float value) { prefs.putFloat("zoomUi", value).flush(); }

	public final float getZoomJoy() { return prefs.getFloat("zoomJoy", 1f); }

	public final void setZoomJoy(float value) { prefs.putFloat("zoomJoy", value).flush(); }

	public final float getFontGame() { return prefs.getFloat("fontGame", 1f); }

	public final void setFontGame(float value) { prefs.putFloat("fontGame", value).flush(); }

	public final float getAlphaAnimation() { return prefs.getFloat("alphaAnimation", 1f); }

	public final void setAlphaAnimation(float value) { prefs.putFloat("alphaAnimation", value).flush(); }

	public final boolean getMiniMap() { return prefs.getBoolean("miniMap", true); }

	public final void setMiniMap(boolean value) { prefs.putBoolean("miniMap", value).flush(); }

	public final boolean getShowChat() { return prefs.getBoolean("showChat", true); }

	public final void setShowChat(boolean value) { prefs.putBoolean("showChat", value).flush(); }

	public final boolean getJoystick() { return prefs.getBoolean("joystick", false); }

	public final void setJoystick(boolean value) { prefs.putBoolean("joystick", value).flush(); }

	public final boolean getTouchpad() { return prefs.getBoolean("touchpad", false); }

	public final void setTouchpad(boolean value) { prefs.putBoolean("touchpad", value).flush(); }

	public final boolean getExtControl() { return prefs.getBoolean("extControl", false); }

	public final void setExtcontrol(boolean value) { prefs.putBoolean("extControl", value).flush(); }

	public final void setClickMapMov(boolean value) { prefs.putBoolean("clickMapMov", value).flush(); }

	public final void setAmbientLights(boolean value) { prefs.putBoolean("ambientLights", value).flush(); }

	public final boolean getRingBars() { return prefs.getBoolean("ringBars", false); }

	public final void setRingBars(boolean value) { prefs.putBoolean("ringBars", value).flush(); }

	public final boolean getShowSkill() { return prefs.getBoolean("showSkill", true); }

	public final void setShowSkill(boolean value) { prefs.putBoolean("showSkill", value).flush(); }

	public final boolean getShowHit() { return prefs.getBoolean("showHit", true); }

	public final void setShowHit(boolean value) { prefs.putBoolean("showHit", value).flush(); }

	public final void setHighLightTarget(boolean value) { prefs.putBoolean("highLightTarget", value).flush(); }

	public final boolean getShowExpHour() { return prefs.getBoolean("showExpHour", false); }

	public final void setShowExpHour(boolean value) { prefs.putBoolean("showExpHour", value).flush(); }

	public final void setVsync(boolean value) { prefs.putBoolean("vsync", value).flush(); }

	public final void setSmooth(boolean value) { prefs.putBoolean("smooth", value).flush(); }
}
