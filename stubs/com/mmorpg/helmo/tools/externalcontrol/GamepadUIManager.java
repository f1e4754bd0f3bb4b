package com.mmorpg.helmo.tools.externalcontrol;

/**
 * Stand-in for the game client's gamepad UI navigation (host class); the desktop stand-in has none.
 */
public class GamepadUIManager {
}
