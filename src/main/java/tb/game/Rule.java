/*
 * Pairs a ConditionType with a Comparison, a threshold and optionally a list of names; evaluate
 * passes a measured value to the operator with the threshold second.
 */
package tb.game;

import java.util.List;

public class Rule {
    public ConditionType condition;
    public Comparison operator;
    public int value;
    public List<String> names;

    public Rule() {
    }

    /**
     * The two- and three-argument forms leave names null.
     */
    public Rule(ConditionType type, Comparison operator) {
        this(type, operator, 0);
    }

    public Rule(ConditionType type, Comparison operator, int value) {
        this.condition = type;
        this.operator = operator;
        this.value = value;
    }

    public Rule(ConditionType type, Comparison operator, int value, List<String> names) {
        this.condition = type;
        this.operator = operator;
        this.names = names;
        this.value = value;
    }

    /**
     * E.g. a LESS rule with value 30 gives true for 25 and 30, false for 31.
     */
    public boolean evaluate(int actual) {
        return this.operator.compare(actual, this.value);
    }

    @Override
    public String toString() {
        // Prints the condition name and operator label, e.g. [HP <= 30].
        return String.format("[%s %s %d]", this.condition.toString(), this.operator.toString(), this.value);
    }
}
