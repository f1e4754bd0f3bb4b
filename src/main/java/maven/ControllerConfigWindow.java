/*
 * Lets the player bind gamepad buttons and axes to the named int fields of a GamepadAutoMapping
 * through a scrollable table of rows. Clicking a row's button arms that field name in
 * pendingField. The next button press, or axis push past half travel, on the listened controller
 * writes the input index into the field by reflection, and the table is rebuilt to show it. act
 * cancels an armed field after five seconds. Save serializes the whole mapping to JSON in the game
 * preferences, and Clear swaps in a fresh mapping.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Json;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.externalcontrol.GamepadAutoMapping;

public final class ControllerConfigWindow extends BaseWindow2 {

    /**
     * Not final because Clear replaces it; the controller listener reads it through
     * ControllerConfigWindow.this, so it always writes into the current instance.
     */
    private GamepadAutoMapping mapping;
    private Table buttonTable;
    private Label statusLabel;
    /**
     * Public field name of GamepadAutoMapping waiting for input, or null when nothing is armed;
     * pendingSince holds the millisecond time it was armed.
     */
    private String pendingField = null;
    private long pendingSince = 0;

    public ControllerConfigWindow(GamepadAutoMapping mapping) {
        super("Gamepad Config", MainGame.getInstance().getSkin(), 1f);
        this.mapping = mapping;

        setBounds(0, 0, 420, 520);
        setMovable(true);
        setResizable(false);
        QuickUi.addCloseButtonToWindow(this);
        buttonTable = new Table(getSkin());
        buttonTable.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));

        // Must run before the listener setup below, because this call creates statusLabel, which
        // the catch block and both callbacks write to.
        populateMappingRows();

        ScrollPane scrollPane = new ScrollPane(buttonTable, getSkin());
        scrollPane.setFadeScrollBars(false);
        add(scrollPane).width(400).height(500).left();
        pack();

        try {
            // peek returns the last controller in the list, so only that one gets the listener;
            // any exception in this lookup or in attaching the listener lands in the catch below.
            com.badlogic.gdx.controllers.Controller controller = com.badlogic.gdx.controllers.Controllers.getControllers().peek();
            if (controller != null) {
                controller.addListener(new com.badlogic.gdx.controllers.ControllerAdapter() {
                    @Override
                    public boolean buttonDown(com.badlogic.gdx.controllers.Controller controller, int buttonIndex) {
                        // Presses that arrive while no row is armed are ignored, so normal play
                        // input does not change the mapping.
                        if (pendingField != null) {
                            // usar reflexão para salvar
                            try {
                                // The field is looked up by its name at call time; if the lookup
                                // or set fails, the trace is printed and the field is still
                                // disarmed below.
                                GamepadAutoMapping.class.getField(pendingField).set(ControllerConfigWindow.this.mapping, buttonIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pendingField = null;
                            statusLabel.setText("Salvo: " + "Botão " + buttonIndex);
                            populateMappingRows();
                        }
                        // Returning false leaves the event unconsumed, so other controller
                        // listeners still receive it.
                        return false;
                    }

                    @Override
                    public boolean axisMoved(com.badlogic.gdx.controllers.Controller controller, int axisIndex, float value) {
                        // The 0.5 threshold ignores resting drift: a value of 0.3 does nothing,
                        // while -0.8 assigns the axis index; the sign only appears in the status
                        // text and is not stored.
                        if (pendingField != null && Math.abs(value) > 0.5f) {
                            try {
                                GamepadAutoMapping.class.getField(pendingField).set(ControllerConfigWindow.this.mapping, axisIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pendingField = null;
                            statusLabel.setText("Salvo: " + "Axis " + axisIndex + (value < 0 ? " (-)" : " (+)"));
                            populateMappingRows();
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            statusLabel.setText("Nenhum controle encontrado.");
        }
    }

    private void populateMappingRows() {
        // clearChildren drops every row, including the old status label cell, so the whole table
        // is rebuilt from the current mapping each time.
        buttonTable.clearChildren();

        addMappingRow("A Button", "buttonA");
        addMappingRow("B Button", "buttonB");
        addMappingRow("X Button", "buttonX");
        addMappingRow("Y Button", "buttonY");
        addMappingRow("L1", "buttonL1");
        addMappingRow("R1", "buttonR1");
        addMappingRow("L2", "buttonL2");
        addMappingRow("R2", "buttonR2");
        addMappingRow("Left X", "axisLeftX");
        addMappingRow("Left Y", "axisLeftY");
        addMappingRow("Right X", "axisRightX");
        addMappingRow("Right Y", "axisRightY");
        addMappingRow("Click Axis Left", "clickAxisLeft");
        addMappingRow("Click Axis Right", "clickAxisRight");
        addMappingRow("Start", "star");
        addMappingRow("Select", "select");

        // Ends the last mapping row so Save and Clear sit on their own row in the two columns used
        // by name and assign button.
        buttonTable.row();

        TextButton saveButton = new TextButton("Save", getSkin());
        TextButton clearButton = new TextButton("Clear", getSkin());

        saveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Json json = new Json();
                // Stores the full mapping as a JSON string; nothing is persisted until Save is
                // clicked.
                MainGame.getInstance().getPrefs().setGamePadMapping(json.toJson(mapping));
                statusLabel.setText("Salvo!");
            }
        });

        clearButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The fresh mapping only lives in this window until Save writes it out.
                mapping = new GamepadAutoMapping();
                populateMappingRows();
                statusLabel.setText("Resetado");
            }
        });

        buttonTable.add(saveButton).width(140).pad(5);
        buttonTable.add(clearButton).width(140).pad(5);
        buttonTable.row();
        // The label is created once and re-added on every rebuild, so text set just before a
        // rebuild, such as "Timeout", stays visible.
        if(statusLabel==null)
        statusLabel = new Label("", getSkin());
        buttonTable.add(statusLabel).colspan(2).pad(10);
    }

    private void addMappingRow(String label, String key) {
        Label name = new Label(label, getSkin());
        TextButton assignButton = new TextButton(getMappingLabel(key), getSkin());

        assignButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Arming a second row replaces the first key, and the first button keeps showing
                // "..." until the next rebuild.
                pendingField = key;
                pendingSince = System.currentTimeMillis();
                assignButton.setText("...");
                statusLabel.setText("Pressione um botão...");
            }
        });

        buttonTable.add(name).left().pad(5);
        buttonTable.add(assignButton).width(140).pad(5);
        buttonTable.row();
    }

    private String getMappingLabel(String field) {
        try {
            // The cast assumes an int field; -1 is shown as "-" for an unassigned entry, and a
            // missing or non-int field gives "?".
            int val = (int) GamepadAutoMapping.class.getField(field).get(mapping);
            if (val == -1) return "-";
            return String.valueOf(val);
        } catch (Exception e) {
            return "?";
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (pendingField != null) {
            // Elapsed time in seconds, for example armed at 1000 ms and now 6200 ms gives 5.2,
            // which is past the limit and disarms the field.
            float elapsed = (System.currentTimeMillis() - pendingSince) / 1000f;
            if (elapsed > 5f) {
                pendingField = null;
                statusLabel.setText("Timeout");
                populateMappingRows();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
