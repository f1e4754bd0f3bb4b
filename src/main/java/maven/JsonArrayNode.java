/*
 * Ordered JSON array node that keeps child nodes in insertion order and can be iterated. Reading
 * it as a number, string or boolean unwraps a single child, so [5] reads like 5.
 */
package maven;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArrayNode extends JsonNode implements Iterable<JsonNode> {
    private final List<JsonNode> children;

    public JsonArrayNode() {
        this.children = new ArrayList<JsonNode>();
    }

    /**
     * A null argument is stored as the shared JsonNullNode instance, so iteration never yields a
     * null element.
     */
    public final void add(JsonNode value) {
        if (value == null) {
            value = JsonNullNode.INSTANCE;
        }
        this.children.add(value);
    }

    @Override
    public final Iterator<JsonNode> iterator() {
        return this.children.iterator();
    }

    @Override
    public final Number getAsNumber() {
        // Only exactly one child is unwrapped: [] or [1, 2] throw IllegalStateException, and the
        // same rule holds for the string and boolean readers.
        if (this.children.size() == 1) {
            return this.children.get(0).getAsNumber();
        }
        throw new IllegalStateException();
    }

    @Override
    public final String getAsString() {
        if (this.children.size() == 1) {
            return this.children.get(0).getAsString();
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean getAsBoolean() {
        if (this.children.size() == 1) {
            return this.children.get(0).getAsBoolean();
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal when both child lists hold equal nodes in the same order; hashCode uses the same
        // list, so the two stay consistent.
        return o == this || (o instanceof JsonArrayNode && ((JsonArrayNode) o).children.equals(this.children));
    }

    @Override
    public final int hashCode() {
        return this.children.hashCode();
    }
}
