package app.state;

import core.SpellRegistry;
import tb.config.ConfigStore;
import tb.config.Settings;
import tb.game.Comparison;
import tb.game.ConditionType;
import tb.game.MonsterInfo;
import tb.game.ObjectType;
import tb.game.Position;
import tb.game.Rule;
import tb.game.TargetStrategy;
import tb.game.TargetingRules;
import tb.spawn.VitalsTrigger;
import app.telemetry.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

// Persists / restores UI-drivable bot state for cross-launch continuity.
public class SaveGame {
    public void saveConfig(String name) {
        try {
            ConfigStore.save(snapshot(), name);
            Log.info("49qiv", "6pr7e", Log.jsonOf("command", "save"));
        } catch (Exception e) {
            Log.exception("49qiv", "save", e);
        }
    }

    public boolean applyConfig(String name) {
        try {
            Settings settings = ConfigStore.load(name);
            if (settings == null) return false;
            restore(settings);
            Log.info("49qiv", "6pr7e", Log.jsonOf("command", "load"));
            return true;
        } catch (Exception e) {
            Log.exception("49qiv", "load", e);
            return false;
        }
    }

    public void deleteConfig(String name) {
        try {
            ConfigStore.delete(name);
        } catch (Exception e) {
            Log.exception("49qiv", "delete", e);
        }
    }

    // Snapshot live settings held in different states into persisted settings object.
    public Settings snapshot() {
        Settings s = new Settings();
        Board ca = SpellRegistry.board;
        ca.shopPlacements.forEach(si -> s.groups.add(toSavedPlacement(si)));
        ca.activePlacements.forEach(si -> s.pinnedGroups.add(toSavedPlacement(si)));
        ca.pendingPlacements.forEach(si -> s.hiddenGroups.add(toSavedPlacement(si)));

        RunState ta = SpellRegistry.targetConfig;
        s.selectedIndex = ta.sortMode.ordinal();
        s.autoStart = ta.enabled;
        s.pollIntervalMs = ta.delayMs;
        s.ignoredNames = new ArrayList<>(ta.seenIds);
        s.maxHistory = ta.maxCount;
        s.comboLeader = ta.label;

        Spawner cd = SpellRegistry.caveBot;
        for (Position o : cd.points) {
            Settings.Offset po = new Settings.Offset();
            po.dx = o.x;
            po.dy = o.y;
            s.offsets.add(po);
        }
        s.notifyOnAlert = cd.enabled;
        s.playSound = cd.visible;
        s.showTray = cd.spawning;
        s.retryCount = cd.wave;
        s.retryDelaySec = cd.limit;
        s.threshold = cd.burst;
        s.tickMs = cd.delayMs;
        s.timeoutMs = cd.windowMs;
        s.version = cd.streak;
        s.caveAuto = cd.ready;

        s.lastPath = SpellRegistry.ammoList.sound;
        s.speedMultiplier = SpellRegistry.ammoList.speed;

        Preferences ap = SpellRegistry.follow;
        s.language = ap.name;
        s.darkMode = ap.muted;
        s.compact = ap.enabled;
        s.columns = ap.count;

        WarningMonitor da = SpellRegistry.warningMonitor;
        s.tags = new ArrayList<>(da.ignoredIds);
        s.enabled = da.playerPause;
        s.debugLog = da.playerSound;
        s.hidden = da.playerExit;
        s.locked = da.armed;
        s.readOnly = da.lastWarned;
        s.reverse = da.raised;
        s.fullscreen = da.staffPause;
        s.sticky = da.staffSound;
        s.autoSave = da.staffExit;
        s.minimized = da.resumeMusic;
        s.resumeAnimations = da.resumeAnimations;
        s.useProxy = da.resumeTimers;
        s.wrapLines = da.resumeEffects;
        s.animate = da.resumeSpawns;
        s.strict = da.resumeCameras;
        return s;
    }

