/*
 * Runs the game's main loop: it sets up shared services, then each frame advances the world and
 * draws it. create builds the batch, cameras, preferences, packet sender and scene manager and
 * shows the welcome scene. initManagers, loadSkin and loadAssets fill in the remaining services.
 * They read preferences and other fields that create sets, so they must run after it. Each render
 * checks debug hotkeys and smooths the frame time. It compares summed frame time with the wall
 * clock, ticks the packet sender at a fixed 20 Hz, then draws the world, the ambient lights and
 * the UI. Other code reaches the one instance through getInstance and its getters.
 */
package maven;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.mmorpg.helmo.tools.AmbientLights;
import com.mmorpg.helmo.tools.AssetManager;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.GameCamera;
import com.mmorpg.helmo.tools.LanguageSpecificMessageManager;
import com.mmorpg.helmo.tools.PlayerInformationManager;
import com.mmorpg.helmo.tools.Prefs;
import com.mmorpg.helmo.tools.ShaderManager;
import com.mmorpg.helmo.tools.UiCamera;
import com.mmorpg.helmo.tools.externalcontrol.GamepadUIManager;
import com.mmorpg.helmo.tools.rain.RainSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.LinkedList;

import core.Main;
import lombok.SneakyThrows;

/**
 * Classe principal do jogo
 */
public final class MainGame extends Game {

    /**
     * Shared by the world pass and the UI pass in render, which switch its projection matrix
     * between the game camera and the UI camera.
     */
    public SpriteBatch batch;
    private ShaderManager shaders;
    SceneManager sceneManager;
    private EffectRegistry effectRegistry;
    AssetManager assets;
    PacketSender world;
    FontManager fonts;
    SessionData session;
    private PartyManager party;
    private AmbientLights lights;
    private RainSystem rain;

    private long startTime = System.currentTimeMillis();

    /**
     * Set in create from the application type: mobile on Android or iOS, web on WebGL. mobile
     * picks the tighter delta clamp in render.
     */
    public static boolean mobile = false, web = false;

    /**
     * Exponential moving average of the clamped frame delta. It starts at 0, so the first frames
     * feed the game less than the real delta until the average builds up.
     */
    private static float smoothedDelta = 0f;
    /**
     * Running sum of the smoothed delta, so it can fall behind wall-clock time after long frames.
     */
    public static float elapsedTime = 0f;

    public static boolean debugOverlay = false;
    public static boolean debugEnabled = false;
    public static boolean hideUi = false;
    public static boolean vsyncOverride = false;
    public static boolean renderPaused = false;
    public static MiniMapWindow miniMap = null;
    public static BattleWindow battleWindow = null;

    public static BattleState battleState = null;

    /**
     * Running sum of the raw, unclamped frame delta, read through getTotalTime.
     */
    private static float totalTime = 0f;
    public static float frameTimeScale;
    /**
     * Raw frame deltas summed since the last 5-second speed check; reset to 0 after each check.
     */
    private float cheatCheckTimer;
    /**
     * Wall-clock milliseconds at the last speed check, used to measure the real time that passed
     * over the same window.
     */
    private long lastCheckTime;
    private long checkStartTime;
    /**
     * Counts speed-check mismatches. Nothing in this class resets it, so strikes add up over the
     * whole run.
     */
    private int suspicionStrikes = 0;

    /**
     * Assigned in create, so getInstance returns null until create has run.
     */
    private static MainGame instance;

    public boolean menuOpen = false;

    public boolean loggedIn = false;
    /**
     * Reset to 0 by clearSession.
     */
    public long afkSince = 0;

    private int targetFps = 60;
    private ShapeRenderer shapeRenderer;
    private long lastFrameNanos = System.nanoTime();

    WorldMap server = null;

