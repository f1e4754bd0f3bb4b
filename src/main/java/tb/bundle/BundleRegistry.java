package tb.bundle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import core.LocalValidator;

/**
 * The bot's validators by id. The program registers its own ({@link #register}); the bundle of a
 * verified grant, a jar of classes, adds the validators it holds ({@link #load}), numbered from 0
 * in their order in the jar. An id the program registered is served before a bundled one.
 */
public final class BundleRegistry {

    private static final Map<Integer, Validator> local = new ConcurrentHashMap<>();
    private static final Map<Integer, Validator> bundled = new ConcurrentHashMap<>();
    private static volatile int bundleSize;

    static {
        // The program's own logic, served before any bundle.
        register(0, new LocalValidator());
    }

    private BundleRegistry() {
    }

    public static void register(int id, Validator validator) {
        local.put(id, validator);
    }

    /**
     * Defines the bundle's classes and registers those that are validators. Only PanelLink calls
     * this, with the bytes its licence check verified. False when a class cannot be read, defined
     * or created.
     */
    public static boolean load(byte[] bundle) {
        Map<String, byte[]> classes = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bundle))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    classes.put(name.substring(0, name.length() - 6).replace('/', '.'), zip.readAllBytes());
                }
            }
        } catch (IOException e) {
            return false;
        }
        ClassLoader loader = new ClassLoader(BundleRegistry.class.getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                byte[] bytes = classes.get(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        List<Validator> validators = new ArrayList<>();
        try {
            for (String name : classes.keySet()) {
                Class<?> type = loader.loadClass(name);
                if (Validator.class.isAssignableFrom(type) && !type.isInterface()) {
                    validators.add((Validator) type.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
        bundled.clear();
        for (int id = 0; id < validators.size(); id++) {
            bundled.put(id, validators.get(id));
        }
        bundleSize = classes.size();
        return true;
    }

    /** True when the program itself registered a validator under this id. */
    public static boolean exists(int id) {
        return local.containsKey(id);
    }

    /** The number of classes the loaded bundle held. */
    public static int bundleSize() {
        return bundleSize;
    }

    public static Optional<Validator> find(int id) {
        return Optional.ofNullable(local.getOrDefault(id, bundled.get(id)));
    }
}
