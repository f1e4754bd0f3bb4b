package app.state;

import core.Geometry;
import core.SpellRegistry;
import app.telemetry.Log;
import tb.wrap.GameAccess;
import tb.wrap.Monster;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Watches nearby players and game staff to alert, pause or exit.
public class WarningMonitor {
    // Player mitigations: pause, sound and exit when another player is on screen.
    public boolean playerPause;
    public boolean playerSound;
    public boolean playerExit;
    public boolean guildPause;

    public boolean guildSound;
    public boolean guildExit;
    // Names that never trigger the player path (allow-list).
    public Set<String> ignoredPlayers = new HashSet<>();
    // Game-staff mitigations. Staff has no allow-list.
    public boolean staffPause;
    public boolean staffSound;
    public boolean staffExit;


    // Which global toggles a pause switches off: each toggle is cleared when its flag here is set.
    public boolean pauseAttack = false;
    public boolean pauseHeal = false;
    public boolean pauseTarget = false;
    public boolean pauseLoot = false;
    public boolean pauseCavebot = false;
    public boolean pauseWar = false;

    // Last raised warning kind ("player-on-screen" / "staff-on-screen") and when it was raised.
    private volatile String warningKind;
    private volatile long warningTime;

    public String getWarningKind() {
        return warningKind;
    }

    public long getWarningTime() {
        return warningTime;
    }

    /// Screen warnings. A visible player or staff member raises the configured mitigations.
    public void checkThreats(GameAccess game, List<Monster> players, List<Monster> staff) {
        checkScreen(game, players, staff);
    }


    private void checkScreen(GameAccess game, List<Monster> players, List<Monster> staff) {
        List<String> newPlayers = players.stream().map(Monster::getType)
            .filter(name -> !Geometry.matchesAny(ignoredPlayers, name)).toList();
        boolean staffPresent = staff.stream()
            .anyMatch(g -> g.getType().startsWith("GM")
                || g.getType().startsWith("GOD")
                || g.getType().startsWith("Suleric"));
        if (!newPlayers.isEmpty()) {
            raiseWarning(game, "player-on-screen", newPlayers.size(), playerSound, playerPause, playerExit, "actions/hit");
        }
        if (staffPresent) {
            raiseWarning(game, "staff-on-screen", 1, staffSound, staffPause, staffExit, "actions/hit_parry");
        }
    }

    private void raiseWarning(GameAccess game, String kind, int count, boolean sound, boolean pause, boolean exit, String sfx) {
        if (sound || pause || exit) {
            warningKind = kind;
            warningTime = System.currentTimeMillis();
            Log.logTagged("warn", "wii03", "eecbv", kind,
                Log.jsonOf("kind", kind, "players", count, "sound", sound, "pause", pause, "exit", exit));
        }
        if (sound) game.playSound(sfx);
        if (pause) {
            SpellRegistry.healEnabled = SpellRegistry.healEnabled && !this.pauseHeal;
            SpellRegistry.attackEnabled = SpellRegistry.attackEnabled && !this.pauseAttack;
            SpellRegistry.targetEnabled = SpellRegistry.targetEnabled && !this.pauseTarget;
            SpellRegistry.lootEnabled = SpellRegistry.lootEnabled && !this.pauseLoot;
            SpellRegistry.caveBotEnabled = SpellRegistry.caveBotEnabled && !this.pauseCavebot;
            SpellRegistry.warMode = SpellRegistry.warMode && !this.pauseWar;
            SpellRegistry.speedEnabled = false;
        }
        if (exit) {
            Log.warn("wii03", "0mzn6", Log.jsonOf("kind", kind));
            // Disarm both exit flags, then quit.
            this.playerExit = false;
            this.staffExit = false;
            game.quit();
        }
    }
}
