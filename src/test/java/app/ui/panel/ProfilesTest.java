/*
 * Fills every SpellRegistry holder with values away from their defaults and records their JSON. It
 * then saves them as a profile from the Profiles page, replaces the holders with new ones, loads
 * the profile by clicking its row, and compares the JSON again before deleting the profile. A
 * second test checks the names ConfigStore refuses.
 */
package app.ui.panel;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import com.google.gson.Gson;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.lang.TextKey;
import app.lang.Translator;
import app.state.Board;
import app.state.Option;
import app.state.Preferences;
import app.state.RunState;
import app.state.Spawner;
import app.state.WarningMonitor;
import app.ui.widgets.Label2;
import app.ui.widgets.Table2;
import app.ui.widgets.TextField2;
import core.SpellRegistry;
import maven.GameClientHarness;
import tb.config.ConfigStore;
import tb.config.Settings;
import tb.game.Position;
import tb.game.TargetStrategy;
import tb.spawn.MonsterTrigger;
import tb.spawn.RuleBuilder;
import tb.spawn.VitalsTrigger;

import static org.junit.jupiter.api.Assertions.*;

/** The Profiles page saves what every page holds under configuration/ and loads it back. */
class ProfilesTest {

    @BeforeAll
    static void game() throws Exception {
        // Reuses PagesTest's setup: the game harness started and SpellRegistry initialised on the
        // game thread.
        PagesTest.game();
    }

    @Test
    void aSavedProfileLoadsBackIntoFreshHolders() throws Exception {
        Board board = SpellRegistry.board;
        // insertSorted keeps each list in priority order, as the page's Add button does.
        board.insertSorted(board.attacks, MonsterTrigger.create(board.attackItems.get(0), 3, 2));
        board.insertSorted(board.potions, VitalsTrigger.create(board.potionItems.get(0), 2, 40, 30));
        // The default refill rule for an ammo type, the same kind the Extras page writes.
        board.insertSorted(board.potions, VitalsTrigger.createDefault("basic_arrow"));
        board.insertSorted(board.supports, RuleBuilder.create(board.supportItems.get(0), 1, 60, 2000, false, "Bob", 1));
        RunState target = SpellRegistry.targetConfig;
        target.sortMode = TargetStrategy.SMART_MAGE;
        target.range = 6;
        target.monsters.add("Rotworm");
        target.comboLeader = "Leader";
        Spawner cave = SpellRegistry.caveBot;
        cave.points.add(new Position(3, 4));
        cave.minMonsters = 2;
        cave.maxMonsters = 8;
        cave.checkRange = 3;
        cave.sqmDelayMs = 250;
        SpellRegistry.ammoList.ammo = "basic_arrow";
        SpellRegistry.ammoList.speed = 40;
        SpellRegistry.follow.name = "Ann";
        SpellRegistry.follow.distance = 7;
        SpellRegistry.warningMonitor.ignoredPlayers.add("Bob");
        // Flipping every boolean makes the saved values differ from a new holder's, so a load that
        // left the defaults in place would not match.
        for (Object holder : List.of(target, cave, SpellRegistry.follow, SpellRegistry.warningMonitor)) {
            flipSwitches(holder);
        }
        // Taken before saving, as the reference the loaded state must reproduce.
        String saved = new Gson().toJson(SpellRegistry.profiles.snapshot());

        ProfilesPanel page = new ProfilesPanel();
        PagesTest.<TextField2>field(page, "nameField").setText("pages-test");
        PagesTest.click(page, Translator.translate(TextKey.ADD));
        // Every holder is replaced, so nothing the load misses can be left over from before.
        SpellRegistry.board = new Board();
        SpellRegistry.targetConfig = new RunState();
        SpellRegistry.caveBot = new Spawner();
        SpellRegistry.ammoList = new Option();
        SpellRegistry.follow = new Preferences();
        SpellRegistry.warningMonitor = new WarningMonitor();
        // init is run again on the game thread, as in setup, now over the new holders.
        GameClientHarness.onGame(() -> {
            SpellRegistry.init();
            return null;
        });
        // A click at x 393 on the profile's row loads it.
        clickRow(page, "pages-test", 393);

        assertEquals(Translator.translate(TextKey.PROFILE_LOADED, "pages-test"), PagesTest.<Label2>field(page, "statusLabel").getText());
        // Matching JSON shows every holder came back with the values it had when saved.
        assertEquals(saved, new Gson().toJson(SpellRegistry.profiles.snapshot()));
        // A click at x 499 on the same row deletes the profile, so the test leaves none behind.
        clickRow(page, "pages-test", 499);
        assertFalse(ConfigStore.listNames().contains("pages-test"));
    }

    @Test
    void blankAndParentNamesAreRefused() {
        // A name of only whitespace is refused, and so is "..", each with its own message.
        assertEquals("nome vazio", assertThrows(IllegalArgumentException.class, () -> ConfigStore.save(new Settings(), " ")).getMessage());
        assertEquals("nome invalido", assertThrows(IllegalArgumentException.class, () -> ConfigStore.save(new Settings(), "..")).getMessage());
    }

    /** Turns every boolean setting of a holder to the other value. */
    private static void flipSwitches(Object holder) throws IllegalAccessException {
        // getFields gives public fields, inherited ones included; final fields are skipped because
        // they cannot be set.
        for (Field f : holder.getClass().getFields()) {
            if (f.getType() == boolean.class && !Modifier.isFinal(f.getModifiers())) {
                f.setBoolean(holder, !f.getBoolean(holder));
            }
        }
    }

    /** Clicks a column of the profile's row: 28 px header, 28 px rows. */
    private static void clickRow(ProfilesPanel page, String name, int x) {
        Table2<String> table = PagesTest.field(page, "profileTable");
        // Aims at the middle of the row: index 0 gives 28 + 0 + 14 = 42, index 2 gives 98.
        int y = 28 + 28 * ConfigStore.listNames().indexOf(name) + 14;
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
    }
}
