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

    public static TargetingRules create(MonsterInfo monster, Integer priority, int maxHp, int challengeMs, boolean paralyze, String friends, Integer minMonsters) {
        TargetingRules r = new TargetingRules();
        r.label = UUID.randomUUID().toString();
        r.monster = monster;
        r.priority = priority;
        r.rules = new ArrayList<>();
        r.rules.add(new Rule(ConditionType.MONSTER, Comparison.BIGGER, minMonsters));

        if (paralyze) {
            r.rules.add(new Rule(ConditionType.PARALYZE, Comparison.FALSE));
        } else if (monster.name.equals("challenge")) {
            r.rules.add(new Rule(ConditionType.CHALLENGE, Comparison.BIGGER, challengeMs));
        } else if (!friends.isBlank()) {
            List<String> players = Arrays.stream(friends.split(",")).map(String::trim).map(String::toLowerCase).filter(s -> !s.isEmpty()).toList();
            r.rules.add(new Rule(ConditionType.HEAL_FRIEND, Comparison.LESS, maxHp, players));
        } else if (r.monster.conditions.isEmpty()) {
            r.rules.add(new Rule(ConditionType.HP, Comparison.LESS, maxHp));
        }

        return r;
    }

}
