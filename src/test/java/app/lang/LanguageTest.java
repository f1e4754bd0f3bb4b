package app.lang;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.panel.CharManager;
import app.ui.CharactersPanel;
import app.ui.widgets.ComboBox;
import app.ui.widgets.Label2;
import tb.session.Session;

import static org.junit.jupiter.api.Assertions.*;

class LanguageTest {

    @TempDir
    Path dir;

    @Test
    void languageBoxSwitchesEveryTextAndSavesTheChoice() throws Exception {
        Path saved = LanguageSettings.configPath;
        Language before = Translator.getLanguage();
        LanguageSettings.configPath = dir.resolve(".language");
        Translator.applyLanguage(Language.EN);
        int[] changes = new int[1];
        Runnable listener = () -> changes[0]++;
        Translator.addListener(listener);
        try {
            Session session = new Session();
            CharManager characters = new CharManager(session, () -> {});
            SwingUtilities.invokeAndWait(() -> {
                CharactersPanel panel = new CharactersPanel(session, characters);
                panel.stopRefresh();
                for (Component component : panel.getComponents()) {
                    if (component instanceof ComboBox<?> box) box.setSelectedItem(Language.ES);
                }
            });
            // The box hands the change on later on the event thread.
            SwingUtilities.invokeAndWait(() -> { });

            assertEquals(Language.ES, Translator.getLanguage());
            assertEquals(1, changes[0]);
            assertEquals("1", Files.readString(LanguageSettings.configPath));
            assertEquals(Language.ES, LanguageSettings.loadLanguage());
            SwingUtilities.invokeAndWait(() -> {
                CharactersPanel rebuilt = new CharactersPanel(session, characters);
                rebuilt.stopRefresh();
                assertEquals("Helmo Bot - Personajes", ((Label2) rebuilt.getComponent(0)).getText());
                assertEquals("0 d\u00edas restantes", ((Label2) rebuilt.getComponent(1)).getText());
            });
        } finally {
            Translator.removeListener(listener);
            Translator.applyLanguage(before);
            LanguageSettings.configPath = saved;
        }
    }
}
