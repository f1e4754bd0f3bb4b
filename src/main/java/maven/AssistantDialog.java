/*
 * A settings dialog for an in-game assistant that builds a scrolling form of sliders, spell slots
 * and checkboxes, fills it from a server packet, and sends the edited settings back as JSON. The
 * constructor lays out the rows, and loadData must then populate the slots and the shared settings
 * object. The slider listeners, slot clicks and checkboxes all write into that one settings
 * object. save copies the checkbox states into it, serializes it and sends it with the host
 * window's id, then closes the host. Queue-slot clicks open a floating picker that writes the
 * chosen spell name into the clicked slot's data.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class AssistantDialog extends Table implements SpellSlot.SlotListener {

    private final Table content;
    private final Skin skin;
    private final BaseWindow host;

    private TextButton confirmButton;

    /**
     * Each row is emptied and refilled with spell slots by fillSlots whenever loadData runs.
     */
    private Table healthRow, manaRow, spellHealRow, healFriendRow, queueRow;
    private Label healthLabel, manaLabel, spellHealLabel, sioLabel;
    private Slider healthSlider, manaSlider, spellHealSlider, sioSlider;
    private SpellSlot[] healthSlots, manaSlots, spellHealSlots, spellSlots;
    /**
     * Stays null until loadData runs, and the slider listeners dereference it. loadData must
     * therefore be called before the user can move a slider or press confirm.
     */
    private AssistantSettings settings;
    private CheckBox targetOnSpellCheck, lastSpellCheck, lastRuneCheck, spellSpeedCheck, queueAttackCheck, manaShieldCheck;
    private TextField nameField;

    private String[] spellNames;
    private Table spellPicker;
    /**
     * Index into spellSlots of the queue slot whose picker is open. It is set by onSlotSelected
     * before the picker is shown, so the picker's click handlers can rely on it.
     */
    private int selectedSlot = -1;

    public AssistantDialog(final MainMenuWindow frame, final Skin skin) {
        final AssistantDialog dialog = this;
        this.host = frame;
        this.skin = skin;
        this.setBackground(new NinePatchDrawable(skin.getPatch("textbox")));
        content = new Table(skin);

        Label descLabel = new Label(LM.ui("descAssistantBody"), skin, "default");
        descLabel.setWrap(true);
        // The description spans the dialog above the scroll pane, outside the scrolling content
        // table.
        add(descLabel).width(750).center().padTop(10);
        row();

        // Health row
        healthSlider = new Slider(0, 100, 1, false, skin);
        healthLabel = new Label("0%", skin, "menu-title");
        healthRow = new Table(skin);
        // The label and the settings field are updated together, so the shown percentage always
        // matches what save will send.
        addSliderRow("Health Potion: ", healthSlider, v -> {
            healthLabel.setText(v + "%");
            this.settings.healthValue = v;
        }, healthLabel, healthRow);

        // Mana row
        manaSlider = new Slider(0, 100, 1, false, skin);
        manaLabel = new Label("0%", skin, "menu-title");
        manaRow = new Table(skin);
        addSliderRow("Mana Potion: ", manaSlider, v -> {
            manaLabel.setText(v + "%");
            this.settings.manaValue = v;
        }, manaLabel, manaRow);

        // Spell heal row
        spellHealSlider = new Slider(0, 100, 1, false, skin);
        spellHealLabel = new Label("0%", skin, "menu-title");
        spellHealRow = new Table(skin);
        addSliderRow("Spell Heal: ", spellHealSlider, v -> {
            spellHealLabel.setText(v + "%");
            this.settings.spellHealValue = v;
        }, spellHealLabel, spellHealRow);

        queueRow = new Table(skin);
        content.add(new Label("Queue Attack Spells", skin, "menu-title")).width(115).pad(10).left().row();
        content.add(queueRow).width(210).height(40).left().pad(10).padLeft(100).row();

        // The picker is added with addActor rather than as a cell, so it floats over the content
        // and its size and position are set by hand at the end of loadData.
        spellPicker = new Table(skin);
        spellPicker.setBackground(new NinePatchDrawable(skin.getPatch("textbox")));
        spellPicker.setVisible(false);
        spellPicker.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        spellPicker.pad(5);
        content.addActor(spellPicker);

        // Heal friend row, only shown for vocation "2"
        sioSlider = new Slider(0, 100, 1, false, skin);
        nameField = new TextField("", skin);
        sioLabel = new Label("0%", skin, "menu-title");
        // An empty string stands in when no player exists yet, so the equals checks below never
        // see null.
        final String vocation = MainGame.getInstance().getServer().getPlayer() != null ? MainGame.getInstance().getServer().getPlayer().getVocation() : "";
        // The heal-friend slider and the name field are only laid out for vocation "2". sioSlider
        // and nameField are still created for every vocation because loadData and save read them
        // unconditionally.
        if (vocation.equals("2")) {
            addSliderRow("Heal Friend: ", sioSlider, v -> {
                sioLabel.setText(v + "%");
                this.settings.sioValue = v;
            }, sioLabel, healFriendRow = new Table(skin));
            nameField.setMaxLength(60);
            healFriendRow.add(new Label("Target: ", skin, "menu-title")).width(60).left().pad(10);
            healFriendRow.add(nameField).width(260).left();
        }

        this.queueAttackCheck = new CheckBox("    Execute queue sttack spells.", skin);
        content.add(this.queueAttackCheck).width(150).pad(5).padTop(10).center().row();

        this.targetOnSpellCheck = new CheckBox("    Set mob as target when using spell.", skin);
        content.add(this.targetOnSpellCheck).width(150).pad(5).padTop(10).center().row();

        this.manaShieldCheck = new CheckBox("    Execute spell mana shield.", skin);
        // The checkbox always exists so save and loadData can read it, but it is only shown for
        // vocations "2" and "3".
        if (vocation.equals("2") || vocation.equals("3")) {
            content.add(this.manaShieldCheck).width(150).pad(5).padTop(10).center().row();
        }

        this.lastSpellCheck = new CheckBox("    Repeat last spell atack.", skin);
        content.add(this.lastSpellCheck).width(150).pad(5).padTop(10).center().row();

        this.lastRuneCheck = new CheckBox("    Repeat last rune atack.", skin);
        content.add(this.lastRuneCheck).width(150).pad(5).padTop(10).center().row();

        this.spellSpeedCheck = new CheckBox("    Execute spell speed.", skin);
        content.add(this.spellSpeedCheck).width(150).pad(5).padTop(10).center().row();

        confirmButton = new TextButton(LM.ui("confirm"), skin);
        confirmButton.addListener(new ClickListener() {
            @Override
            public final void clicked(final InputEvent event, final float x, final float y) {
                // save also removes the host window, so the dialog closes after a confirm.
                dialog.save();
                super.clicked(event, x, y);
            }
        });
        content.add(confirmButton).width(100).padLeft(10).padTop(20).left().row();

        final ScrollPane pane = new ScrollPane(content, skin);
        pane.setFadeScrollBars(false);
        // Horizontal scrolling is off and the vertical bar is forced on, so long content only
        // scrolls up and down.
        pane.setScrollingDisabled(true, false);
        pane.setForceScroll(false, true);
        pane.setOverscroll(false, false);
        pane.setSmoothScrolling(true);

        add(pane).width(800).height(410).padTop(20);

        pack();
    }

    /**
     * Builds one labelled slider row followed by an extra row for that category's slots. Both are
     * appended to content in that order, so the slots sit directly under their slider.
     */
    private void addSliderRow(final String label, final Slider slider, final IntConsumer onChange, final Label valueLabel, final Table extraRow) {
        final Table row = new Table(this.skin);
        row.add(new Label(label, skin, "menu-title")).width(115).pad(10).left();
        final Container<Slider> container = new Container<>(slider);
        // Transform must be enabled for setScale to apply. This enlarges the slider on screen by
        // 1.5 while its cell still reserves a width of 100.
        container.setTransform(true);
        container.setScale(1.5f);
        row.add(container).width(100).padLeft(35).left().padTop(12);
        row.add(valueLabel).width(50).padLeft(100).left();
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                // The float value is truncated to an int before it reaches the callback. With a
                // step size of 1 it is already whole.
                onChange.accept((int) slider.getValue());
            }
        });
        content.add(row).center().row();
        content.add(extraRow).width(210).height(40).left().pad(10).padLeft(100).row();
    }

    /**
     * Slider values and the potion and heal choices are already in settings from their listeners,
     * so only the checkboxes, the name field and the queue spells are copied here.
     */
    public final void save() {
        settings.targetOnSpell = targetOnSpellCheck.isChecked() ? "1" : "0";
        settings.utamoVita = manaShieldCheck.isChecked() ? "1" : "0";
        settings.lastSpell = lastSpellCheck.isChecked() ? "1" : "0";
        settings.utaniHur = spellSpeedCheck.isChecked() ? "1" : "0";
        settings.lastRuneAttack = lastRuneCheck.isChecked() ? "1" : "0";
        settings.queueAttack = queueAttackCheck.isChecked() ? "1" : "0";
        settings.sioName = nameField.getText();
        // Expects at least three queue slots and joins their current names with semicolons. For
        // example, names "a", "" and "b" give "a;;b".
        settings.spellsAttack = spellSlots[0].getData().name + ";" + spellSlots[1].getData().name + ";" + spellSlots[2].getData().name;

        final HashMap<String, String> params = new HashMap<>();
        params.put("optSel", StaticTools.getJson().toJson(settings, AssistantSettings.class));
        // The serialized settings travel under the key "optSel", the same key loadData parses them
        // from.
        MainGame.getInstance().getWorld().send(new ActionRequest(this.host.getId(), "assistant", params));
        this.host.remove();
    }

    public final void loadData(final Packet packet) {
        final WorldMap server = MainGame.getInstance().getServer();
        // Returns without changes if there is no player, no packet or no "opt1" entry. The other
        // keys read below are assumed to be present once "opt1" is.
        if (server.getPlayer() == null || packet == null || packet.data.get("opt1") == null) {
            return;
        }
        // A limit of -1 keeps trailing empty entries, so "x;;" yields three entries and therefore
        // three slots.
        final String[] healthSpells = packet.data.get("opt1").split(";", -1);
        final String[] manaSpells = packet.data.get("opt2").split(";", -1);
        final String[] spellSpells = packet.data.get("opt3").split(";", -1);
        final String[] queueSpells = packet.data.get("opt5").split(";", -1);

        this.spellNames = packet.data.get("optSpells").split(";", -1);

        final String neededA = packet.data.get("a");
        // The confirm button is hidden unless the packet carries an "a" value other than "0".
        confirmButton.setVisible(neededA != null && !neededA.equals("0"));

        // The Json instance is shared through StaticTools, so ignoring unknown fields is switched
        // back off right after this parse.
        StaticTools.getJson().setIgnoreUnknownFields(true);
        this.settings = StaticTools.getJson().fromJson(AssistantSettings.class, packet.data.get("optSel"));
        StaticTools.getJson().setIgnoreUnknownFields(false);

        if (this.settings == null) {
            this.settings = new AssistantSettings();
        }

        // setValue fires the slider change listeners, which write the same values back into
        // settings and refresh the percentage labels. settings must therefore be assigned before
        // these calls.
        healthSlider.setValue(this.settings.healthValue);
        manaSlider.setValue(this.settings.manaValue);
        spellHealSlider.setValue(this.settings.spellHealValue);
        sioSlider.setValue(this.settings.sioValue);
        this.targetOnSpellCheck.setChecked(this.settings.targetOnSpell.equals("1"));
        this.manaShieldCheck.setChecked(this.settings.utamoVita.equals("1"));
        this.lastSpellCheck.setChecked(this.settings.lastSpell.equals("1"));
        this.spellSpeedCheck.setChecked(this.settings.utaniHur.equals("1"));
        this.lastRuneCheck.setChecked(this.settings.lastRuneAttack.equals("1"));
        this.queueAttackCheck.setChecked(this.settings.queueAttack.equals("1"));

        // The category argument decides how onSlotSelected handles clicks. Categories 1 to 3 act
        // as single-choice groups, and 5 falls through to the queue picker branch.
        fillSlots(healthRow, healthSpells, slots -> this.healthSlots = slots, this.settings.health, 1, 1);
        fillSlots(manaRow, manaSpells, slots -> this.manaSlots = slots, this.settings.mana, 1, 2);
        fillSlots(spellHealRow, spellSpells, slots -> this.spellHealSlots = slots, this.settings.spellHeal, 2, 3);
        // Queue slots receive their selected spell through the picker rather than a stored
        // selection, so an empty string is passed as the selected name.
        fillSlots(queueRow, queueSpells, slots -> this.spellSlots = slots, "", 2, 5);

        nameField.setText(this.settings.sioName);

        final AssistantDialog dialog = this;
        // The picker is rebuilt on every load so its icons match the spell list in the current
        // packet.
        spellPicker.clear();

        final Image nullSpell = new Image(new NinePatchDrawable(dialog.skin.getPatch("textbox")));
        nullSpell.addListener(new ClickListener() {
            @Override
            public final void clicked(final InputEvent event, final float x, final float y) {
                dialog.spellPicker.setVisible(false);
                // The empty tile clears the name of the queue slot that opened the picker. save
                // then sends an empty entry for that slot.
                dialog.spellSlots[dialog.selectedSlot].getData().name = "";
                super.clicked(event, x, y);
            }
        });

        spellPicker.add(nullSpell).width(48).height(48).pad(3);

        final TextButton closeButton = new TextButton("X", dialog.skin);
        closeButton.addListener(new ClickListener() {
            @Override
            public final void clicked(final InputEvent event, final float x, final float y) {
                dialog.spellPicker.setVisible(false);
                super.clicked(event, x, y);
            }
        });

        spellPicker.add(closeButton).width(48).height(48).pad(3);

        // The first row already holds the empty slot and the close button
        int cols = 2;
        int rows = 1;
        for (int i = 0; i < this.spellNames.length; i++) {
            // Empty names from the split are skipped here, although fillSlots still creates a slot
            // for each one.
            if (!"".equals(spellNames[i])) {
                final Image image = new Image(Spell.fromKey(spellNames[i]).getIcon(0).getTexture());
                spellPicker.add(image).width(48).height(48).pad(3);
                final String spellName = spellNames[i];
                image.addListener(new ClickListener() {
                    @Override
                    public final void clicked(final InputEvent event, final float x, final float y) {
                        dialog.spellPicker.setVisible(false);
                        // spellName is captured per iteration, so each icon writes its own spell
                        // into the slot chosen when the picker opened.
                        dialog.spellSlots[dialog.selectedSlot].getData().name = spellName;
                        super.clicked(event, x, y);
                    }
                });
                cols++;
                if (cols >= 8) {
                    spellPicker.row();
                    rows++;
                    cols = 0;
                }
            }
        }

        spellPicker.setWidth(448 + 40);
        // Each row is given 51 pixels. Two rows, for example, give a height of 102.
        spellPicker.setHeight((rows * 51));
        // The picker is placed 130 pixels left of the queue row and centered vertically on that
        // row's y position.
        spellPicker.setPosition(queueRow.getX() - 130, queueRow.getY() - (spellPicker.getHeight() / 2));
    }

    /**
     * Creates one slot per entry, with its index, and marks the slot whose name equals selected.
     * The finished array is handed to onCreated so the caller can keep it in the matching field.
     */
    private void fillSlots(final Table row, final String[] spells, final Consumer<SpellSlot[]> onCreated, final String selected, final int type, final int category) {
        row.clear();
        final SpellSlot[] slots = new SpellSlot[spells.length];
        for (int i = 0; i < spells.length; i++) {
            final SpellSlot.SlotData slotData = new SpellSlot.SlotData(spells[i], type, category);
            final SpellSlot slot = new SpellSlot(slotData, i, this);
            slots[i] = slot;
            if (spells[i].equals(selected)) {
                slot.select();
            }
            // Every slot cell uses LootSlot.size as its width and height.
            row.add(slot).width(LootSlot.size).height(LootSlot.size).pad(1);
        }
        onCreated.accept(slots);
    }

    @Override
    public final void onSlotSelected(final int index, final SpellSlot.SlotData slotData) {
        // In categories 1 to 3 the clicked slot is selected, all others in that group are
        // deselected, and its name becomes the stored choice.
        if (slotData.category == 1) {
            // health potion selected
            for (int i = 0; i < healthSlots.length; i++) {
                final boolean sel = (index == i);
                healthSlots[i].setSelected(sel);
                if (sel) {
                    this.settings.health = healthSlots[i].getData().name;
                }
            }
        } else if (slotData.category == 2) {
            // mana potion selected
            for (int i = 0; i < manaSlots.length; i++) {
                final boolean sel = (index == i);
                manaSlots[i].setSelected(sel);
                if (sel) {
                    this.settings.mana = manaSlots[i].getData().name;
                }
            }
        } else if (slotData.category == 3) {
            // spell heal selected
            for (int i = 0; i < spellHealSlots.length; i++) {
                final boolean sel = (index == i);
                spellHealSlots[i].setSelected(sel);
                if (sel) {
                    this.settings.spellHeal = spellHealSlots[i].getData().name;
                }
            }
        } else {
            // Queue slots are never left highlighted. A click only records which slot is being
            // edited and brings the picker to the front, above the content it overlaps.
            spellSlots[index].setSelected(false);
            selectedSlot = index;
            spellPicker.setVisible(true);
            spellPicker.toFront();
        }
    }
}
