package core;

import app.panel.CharLauncher;
import app.panel.CharProcess;
import app.telemetry.Log;
import app.ui.MainFrame;
import maven.HotkeyBar;
import maven.Packet;

/**
 * The bot's hooks in the game: the game calls them every frame, when its hotkey bar is ready, when
 * a cooldown packet arrives and when the server gives the player's base speed.
 */
public class Main {
    static HotkeyBar hotkeys;
    static float baseSpeed;

    /** The program's start: the panel, or with {@code --char N} the char process of slot N. */
    public static void main(String[] args) {
        if (args.length > 0 && CharProcess.CHAR_FLAG.equals(args[0])) {
            CharLauncher.runChar(Integer.parseInt(args[1]));
            return;
        }
        Log.start(GameVersion.VERSION, "panel");
        MainFrame.launch();
    }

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
