package maven;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Captures LinkedList<Looktype> as a runtime generic type that Gson can deserialize into.
 */
public final class LooktypeListProperty extends TypeToken<LinkedList<Looktype>> {}
