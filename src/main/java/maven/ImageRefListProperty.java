package maven;

import java.util.LinkedList;

/**
 * The subclass records LinkedList<ImageRef> as its generic superclass argument, readable at
 * runtime.
 */
public final class ImageRefListProperty extends TypeHolder<LinkedList<ImageRef>> {}
