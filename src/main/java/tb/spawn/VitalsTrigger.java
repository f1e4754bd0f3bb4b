package tb.spawn;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tb.game.ConditionType;
import tb.game.Comparison;
import tb.game.MonsterInfo;
import tb.game.ObjectType;
import tb.game.Rule;
import tb.game.SpellCategory;
import tb.game.TargetingRules;

public class VitalsTrigger {

    public static TargetingRules create(MonsterInfo monster, Integer priority, int hp, int mana) {
        TargetingRules r = new TargetingRules();
        r.label = UUID.randomUUID().toString();
        r.monster = monster;
        r.priority = priority;
        r.rules = List.of(
                new Rule(ConditionType.HP, Comparison.LESS, hp),
                new Rule(ConditionType.MANA, Comparison.LESS, mana)
        );
        return r;
    }

    public static TargetingRules createDefault(String name) {
        MonsterInfo monsterInfo = new MonsterInfo();
        monsterInfo.name = name;
        monsterInfo.mana = 0;
        monsterInfo.range = 0;
        monsterInfo.type = ObjectType.ARROW;
        monsterInfo.category = SpellCategory.SUPPORT;
        monsterInfo.areas = new ArrayList<>();

        TargetingRules r = new TargetingRules();
        r.label = UUID.randomUUID().toString();
        r.monster = monsterInfo;
        r.priority = 11;
        r.rules = List.of(
                new Rule(ConditionType.HP, Comparison.LESS, 0),
                new Rule(ConditionType.MANA, Comparison.LESS, 0)
        );
        return r;
    }

}