    @Override
    public final void create() {
        shapeRenderer = new ShapeRenderer();
        lastCheckTime = System.currentTimeMillis();
        checkStartTime = lastCheckTime;
        cheatCheckTimer = 0.0f;
        
        // All libGDX logging through Gdx.app is turned off. The OpenGL version line below uses
        // System.out, so it still prints.
        Gdx.app.setLogLevel(Application.LOG_NONE);
        instance = this;
        // Created before the vsync branch and loadAssets, because both read it.
        prefs = new Prefs();
        batch = new SpriteBatch();

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // With vsync on, a foreground FPS of 0 means libGDX adds no extra frame cap and the
            // display refresh paces frames. With vsync off, frames are capped at 240 per second.
            if (prefs.getVsync()) {
                Gdx.graphics.setVSync(true);
                Gdx.graphics.setForegroundFPS(0);
            } else {
                Gdx.graphics.setVSync(false);
                Gdx.graphics.setForegroundFPS(240);
            }
        } else {
            Gdx.graphics.setVSync(false);
        }

        Gdx.graphics.setContinuousRendering(true);
        
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.iOS) {
            mobile = true;
        }

        System.out.println("Versï¿½o do OpenGL: " + Gdx.graphics.getGLVersion().getDebugVersionString() + " V." + Gdx.graphics.getGLVersion().getMajorVersion());
        
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Only desktop reads the display refresh rate; other platforms keep the default of 60.
            targetFps = Gdx.graphics.getDisplayMode().refreshRate;
        }
        
        world = new PacketSender();
        fonts = new FontManager();
        resizeListeners = new LinkedList<>();

        sceneManager = new SceneManager();
        // rainArea is an instance field initializer, so it already exists here even though it is
        // declared further down.
        rain = new RainSystem(rainArea);

        gamepadUi = new GamepadUIManager();
        playerInfo = null;
        configManager = new ConfigManager();
        gameCamera = new GameCamera();
        uiCamera = new UiCamera();
        shaders = new ShaderManager();
        lights = new AmbientLights();

        if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
            web = true;
        }

        // Config is loaded after every manager above exists, and the first scene is set last, so
        // the welcome scene finds everything built.
        configManager.load();
        sceneManager.setScene(new WelcomeScene());    
    }

    public final void initManagers() {
        messages = new LanguageSpecificMessageManager();
        // The language manager loads its messages right away. Code that calls getMessages, such as
        // onConnectionFailed, needs initManagers to have run first.
        messages.reloadWithNewLanguage();

        session = new SessionData();
        party = new PartyManager();
        effectRegistry = new EffectRegistry();
        // The effect registry loads as soon as it is made, so callers of getEffectRegistry get it
        // filled.
        effectRegistry.load();
    }

    public final void loadSkin() {
        skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        // Markup is turned on for each of these four skin fonts, so colour tags in their text are
        // read as markup and not drawn as plain characters. The skin file must define all four
        // names.
        skin.getFont("default-font").getData().markupEnabled = true;
        skin.getFont("medium-font").getData().markupEnabled = true;
        skin.getFont("large-font").getData().markupEnabled = true;
        skin.getFont("chat-font").getData().markupEnabled = true;
    }

    public final void loadAssets() {
        assets = new AssetManager();

        // The smoothing preference picks the texture filter for most UI art. Entries without it,
        // or with a literal true, ignore the setting.
        assets.putTextureMap("icons", "ui/icons.png", 100, 100, prefs.getSmooth());
        assets.putTexture("blank-chat", "blank.png");
        assets.putTexture("blank-border", "blank_border.png");
        assets.putTexture("maptag", "maptag.png");
        assets.putTexture("invalid", "invalid.png");
        assets.putTexture("rarity", "rarity.png", prefs.getSmooth());
        assets.putTexture("collision", "collision.png");
        assets.putTexture("interact", "interact.png");
        assets.putTexture("center", "center.png");
        assets.putTexture("radius_0", "radius_0.png");
        assets.putTexture("radius_1", "radius_1.png");
        assets.putTexture("radius_2", "radius_2.png");
        assets.putTexture("radius_3", "radius_3.png");
        assets.putTexture("black", "black.png");
        assets.putTexture("health-bar", "ui/statusbar/health.png");
        assets.putTexture("background-health-bar", "ui/statusbar/background_health.png");
        assets.putTexture("health-bar-ui", "ui/statusbar/health-ui.png");

        // These three status-bar textures always pass true, whatever the smoothing preference
        // says.
        assets.putTexture("stats-v-back", "ui/statusbar/stats_v_back.png", true);
        assets.putTexture("stats-v", "ui/statusbar/stats_v.png", true);
        assets.putTexture("stats-v2", "ui/statusbar/stats_v2.png", true);

        assets.putTexture("mana-bar", "ui/statusbar/mana.png");
        assets.putTexture("exp-bar", "ui/statusbar/exp.png");
        assets.putTexture("status-bar-overlay", "ui/statusbar/overlay.png");
        assets.putTexture("status-bar-background", "ui/statusbar/background.png");
        assets.putTexture("garbage", "ui/garbage.png");
        assets.putTexture("light", "light.png");
        assets.putTexture("icon_npc", "ui/icon_npc.png", prefs.getSmooth());
        assets.putTexture("trophy", "ui/trophy.png", prefs.getSmooth());
        assets.putTexture("hand", "hand.png");
        assets.putTexture("npc_archer", "ui/icons/npc_archer.png", prefs.getSmooth());
        assets.putTexture("npc_mkt", "ui/icons/npc_mkt.png", prefs.getSmooth());
        assets.putTexture("npc_potion", "ui/icons/npc_potion.png", prefs.getSmooth());
        assets.putTexture("npc_remain", "ui/icons/npc_remain.png", prefs.getSmooth());
        assets.putTexture("npc_rune", "ui/icons/npc_rune.png", prefs.getSmooth());
        assets.putTexture("npc_spell", "ui/icons/npc_spell.png", prefs.getSmooth());
        assets.putTexture("npc_tool", "ui/icons/npc_tool.png", prefs.getSmooth());
        assets.putTexture("npc_travel", "ui/icons/npc_travel.png", prefs.getSmooth());
        assets.putTexture("npc_warrior", "ui/icons/npc_warrior.png", prefs.getSmooth());
        assets.putTexture("npc_interact", "ui/icons/npc_interact.png", prefs.getSmooth());
        assets.putTexture("npc_depot", "ui/icons/npc_depot.png", prefs.getSmooth());

        assets.putTexture("voc-0", "ui/vocation/voc-0.png", prefs.getSmooth());
        assets.putTexture("voc-1", "ui/vocation/voc-1.png", prefs.getSmooth());
        assets.putTexture("voc-2", "ui/vocation/voc-2.png", prefs.getSmooth());
        assets.putTexture("voc-3", "ui/vocation/voc-3.png", prefs.getSmooth());

        assets.putTexture("shield_party_leader", "ui/shields/party_leader.png", prefs.getSmooth());
        assets.putTexture("shield_party_member", "ui/shields/party_member.png", prefs.getSmooth());
        assets.putTexture("guild_1", "ui/shields/guild_1.png", prefs.getSmooth());
        assets.putTexture("guild_2", "ui/shields/guild_2.png", prefs.getSmooth());
        assets.putTexture("guild_3", "ui/shields/guild_3.png", prefs.getSmooth());
        assets.putTexture("skull_white", "ui/skulls/white.png", prefs.getSmooth());
        assets.putTexture("skull_red", "ui/skulls/red.png", prefs.getSmooth());
        assets.putTexture("skull_black", "ui/skulls/black.png", prefs.getSmooth());
        assets.putTexture("skull_yellow", "ui/skulls/yellow.png", prefs.getSmooth());

        assets.putTexture("states_battle", "ui/states/battle.png", prefs.getSmooth());
        assets.putTexture("states_fed", "ui/states/fed.png", prefs.getSmooth());
        assets.putTexture("states_safe", "ui/states/safe.png", prefs.getSmooth());
        assets.putTexture("states_ms", "ui/states/ms.png", prefs.getSmooth());
        assets.putTexture("states_br", "ui/states/br.png", prefs.getSmooth());
        assets.putTexture("states_bd", "ui/states/bd.png", prefs.getSmooth());
        assets.putTexture("states_rm", "ui/states/rm.png", prefs.getSmooth());
        assets.putTexture("states_par", "ui/states/par.png", prefs.getSmooth());
        assets.putTexture("states_bs", "ui/states/bs.png", prefs.getSmooth());
        assets.putTexture("states_xp", "ui/states/xp.png", prefs.getSmooth());
        assets.putTexture("states_bl", "ui/states/bl.png", prefs.getSmooth());
        assets.putTexture("states_bm", "ui/states/bm.png", prefs.getSmooth());
        assets.putTexture("states_skill", "ui/states/skill.png", prefs.getSmooth());

        assets.putTexture("rain_drop", "ui/rain/rain_drop.png", prefs.getSmooth());
        assets.putTexture("rain_splash", "ui/rain/rain_splash.png", prefs.getSmooth());
        assets.putTexture("xp_boost", "ui/xp_boost.png", prefs.getSmooth());
        assets.putTexture("skill_boost", "ui/skill_boost.png", prefs.getSmooth());
        assets.putTexture("up_level", "ui/up_level.png", prefs.getSmooth());

        assets.putTexture("patreon_1", "ui/patreon/bronze.png", prefs.getSmooth());
        assets.putTextureMap("exclamation_1", "ui/exclamation1.png", 16, 16, prefs.getSmooth());
        assets.putTextureMap("exclamation_2", "ui/exclamation2.png", 16, 16, prefs.getSmooth());
        assets.putTextureMap("stuned", "ui/stuned.png", 62, 48, prefs.getSmooth());
        assets.putTexture("blank", "sprites/selected_failure.png");
        assets.putTexture("mouse_select", "sprites/mouse_select.png");
        assets.putTexture("icon_outfit", "ui/icons/outfit.png", prefs.getSmooth());
        assets.putTexture("icon_mount", "ui/icons/mount.png", prefs.getSmooth());
        assets.putTexture("charm_points", "ui/icons/charm_points.png", prefs.getSmooth());
        assets.putTexture("icon_check", "ui/icons/check.png", prefs.getSmooth());
        assets.putTexture("icon_lock", "ui/icons/lock.png", prefs.getSmooth());
        assets.putTexture("icon_kill", "ui/icons/kill.png", prefs.getSmooth());
        assets.putTexture("icon_damage", "ui/icons/damage.png", prefs.getSmooth());
        assets.putTexture("icon_key", "ui/icons/key.png", prefs.getSmooth());
        // Both keys reuse the same image file as npc_rune.
        assets.putTexture("bp_mis_bos", "ui/icons/npc_rune.png", prefs.getSmooth());
        assets.putTexture("bp_mis_log", "ui/icons/npc_rune.png", prefs.getSmooth());
        assets.putTexture("charm_rune", "ui/icons/charm_rune.png", prefs.getSmooth());
        assets.putTexture("icon_gold", "ui/icons/gold.png", prefs.getSmooth());
        assets.putTexture("icon_besti", "ui/icons/bestiary.png", prefs.getSmooth());
        // Reuses hand.png, which is also loaded under the key hand above.
        assets.putTexture("icon_default", "hand.png", prefs.getSmooth());

        // Each animation uses only the first row of its texture map. The frame time is 0.8 s
        // divided by the frame count, so one full cycle always lasts 0.8 s. For example, 4 frames
        // give 0.2 s each.
        TextureRegion[][] stuned = assets.getTextureMap("stuned");
        assets.putAnimation("stuned", new Animation(0.8f / stuned[0].length, stuned[0]));

        TextureRegion[][] exclamation_1 = assets.getTextureMap("exclamation_1");
        assets.putAnimation("exclamation_1", new Animation(0.8f / exclamation_1[0].length, exclamation_1[0]));

        TextureRegion[][] exclamation_2 = assets.getTextureMap("exclamation_2");
        assets.putAnimation("exclamation_2", new Animation(0.8f / exclamation_2[0].length, exclamation_2[0]));
    }

    private final Rectangle rainArea = new Rectangle();
    private float accumulator = 0f;
    /**
     * One network tick every 0.05 s, so world.tick runs at 20 Hz whatever the frame rate.
     */
    private float fixedStep = 1.0f / 20f;

    @Override
    public final void render() {
        // Runs first each frame, before input, timing or drawing.
        TimeLockCheck.checkExpiry();

        long now = System.nanoTime();
        double frameTimeMs = (now - lastFrameNanos) / 1_000_000.0;
        lastFrameNanos = now;

        // Ctrl+F1 toggles the whole UI pass off and on; Ctrl+F3 toggles the debug overlay flag.
        // Both need the left Control key held.
        if (Gdx.input.isKeyJustPressed(Input.Keys.F1) && Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT))
            MainGame.hideUi = !MainGame.hideUi;

        if (Gdx.input.isKeyJustPressed(Input.Keys.F3) && Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT))
            MainGame.debugOverlay = !MainGame.debugOverlay;

        if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) && Gdx.input.isKeyJustPressed(Input.Keys.F11)) {
            // Ctrl+F11 switches to fullscreen at the current display mode. In fullscreen it
            // returns to a window the size of the current back buffer.
            if (!Gdx.graphics.isFullscreen())
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
            else
                Gdx.graphics.setWindowedMode(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        float delta = Gdx.graphics.getDeltaTime();

        if (mobile) {
            // The raw delta is clamped before averaging, to 0.04 s on mobile and 1/30 s elsewhere,
            // so one slow frame moves the average by at most a tenth of the cap. For example, from
            // 0.016 with a 0.5 s frame on desktop: 0.9 × 0.016 + 0.1 × 0.0333 ≈ 0.0177.
            smoothedDelta = 0.9f * smoothedDelta + 0.1f * Math.min(delta, 0.04f);
        } else {
            smoothedDelta = 0.9f * smoothedDelta + 0.1f * Math.min(delta, 1.0f / 30f);

            // Compare summed frame deltas with wall-clock time to detect speed manipulation
            cheatCheckTimer += delta;
            // Once the raw deltas sum to at least 5 s, the sum is compared with the wall-clock
            // seconds since the last check. A gap over 1 s counts only while the scene manager
            // reports state 1. For example, 5.02 s summed against 3.5 s real gives a gap of 1.52
            // s.
            if (cheatCheckTimer >= 5.0f) {
                long currentTime = System.currentTimeMillis();
                float actualElapsed = (currentTime - lastCheckTime) / 1000.0f;
                if (Math.abs(cheatCheckTimer - actualElapsed) > 1.0f && instance.sceneManager.getState() == 1) {
                    // The first two mismatches only add strikes. The third one shows the error
                    // scene and disconnects.
                    if (suspicionStrikes > 1) {
                        instance.sceneManager.setScene(new ErrorMessage("Suspected use of illegal software!"));
                        world.disconnect();
                    } else {
                        suspicionStrikes++;
                    }
                }
                // The window restarts after every check, mismatch or not, so each check covers
                // about 5 s.
                lastCheckTime = currentTime;
                cheatCheckTimer = 0.0f;
            }
        }

        // Scenes, camera and lights get the smoothed delta. The tick accumulator and totalTime use
        // the raw delta.
        float dtForGame = smoothedDelta;
        elapsedTime += dtForGame;

        accumulator += delta;
        // Every full step in the accumulator runs one tick and the remainder carries over. For
        // example, a 0.12 s frame from 0 runs two ticks and keeps 0.02 s. There is no cap, so a
        // long stall runs many ticks in one frame.
        while (accumulator >= fixedStep) {
            world.tick();
            accumulator -= fixedStep;
        }

        sceneManager.update(dtForGame);
        gameCamera.update(dtForGame);
        batch.setProjectionMatrix(gameCamera.combined());
        batch.begin();
        // The world is drawn with the game camera's matrix. The matching begin and end calls must
        // wrap it because the lights pass draws with the same batch next.
        sceneManager.renderWorld(batch, gameCamera.getWidth(), gameCamera.getHeight());
        batch.end();
        
        if (prefs.getAmbientLights()) {
            lights.render(batch, gameCamera, dtForGame);
            // The light list is emptied only after drawing, and only while ambient lights are on.
            // With the setting off, entries stay in the list.
            lights.arrayLights.clear();
        }
        
        if (!hideUi) {
            // The UI is drawn last, over the world and lights, with the UI camera's matrix.
            batch.setProjectionMatrix(uiCamera.combined());
            batch.begin();
            sceneManager.renderUi(batch, uiCamera.getWidth(), uiCamera.getHeight());
            batch.end();
        }

        totalTime += delta;

        // Called once per frame, after all drawing.
        Main.run();
    }

    private GamepadUIManager gamepadUi;

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        gameCamera.resize(width, height);
        uiCamera.resize(width, height);
        sceneManager.resize(width, height);

        if (width > 0 && height > 0) {
            // Zero sizes, which a minimized window can report, are skipped so no light framebuffer
            // is made with zero size.
            lights.createFbo(width, height);
        }

        // Listeners must not add or remove themselves inside resize. Changing a LinkedList during
        // this for-each loop throws ConcurrentModificationException.
        for (BaseWindow2 window : resizeListeners) {
            window.resize(width, height);
        }
    }

    @Override
    public final void dispose() {
        // The connection is closed before any resources are released. System.exit then ends the
        // process with status 0, so nothing after it runs.
        getInstance().world.disconnect();
        super.dispose();
        batch.dispose();
        System.exit(0);
    }

    @Override
    public final void resume() {
        super.resume();

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
        }
    }

    @Override
    public final void pause() {
        super.pause();
    }

    public final void onConnectionFailed() {
        // The popup text comes from the ERROR category under key couldNotConnectToHB, so
        // initManagers must have run. The scene is set before the connection is closed.
        sceneManager.setScene(new MessagePopup(messages.
                getMessage(LanguageSpecificMessageManager.Cat.ERROR, "couldNotConnectToHB")));
        world.disconnect();
    }

    public final PlayerInformationManager getPlayerInfo() {
        return playerInfo;
    }

    public final WorldMap getServer() {
        return server;
    }

    public final void addResizeListener(BaseWindow2 resize) {
        resizeListeners.add(resize);
    }

    public final void removeResizeListener(BaseWindow2 resize) {
        resizeListeners.remove(resize);
    }

    public final boolean hasResizeListeners() {
        // True when at least one window is registered.
        if (resizeListeners.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private LinkedList<BaseWindow2> resizeListeners;

    public final void clearSession() {
        afkSince = 0;
        // Removing the list from itself empties it, so every registered window is dropped.
        // afkSince goes back to 0.
        resizeListeners.removeAll(resizeListeners);
    }

    public static MainGame getInstance() {
        return instance;
    }

    UiCamera uiCamera;
    GameCamera gameCamera;
    PlayerInformationManager playerInfo;
    Skin skin;
    private ConfigManager configManager;

    public final PacketSender getWorld() {
        return world;
    }

    public final SceneManager getSceneManager() {
        return sceneManager;
    }

    public final ConfigManager getConfigManager() {
        return configManager;
    }

    LanguageSpecificMessageManager messages;

    public final LanguageSpecificMessageManager getMessages() {
        return messages;
    }

    public final UiCamera getUiCamera() {
        return uiCamera;
    }

    public final GameCamera getGameCamera() {
        return gameCamera;
    }

    public final AssetManager getAssets() {
        return assets;
    }

    public final Skin getSkin() {
        return skin;
    }

    Prefs prefs;

    public final Prefs getPrefs() {
        return prefs;
    }

    public final FontManager getFonts() {
        return fonts;
    }

    public final EffectRegistry getEffectRegistry() {
        return effectRegistry;
    }

    public final ShaderManager getShaders() {
        return shaders;
    }

    public final AmbientLights getLights() {
        return lights;
    }

    public final SessionData getSession() {
        return session;
    }

    public final PartyManager getParty() {
        return party;
    }

    public static float getTotalTime() {
        return totalTime;
    }

    // Scans running processes for suspicious tools and reports any matches
    @SneakyThrows
    public static void reportCheats(final String reason) {
        // Only desktop runs the scan; other platforms return without reporting.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            return;
        }

        // Matches are appended as " - " plus the line. An empty string at the end means nothing
        // matched and nothing is sent.
        String detectedApps = "";

        // The branch is chosen from the os.name property: containing win runs tasklist, containing
        // nux runs ps. Any other system falls through, and nothing is reported.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            try {
                Process p = Runtime.getRuntime().exec(System.getenv("windir") + "\\system32\\tasklist.exe");
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.toLowerCase().trim();

                    // Lines shorter than 30 characters are skipped. Longer ones keep only their
                    // first 30 characters, which cover the process-name column.
                    if (line.length() >= 30) {
                        String process = line.substring(0, 30);

                        // A Java process name triggers a wmic query for the command lines of
                        // processes named like java. Each of those lines that contains bot is
                        // added.
                        if (process.contains("javaw") || process.contains("java")) {
                            Process command = Runtime.getRuntime().exec("wmic process where \"name like 'java%'\" get CommandLine");
                            BufferedReader br = new BufferedReader(new InputStreamReader(command.getInputStream()));
                            // The inner loop reuses line and leaves it null. The outer readLine
                            // then sets it again, so tasklist reading goes on.
                            while ((line = br.readLine()) != null) {
                                if (line.contains("bot"))
                                    detectedApps += " - " + line;
                            }
                        } else if (process.contains("bot") || process.contains("pilot") || process.contains("auto") || process.contains("macro") || process.contains("cheat")) {
                            // Non-Java names are matched against the keyword list. The
                            // 30-character name is added, not the whole line.
                            detectedApps += " - " + process;
                        }
                    }
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (System.getProperty("os.name").toLowerCase().contains("nux")) {
            try {
                String line;
                Process p = Runtime.getRuntime().exec("ps ax");
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                while ((line = in.readLine()) != null) {
                    line = line.toLowerCase();
                    // On Linux the whole ps line is lowercased and matched, arguments included, so
                    // a keyword anywhere on the command line counts.
                    if (line.contains("bot") || line.contains("pilot") || line.contains("auto") || line.contains("macro") || line.contains("cheat")) {
                        detectedApps += " - " + line;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!detectedApps.equals("")) {
            // The report address is read from a Base64 string decoded as UTF-8 at call time.
            byte[] decryptedBytes = Base64.getDecoder().decode("aHR0cDovL2hlbG1vcnBnLmNvbS9oZWxtby9kYXRhL2NoZWF0cy9sb2cucGhw");
            String url = new String(decryptedBytes, "UTF-8");
            // The body is data= followed by the caller's reason and then every match in the order
            // found.
            String data = "data=" + reason + detectedApps;
            URL endpoint = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) endpoint.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            // The response stream is opened so the POST is actually sent. Network errors come out
            // as unchecked through @SneakyThrows.
            conn.getInputStream();
        }
    }
}
