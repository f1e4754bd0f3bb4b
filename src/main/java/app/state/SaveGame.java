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
        Board board = SpellRegistry.board;
        board.attacks.forEach(si -> s.groups.add(toSavedPlacement(si)));
        board.potions.forEach(si -> s.pinnedGroups.add(toSavedPlacement(si)));
        board.supports.forEach(si -> s.hiddenGroups.add(toSavedPlacement(si)));

        RunState target = SpellRegistry.targetConfig;
        s.selectedIndex = target.sortMode.ordinal();
        s.autoStart = target.autoSd;
        s.pollIntervalMs = target.delayMs;
        s.ignoredNames = new ArrayList<>(target.monsters);
        s.maxHistory = target.range;
        s.comboLeader = target.comboLeader;

        Spawner cave = SpellRegistry.caveBot;
        for (Position o : cave.points) {
            Settings.Offset po = new Settings.Offset();
            po.dx = o.x;
            po.dy = o.y;
            s.offsets.add(po);
        }
        s.notifyOnAlert = cave.stopWalk;
        s.playSound = cave.waitInSqm;
        s.showTray = cave.spirits;
        s.retryCount = cave.minMonsters;
        s.retryDelaySec = cave.maxMonsters;
        s.threshold = cave.checkRange;
        s.tickMs = cave.delayMs;
        s.timeoutMs = cave.windowMs;
        s.version = cave.sqmDelayMs;
        s.caveAuto = cave.auto;

        s.lastPath = SpellRegistry.ammoList.ammo;
        s.speedMultiplier = SpellRegistry.ammoList.speed;

        Preferences follow = SpellRegistry.follow;
        s.language = follow.name;
        s.darkMode = follow.straight;
        s.compact = follow.straightBehind;
        s.columns = follow.distance;

        WarningMonitor alerts = SpellRegistry.warningMonitor;
        s.tags = new ArrayList<>(alerts.ignoredPlayers);
        s.enabled = alerts.playerPause;
        s.debugLog = alerts.playerSound;
        s.hidden = alerts.playerExit;
        s.locked = alerts.guildPause;
        s.readOnly = alerts.guildSound;
        s.reverse = alerts.guildExit;
        s.fullscreen = alerts.staffPause;
        s.sticky = alerts.staffSound;
        s.autoSave = alerts.staffExit;
        s.minimized = alerts.pauseAttack;
        s.resumeAnimations = alerts.pauseHeal;
        s.useProxy = alerts.pauseTarget;
        s.wrapLines = alerts.pauseLoot;
        s.animate = alerts.pauseCavebot;
        s.strict = alerts.pauseWar;
        return s;
    }

    // Inverse of {@link #snapshot}: overwrite live settings from settings.
    public void restore(Settings s) {
        Board board = SpellRegistry.board;
        board.attacks = fromSavedPlacements(s.groups, board.attackItems);
        board.potions = fromSavedPlacements(s.pinnedGroups, board.potionItems);
        board.supports = fromSavedPlacements(s.hiddenGroups, board.supportItems);

        RunState target = SpellRegistry.targetConfig;
        target.sortMode = pickOrDefault(TargetStrategy.values(), s.selectedIndex, TargetStrategy.DISTANCE);
        target.autoSd = s.autoStart;
        target.delayMs = s.pollIntervalMs;
        target.monsters = new HashSet<>(orEmpty(s.ignoredNames));
        target.range = s.maxHistory;
        target.comboLeader = s.comboLeader == null ? "" : s.comboLeader;

        Spawner cave = SpellRegistry.caveBot;
        List<Position> pts = new ArrayList<>();
        for (Settings.Offset so : orEmpty(s.offsets)) pts.add(new Position(so.dx, so.dy));
        cave.points = pts;
        cave.stopWalk = s.notifyOnAlert;
        cave.waitInSqm = s.playSound;
        cave.spirits = s.showTray;
        cave.minMonsters = s.retryCount;
        cave.maxMonsters = s.retryDelaySec;
        cave.checkRange = s.threshold;
        cave.delayMs = s.tickMs;
        cave.windowMs = s.timeoutMs;
        // A negative saved delay is clamped to zero.
        cave.sqmDelayMs = Math.max(s.version, 0);
        cave.auto = s.caveAuto;
        cave.resetElapsed();

        SpellRegistry.ammoList.ammo = s.lastPath == null ? "" : s.lastPath;
        SpellRegistry.ammoList.speed = s.speedMultiplier;

        Preferences follow = SpellRegistry.follow;
        follow.name = s.language == null ? "" : s.language;
        follow.straight = s.darkMode;
        follow.straightBehind = s.compact;
        follow.distance = s.columns;

        WarningMonitor alerts = SpellRegistry.warningMonitor;
        alerts.ignoredPlayers = new HashSet<>(orEmpty(s.tags));
        alerts.playerPause = s.enabled;
        alerts.playerSound = s.debugLog;
        alerts.playerExit = s.hidden;
        alerts.guildPause = s.locked;
        alerts.guildSound = s.readOnly;
        alerts.guildExit = s.reverse;
        alerts.staffPause = s.fullscreen;
        alerts.staffSound = s.sticky;
        alerts.staffExit = s.autoSave;
        alerts.pauseAttack = s.minimized;
        alerts.pauseHeal = s.resumeAnimations;
        alerts.pauseTarget = s.useProxy;
        alerts.pauseLoot = s.wrapLines;
        alerts.pauseCavebot = s.animate;
        alerts.pauseWar = s.strict;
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
