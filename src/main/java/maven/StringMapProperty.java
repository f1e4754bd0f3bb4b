/*
 * Captures HashMap<String, String> as a runtime generic type for Gson deserialization.
 */
package maven;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapProperty extends TypeToken<HashMap<String, String>> {}
