/*
 * Runs a throttled, synchronized periodic step and two packet handlers that share static state
 * with SpellRegistry. Each tick returns early if the last tick was less than 200 Geometry.timeUnit
 * nanoseconds ago, or if the game, world or player handle is missing. Otherwise it tags the log
 * session with the player's name and level and reports when the player becomes active. When
 * botEnabled is set, it also runs the validator found under id 0 against the player.
 * applyCooldowns feeds packet entries into the board's cooldowns, and selectAtPosition sets
 * targetConfig.selectedPlayer from a line segment.
 */
package core;

import com.badlogic.gdx.math.Vector2;

import java.time.LocalDateTime;
import java.util.Optional;

import maven.Packet;
import maven.LineSegment;

import tb.bundle.BundleRegistry;
import tb.bundle.Validator;
import app.telemetry.Log;
import tb.wrap.EnemyQuery;
import tb.wrap.Monster;
import tb.wrap.Player;

public class GameTicker {
    /**
     * Starts at class-load time, so a tick called within the throttle window right after loading
     * returns at once.
     */
    public static LocalDateTime lastTickTime = LocalDateTime.now();
    public static LocalDateTime lastSaveTime = LocalDateTime.MIN;
    public static LocalDateTime lastSyncTime = LocalDateTime.MIN;
    public static Long lastEventMillis = Long.MIN_VALUE;
    public static Long lastSeenMillis = Long.MIN_VALUE;
    public static Long lastDeathMillis = Long.MIN_VALUE;
    public static Long lastRespawnMillis = Long.MIN_VALUE;
    public static Long lastHitMillis = Long.MIN_VALUE;
    public static Object hotkeyBar = null;
    public static float tickCounter = 0;
    public static String currentMap = null;
    public static String currentPlayer = null;
    public static String currentServer = null;
    public static String lastMessage = null;
    public static Boolean connected = null;
    /**
     * Holds the previous isActive result, so reportPlayerState logs only on a false-to-true
     * change; because it starts false, the first active tick logs.
     */
    private static boolean wasInside = false;

    /**
     * Synchronized, so concurrent callers run one at a time and each one sees the lastTickTime
     * written by the one before it.
     */
    public static synchronized void tick() {
        long startMs = System.currentTimeMillis();
        long startNanos = System.nanoTime();
        boolean work = false;
        boolean hadException = false;

        try {
            // Skip while still inside the throttle window after the last tick
            if (lastTickTime.plusNanos(200L * Geometry.timeUnit).isAfter(LocalDateTime.now()))
                return;
            // Set before the completeness check, so a tick that then returns for missing handles
            // still restarts the throttle window.
            lastTickTime = LocalDateTime.now();

            if (SpellRegistry.isIncomplete()) {
                // Clears the log session while any game handle is missing.
                Log.setSession((String) null, null);
                return;
            }

            if (SpellRegistry.session.isActive()) {
                Player wrapPlayer = EnemyQuery.player();
                // The level may be null when getLevel throws; see readLevel.
                Log.setSession(wrapPlayer.getName(), readLevel(wrapPlayer));
                reportPlayerState(wrapPlayer);
                if (SpellRegistry.botEnabled) {
                    Optional<Validator> validator = BundleRegistry.find(0);
                    if (validator.isEmpty()) {
                        Log.logTagged("warn", "fji2d", "3r0t5", "tick", null);
                    } else {
                        // The validator's result decides, with any caught exception, whether
                        // timing is logged in finally.
                        work = validator.get().validate(wrapPlayer);
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            hadException = true;
            Log.exception("fji2d", "tick", e);
        } finally {
            if (work || hadException) {
                // Elapsed nanoseconds are divided into fractional milliseconds, for example
                // 3,500,000 ns gives 3.5.
                Log.metric(startMs, (System.nanoTime() - startNanos) / 1_000_000.0, hadException);
            }
        }
    }

    private static Integer readLevel(Player wrapPlayer) {
        try {
            return wrapPlayer.getLevel();
        } catch (RuntimeException e) {
            // A RuntimeException from getLevel becomes a null level, so the session is still set
            // with the name.
            return null;
        }
    }

    private static void reportPlayerState(Player wrapPlayer) {
        boolean isInside = wrapPlayer.isActive();
        if (isInside && !wasInside) {
            // Coordinates are cut to int by casting; a null position is logged as null.
            Vector2 pos = wrapPlayer.getPosition();
            Log.warn("470w7", "6din7", Log.jsonOf(
                    "position", pos == null ? null : new int[]{(int) pos.x, (int) pos.y},
                    "health", wrapPlayer.getHealthPercent()));
        }
        wasInside = isInside;
    }

    public static void applyCooldowns(Packet packet) {
        // Every entry except the key "time", matched in any case so "Time" is skipped too, starts
        // a cooldown named by its key with its value.
        packet.data.entrySet()
                .stream()
                .filter(e -> !e.getKey().equalsIgnoreCase("time"))
                .forEach(e -> SpellRegistry.board.startCooldown(e.getKey(), e.getValue()));
    }

    public static void selectAtPosition(LineSegment line) {
        // With no combo leader configured, the selection is left unchanged.
        if (SpellRegistry.targetConfig.comboLeader.isBlank())
            return;

        Monster monster = EnemyQuery.findMonster(SpellRegistry.targetConfig.comboLeader);
        if (monster == null)
            return;

        Vector2 pos = monster.getPosition();
        // Exact float equality: the leader must stand exactly on the segment's start point.
        if (!(pos.x == line.sx && pos.y == line.sy))
            return;

        // Takes the first monster whose position equals the segment's end point; if none matches,
        // the previous selection is overwritten with null.
        SpellRegistry.targetConfig.selectedPlayer = EnemyQuery.getMonsters().stream()
                .filter(candidate -> candidate.getPosition().equals(new Vector2(line.ex, line.ey)))
                .findFirst()
                .orElse(null);
    }
}
