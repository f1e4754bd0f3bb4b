package com.mmorpg.helmo.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for the game client's helpers (host class): the shared libGDX Json, name formatting,
 * the outfit colour palette, interpolation and the speed hash.
 */
public final class StaticTools {
	public static final Color[] COLORS = {Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY, Color.BLACK,
			Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.PURPLE, Color.BROWN, Color.PINK};
	private static final String[] VOCATIONS = {"None", "Warrior", "Healer", "Mage", "Archer"};
	private static Json json;

	public static Json getJson() {
		if (json == null) {
			json = new Json();
			json.setIgnoreUnknownFields(true);
		}
		return json;
	}

	/**
	 * "a_b" with separator "_" gives "A B".
	 */
	public static String UpperCaseWords(String text, String separator) {
		StringBuilder out = new StringBuilder();
		for (String word : text.split(separator)) {
			if (word.isEmpty()) continue;
			if (out.length() > 0) out.append(' ');
			out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return out.toString();
	}

	/**
	 * Digits grouped in threes: 1234567 gives "1,234,567".
	 */
	public static String formatGold(long amount) {
		return String.format("%,d", amount);
	}

	public static String formatFloat(long amount) {
		return formatGold(amount);
	}

	public static String vocationToStr(String vocation) {
		int index = Integer.parseInt(vocation);
		return index >= 0 && index < VOCATIONS.length ? VOCATIONS[index] : vocation;
	}

	/**
	 * Where value lies between min and max, from 0 to 1.
	 */
	public static float singleDimentionLerpFraction(double min, double max, double value) {
		return max == min ? 0f : (float) ((value - min) / (max - min));
	}

	public static float singleDimensionLerp(float from, float to, float alpha) {
		return from + (to - from) * alpha;
	}

	public static String gerarHash(String text) {
		return Integer.toHexString(text.hashCode());
	}

	/**
	 * At most two decimals, none when whole: 12.5 gives "12.5".
	 */
	public static String formatDecimal(float value) {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}

	/**
	 * "hh:mm:ss", e.g. 3725 gives "01:02:05".
	 */
	public static String secondsToHMSFull(int seconds) {
		return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static String millisToHMS(long millis) {
		return secondsToHMSFull((int) (millis / 1000));
	}
}
