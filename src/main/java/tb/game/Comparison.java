/*
 * Lists the operators a Rule applies to a measured integer, each constant supplying its own
 * compare body and a label that toString returns.
 */
package tb.game;

// TRUE always matches, FALSE never matches.
// The numeric operators compare the actual value with the rule's value.
public enum Comparison {
    /**
     * Both BIGGER and LESS include equality: BIGGER with value 3 accepts 3 and 4 but not 2.
     */
    BIGGER(">=") {
        @Override
        public boolean compare(int actualValue, int value) {
            return actualValue >= value;
        }
    },
    LESS("<=") {
        @Override
        public boolean compare(int actualValue, int value) {
            return actualValue <= value;
        }
    },
    EQUAL("=") {
        @Override
        public boolean compare(int actualValue, int value) {
            return actualValue == value;
        }
    },
    TRUE("Always") {
        @Override
        public boolean compare(int actualValue, int value) {
            return true;
        }
    },
    FALSE("Never") {
        @Override
        public boolean compare(int actualValue, int value) {
            return false;
        }
    };

    public final String label;

    Comparison(String label) {
        this.label = label;
    }

    public abstract boolean compare(int actualValue, int value);

    @Override
    public String toString() {
        return label;
    }
}
