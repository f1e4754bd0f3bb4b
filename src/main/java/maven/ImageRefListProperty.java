package maven;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Captures LinkedList<ImageRef> as a runtime generic type that Gson can deserialize into.
 */
public final class ImageRefListProperty extends TypeToken<LinkedList<ImageRef>> {}
