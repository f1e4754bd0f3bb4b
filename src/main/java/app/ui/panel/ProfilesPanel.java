package app.ui.panel;

import javax.swing.SwingConstants;

import core.SpellRegistry;
import tb.config.ConfigStore;
import app.lang.TextKey;
import app.lang.Translator;
import app.ui.widgets.Label2;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;

/**
 * Profiles page: save current settings as a named config, and load or delete saved configs.
 */
public class ProfilesPanel extends BasePanel {

    private final TextField2 nameField = new TextField2("");
    private final Label2 statusLabel;

    private final Table2<String> profileTable = new Table2<>(
            Table2.column(Translator.translate(TextKey.PROFILE_NAME), 340, s -> s),
            Table2.iconColumn(Translator.translate(TextKey.PROFILE_COL_LOAD), 106, "load.png", 13, this::loadProfile),
            Table2.iconColumn(Translator.translate(TextKey.REMOVE), 106, "x.png", 15, this::removeProfile)
    );

    public ProfilesPanel() {
        placeKeyLabel(TextKey.PROFILE_NAME, 172, 17, 96, SwingConstants.RIGHT);
        placeAddButton(369, 44, 89, this::saveProfile);
        place(nameField, 288, 11, 161, 28);

        statusLabel = placeLabel("", 30, 130, 535, 16, SwingConstants.LEFT);

        place(profileTable, 10, 166, 555, 200);

        refreshProfiles();
    }

    private void refreshProfiles() {
        profileTable.setItems(ConfigStore.listNames());
    }

    private void loadProfile(String name) {
        if (SpellRegistry.profiles.applyConfig(name)) {
            statusLabel.updateText(Translator.translate(TextKey.PROFILE_LOADED, name));
        } else {
            statusLabel.updateText(Translator.translate(TextKey.PROFILE_FAILED, name));
        }
    }

    private void removeProfile(String name) {
        SpellRegistry.profiles.deleteConfig(name);
        refreshProfiles();
        statusLabel.updateText(Translator.translate(TextKey.PROFILE_REMOVED, name));
    }

    private void saveProfile() {
        String name = nameField.getText();
        if (name == null || name.isEmpty()) return;

        SpellRegistry.profiles.saveConfig(name);
        refreshProfiles();
        nameField.setText("");
        statusLabel.updateText("");
    }
}
