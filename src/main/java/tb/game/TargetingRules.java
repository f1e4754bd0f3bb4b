package tb.game;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import core.Geometry;
import tb.wrap.Creature;
import tb.wrap.Drop;
import tb.wrap.Monster;
import tb.wrap.Player;

public class TargetingRules {
    public String label;
    public MonsterInfo monster;
    public int priority;
    public List<Rule> rules = new ArrayList<>();
    /**
     * Long.MIN_VALUE keeps lastCastTime + cooldown below the current time, so the first challenge
     * check is ready.
     */
    public Long lastCastTime = Long.MIN_VALUE;
    public String target = "";
    /**
     * Names of drops already counted by tryChallenge; nothing in this class clears it, so each
     * name counts only once.
     */
    private final List<String> usedItemIds = new ArrayList<>();

    /**
     * Compares against monster.mana; e.g. a cost of 3 needs at least 3 mana.
     */
    public boolean meetsThreshold(int mana) {
        return mana >= monster.mana;
    }

    // A rule of this type with value 0 always matches; otherwise a LESS rule decides
    public boolean matchesCondition(int percent, ConditionType type) {
        // Only the first LESS rule of the type is checked; with no matching rule the result is
        // false.
        return rules.stream().filter(r -> r.condition.equals(type)).filter(r -> r.value == 0).findFirst().isPresent()
                ? true
                : rules.stream().filter(r -> r.condition.equals(type)).filter(r -> r.operator.equals(Comparison.LESS))
                .findFirst().map(r -> r.evaluate(percent)).orElse(false);
    }

    /**
     * Only the keys of patterns are used; their areas come from monster.directionAreas, falling
     * back to areas. Ties go to the first key in HashMap order, which is unspecified.
     */
    public String findBestDirection(Player player, List<Drop> drops, HashMap<String, List<Area>> patterns) {
        if (patterns.isEmpty()) {
            return player.getDirection();
        }
        return patterns.entrySet().stream()
                .max(Comparator.comparingLong(d -> collectInArea(drops, d.getKey(), player.getPosition()).size()))
                .map(Map.Entry::getKey).orElse(player.getDirection());
    }

    /**
     * A monster with no areas always passes. Without a MONSTER BIGGER rule the result is false.
     */
    public boolean hasEnoughTargets(Player player, List<Drop> drops, String direction, Boolean targetBest) {
        if (monster.hasNoAreas()) return true;
        // Areas are measured from the aim point, which may be the target rather than the player.
        Vector2 origin = getAimPosition(player);
        List<Drop> targets = collectInArea(drops, targetBest
                ? monster.directionAreas.keySet().stream().max(Comparator.comparing(d -> collectInArea(drops, d, origin).size())).orElse(direction)
                : direction, origin);
        return rules.stream().filter(r -> r.condition.equals(ConditionType.MONSTER))
                .filter(r -> r.operator.equals(Comparison.BIGGER)).findFirst()
                .map(r -> r.evaluate(targets.size())).orElse(false);
    }

    /**
     * A drop counts when any area of the direction contains its offset from origin.
     */
    private List<Drop> collectInArea(List<Drop> drops, String direction, Vector2 origin) {
        return drops.stream().filter(d -> getPatterns(direction).stream()
                .anyMatch(p -> p.contains(origin, d.getPosition()))).toList();
    }

    private List<Area> getPatterns(String direction) {
        // Unknown directions use areas.
        return monster.directionAreas.getOrDefault(direction, monster.areas);
    }

    /**
     * Targeted entries aim from the target when it lies within monster.range; otherwise from
     * the player.
     */
    private Vector2 getAimPosition(Player player) {
        Vector2 position = player.getPosition();
        Creature creature = player.getTarget();
        if (monster.targeted && creature != null
                && Geometry.inRange(player.getPosition(), creature.getPosition(), monster.range)) {
            position = creature.getPosition();
        }
        return position;
    }

    /**
     * Untargeted entries are always in range; targeted ones need a creature within
     * monster.range.
     */
    public boolean isInRange(Player player, Creature creature) {
        if (!monster.targeted) {
            return true;
        }
        return creature != null && Geometry.inRange(player.getPosition(), creature.getPosition(), monster.range);
    }

    /**
     * Both this entry's and the monster's rules count; each TRUE rule is a status the player must
     * have.
     */
    public boolean hasUnmetRequirement(Player player) {
        return Stream.concat(rules.stream(), monster.conditions.stream())
                .filter(r -> r.operator.equals(Comparison.TRUE))
                .anyMatch(r -> !player.hasStatus(r.condition));
    }

    /**
     * Each FALSE rule is a status the player must not have.
     */
    public boolean hasForbiddenCondition(Player player) {
        return Stream.concat(rules.stream(), monster.conditions.stream())
                .filter(r -> r.operator.equals(Comparison.FALSE))
                .anyMatch(r -> player.hasStatus(r.condition));
    }

    /**
     * Both the name key and the cooldown group's key must be in the past; missing keys read as 0 and
     * are ready.
     */
    public boolean isOffCooldown(Map<String, Long> spellCooldowns) {
        String group = "";
        if (monster.cooldownGroup != null && monster.cooldownGroup.equals("1")) {
            group = "healing";
        } else if (monster.cooldownGroup != null && monster.cooldownGroup.equals("2")) {
            group = "attack";
        } else if (monster.cooldownGroup != null) {
            group = monster.cooldownGroup;
        }
        Long spellCooldown = spellCooldowns.getOrDefault(monster.name, 0L);
        Long groupCooldown = spellCooldowns.getOrDefault(group, 0L);
        return spellCooldown < System.currentTimeMillis() && groupCooldown < System.currentTimeMillis();
    }

    public boolean tryChallenge(Player player, List<Drop> drops) {
        // Without a CHALLENGE rule the cooldown is Integer.MAX_VALUE ms, about 24.8 days after
        // lastCastTime.
        Integer cooldown = rules.stream().filter(r -> r.condition.equals(ConditionType.CHALLENGE)).findFirst()
                .map(r -> r.value).orElse(Integer.MAX_VALUE);
        boolean castReady = lastCastTime + cooldown < System.currentTimeMillis();
        List<Drop> available = drops.stream()
                .filter(d -> !usedItemIds.contains(d.getName()))
                .filter(d -> Geometry.inRange(player.getPosition(), d.getPosition(), 2)).toList();
        // Drops in range are marked used once the cast is ready, so they count once; while the
        // cooldown runs they stay available.
        if (castReady) available.forEach(d -> usedItemIds.add(d.getName()));
        return castReady && !available.isEmpty();
    }

    /**
     * Takes the first monster in range whose lower-cased type is in rule.names and whose HP
     * percent passes the rule. Stores its type in target, or resets target when none matches.
     */
    public boolean findHealTarget(Player player, List<Monster> monsters) {
        Rule rule = rules.stream().filter(r -> r.condition.equals(ConditionType.HEAL_FRIEND)).findFirst().orElse(null);
        if (rule == null) return false;
        String name = monsters.stream()
                .filter(e -> Geometry.inRange(player.getPosition(), e.getPosition(),
                        monster.range))
                .filter(e -> rule.names.contains(e.getType().toLowerCase()))
                .filter(e -> rule.evaluate(e.getHpPercent()))
                .findFirst().map(Monster::getType).orElse("");
        target = name;
        return !name.isBlank();
    }
}
