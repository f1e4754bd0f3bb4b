package maven;

import java.util.HashMap;

/**
 * The subclass records HashMap<String, String> as its generic superclass argument, readable at
 * runtime.
 */
public final class StringMapProperty extends TypeHolder<HashMap<String, String>> {}
