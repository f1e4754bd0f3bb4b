package tb.spawn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import tb.game.ConditionType;
import tb.game.Comparison;
import tb.game.MonsterInfo;
import tb.game.Rule;
import tb.game.TargetingRules;

public class RuleBuilder {

    public static TargetingRules create(MonsterInfo m, Integer priority, int maxHp, int challengeHp, boolean para, String up, Integer timesAlive) {
        TargetingRules r = new TargetingRules();
        r.label = UUID.randomUUID().toString();
        r.monster = m;
        r.priority = priority;
        r.rules = new ArrayList<>();
        r.rules.add(new Rule(ConditionType.MONSTER, Comparison.BIGGER, timesAlive));

        if (para) {
            r.rules.add(new Rule(ConditionType.PARALYZE, Comparison.FALSE));
        } else if (m.name.equals("challenge")) {
            r.rules.add(new Rule(ConditionType.CHALLENGE, Comparison.BIGGER, challengeHp));
        } else if (!up.isBlank()) {
            List<String> players = Arrays.stream(up.split(",")).map(String::trim).map(String::toLowerCase).filter(s -> !s.isEmpty()).toList();
            r.rules.add(new Rule(ConditionType.HEAL_FRIEND, Comparison.LESS, maxHp, players));
        } else if (r.monster.conditions.isEmpty()) {
            r.rules.add(new Rule(ConditionType.HP, Comparison.LESS, maxHp));
        }

        return r;
    }

}
