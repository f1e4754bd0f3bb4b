package tb.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonsterInfo {
    public String name;
    public String sprite;
    public int health;
    public int experience;
    public ObjectType kind;
    public SpellCategory category;
    public List<Area> attackAreas = new ArrayList<>();
    /**
     * Per-direction areas; directions absent here fall back to attackAreas.
     */
    public HashMap<String, List<Area>> directionAreas = new HashMap<>();
    public boolean flies;
    public List<Rule> rules = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }

    /**
     * True only when both area sources are empty; hasEnoughTargets then passes without counting.
     */
    public boolean hasNoAreas() {
        return attackAreas.isEmpty() && directionAreas.isEmpty();
    }
}
