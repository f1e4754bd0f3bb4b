package core;

import maven.HotkeyBar;
import maven.Packet;

/**
 * The bot's hooks in the game: the game calls them every frame, when its hotkey bar is ready, when
 * a cooldown packet arrives and when the server gives the player's base speed.
 */
public class Main {
    static HotkeyBar hotkeys;
    static float baseSpeed;

    public static void run() {
    }

    public static void setHotkey(HotkeyBar bar) {
        hotkeys = bar;
    }

    public static void setCD(Packet packet) {
    }

    public static void feature(float speed) {
        baseSpeed = speed;
    }
}
