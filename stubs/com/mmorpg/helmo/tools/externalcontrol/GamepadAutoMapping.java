package com.mmorpg.helmo.tools.externalcontrol;

/**
 * Stand-in for the game client's gamepad mapping (host class): the button and axis index of each
 * control, -1 while unset, stored in the prefs as libGDX JSON.
 */
public class GamepadAutoMapping {
	public int buttonA = -1, buttonB = -1, buttonX = -1, buttonY = -1;
	public int buttonL1 = -1, buttonR1 = -1, buttonL2 = -1, buttonR2 = -1;
	public int axisLeftX = -1, axisLeftY = -1, axisRightX = -1, axisRightY = -1;
	public int clickAxisLeft = -1, clickAxisRight = -1, star = -1, select = -1;
}