    // Inverse of {@link #snapshot}: overwrite live settings from settings.
    public void restore(Settings s) {
        Board ca = SpellRegistry.board;
        ca.shopPlacements = fromSavedPlacements(s.groups, ca.shopItems);
        ca.activePlacements = fromSavedPlacements(s.pinnedGroups, ca.activeItems);
        ca.pendingPlacements = fromSavedPlacements(s.hiddenGroups, ca.ownedItems);

        RunState ta = SpellRegistry.targetConfig;
        ta.sortMode = pickOrDefault(TargetStrategy.values(), s.selectedIndex, TargetStrategy.DISTANCE);
        ta.enabled = s.autoStart;
        ta.delayMs = s.pollIntervalMs;
        ta.seenIds = new HashSet<>(orEmpty(s.ignoredNames));
        ta.maxCount = s.maxHistory;
        ta.label = s.comboLeader == null ? "" : s.comboLeader;

        Spawner cd = SpellRegistry.caveBot;
        List<Position> pts = new ArrayList<>();
        for (Settings.Offset so : orEmpty(s.offsets)) pts.add(new Position(so.dx, so.dy));
        cd.points = pts;
        cd.enabled = s.notifyOnAlert;
        cd.visible = s.playSound;
        cd.spawning = s.showTray;
        cd.wave = s.retryCount;
        cd.limit = s.retryDelaySec;
        cd.burst = s.threshold;
        cd.delayMs = s.tickMs;
        cd.windowMs = s.timeoutMs;
        // A negative saved streak is clamped to zero.
        cd.streak = Math.max(s.version, 0);
        cd.ready = s.caveAuto;
        cd.resetElapsed();

        SpellRegistry.ammoList.sound = s.lastPath == null ? "" : s.lastPath;
        SpellRegistry.ammoList.speed = s.speedMultiplier;

        Preferences ap = SpellRegistry.follow;
        ap.name = s.language == null ? "" : s.language;
        ap.muted = s.darkMode;
        ap.enabled = s.compact;
        ap.count = s.columns;

        WarningMonitor da = SpellRegistry.warningMonitor;
        da.ignoredIds = new HashSet<>(orEmpty(s.tags));
        da.playerPause = s.enabled;
        da.playerSound = s.debugLog;
        da.playerExit = s.hidden;
        da.armed = s.locked;
        da.lastWarned = s.readOnly;
        da.raised = s.reverse;
        da.staffPause = s.fullscreen;
        da.staffSound = s.sticky;
        da.staffExit = s.autoSave;
        da.resumeMusic = s.minimized;
        da.resumeAnimations = s.resumeAnimations;
        da.resumeTimers = s.useProxy;
        da.resumeEffects = s.wrapLines;
        da.resumeSpawns = s.animate;
        da.resumeCameras = s.strict;
    }

    private static Settings.Group2 toSavedPlacement(TargetingRules gi) {
        Settings.Group2 ng = new Settings.Group2();
        ng.name = gi.monster.name;
        ng.slotIndex = gi.monster.type == null ? -1 : gi.monster.type.ordinal();
        ng.priority = gi.priority;
        for (Rule c : gi.rules) {
            Settings.Rule rs = new Settings.Rule();
            rs.kind = c.condition.ordinal();
            rs.weight = c.operator.ordinal();
            rs.limit = c.value;
            rs.patterns = c.names;
            ng.rules.add(rs);
        }
        return ng;
    }

    // Restore a saved placements list back into live form. Each placement keeps its recorded priority
    // (which sorts it in order).
    private static List<TargetingRules> fromSavedPlacements(List<Settings.Group2> source, List<MonsterInfo> items) {
        List<TargetingRules> result = new ArrayList<>();
        for (Settings.Group2 gs : orEmpty(source)) {
            // Arrow placements are rebuilt from VitalsTrigger's default; others need a matching item.
            TargetingRules gi;
            if (gs.slotIndex == ObjectType.ARROW.ordinal()) {
                gi = VitalsTrigger.createDefault(gs.name);
            } else {
                MonsterInfo i = items.stream().filter(x -> x.name.equals(gs.name)).findFirst().orElse(null);
                if (i == null) continue; // no longer in the chosen category; skip
                gi = new TargetingRules();
                gi.label = UUID.randomUUID().toString();
                gi.monster = i;
            }
            gi.priority = gs.priority;
            List<Rule> loadedConditions = new ArrayList<>();
            for (Settings.Rule cs : orEmpty(gs.rules)) {
                ConditionType ct = pickOrDefault(ConditionType.values(), cs.kind, null);
                Comparison oc = pickOrDefault(Comparison.values(), cs.weight, null);
                if (ct != null && oc != null) {
                    loadedConditions.add(cs.patterns != null
                            ? new Rule(ct, oc, cs.limit, cs.patterns)
                            : new Rule(ct, oc, cs.limit));
                }
            }
            gi.rules = loadedConditions;
            result.add(gi);
        }
        result.sort((g1, g2) -> Integer.compare(g1.priority, g2.priority));
        return result;
    }

    private static <T> T pickOrDefault(T[] values, int index, T fallback) {
        return index >= 0 && index < values.length ? values[index] : fallback;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? List.of() : list;
    }
}
