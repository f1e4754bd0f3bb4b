package app.ui.panel;

import java.util.stream.Collectors;

import tb.game.Rule;
import tb.game.TargetingRules;

/**
 * Joins a rule set's conditions, one per line.
 */
final class ConditionFormatter {

    private ConditionFormatter() {
    }

    static String format(TargetingRules rules) {
        return rules.rules.stream().map(Rule::toString).collect(Collectors.joining("\n"));
    }
}
