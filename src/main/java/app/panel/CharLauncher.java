package app.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.mmorpg.helmo.desktop.DesktopLauncher;

import java.awt.Frame;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.json.JSONObject;

import core.GameVersion;
import core.SpellRegistry;
import app.lang.TextKey;
import app.lang.Translator;
import app.telemetry.Log;
import app.ui.BotWindow;
import tb.ui.paint.UiStyle;
import tb.wrap.GameAccess;
import tb.wrap.Player;

/**
 * Runs inside a char process: opens the {@link PanelLink}, starts the game,
 * opens the {@link BotWindow} once the game is up, reports a status snapshot
 * to the panel every second and obeys {@code show} / {@code hide} / {@code lang}
 * from the panel.
 */
public final class CharLauncher {

    private static final long WINDOW_CHECK_MS = 500;
    private static volatile boolean titleSet;     // game window title set for the current language
    private static volatile boolean windowOpened; // a char process shows exactly one window
    private static volatile BotWindow window;     // retained so panel show/hide can toggle it

    private CharLauncher() { }

    public static void runChar(int slot) {
        // stdout is the panel link; anything else printed to it would corrupt
        // the protocol, so the link keeps the original stream and System.out
        // is silenced.
        PrintStream link = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        Log.start(GameVersion.VERSION, "char-" + slot);

        runChar(slot, PanelLink.open(slot, link));
    }

    /** The rest of the start-up, once {@code panelLink} holds a verified grant. */
    static void runChar(int slot, PanelLink panelLink) {
        SpellRegistry.session.register(panelLink);
        UiStyle.configureLookAndFeel();

        panelLink.setOnLang(language -> SwingUtilities.invokeLater(() -> {
            Translator.setLanguage(language);
            titleSet = false; // the game window title is set again in the new language
        }));
        panelLink.setOnShow(() -> {
            SwingUtilities.invokeLater(() -> {
                if (window != null) {
                    window.restoreAndFocus();
                }
            });
            runOnGameThread(() -> {
                if (Gdx.graphics instanceof Lwjgl3Graphics gdxGraphics) {
                    gdxGraphics.getWindow().restoreWindow();
                    gdxGraphics.getWindow().focusWindow();
                }
            });
        });
        panelLink.setOnHide(() -> {
            SwingUtilities.invokeLater(() -> {
                if (window != null) {
                    window.setVisible(false);
                }
            });
            runOnGameThread(() -> {
                if (Gdx.graphics instanceof Lwjgl3Graphics gdxGraphics) {
                    gdxGraphics.getWindow().iconifyWindow();
                }
            });
        });
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "char-status");
            thread.setDaemon(true);
            return thread;
        });
        // The window opens once Gdx is up; openWindow and reportStatus keep
        // separate flags so neither can keep the other from running.
        scheduler.scheduleWithFixedDelay(() -> openWindow(slot),
                WINDOW_CHECK_MS, WINDOW_CHECK_MS, TimeUnit.MILLISECONDS);
        scheduler.scheduleWithFixedDelay(() -> reportStatus(panelLink, slot),
                1, 1, TimeUnit.SECONDS);
        DesktopLauncher.main(new String[0]);
    }

    /** Whether the game's Gdx layer is up, i.e. whether a window may be created. */
    static boolean gdxReady() {
        return Gdx.files != null && Gdx.graphics != null;
    }

    private static void openWindow(int slot) {
        if (windowOpened || !gdxReady()) {
            return;
        }
        // Set before invokeLater so a later tick cannot open a second window.
        windowOpened = true;
        SwingUtilities.invokeLater(() -> {
            try {
                window = new BotWindow(slot);
                window.setVisible(true);
                Log.info("9o81t", "04vsl", Log.jsonOf("slot", slot));
            } catch (Throwable t) {
                Log.exception("9o81t", "char-window", t);
            }
        });
    }

    /**
     * Builds one status snapshot and sends it to the panel. Once the game is
     * up it also sets the game window's title.
     */
    static void reportStatus(PanelLink link, int slot) {
        try {
            JSONObject status = new JSONObject();
            String name = Log.getSessionName();
            if (name != null) {
                status.put("name", name);
                Integer level = Log.getSessionLevel();
                if (level != null) {
                    status.put("level", level);
                }
            }
            // Whether this char's bot is on; the panel shows it on the slot card.
            status.put("bot", SpellRegistry.botEnabled);
            // Whether the bot window is on screen.
            status.put("visible", isWindowVisible());
            fillVitals(status);
            link.sendStatus(status);

            if (!titleSet && Gdx.app != null && Gdx.graphics != null) {
                titleSet = true;
                // Name the window by its slot so several char windows stay distinguishable.
                String title = Translator.translate(TextKey.GAME_WINDOW, slot);
                runOnGameThread(() -> Gdx.graphics.setTitle(title));
            }
        } catch (RuntimeException e) {
            Log.exception("9o81t", "char-status", e);
        }
    }

    /**
     * Adds vitals, supply and a recent alert to {@code status}. Best-effort:
     * when the game state is not available the fields are left out.
     */
    private static void fillVitals(JSONObject status) {
        try {
            if (SpellRegistry.isIncomplete()) {
                return;
            }
            Player player = SpellRegistry.createPlayerState();
            status.put("hp", clampPercent(player.getHealthPercent()));
            status.put("mana", clampPercent(player.getManaPercent()));
            int supply = GameAccess.hotkeyQuantity(SpellRegistry.ammoList.ammo);
            if (supply >= 0) {
                status.put("supply", supply);
            }
            // Only alerts from the last minute are reported.
            String alert = SpellRegistry.warningMonitor.getWarningKind();
            if (alert != null && System.currentTimeMillis() - SpellRegistry.warningMonitor.getWarningTime() < 60_000L) {
                status.put("alert", alert);
            }
        } catch (RuntimeException e) {
            // game state not available: skip the fields
        }
    }

    private static int clampPercent(int value) {
        return Math.max(0, Math.min(100, value));
    }

    /** True when the bot window exists, is showing and is not minimized. */
    private static boolean isWindowVisible() {
        BotWindow windowRef = window;
        return windowRef != null && windowRef.isShowing()
                && (windowRef.getExtendedState() & Frame.ICONIFIED) == 0;
    }

    /** Runs {@code task} on the game's main thread, logging its failures. */
    private static void runOnGameThread(Runnable task) {
        if (Gdx.app == null) {
            return;
        }
        Gdx.app.postRunnable(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Log.exception("9o81t", "char-game-thread", t);
            }
        });
    }
}
