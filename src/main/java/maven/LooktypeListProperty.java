package maven;

import java.util.LinkedList;

/**
 * The subclass records LinkedList<Looktype> as its generic superclass argument, readable at
 * runtime.
 */
public final class LooktypeListProperty extends TypeHolder<LinkedList<Looktype>> {}
