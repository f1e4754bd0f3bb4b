package core;

import com.badlogic.gdx.math.Vector2;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.state.Preferences;
import app.state.RunState;
import app.state.Spawner;
import maven.Direction;
import maven.EntityType;
import maven.GameEntity;
import tb.bundle.Validator;
import tb.game.ConditionType;
import tb.game.NameUtil;
import tb.game.ObjectType;
import tb.game.Position;
import tb.game.TargetingRules;
import tb.wrap.Creature;
import tb.wrap.Drop;
import tb.wrap.EnemyQuery;
import tb.wrap.GameAccess;
import tb.wrap.Monster;
import tb.wrap.PathChecker;
import tb.wrap.Player;

/**
 * The program's own bot logic, served by BundleRegistry at id 0. Each tick it runs the alerts,
 * then what the pages ask, each part behind its toggle: Heal (healEnabled) the potions and
 * support spells, Attack (attackEnabled) the attack spells, runes and Auto SD, Target
 * (targetEnabled) the target, Cavebot (caveBotEnabled) the route and Speed (speedEnabled) the speed
 * multiplier; follow runs while a name to follow is set.
 */
public class LocalValidator implements Validator {

    @Override
    public boolean validate(Player player) {
        List<Drop> creatures = GameAccess.getMobs();
        Set<String> playerIds = GameAccess.getEntities().stream()
                .filter(e -> e.getDefinition() == EntityType.PLAYER)
                .map(GameEntity::getId)
                .collect(Collectors.toSet());
        List<Monster> players = EnemyQuery.monstersNear(player).stream()
                .filter(m -> playerIds.contains(m.getName()))
                .toList();
        SpellRegistry.warningMonitor.checkThreats(new GameAccess(), players, players);

        boolean acted = false;
        if (SpellRegistry.healEnabled) {
            acted |= usePotion(player);
            acted |= castSupport(player, creatures, players);
        }
        if (SpellRegistry.attackEnabled) {
            acted |= attack(player, creatures);
            acted |= autoSd(player);
        }
        if (SpellRegistry.targetEnabled) {
            acted |= selectTarget(player, creatures);
        }
        if (SpellRegistry.caveBotEnabled) {
            acted |= walkRoute(player, creatures);
        }
        acted |= follow(player);
        return adjustSpeed(player) || acted;
    }

    /**
     * The first rule of the Potions page, by priority, whose life and mana thresholds both hold;
     * the ammo refill is one of them (always due, after the potions).
     */
    private static boolean usePotion(Player player) {
        int life = player.getHealthPercent();
        int mana = player.getManaPercent();
        for (TargetingRules rule : SpellRegistry.board.potions) {
            if (rule.matchesCondition(life, ConditionType.HP) && rule.matchesCondition(mana, ConditionType.MANA)
                    && isReady(rule, player)) {
                return use(rule, null, "", player.getDirection());
            }
        }
        return false;
    }

    /**
     * The first support rule, by priority, with its minimum of monsters around and its cause: a
     * forbidden status (paralyzed), a missing status the spell gives, life under its threshold, a
     * challenge due, or a friend to heal.
     */
    private static boolean castSupport(Player player, List<Drop> creatures, List<Monster> players) {
        int life = player.getHealthPercent();
        for (TargetingRules rule : SpellRegistry.board.supports) {
            if (!isReady(rule, player) || !rule.hasEnoughTargets(player, creatures, player.getDirection(), false)) {
                continue;
            }
            boolean challenge = rule.rules.stream().anyMatch(r -> r.condition == ConditionType.CHALLENGE);
            if (rule.hasForbiddenCondition(player) || rule.hasUnmetRequirement(player)
                    || rule.matchesCondition(life, ConditionType.HP)
                    || challenge && rule.tryChallenge(player, creatures)
                    || rule.findHealTarget(player, players)) {
                return use(rule, null, rule.target, player.getDirection());
            }
        }
        return false;
    }

    /**
     * The first attack spell or rune, by priority, whose target is in range and whose area holds
     * its minimum of monsters; a wave goes the way that hits most.
     */
    private static boolean attack(Player player, List<Drop> creatures) {
        Creature target = player.getTarget();
        for (TargetingRules rule : SpellRegistry.board.attacks) {
            if (isReady(rule, player) && rule.isInRange(player, target)
                    && rule.hasEnoughTargets(player, creatures, player.getDirection(), true)) {
                return use(rule, rule.monster.targeted ? target.getPosition() : null, "",
                        rule.findBestDirection(player, creatures, rule.monster.directionAreas));
            }
        }
        return false;
    }

    /** Auto SD: the SD rune at the one the combo leader shot at (GameTicker.selectAtPosition). */
    private static boolean autoSd(Player player) {
        RunState run = SpellRegistry.targetConfig;
        TargetingRules rule = SpellRegistry.board.autoSdRule;
        Monster chosen = run.selectedPlayer;
        if (!run.autoSd || rule == null || chosen == null || !isReady(rule, player)
                || !Geometry.inRange(player.getPosition(), chosen.getPosition(), rule.monster.range)) {
            return false;
        }
        run.selectedPlayer = null;
        return use(rule, chosen.getPosition(), "", player.getDirection());
    }

