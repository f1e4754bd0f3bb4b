/*
 * Stores Settings objects as JSON files in one directory, one file per name, using a shared Gson
 * instance. Every name passes through sanitizeName before it is resolved against configDir, and
 * listNames reads the same directory back.
 */
package tb.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class ConfigStore {

    public static final String CONFIG_DIR = "configuration";

    private static final Gson gson = new GsonBuilder().create();

    /**
     * Package-private and non-final, and each method reads it at call time, so code in the same
     * package can point the store at another directory.
     */
    static Path configDir = Paths.get(CONFIG_DIR);

    private ConfigStore() {
    }

    /**
     * A missing directory gives an empty list, and an IOException from opening the listing is
     * swallowed, which also leaves the list empty.
     */
    public static List<String> listNames() {
        Path dir = configDir;
        List<String> names = new ArrayList<>();
        if (!Files.isDirectory(dir)) {
            return names;
        }
        try (Stream<Path> stream = Files.list(dir)) {
            stream.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .filter(n -> !n.startsWith("."))
                    .sorted()
                    .forEach(names::add);
        } catch (IOException ignored) {
        }
        return names;
    }

    /**
     * Creates the directory when absent, then writes the JSON, replacing any file already stored
     * under the sanitized name.
     */
    public static void save(Settings settings, String name) throws IOException {
        Path dir = configDir;
        Files.createDirectories(dir);
        Path file = dir.resolve(sanitizeName(name));
        byte[] bytes = gson.toJson(settings).getBytes(StandardCharsets.UTF_8);
        Files.write(file, bytes);
    }

    /**
     * A missing file throws the IOException from readAllBytes, and an empty file makes Gson return
     * null rather than a Settings.
     */
    public static Settings load(String name) throws IOException {
        Path file = configDir.resolve(sanitizeName(name));
        byte[] bytes = Files.readAllBytes(file);
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), Settings.class);
    }

    /**
     * Deleting a name that has no file is not an error.
     */
    public static void delete(String name) throws IOException {
        Files.deleteIfExists(configDir.resolve(sanitizeName(name)));
    }

    /**
     * Trims the name and turns each slash and backslash into an underscore, so " a/b " becomes
     * "a_b". It rejects null, blank, "." and "..".
     */
    static String sanitizeName(String name) {
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("nome vazio");
        }
        String safe = name.trim().replace('/', '_').replace('\\', '_');
        if (safe.isEmpty() || safe.equals(".") || safe.equals("..")) {
            throw new IllegalArgumentException("nome invalido");
        }
        return safe;
    }
}
