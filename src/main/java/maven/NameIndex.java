/*
 * Immutable pairing of a name and an index. Its text form, name:index such as hp:3, is built on
 * the first toString call and reused afterwards.
 */
package maven;

/**
 * A name paired with an index.
 */
final class NameIndex {

    private final String name;

    private final int index;

    /** Cached string representation. */
    private transient String cache;

    NameIndex(final String name, final int index) {
        this.name = name;
        this.index = index;
    }

    final String getName() {
        return this.name;
    }

    final int getIndex() {
        return this.index;
    }

    @Override
    public final String toString() {
        if (this.cache == null) {
            this.cache = String.format("%s:%d", this.name, this.index);
        }
        return this.cache;
    }
}
