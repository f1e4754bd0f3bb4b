/*
 * Builds a tabbed main menu: a row of seven toggle buttons above a Stack holding one panel per tab
 * plus an empty table. A Stack lays all children over the same area, so the shared tab listener
 * shows only the panels whose buttons are checked. For each checked tab it asks the server for the
 * matching data with a change request. create puts the buttons in a ButtonGroup that keeps exactly
 * one checked, so the tabs are exclusive only after create has run. update and setMsg then route
 * packets and messages to the panel whose tab is checked.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

import java.util.HashMap;
import java.util.Map;

public final class MainMenuWindow extends BaseWindow {
    /**
     * The toggle style keeps a button checked after a click. The listener, update and setMsg all
     * read that state to find the active tab.
     */
    final TextButton inventoryButton = new TextButton(LM.ui("inventory"), getSkin(), "toggle");
    final TextButton statusButton = new TextButton(LM.ui("status"), getSkin(), "toggle");
    final TextButton outfitsButton = new TextButton(LM.ui("outfits"), getSkin(), "toggle");
    final TextButton mountsButton = new TextButton(LM.ui("mounts"), getSkin(), "toggle");
    final TextButton achievementButton = new TextButton(LM.ui("achievement"), getSkin(), "toggle");
    final TextButton huntAnalyzerButton = new TextButton(LM.ui("huntAnalyzer"), getSkin(), "toggle");
    final TextButton assistantButton = new TextButton(LM.ui("assistant"), getSkin(), "toggle");
    private InventoryPanel inventoryPanel;
    private StatusPanel statusPanel;
    private OutfitPanel outfitPanel;
    private MountPanel mountPanel;
    private MissionPanel achievementPanel;
    private SessionPanel huntAnalyzerPanel;
    /**
     * Each panel is created once in the constructor and reused, and the button states choose among
     * them.
     */
    private AssistantDialog assistantPanel;

    public MainMenuWindow() {
        super(LM.ui("mainMenu"), 1.00f);
        setMovable(true);
        setResizable(false);

        QuickUi.addCloseButtonToWindow(this);

        // ===== MENU =====
        final HorizontalGroup menuH = new HorizontalGroup();
        inventoryButton.setWidth(50);
        statusButton.setWidth(50);
        outfitsButton.setWidth(50);
        mountsButton.setWidth(50);
        achievementButton.setWidth(50);
        huntAnalyzerButton.setWidth(50);
        assistantButton.setWidth(50);

        Table buttonTable = new Table(getSkin());
        buttonTable.add(inventoryButton).pad(5);
        buttonTable.add(statusButton).pad(5);
        buttonTable.add(outfitsButton).pad(5);
        buttonTable.add(mountsButton).pad(5);
        buttonTable.add(achievementButton).pad(5);
        buttonTable.add(huntAnalyzerButton).pad(5);
        buttonTable.add(assistantButton).pad(5);
        menuH.addActor(buttonTable);
        add(menuH).padTop(10);
        row();

        // ===== PAINEL DE CONTEÚDO (Stack troca) =====
        final Stack contentStack = new Stack();

        // Inventário
        inventoryPanel = new InventoryPanel(this, getSkin());
        contentStack.addActor(inventoryPanel);

        // Status
        statusPanel = new StatusPanel(this, getSkin());
        contentStack.addActor(statusPanel);

        // Equipamentos
        final Table equipTable = new Table(getSkin());

        // Empty table in the stack; no button changes its visibility.
        contentStack.addActor(equipTable);

        // Outfits
        outfitPanel = new OutfitPanel(this, getSkin());
        contentStack.addActor(outfitPanel);

        // Mounts
        mountPanel = new MountPanel(this, getSkin());
        contentStack.addActor(mountPanel);

        //achievement
        achievementPanel = new MissionPanel(this, getSkin());
        contentStack.addActor(achievementPanel);

        huntAnalyzerPanel = new SessionPanel(this, getSkin());
        contentStack.addActor(huntAnalyzerPanel);

        assistantPanel = new AssistantDialog(this, getSkin());
        contentStack.addActor(assistantPanel);

        // The stack fills the rest of the window, so every panel gets the same area.
        add(contentStack).expand().fill();

        // ===== Lógica de troca de aba =====
        final ChangeListener tabListener = new ChangeListener() {
            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                // A new map is made for each event, and each checked tab writes its own
                // selectTable value before its request is sent.
                final Map<String, String> data = new HashMap<>();
                // Visibility is set from each button's checked state in turn, so the result is the
                // same whichever button fired the event.
                inventoryPanel.setVisible(inventoryButton.isChecked());
                if (inventoryButton.isChecked()) {
                    data.put("selectTable", "inventory");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                statusPanel.setVisible(statusButton.isChecked());
                if (statusButton.isChecked()) {
                    data.put("selectTable", "playerStats");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                outfitPanel.setVisible(outfitsButton.isChecked());
                if (outfitsButton.isChecked()) {
                    data.put("selectTable", "outfit");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                mountPanel.setVisible(mountsButton.isChecked());
                if (mountsButton.isChecked()) {
                    data.put("selectTable", "mount");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                achievementPanel.setVisible(achievementButton.isChecked());
                if (achievementButton.isChecked()) {
                    // The achievement tab asks for two tables in one value, separated by a
                    // semicolon.
                    data.put("selectTable", "achievement;task");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                huntAnalyzerPanel.setVisible(huntAnalyzerButton.isChecked());
                if (huntAnalyzerButton.isChecked()) {
                    data.put("selectTable", "session");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
                assistantPanel.setVisible(assistantButton.isChecked());
                if (assistantButton.isChecked()) {
                    data.put("selectTable", "assistant");
                    MainGame.getInstance().getWorld().send(new ActionRequest(id, "change", data));
                }
            }
        };
        // All seven buttons share one listener, so any change re-evaluates every panel.
        inventoryButton.addListener(tabListener);
        statusButton.addListener(tabListener);
        outfitsButton.addListener(tabListener);
        mountsButton.addListener(tabListener);
        achievementButton.addListener(tabListener);
        huntAnalyzerButton.addListener(tabListener);
        assistantButton.addListener(tabListener);

        // Sizes the window to the preferred size of the button row and the panels in the stack.
        pack();
    }

    @Override
    public void create(Packet packet, RenderContext context, GameScreen screen) {
        super.create(packet, context, screen);
        achievementPanel.create();
        final ButtonGroup<TextButton> group = new ButtonGroup<>();
        // A minimum and maximum of one make the tabs exclusive and stop the user from unchecking
        // the active tab. Because the group checks the first button added when none is checked,
        // inventory starts selected, and the listener sends its change request.
        group.setMinCheckCount(1);
        group.setMaxCheckCount(1);
        group.add(inventoryButton);
        group.add(statusButton);
        group.add(outfitsButton);
        group.add(mountsButton);
        group.add(achievementButton);
        group.add(huntAnalyzerButton);
        group.add(assistantButton);
    }

    @Override
    public final void update(final Packet packet) {
        // A packet goes only to the panel of the checked tab. Data for a hidden tab is ignored
        // until that tab is selected and its change request is sent.
        if (inventoryButton.isChecked()) {
            inventoryPanel.applyInventoryUpdate(packet);
        }
        if (statusButton.isChecked()) {
            statusPanel.setData(packet);
        }
        if (outfitsButton.isChecked()) {
            outfitPanel.setData(packet);
        }
        if (mountsButton.isChecked()) {
            mountPanel.setMounts(packet);
        }
        if (achievementButton.isChecked()) {
            achievementPanel.refreshMissions(packet);
        }
        if (huntAnalyzerButton.isChecked()) {
            huntAnalyzerPanel.setData(packet);
        }
        if (assistantButton.isChecked()) {
            assistantPanel.loadData(packet);
        }
    }

    @Override
    public final void setMsg(final String value) {
        // Only the inventory, outfit and achievement tabs show messages; on other tabs the value
        // is dropped.
        final Actor selectedPanel;
        if (inventoryButton.isChecked()) {
            selectedPanel = inventoryPanel;
            // Inventory shows the text inside its panel. The other two open a notice window on the
            // panel's stage after a lookup: LM.ui for outfits and LM.chat for achievements.
            inventoryPanel.showMessage(value, getSkin());
        } else if (outfitsButton.isChecked()) {
            selectedPanel = outfitPanel;
            QuickUi.showErrorWindow("Notice", LM.ui(value), selectedPanel.getStage());
        } else if (achievementButton.isChecked()) {
            selectedPanel = achievementPanel;
            QuickUi.showErrorWindow("Notice", LM.chat(value), selectedPanel.getStage());
        }
    }

    @Override
    public final boolean remove() {
        return super.remove();
    }
}
