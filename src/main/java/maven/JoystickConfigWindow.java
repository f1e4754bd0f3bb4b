/*
 * Lets the player bind joystick buttons and axes to the named int fields of a GamepadAutoMapping
 * by polling GLFW each frame. It binds to the first present joystick slot and compares each
 * frame's button and axis states with copies kept from the previous frame. A button going from
 * released to pressed, or an axis crossing 0.6 from below, writes that index into the armed field
 * by reflection. Rows, Save, Clear and the five-second timeout follow the same arm-then-rebuild
 * flow as the controller-listener window.
 */
package maven;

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

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.glfw.GLFW;

public final class JoystickConfigWindow extends BaseWindow2 {

    private GamepadAutoMapping mapping;
    private Table buttonTable;
    private Label statusLabel;
    private String pendingField = null;
    private long pendingSince = 0;
    /**
     * GLFW joystick slot in use, or -1 when none is present.
     */
    private int joystickIndex = -1;

    /**
     * Last frame's button and axis states; a null prevButtons means the next polled frame only
     * records a new baseline.
     */
    private java.nio.ByteBuffer prevButtons;
    private java.nio.FloatBuffer prevAxes;

    public JoystickConfigWindow(GamepadAutoMapping mapping) {
        // The window is drawn at half scale on mobile.
        super("Gamepad Config", MainGame.getInstance().getSkin(), MainGame.mobile ? 0.5f:1f);
        this.mapping = mapping;

        setBounds(0, 0, 420, 520);
        setMovable(true);
        setResizable(false);
        QuickUi.addCloseButtonToWindow(this);
        joystickIndex = findConnectedJoystick();
        buttonTable = new Table(getSkin());
        buttonTable.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));

        populateMappingRows();

        ScrollPane scrollPane = new ScrollPane(buttonTable, getSkin());
        scrollPane.setFadeScrollBars(false);
        add(scrollPane).width(400).height(500).left();
        pack();
        // statusLabel exists here only because populateMappingRows above created it.
        if(joystickIndex!=-1)
        statusLabel.setText("Joystick: " + GLFW.glfwGetJoystickName(joystickIndex));
        else {
            statusLabel.setText("Nenhum joystick encontrado");
        }
    }

    /**
     * Scans GLFW slots 1 to 16 in order and returns the first present one, so with two joysticks
     * the lower slot wins.
     */
    private static int findConnectedJoystick() {
        for (int i = GLFW.GLFW_JOYSTICK_1; i <= GLFW.GLFW_JOYSTICK_16; i++) {
            if (GLFW.glfwJoystickPresent(i)) {
                return i;
            }
        }
        return -1; // nenhum conectado
    }

    private void populateMappingRows() {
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

        buttonTable.row();

        TextButton saveButton = new TextButton("Save", getSkin());
        TextButton clearButton = new TextButton("Clear", getSkin());

        saveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Json json = new Json();
                MainGame.getInstance().getPrefs().setGamePadMapping(json.toJson(mapping));
                statusLabel.setText("Salvo!");
            }
        });

        clearButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mapping = new GamepadAutoMapping();
                populateMappingRows();
                statusLabel.setText("Resetado");
            }
        });

        buttonTable.add(saveButton).width(140).pad(5);
        buttonTable.add(clearButton).width(140).pad(5);
        buttonTable.row();
        // Created once and re-added on every rebuild, so status text set before a rebuild stays
        // visible.
        if (statusLabel == null) statusLabel = new Label("", getSkin());
        buttonTable.add(statusLabel).colspan(2).pad(10);
    }

    private void addMappingRow(String label, String key) {
        Label name = new Label(label, getSkin());
        TextButton assignButton = new TextButton(getMappingLabel(key), getSkin());

        assignButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                pendingField = key;
                pendingSince = System.currentTimeMillis();
                assignButton.setText("...");
                // The press is picked up by the polling in act, not by a listener.
                statusLabel.setText("Pressione algo...");
            }
        });

        buttonTable.add(name).left().pad(5);
        buttonTable.add(assignButton).width(140).pad(5);
        buttonTable.row();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // With no joystick found, the window does no polling.
        if (joystickIndex == -1) return;

        // On disconnect, rescan and skip this frame; the next frame records a new baseline at
        // the sizes of the joystick found.
        if (!GLFW.glfwJoystickPresent(joystickIndex)) {
            joystickIndex = findConnectedJoystick(); // tenta encontrar novamente
            prevButtons = null;
            return;
        }

        ByteBuffer buttons = GLFW.glfwGetJoystickButtons(joystickIndex);
        FloatBuffer axes = GLFW.glfwGetJoystickAxes(joystickIndex);

        // GLFW returns null buffers when the joystick cannot be read, and the frame is then
        // skipped.
        if (buttons == null || axes == null) return;

        // The first readable frame only copies states, so a button already held or an axis already
        // pushed when arming does not count as new input.
        if (prevButtons == null) {
            prevButtons = java.nio.ByteBuffer.allocate(buttons.limit());
            prevAxes = java.nio.FloatBuffer.allocate(axes.limit());

            for (int i = 0; i < buttons.limit(); i++) prevButtons.put(i, buttons.get(i));
            for (int i = 0; i < axes.limit(); i++) prevAxes.put(i, axes.get(i));
            return;
        }

        for (int i = 0; i < buttons.limit(); i++) {
            boolean pressed = buttons.get(i) == GLFW.GLFW_PRESS;
            boolean wasPressed = prevButtons.get(i) == GLFW.GLFW_PRESS;

            // Only a fresh press counts; keys starting with "axis" are skipped, so click and
            // Start/Select fields can take buttons.
            if (pressed && !wasPressed && pendingField != null && !pendingField.startsWith("axis")) {
                setMapping(pendingField, i);
                showSaved("Botão " + i);
            }

            // Every button's state is stored even after a match, keeping the next frame's edge
            // test correct.
            prevButtons.put(i, buttons.get(i)); // atualiza
        }

        for (int i = 0; i < axes.limit(); i++) {
            float current = axes.get(i);
            float previous = prevAxes.get(i);

            // Edge test: previous 0.4 and current -0.7 counts as moved, while previous 0.7 and
            // current 0.9 does not, so a held stick assigns only once.
            boolean moved = Math.abs(current) > 0.6f && Math.abs(previous) <= 0.6f;

            if (pendingField != null && moved && !pendingField.startsWith("button") && !pendingField.equals("star") && !pendingField.equals("select")) {
                // Only the axis index is stored, as the controller window does; a sign would save
                // axis 0 pushed negative as 0 and axis 1 as -1, which reads as unassigned.
                setMapping(pendingField, i);
                showSaved("Axis " + i + (current < 0 ? " (-)" : " (+)"));
            }

            prevAxes.put(i, current); // atualiza
        }
        // Checked after polling, so input in the frame that hits five seconds still assigns first.
        if (pendingField != null) {
            float elapsed = (System.currentTimeMillis() - pendingSince) / 1000f;
            if (elapsed > 5f) {
                pendingField = null;
                statusLabel.setText("Timeout");
                populateMappingRows();
            }
        }
    }

    /**
     * Disarms the field before rebuilding, so later indices in the same frame's loops no longer
     * match.
     */
    private void showSaved(String label) {
        pendingField = null;
        statusLabel.setText("Salvo: " + label);
        populateMappingRows();
    }

    /**
     * Writes through the public field of that name; if the lookup or set fails, the trace is
     * printed and nothing changes.
     */
    private void setMapping(String field, int value) {
        try {
            GamepadAutoMapping.class.getField(field).set(mapping, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMappingLabel(String field) {
        try {
            int val = (int) GamepadAutoMapping.class.getField(field).get(mapping);
            if (val == -1) return "-";
            // Negative axis values are shown as their magnitude with a minus marker, for example
            // -3 as "3 (-)"; -1 is caught above as "-".
            if (field.startsWith("axis")) {
                return (val < 0) ? (Math.abs(val) + " (-)") : String.valueOf(val);
            }
            return String.valueOf(val);
        } catch (Exception e) {
            return "?";
        }
    }
}
