package core;

import com.badlogic.gdx.math.Vector2;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/** Tile distances, number ranges, name lists and the spell files the bot reads. */
public class Geometry {

    /** Nanoseconds in a millisecond. */
    public static final long timeUnit = 1_000_000L;

    /** Within {@code range} tiles on both axes. */
    public static boolean inRange(Vector2 from, Vector2 to, int range) {
        return isNear(from, to, range, range);
    }

    /** Within {@code dx} tiles across and {@code dy} tiles up or down. */
    public static boolean isNear(Vector2 from, Vector2 to, int dx, int dy) {
        return Math.abs(to.x - from.x) <= dx && Math.abs(to.y - from.y) <= dy;
    }

    /** The numbers from start to end, both included. */
    public static Integer[] range(int start, int end) {
        return IntStream.rangeClosed(start, end).boxed().toArray(Integer[]::new);
    }

    /** Whether the name is one of the names, in any letter case. */
    public static boolean matchesAny(Set<String> names, String name) {
        return names.stream().anyMatch(n -> n.equalsIgnoreCase(name));
    }

    /**
     * Reads every spell file under {@code shared/spells/} on the class path, from the build's
     * folder or from the jar, grouped by its folder ("attack", "runes/attack", ...) and sorted by
     * name. It needs no game, so it can run before the game starts.
     */
    public static Map<String, List<SpellDTO>> loadSpells() {
        try {
            URI uri = Geometry.class.getResource("/shared/spells").toURI();
            try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null) {
                Path root = jar == null ? Path.of(uri) : jar.getPath("/shared/spells");
                try (Stream<Path> files = Files.walk(root)) {
                    return files.filter(p -> p.toString().endsWith(".json")).sorted()
                            .map(p -> readSpell(root, p))
                            .collect(Collectors.groupingBy(s -> s.group, TreeMap::new, Collectors.toList()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("spells", e);
        }
    }

    private static SpellDTO readSpell(Path root, Path file) {
        try {
            SpellDTO spell = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), SpellDTO.class);
            String name = file.getFileName().toString();
            spell.name = name.substring(0, name.length() - ".json".length());
            spell.group = root.relativize(file.getParent()).toString().replace('\\', '/');
            return spell;
        } catch (IOException e) {
            throw new IllegalStateException(file.toString(), e);
        }
    }
}
