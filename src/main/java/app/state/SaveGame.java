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
        board.attacks.forEach(si -> s.attacks.add(toSavedPlacement(si)));
        board.potions.forEach(si -> s.potions.add(toSavedPlacement(si)));
        board.supports.forEach(si -> s.supports.add(toSavedPlacement(si)));

        RunState target = SpellRegistry.targetConfig;
        s.targetStrategy = target.sortMode.ordinal();
        s.autoSd = target.autoSd;
        s.pollIntervalMs = target.delayMs;
        s.targetMonsters = new ArrayList<>(target.monsters);
        s.targetRange = target.range;
        s.comboLeader = target.comboLeader;

        Spawner cave = SpellRegistry.caveBot;
        for (Position o : cave.points) {
            Settings.Offset po = new Settings.Offset();
            po.x = o.x;
            po.y = o.y;
            s.waypoints.add(po);
        }
        s.stopWalk = cave.stopWalk;
        s.waitInSqm = cave.waitInSqm;
        s.spirits = cave.spirits;
        s.minMonsters = cave.minMonsters;
        s.maxMonsters = cave.maxMonsters;
        s.checkRange = cave.checkRange;
        s.tickMs = cave.delayMs;
        s.timeoutMs = cave.windowMs;
        s.sqmDelayMs = cave.sqmDelayMs;
        s.caveAuto = cave.auto;

        s.ammo = SpellRegistry.ammoList.ammo;
        s.speedMultiplier = SpellRegistry.ammoList.speed;

        Preferences follow = SpellRegistry.follow;
        s.followName = follow.name;
        s.straight = follow.straight;
        s.straightBehind = follow.straightBehind;
        s.followDistance = follow.distance;

        WarningMonitor alerts = SpellRegistry.warningMonitor;
        s.ignoredPlayers = new ArrayList<>(alerts.ignoredPlayers);
        s.playerPause = alerts.playerPause;
        s.playerSound = alerts.playerSound;
        s.playerExit = alerts.playerExit;
        s.guildPause = alerts.guildPause;
        s.guildSound = alerts.guildSound;
        s.guildExit = alerts.guildExit;
        s.staffPause = alerts.staffPause;
        s.staffSound = alerts.staffSound;
        s.staffExit = alerts.staffExit;
        s.pauseAttack = alerts.pauseAttack;
        s.pauseHeal = alerts.pauseHeal;
        s.pauseTarget = alerts.pauseTarget;
        s.pauseLoot = alerts.pauseLoot;
        s.pauseCavebot = alerts.pauseCavebot;
        s.pauseWar = alerts.pauseWar;
        return s;
    }

    // Inverse of {@link #snapshot}: overwrite live settings from settings.
    public void restore(Settings s) {
        Board board = SpellRegistry.board;
        board.attacks = fromSavedPlacements(s.attacks, board.attackItems);
        board.potions = fromSavedPlacements(s.potions, board.potionItems);
        board.supports = fromSavedPlacements(s.supports, board.supportItems);

        RunState target = SpellRegistry.targetConfig;
        target.sortMode = pickOrDefault(TargetStrategy.values(), s.targetStrategy, TargetStrategy.DISTANCE);
        target.autoSd = s.autoSd;
        target.delayMs = s.pollIntervalMs;
        target.monsters = new HashSet<>(orEmpty(s.targetMonsters));
        target.range = s.targetRange;
        target.comboLeader = s.comboLeader == null ? "" : s.comboLeader;

        Spawner cave = SpellRegistry.caveBot;
        List<Position> pts = new ArrayList<>();
        for (Settings.Offset so : orEmpty(s.waypoints)) pts.add(new Position(so.x, so.y));
        cave.points = pts;
        cave.stopWalk = s.stopWalk;
        cave.waitInSqm = s.waitInSqm;
        cave.spirits = s.spirits;
        cave.minMonsters = s.minMonsters;
        cave.maxMonsters = s.maxMonsters;
        cave.checkRange = s.checkRange;
        cave.delayMs = s.tickMs;
        cave.windowMs = s.timeoutMs;
        // A negative saved delay is clamped to zero.
        cave.sqmDelayMs = Math.max(s.sqmDelayMs, 0);
        cave.auto = s.caveAuto;
        cave.resetElapsed();

        SpellRegistry.ammoList.ammo = s.ammo == null ? "" : s.ammo;
        SpellRegistry.ammoList.speed = s.speedMultiplier;

        Preferences follow = SpellRegistry.follow;
        follow.name = s.followName == null ? "" : s.followName;
        follow.straight = s.straight;
        follow.straightBehind = s.straightBehind;
        follow.distance = s.followDistance;

        WarningMonitor alerts = SpellRegistry.warningMonitor;
        alerts.ignoredPlayers = new HashSet<>(orEmpty(s.ignoredPlayers));
        alerts.playerPause = s.playerPause;
        alerts.playerSound = s.playerSound;
        alerts.playerExit = s.playerExit;
        alerts.guildPause = s.guildPause;
        alerts.guildSound = s.guildSound;
        alerts.guildExit = s.guildExit;
        alerts.staffPause = s.staffPause;
        alerts.staffSound = s.staffSound;
        alerts.staffExit = s.staffExit;
        alerts.pauseAttack = s.pauseAttack;
        alerts.pauseHeal = s.pauseHeal;
        alerts.pauseTarget = s.pauseTarget;
        alerts.pauseLoot = s.pauseLoot;
        alerts.pauseCavebot = s.pauseCavebot;
        alerts.pauseWar = s.pauseWar;
    }

    private static Settings.Group2 toSavedPlacement(TargetingRules gi) {
        Settings.Group2 ng = new Settings.Group2();
        ng.name = gi.monster.name;
        ng.type = gi.monster.type == null ? -1 : gi.monster.type.ordinal();
        ng.priority = gi.priority;
        for (Rule c : gi.rules) {
            Settings.Rule rs = new Settings.Rule();
            rs.condition = c.condition.ordinal();
            rs.operator = c.operator.ordinal();
            rs.value = c.value;
            rs.names = c.names;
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
            if (gs.type == ObjectType.ARROW.ordinal()) {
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
                ConditionType ct = pickOrDefault(ConditionType.values(), cs.condition, null);
                Comparison oc = pickOrDefault(Comparison.values(), cs.operator, null);
                if (ct != null && oc != null) {
                    loadedConditions.add(cs.names != null
                            ? new Rule(ct, oc, cs.value, cs.names)
                            : new Rule(ct, oc, cs.value));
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
