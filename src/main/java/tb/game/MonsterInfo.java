/*
 * Describes one usable entry: name, mana requirement, range, cooldown group, kind, category, areas
 * and extra rules.
 */
package tb.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonsterInfo {
    public String name;
    public String cooldownGroup;
    public int mana;
    public int range;
    public ObjectType type;
    public SpellCategory category;
    public List<Area> areas = new ArrayList<>();
    /**
     * Per-direction areas; directions absent here fall back to areas.
     */
    public HashMap<String, List<Area>> directionAreas = new HashMap<>();
    public boolean targeted;
    public List<Rule> conditions = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }

    /**
     * True only when both are empty; a single direction entry is enough to make it false.
     */
    public boolean hasNoAreas() {
        return areas.isEmpty() && directionAreas.isEmpty();
    }
}
