package app.state;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.game.MonsterInfo;
import tb.game.ObjectType;
import tb.game.TargetingRules;
import tb.wrap.GameAccess;

/// Monster lists and their targeting rules for the attack, potion and support categories,
/// plus per-name cooldown expiry times.
public class Board {
    public List<MonsterInfo> attackItems = new ArrayList<>();
    public List<TargetingRules> attacks = new ArrayList<>();
    public List<MonsterInfo> potionItems = new ArrayList<>();
    public List<TargetingRules> potions = new ArrayList<>();
    public List<MonsterInfo> supportItems = new ArrayList<>();
    public List<TargetingRules> supports = new ArrayList<>();
    public TargetingRules autoSdRule = null;
    /** Per-placement cooldown expiry timestamps, keyed by monster name. */
    public final Map<String, Long> cooldowns = new HashMap<>();

    public boolean hasHotkey(String name) {
        return GameAccess.hasHotkey(name);
    }

    public MonsterInfo[] getAttackItems() {
        return attackItems.stream().toList().toArray(new MonsterInfo[0]);
    }

    public MonsterInfo[] getPotionItems() {
        return potionItems.stream().toList().toArray(new MonsterInfo[0]);
    }

    public MonsterInfo[] getSupportItems() {
        return supportItems.stream().toList().toArray(new MonsterInfo[0]);
    }

    public void insertSorted(List<TargetingRules> group, TargetingRules groupInfo) {
        group.add(groupInfo);
        group.sort(Comparator.comparingInt(g -> g.priority));
    }

    /**
     * Note a cast of {@code placementName} just landed: stamp its cooldown expiry. Potions-page arrow and
     * food placements get a fixed minute; anything else gets the given duration in seconds plus a
     * short lag.
     */
    public void startCooldown(String placementName, String fallbackCooldownSeconds) {
        var isArrow = potions.stream()
            .filter(p -> p.monster.type == ObjectType.ARROW || p.monster.type == ObjectType.FOOD)
            .anyMatch(p -> p.monster.name.equals(placementName));
        if (isArrow) {
            cooldowns.put(placementName, 1000 * 60 + System.currentTimeMillis());
        } else {
            cooldowns.put(placementName, (long) (Float.parseFloat(fallbackCooldownSeconds) * 1000)
                    + System.currentTimeMillis() + 300L);
        }
    }

}
