/*
 * Reduces creature names to lowercase alphanumeric keys so differently written names compare
 * equal, maps a few keys to display names, and cleans name lists for display. matchesName and
 * cleanNames both build on normalize and toDisplayName.
 */
package tb.game;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class NameUtil {

    /**
     * Keys must already be normalized, since toDisplayName looks them up by the normalized name.
     */
    private static final Map<String, String> displayNames = Map.of(
            "rotworm", "Rotworm",
            "tarantula", "Giant Spider"
    );

    private static final Set<String> ignoredNames = Set.of(
            "player"
    );

    private NameUtil() {
    }

    /**
     * Drops spaces, punctuation and any letter outside a to z; e.g. "Giant Spider" becomes
     * "giantspider".
     */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }

        StringBuilder out = new StringBuilder(name.length());
        for (char ch : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if ((ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')) {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * An empty key never matches. E.g. drop "Giant-Spider" matches monster "tarantula" through its
     * display name; failing that, the key is searched as a substring of the normalized text.
     */
    public static boolean matchesName(String drop, String monster, String text) {
        String key = normalize(drop);
        if (key.isEmpty()) {
            return false;
        }
        if (monster != null
                && (key.equals(normalize(monster)) || key.equals(normalize(toDisplayName(monster))))) {
            return true;
        }
        return normalize(text).contains(key);
    }

    /**
     * Unmapped names come back exactly as passed in, not normalized.
     */
    public static String toDisplayName(String name) {
        String n = normalize(name);
        return displayNames.getOrDefault(n, name);
    }

    /**
     * distinct runs after mapping and is case-sensitive, so "Rat" and "rat" both survive before
     * the case-insensitive sort.
     */
    public static String[] cleanNames(String[] drops) {
        return Arrays.stream(drops)
                .filter(Objects::nonNull)
                .filter(d -> !ignoredNames.contains(normalize(d)))
                .map(NameUtil::toDisplayName)
                .distinct()
                .sorted(String.CASE_INSENSITIVE_ORDER)
                .toList()
                .toArray(new String[0]);
    }
}
