/*
 * Runs a window for applying and removing imbuements on items, driven by packets passed to update
 * and by action requests sent back through the world. An inventory packet builds a grid of item
 * icons. Clicking one fills that item's slot widgets, sends a select request and selects slot 0. A
 * later packet with imbuement definitions and the item fills both select boxes, rebuilds the slots
 * and reapplies the selected slot. That slot then shows the recipe panel if it is empty, or the
 * remove panel with description and duration if it is filled. Apply and remove send the selected
 * grid index and slot back.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class ImbuementWindow extends BaseWindow {

    private Table rootTable;
    private Table slotGrid;
    private Table recipePanel;
    private Table removePanel;
    /**
     * Last inventory parsed from the "i" field; entries may be null, which become empty grid
     * cells.
     */
    private Item[] items;
    /**
     * Null until an imbuements packet arrives; while null, selectSlot only changes the highlight.
     * Its order matches the entries of imbuementSelect, so the selected index picks the definition
     * directly.
     */
    private ItemDefinition[] imbuements;

    private String selectedItemId;
    private Item selectedItem;
    /**
     * Grid index of the clicked item, sent as "selectTable" with every select, apply and remove
     * request.
     */
    private int selectedTable;

    private Image selectedIcon;
    /**
     * Grid icon currently tinted yellow, kept so the next click can turn it back to white.
     */
    private Image selectedImage;

    private Table slotsTable;
    private SelectBox<String> imbuementSelect;
    private SelectBox<String> levelSelect;
    private TextButton applyButton;
    private TextButton removeButton;
    private Table costTable;
    private Label costLabel;
    /**
     * Assigned in update when an inventory packet arrives, not in the constructor; the select
     * listeners and selectSlot write to it.
     */
    private Label descriptionLabel;
    private Label durationLabel;

    // cache do gold do player
    private long playerGold = 0;

    /**
     * Keyed by 0-based slot index and rebuilt by each populateSlots call, so keys always match the
     * current item's imbue array.
     */
    private final ObjectMap<Integer, ImbuementSlot> slotWidgets = new ObjectMap<>();

    /**
     * -1 means no slot chosen; apply and remove do nothing while it is -1.
     */
    private int selectedSlot = -1;

    public ImbuementWindow() {
        super(LM.ui("imbuementMachine"), 1);

        setResizable(false);
        setBounds(0, 0, 800, 600);
        setMovable(true);

        QuickUi.addCloseButtonToWindow(this);

        final ImbuementWindow window = this;

        rootTable = new Table(window.getSkin());
        rootTable.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));

        // -- top: selected item display --
        Table topTable = new Table();
        topTable.add(new Label(LM.ui("selectedItem"), window.getSkin()))
                .colspan(3).pad(5).padTop(25).align(Align.left).row();
        selectedIcon = new Image();
        topTable.add(selectedIcon).size(64).colspan(3).pad(10).align(Align.left);
        slotsTable = new Table();
        topTable.add(slotsTable).align(Align.right);
        rootTable.add(topTable).padTop(70).width(600).row();

        // -- middle: recipe configuration --
        recipePanel = new Table();

        // estilo dos select boxes baseado no skin
        BitmapFont comboBoxFont = MainGame.getInstance().getFonts().comboBoxFont;

        // One style object serves both select boxes, so the closed box and the dropdown list both
        // use the combo font in white.
        SelectBox.SelectBoxStyle sbStyle = new SelectBox.SelectBoxStyle();
        sbStyle.font = comboBoxFont;
        sbStyle.fontColor = Color.WHITE;
        sbStyle.background = window.getSkin().getDrawable("default-select");
        sbStyle.scrollStyle = new ScrollPane.ScrollPaneStyle();
        sbStyle.listStyle = new List.ListStyle();
        sbStyle.listStyle.font = comboBoxFont;
        sbStyle.listStyle.fontColorSelected = Color.WHITE;
        sbStyle.listStyle.fontColorUnselected = Color.WHITE;
        sbStyle.listStyle.selection = window.getSkin().getDrawable("default-select-selection");

        imbuementSelect = new SelectBox<>(sbStyle);
        imbuementSelect.setVisible(false);
        imbuementSelect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cost rows are rebuilt on each change; clearing first keeps rows from an earlier
                // choice from piling up.
                window.costTable.clear();
                // Nothing is selected while the boxes are empty, so no definition can be read yet.
                if (imbuementSelect.getSelectedIndex() < 0 || levelSelect.getSelectedIndex() < 0)
                    return;
                ItemDefinition def = imbuements[imbuementSelect.getSelectedIndex()];
                descriptionLabel.setText(LM.ui(def.description[levelSelect.getSelectedIndex()]));
                descriptionLabel.invalidateHierarchy();
                // The gold comes from the chosen level only, but the loop below adds item rows for
                // every level up to it: with Level 2 (index 1) chosen, rows for item[0] and
                // item[1] appear and the gold is item[1].c.
                long gold = def.item[levelSelect.getSelectedIndex()].c;

                // cada index desenha uma table pequena
                for (int i = 0; i <= levelSelect.getSelectedIndex(); i++) {

                    // verifica se o player tem a quantidade de itens deste nivel
                    boolean haveItem = def.item[i].i >= def.item[i].q;
                    String itemName = def.item[i].id;

                    // cria o icone
                    Image icon = new Image(ItemType.getItemTypeById(itemName).getIcon(0));

                    // cria a label de quantidade
                    Label count = new Label(
                            def.item[i].i + "x" + def.item[i].q, window.getSkin());
                    // i holds the count on hand and q the count needed; with i = 3 and q = 5 the
                    // label reads "3x5" in red, with i = 5 it turns green.
                    count.setColor(haveItem ? Color.GREEN : Color.RED);

                    // nome do item
                    Label label = new Label(
                            StaticTools.UpperCaseWords(itemName, "_"),
                            window.getSkin());

                    // filho centraliza tudo
                    Table row = new Table();
                    row.add(label).center().pad(10).row();
                    row.add(icon).size(64).padRight(10);
                    row.add(count).left();

                    // adiciona child na table pai
                    costTable.add(row).left().pad(10);
                }

                // Gold text when the cached gold covers the cost, red otherwise.
                Color tCost = (playerGold >= gold) ? Color.GOLD : Color.RED;

                // The level shown is the selected string itself, for example "Custo Level 2  …".
                costLabel.setText("Custo " + levelSelect.getSelected() + "  " + StaticTools.formatFloat(gold) + " gold");
                costLabel.setColor(tCost);
                costTable.setVisible(true);
            }
        });
        levelSelect = new SelectBox<>(sbStyle);
        levelSelect.setVisible(false);
        // Builds the same rows and cost as the imbuementSelect listener, so changing either box
        // refreshes description, item rows and gold.
        levelSelect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                window.costTable.clear();
                if (imbuementSelect.getSelectedIndex() < 0 || levelSelect.getSelectedIndex() < 0)
                    return;

                ItemDefinition def = imbuements[imbuementSelect.getSelectedIndex()];

                descriptionLabel.setText(LM.ui(def.description[levelSelect.getSelectedIndex()]));
                descriptionLabel.invalidateHierarchy();
                long gold = def.item[levelSelect.getSelectedIndex()].c;

                // cada index desenha uma table pequena
                for (int i = 0; i <= levelSelect.getSelectedIndex(); i++) {

                    // verifica se o player tem a quantidade de itens deste nivel
                    boolean haveItem = def.item[i].i >= def.item[i].q;
                    String itemName = def.item[i].id;

                    // cria o icone
                    Image icon = new Image(ItemType.getItemTypeById(itemName).getIcon(0));

                    // cria a label de quantidade
                    Label count = new Label(
                            def.item[i].i + "x" + def.item[i].q, window.getSkin());
                    count.setColor(haveItem ? Color.GREEN : Color.RED);

                    // nome do item
                    Label label = new Label(
                            StaticTools.UpperCaseWords(itemName, "_"),
                            window.getSkin());

                    // filho centraliza tudo
                    Table row = new Table();
                    row.add(label).center().pad(10).row();
                    row.add(icon).size(64).padRight(10);
                    row.add(count).left();

                    // adiciona child na table pai
                    costTable.add(row).left().pad(10);
                }

                Color tCost = (playerGold >= gold) ? Color.GOLD : Color.RED;

                costLabel.setText("Custo " + levelSelect.getSelected() + "  " + StaticTools.formatFloat(gold) + " gold");
                costLabel.setColor(tCost);
                costTable.setVisible(true);
            }
        });

        applyButton = new TextButton(LM.ui("apply"), window.getSkin());
        applyButton.setVisible(false);
        applyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Needs both a clicked item and a chosen slot before anything is sent.
                if (selectedItemId == null || selectedSlot == -1)
                    return;

                String imbueId = imbuementSelect.getSelected();
                // The request is only sent when a widget exists for the chosen slot; the flash
                // gives feedback before any reply.
                ImbuementSlot slot = slotWidgets.get(selectedSlot);
                if (slot != null) {
                    slot.flash(); // feedback imediato
                    // envia o apply para o servidor
                    HashMap<String, String> args = new HashMap<>();
                    args.put("selectTable", selectedTable + "");
                    args.put("slotSelected", selectedSlot + "");
                    // The level is sent 1-based: "Level 3" sits at index 2 and is sent as "3".
                    args.put("nivel", (levelSelect.getSelectedIndex() + 1) + "");
                    // The definition id is sent, not the name shown in the select box.
                    args.put("imbue", imbuements[imbuementSelect.getSelectedIndex()].id);
                    MainGame.getInstance().getWorld().send(new ActionRequest(window.id, "apply", args));
                }
            }
        });

        removeButton = new TextButton(LM.ui("remove"), window.getSkin());
        removeButton.setVisible(false);
        removeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Remove needs only a chosen slot; the selected item is identified through
                // selectedTable.
                if (selectedSlot == -1)
                    return;

                ImbuementSlot slot = slotWidgets.get(selectedSlot);
                if (slot != null) {
                    slot.flash(); // feedback imediato
                    HashMap<String, String> args = new HashMap<>();
                    args.put("selectTable", selectedTable + "");
                    args.put("slotSelected", selectedSlot + "");
                    // Sends just the grid index and slot, since the server-side item already holds
                    // the imbuement to remove.
                    MainGame.getInstance().getWorld().send(new ActionRequest(window.id, "remove", args));
                }
            }
        });

        // Both select boxes share one row, with the apply button on the row below.
        recipePanel.add(imbuementSelect).pad(10).width(280);
        recipePanel.add(levelSelect).pad(10).width(280).row();
        recipePanel.add(applyButton).pad(10);
        recipePanel.row();

        // tabela de custo (uma célula por item de custo)
        costTable = new Table();
        // Stays hidden until a select listener fills it.
        costTable.setVisible(false);
        costTable.defaults().pad(5);
        recipePanel.add(costTable).colspan(3).row();

        costLabel = new Label("", window.getSkin());
        recipePanel.add(costLabel).colspan(3).pad(10).row();

        rootTable.add(recipePanel).width(600);
        removePanel = new Table();
        // The negative top padding pulls the button up into the space left by the hidden recipe
        // panel.
        removePanel.add(removeButton).pad(10).padTop(-45).row();
        durationLabel = new Label("", window.getSkin());
        durationLabel.setAlignment(Align.center);
        durationLabel.setWidth(600); // define largura fixa
        durationLabel.setWrap(true); // ativa quebra de linha
        durationLabel.invalidateHierarchy();
        removePanel.add(durationLabel).width(600).padTop(-45).pad(10);

        rootTable.row();
        // Shown only by selectSlot when the chosen slot already holds an imbuement.
        removePanel.setVisible(false);
        rootTable.add(removePanel);
        add(rootTable).pad(5).width(780).height(560);
        pack();
    }

    /**
     * Popula os slots do item selecionado.
     */
    private void populateSlots(Item item) {
        // Both are cleared so widgets and keys from the previously shown item cannot be selected
        // or flashed.
        slotsTable.clear();
        slotWidgets.clear();
        for (int i = 0; i < item.imbue.length; i++) {
            int finalI = i;
            // The label is 1-based ("Slot 1") while the map key and selectSlot index stay 0-based.
            ImbuementSlot slot = new ImbuementSlot(getSkin(), "Slot " + (i + 1), item.imbue[i]);
            slot.getRoot().addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // finalI is a per-iteration copy, so each slot's listener selects its own
                    // index.
                    selectSlot(finalI);
                }
            });
            slotWidgets.put(i, slot);
            slotsTable.add(slot.getRoot()).pad(10);
        }
    }

    /**
     * Seleciona um slot e atualiza a UI.
     */
    private void selectSlot(int index) {
        // Without a selected item there is no imbue array to check.
        if (selectedItem == null)
            return;
        selectedSlot = index;
        for (ObjectMap.Entry<Integer, ImbuementSlot> entry : slotWidgets.entries()) {
            // Only the widget whose key equals the index turns gold; all others go back to white.
            entry.value.setSelected(entry.key == index);
        }

        // Before the definitions arrive only the highlight changes; the panels wait for the
        // imbuements packet.
        if (imbuements == null)
            return;

        // verifica se o slot escolhido esta vazio no item
        if (selectedItem.imbue[index] == null) {
            // An empty slot offers the recipe panel and the apply button.
            this.recipePanel.setVisible(true);
            this.removePanel.setVisible(false);
            applyButton.setVisible(true);
            removeButton.setVisible(false);
        } else {
            recipePanel.setVisible(false);
            removePanel.setVisible(true);

            // uma vez que o imbue ja existe, a descricao e o tempo de duracao são exibidos
            String name = selectedItem.imbue[index].t; // uso eh soh para encontrar
            ItemDefinition found = null;
            for (ItemDefinition i : this.imbuements) {
                if (i.id.equals(name)) {
                    found = i;
                    break;
                }
            }

            // Every imbue on the item must have its t matching an id in imbuements, or found stays
            // null and the next line throws.
            // n is the 1-based level, so level 1 reads description[0].
            descriptionLabel.setText(found.name + " - " + LM.ui(found.description[selectedItem.imbue[index].n - 1]));
            descriptionLabel.invalidateHierarchy();
            // e is formatted as a full hours, minutes and seconds string.
            durationLabel.setText(
                    StaticTools.secondsToHMSFull(selectedItem.imbue[index].e));
            durationLabel.invalidateHierarchy();
            removeButton.setVisible(true);
            applyButton.setVisible(false);

        }
    }

    /**
     * act and draw only pass through to the base window.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void setMsg(String message) {
        // Server messages are shown as an error window titled "Notice" after LM processes them.
        QuickUi.showErrorWindow("Notice", LM.processMessageString(message), getStage());
    }

    @Override
    public void update(Packet pk) {

        // fills the inventory backpack (grid)
        if (pk.data.get("i") != null) {

            // The "i" field carries the inventory as a JSON array of items.
            this.items = StaticTools.getJson().fromJson(
                    Item[].class, pk.data.get("i"));

            // Long.parseLong throws NumberFormatException if the "g" field is absent or not a
            // whole number, stopping the grid build.
            this.playerGold = Long.parseLong(pk.data.get("g"));

            Item[] itemList = this.items;
            Skin skin = this.getSkin();

            final ImbuementWindow window = this;

            // builds the inventory grid
            this.slotGrid = new Table();
            // Every cell gets the same 48 size and 5 padding, so the grid stays regular.
            slotGrid.defaults().pad(5).size(48);

            int index = 0;

            for (int i = 0; i < itemList.length; i++) {
                final int tableIndex = i;
                final Item item = itemList[i];

                // creates item icon
                final Image icon = new Image();

                // A null entry keeps an empty image and gets no click listener, leaving a blank
                // placeholder cell.
                if (item != null)
                    icon.setDrawable(new TextureRegionDrawable(new TextureRegion(item.getIcon())));

                // creates item container (scroll texture) as a stack
                final Stack stack = new Stack();
                Image container = new Image(skin, "default-scroll");

                // jumps to next row when columns are full
                if (index >= 10) {
                    // Rows break every 10 cells: 23 items give rows of 10, 10 and 3.
                    slotGrid.row();
                    index = 0;
                }

                // adds both stack layers
                stack.add(container);
                stack.add(icon);

                // adds interactions at the stack level
                if (item != null) {
                    stack.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {

                            // The slots are built from the clicked item directly, before
                            // selectedItem is reassigned below.
                            window.populateSlots(item);
                            window.selectedItem = item; // seta o item selecionado
                            window.selectedItemId = item.id;
                            window.selectedTable = tableIndex; // seta o indice selecionado na grade

                            window.selectedIcon.setDrawable(icon.getDrawable());

                            // revert old icon color
                            if (window.selectedImage != null)
                                window.selectedImage.setColor(Color.WHITE);

                            // highlights the new icon and keeps it as selectedImage
                            icon.setColor(Color.YELLOW);
                            // The icon's drawable was already copied to the top display, so this
                            // only tracks the highlight.
                            window.selectedImage = icon;

                            // reseta a selecao atual
                            window.selectedSlot = -1;
                            // Clears the previous slot choice so apply and remove stay idle until
                            // a slot is picked again.
                            for (ImbuementSlot slot : window.slotWidgets.values()) {
                                slot.setSelected(false);
                            }

                            // The imbuement box stays hidden until an imbuements packet shows it
                            // again; the cost rows and label are emptied with it.
                            window.imbuementSelect.setVisible(false);
                            window.costTable.setVisible(false);
                            window.costLabel.setText("");

                            // faz a grade de inventario desaparecer
                            window.slotGrid.setVisible(false);
                            window.descriptionLabel.setText("");

                            // avisa servidor sobre o item escolhido
                            HashMap<String, String> args = new HashMap<>();
                            args.put("selectTable", window.selectedTable + "");
                            // After the select request, selectSlot(0) highlights the first slot;
                            // the panels only change if definitions are already loaded.
                            MainGame.getInstance().getWorld().send(new ActionRequest(window.id, "select", args));

                            // seleciona o primeiro slot por padrão
                            window.selectSlot(0);
                        }
                    });
                }

                // adds everything to slotGrid
                slotGrid.add(stack).bottom();

                // goes to the next column
                index++;
            }
            // adds the description label and then the inventory grid to rootTable

            descriptionLabel = new Label("", this.getSkin());
            // Created only on an inventory packet, so the select listeners and selectSlot depend
            // on this branch having run.
            descriptionLabel.setAlignment(Align.center);
            descriptionLabel.setWidth(500); // define largura fixa
            descriptionLabel.setWrap(true); // ativa quebra de linha
            descriptionLabel.invalidateHierarchy();

            rootTable.row();
            // The description sits between the recipe panels and the inventory grid.
            rootTable.add(descriptionLabel).width(500).row();
            rootTable.add(slotGrid).colspan(3).padTop(-10);
        }
        // fills the imbuements list
        else if (pk.data.get("imbuements") != null) {

            // deserializes the imbuements json array
            this.imbuements = StaticTools.getJson().fromJson(
                    ItemDefinition[].class, pk.data.get("imbuements"));
            // The item in the packet replaces the clicked one, so the rebuilt slots show the
            // imbuement state this packet reports.
            this.selectedItem = StaticTools.getJson().fromJson(
                    Item.class, pk.data.get("item"));

            Array<String> itemsInfo = new Array<>();
            for (ItemDefinition i : this.imbuements) {
                itemsInfo.add(i.name);
            }

            imbuementSelect.setItems(itemsInfo);
            // The first definition is preselected, so the apply button always has a definition to
            // send.
            imbuementSelect.setSelectedIndex(0);
            imbuementSelect.setVisible(true);

            // Three fixed levels; their index picks the description and cost entry, and index + 1
            // is sent as the level.
            levelSelect.setItems("Level 1", "Level 2", "Level 3");
            levelSelect.setSelectedIndex(0);
            levelSelect.setVisible(true);

            // the item arrives with the imbuements, so the slots are rebuilt
            this.populateSlots(selectedItem);
            // selectedSlot is kept from before the packet, so the chosen slot shows the recipe or
            // remove panel that fits the new data.
            this.selectSlot(selectedSlot); // reaplica o slot selecionado
        }
    }
}
