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
    static float baseSpeed;
    private static boolean spellsBuilt;

    /** The program's start: the panel, or with {@code --char N} the char process of slot N. */
    public static void main(String[] args) {
        if (args.length > 0 && CharProcess.CHAR_FLAG.equals(args[0])) {
            CharLauncher.runChar(Integer.parseInt(args[1]));
            return;
        }
        Log.start(GameVersion.VERSION, "panel");
        MainFrame.launch();
    }

    /** Builds the spell lists once the game is reachable, then runs the bot's tick. */
    public static void run() {
        if (!spellsBuilt && !SpellRegistry.isIncomplete()) {
            SpellRegistry.init();
            spellsBuilt = true;
        }
        GameTicker.tick();
    }

    public static void setHotkey(HotkeyBar bar) {
        GameTicker.hotkeyBar = bar;
    }

    public static void setCD(Packet packet) {
        GameTicker.applyCooldowns(packet);
    }

    /** The server's base speed of the player; an update without one (0) keeps the last. */
    public static void setBaseSpeed(float speed) {
        if (speed > 0) {
            baseSpeed = speed;
        }
    }
}
