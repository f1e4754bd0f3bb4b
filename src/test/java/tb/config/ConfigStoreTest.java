/*
 * Tests ConfigStore's profiles on disk. Before each test its static configDir is pointed at a
 * JUnit temporary directory and after each test the saved value is put back, so no test touches
 * the real config location and other tests still see the original one.
 */
package tb.config;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ConfigStoreTest {

    @TempDir
    Path dir;
    private Path saved;

    @BeforeEach
    void pointAtTempDir() {
        // Kept so that restore can put the shared static back once the test has run.
        saved = ConfigStore.configDir;
        ConfigStore.configDir = dir;
    }

    @AfterEach
    void restore() {
        ConfigStore.configDir = saved;
    }

    @Test
    void savedProfileLoadsBackUnderItsSanitizedNameAndHidesDotFiles() throws Exception {
        Settings s = new Settings();
        s.sqmDelayMs = 750;
        // The name is trimmed and its slash replaced, so the file lands under "hunt_day".
        ConfigStore.save(s, " hunt/day ");
        // A dot file in the directory must not show up as a profile.
        Files.writeString(dir.resolve(".language"), "2");

        assertEquals(List.of("hunt_day"), ConfigStore.listNames());
        // A backslash is sanitized to the same name, so this loads the profile saved above.
        assertEquals(750, ConfigStore.load("hunt\\day").sqmDelayMs);
        ConfigStore.delete("hunt_day");
        assertEquals(List.of(), ConfigStore.listNames());
    }

    @Test
    void blankAndDotNamesAreRefused() {
        // A name of blanks only fails with "nome vazio"; a name of dots fails with "nome
        // invalido".
        assertEquals("nome vazio", assertThrows(IllegalArgumentException.class, () -> ConfigStore.sanitizeName(" ")).getMessage());
        assertEquals("nome invalido", assertThrows(IllegalArgumentException.class, () -> ConfigStore.sanitizeName("..")).getMessage());
    }
}