    /**
     * Targets a monster of the Target list within its range, unless the current target is one:
     * the nearest (Distance, Knight), the weakest or strongest, or (Smart mage) the one with most
     * monsters around it.
     */
    private static boolean selectTarget(Player player, List<Drop> creatures) {
        RunState run = SpellRegistry.targetConfig;
        Vector2 at = player.getPosition();
        List<Drop> listed = creatures.stream()
                .filter(d -> run.monsters.stream().anyMatch(name -> NameUtil.matchesName(name, d.getTypeName(), d.getType())))
                .filter(d -> Geometry.inRange(at, d.getPosition(), run.range))
                .toList();
        Creature current = player.getTarget();
        if (listed.isEmpty() || current != null && listed.stream().anyMatch(d -> d.getName().equals(current.getName()))) {
            return false;
        }
        Comparator<Drop> order = switch (run.sortMode) {
            case DISTANCE, KNIGHT -> Comparator.comparingDouble(d -> d.getPosition().dst2(at));
            case MINIMUM_HEALTH -> Comparator.comparingDouble(Drop::getHp);
            case MAXIMUM_HEALTH -> Comparator.comparingDouble(d -> -d.getHp());
            case SMART_MAGE -> Comparator.comparingLong(d -> -listed.stream()
                    .filter(o -> run.stages.stream().anyMatch(a -> a.contains(d.getPosition(), o.getPosition()))).count());
        };
        GameAccess.sendTarget(listed.stream().min(order).get().getName(), player.getMode());
        return true;
    }

    /**
     * Walks the waypoints in turn; one counts as reached on it or next to it, and after the wait in
     * it ("Wait in Sqm", "Delay Sqm") the next one is due. With "Stop walk" the walk stops once "Max
     * Monster" stand within "SQM Check" tiles, until no more than "Min Monster" are left.
     */
    private static boolean walkRoute(Player player, List<Drop> creatures) {
        Spawner route = SpellRegistry.caveBot;
        if (route.points.isEmpty()) {
            return false;
        }
        Vector2 at = player.getPosition();
        long near = creatures.stream().filter(d -> Geometry.inRange(at, d.getPosition(), route.checkRange)).count();
        route.full = route.stopWalk && (near >= route.maxMonsters || route.full && near > route.minMonsters);
        if (route.full || player.hero.isMoving()) {
            return false;
        }
        route.pointIndex %= route.points.size();
        Position point = route.points.get(route.pointIndex);
        if (route.neighborsOf(point).contains(new Position(at))) {
            if (route.stamp == 0) {
                route.stamp = System.currentTimeMillis();
            }
            if (route.waitInSqm && System.currentTimeMillis() - route.stamp < route.sqmDelayMs) {
                return false;
            }
            route.stamp = 0;
            route.pointIndex = (route.pointIndex + 1) % route.points.size();
            point = route.points.get(route.pointIndex);
        }
        if (!new PathChecker().isReachable(point.toVector2())) {
            // An unreachable waypoint is passed over.
            route.pointIndex++;
            return false;
        }
        EnemyQuery.moveTo((int) point.x, (int) point.y);
        return true;
    }

    /**
     * Walks up next to the player to follow once it is farther than the distance to follow: on
     * the hero's side, onto the leader's row or column with Straight, or to the tile
     * behind the way the leader faces with Straight behind.
     */
    private static boolean follow(Player player) {
        Preferences follow = SpellRegistry.follow;
        Monster leader = follow.name.isBlank() ? null : EnemyQuery.findMonster(follow.name);
        Vector2 at = player.getPosition();
        if (leader == null || player.hero.isMoving() || Geometry.inRange(at, leader.getPosition(), follow.distance)) {
            return false;
        }
        Vector2 to = leader.getPosition();
        int dx = (int) Math.signum(at.x - to.x), dy = (int) Math.signum(at.y - to.y);
        if (follow.straightBehind) {
            // UP is y + 1.
            String facing = leader.getDirection();
            dx = facing.endsWith("LEFT") ? 1 : facing.endsWith("RIGHT") ? -1 : 0;
            dy = facing.startsWith("UP") ? -1 : facing.startsWith("DOWN") ? 1 : 0;
        } else if (follow.straight && dx != 0 && dy != 0) {
            // along the axis the hero is farther on
            if (Math.abs(at.x - to.x) >= Math.abs(at.y - to.y)) {
                dy = 0;
            } else {
                dx = 0;
            }
        }
        EnemyQuery.moveTo((int) to.x + dx, (int) to.y + dy);
        return true;
    }

    /** The server's base speed, times the Speed Multiplier while Speed is on. */
    private static boolean adjustSpeed(Player player) {
        float speed = SpellRegistry.speedEnabled ? Main.baseSpeed * SpellRegistry.ammoList.speed : Main.baseSpeed;
        if (Main.baseSpeed <= 0 || player.hero.getSpeed() == speed) {
            return false;
        }
        player.setSpeed(speed);
        return true;
    }

    /**
     * Off cooldown, the mana for it (meetsThreshold compares the spell's mana cost), and an item
     * held on the hotkey bar.
     */
    private static boolean isReady(TargetingRules rule, Player player) {
        return rule.isOffCooldown(SpellRegistry.board.cooldowns) && rule.meetsThreshold(player.getMana())
                && (rule.monster.type == ObjectType.SPELL || SpellRegistry.board.hasHotkey(rule.monster.name));
    }

    /**
     * Sends the game's use request, as the hotkey bar does: a spell with its arguments and
     * direction, or an item, at a tile when one is given.
     */
    private static boolean use(TargetingRules rule, Vector2 at, String args, String direction) {
        HashMap<String, String> params = new HashMap<>();
        boolean spell = rule.monster.type == ObjectType.SPELL;
        params.put(spell ? "spell" : "item", rule.monster.name);
        if (spell) {
            params.put("args", args);
            params.put("dir", String.valueOf(Direction.valueOf(direction).ordinal()));
        } else if (at != null) {
            params.put("x", String.valueOf((int) at.x));
            params.put("y", String.valueOf((int) at.y));
        }
        GameAccess.sendUse(spell ? "spell" : "item", params);
        rule.lastCastTime = System.currentTimeMillis();
        return true;
    }
}
