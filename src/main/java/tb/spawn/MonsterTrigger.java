package tb.spawn;

import java.util.List;
import java.util.UUID;

import tb.game.ConditionType;
import tb.game.Comparison;
import tb.game.MonsterInfo;
import tb.game.Rule;
import tb.game.TargetingRules;

public class MonsterTrigger {

    public static TargetingRules create(MonsterInfo monster, Integer priority, int minMonsters) {
        TargetingRules r = new TargetingRules();
        r.label = UUID.randomUUID().toString();
        r.monster = monster;
        r.priority = priority;
        r.rules = List.of(
                new Rule(ConditionType.MONSTER, Comparison.BIGGER, minMonsters)
        );
        return r;
    }

}
