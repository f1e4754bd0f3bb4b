/*
 * Shows whether the player can move to another world and lets them pick a destination and confirm.
 * The constructor lays out a fixed description, a status label and an empty condition table, and
 * each update packet rebuilds that table. The packet's "type" sets the status, its "transfer" list
 * marks six conditions as met or unmet, and its "opt" list fills the destination box. Picking a
 * destination sends "val"; a confirm button, added only when everything passes, sends "go" after a
 * yes/no dialog.
 */
package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

import java.util.HashMap;

public final class TransferWorldWindow extends BaseWindow {
    private Label statusLabel;
    private Table conditionTable;

    private TextButton confirmButton;

    /**
     * Replaced on every update; the confirm listener reads whichever box is current at click time.
     */
    SelectBox<String> destinationBox;

    public TransferWorldWindow() {
        super(LM.ui("transferWorldTitle"), 1f);
        setResizable(false);
        setBounds(0f, 0f, 800f, 400f);
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);
        Label infoLabel = new Label(LM.ui("descTransferWorldBody"), getSkin(), "default");
        infoLabel.setWrap(true);
        add(infoLabel).width(750).left().padTop(15).padBottom(15);
        row();
        statusLabel = new Label("", getSkin(), "default");
        statusLabel.setWrap(true);
        add(statusLabel).width(750).left().padTop(15).padBottom(15);
        row();
        conditionTable = new Table(getSkin());
        add(conditionTable).width(750).height(350).padBottom(10).padTop(10);
        // pack resizes the window to its preferred size, replacing the 800x400 given to setBounds.
        pack();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void update(Packet packet) {
        // Without player info or a packet, nothing is rebuilt and the previous contents stay on
        // screen.
        if (MainGame.getInstance().getPlayerInfo() == null || packet == null) {
            return;
        }
        // The -1 limit keeps trailing empty fields, so positions stay fixed. For example,
        // "x;0;1;0;0;0;0" yields seven entries, and index 2 is "1", which fails condition 2. Index
        // 0 is never read, and fewer than seven entries throws ArrayIndexOutOfBoundsException
        // below.
        String[] transfer = packet.data.get("transfer").split("\\;", -1);
        String[] options = packet.data.get("opt").split("\\;", -1);
        String type = packet.data.get("type");
        // Starts true and becomes false on a blocked status or any unmet condition; it alone
        // decides whether a confirm button is added.
        boolean ok = true;
        // The label is reused across updates, so its colour is reset before the status may turn it
        // orange.
        statusLabel.setColor(Color.WHITE);
        // "0" means a normal transfer and "1" an express one. Any other value blocks the transfer
        // and appends the packet's "msg" to the localized text.
        if (type.equals("0"))
            statusLabel.setText(LM.ui("transferNormal"));
        else if (type.equals("1")) {
            statusLabel.setText(LM.ui("transferExpress"));
        } else {
            String msg = packet.data.get("msg");
            statusLabel.setText(LM.ui("transferBlock") + " - " + msg);
            statusLabel.setColor(Color.ORANGE);
            ok = false;
        }
        // Cleared each time so that conditions, the box and the button from an earlier packet do
        // not pile up.
        conditionTable.clear();
        conditionTable.align(Align.top);

        Label lbCond1 = new Label(LM.ui("transferCond1"), getSkin(), "small");
        // A flag of "1" marks a condition as unmet (orange); any other value, including an empty
        // field, counts as met (green). The same test repeats for flags 2 to 6.
        if (transfer[1].equals("1")) {
            lbCond1.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond1.setColor(Color.GREEN);
        conditionTable.add(lbCond1).width(700).left().padBottom(10);

        conditionTable.row();
        Label lbCond2 = new Label(LM.ui("transferCond2"), getSkin(), "small");
        if (transfer[2].equals("1")) {
            lbCond2.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond2.setColor(Color.GREEN);
        conditionTable.add(lbCond2).width(700).left().padBottom(10);

        conditionTable.row();
        Label lbCond3 = new Label(LM.ui("transferCond3"), getSkin(), "small");
        if (transfer[3].equals("1")) {
            lbCond3.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond3.setColor(Color.GREEN);
        conditionTable.add(lbCond3).width(700).left().padBottom(10);

        conditionTable.row();
        Label lbCond4 = new Label(LM.ui("transferCond4"), getSkin(), "small");
        if (transfer[4].equals("1")) {
            lbCond4.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond4.setColor(Color.GREEN);
        conditionTable.add(lbCond4).width(700).left().padBottom(10);

        conditionTable.row();
        Label lbCond5 = new Label(LM.ui("transferCond5"), getSkin(), "small");
        if (transfer[5].equals("1")) {
            lbCond5.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond5.setColor(Color.GREEN);
        conditionTable.add(lbCond5).width(700).left().padBottom(10);

        conditionTable.row();
        Label lbCond6 = new Label(LM.ui("transferCond6"), getSkin(), "small");
        if (transfer[6].equals("1")) {
            lbCond6.setColor(Color.ORANGE);
            ok = false;
        } else
            lbCond6.setColor(Color.GREEN);
        lbCond6.setWrap(true);
        conditionTable.add(lbCond6).width(700).left().padBottom(15);

        conditionTable.row();
        Label lbDestinations = new Label(LM.ui("destination") + ":", getSkin(), "small");
        conditionTable.add(lbDestinations).width(100).left().padBottom(10);

        conditionTable.row();
        // A new box is made on each update, so the user's previous choice is not carried over.
        destinationBox = new SelectBox<>(MainGame.getInstance().getSkin());
        destinationBox.setItems(options);
        // The listener is attached after setItems, so filling the box does not send a "val". Each
        // later change sends the selected index; for example, choosing the third option sends slot
        // "2".
        destinationBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sendValue("" + destinationBox.getSelectedIndex());
            }
        });
        conditionTable.add(destinationBox).width(200).left().padBottom(8);

        conditionTable.row();

        Label infoOkTransfer = new Label(LM.ui("infoOkTransfer"), getSkin(), "small");
        infoOkTransfer.setWrap(true);
        conditionTable.add(infoOkTransfer).width(700).left().padTop(15).padBottom(10);
        conditionTable.row();

        // With ok false, no confirm button exists. A blocked player can still browse destinations
        // and send "val", but never "go".
        if (ok) {
            confirmButton = new TextButton(LM.ui("confirm"), getSkin());
            confirmButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The index is read at click time, so it reflects the latest selection; on Yes
                    // the dialog passes it to sendTravel.
                    String slot = destinationBox.getSelectedIndex() + "";
                    Dialog dialog = new Dialog(LM.ui("goTravelTitle"), MainGame.getInstance().getSkin(), "dialog") {
                        @Override
                        public void result(final Object object) {
                            if ((boolean) object) {
                                sendTravel(slot);
                            }
                            remove();
                        }
                    };
                    if (MainGame.mobile) {
                        dialog.setTransform(true);
                        dialog.setScale(2f);
                    }
                    Label msgLabel = new Label(LM.ui("goTravelMsg"), MainGame.getInstance().getSkin());
                    msgLabel.setFontScale(1.5f);
                    msgLabel.setWrap(true);
                    msgLabel.setAlignment(Align.center);
                    dialog.getContentTable().add(msgLabel).width(500);
                    QuickUi.addCloseButtonToWindow(dialog);
                    dialog.button(LM.ui("yes"), true);
                    dialog.button(LM.ui("no"), false);
                    dialog.key(Input.Keys.ENTER, false);
                    dialog.key(Input.Keys.ESCAPE, false);
                    dialog.show(getStage());
                    super.clicked(event, x, y);
                }
            });
            conditionTable.add(confirmButton).width(150).center();
        }
    }

    /**
     * sendValue and sendTravel both send a one-entry map with the slot index under "slot", tagged
     * with this window's id. They differ only in the action name: "val" for a selection change and
     * "go" for a confirmed move.
     */
    public void sendValue(String slot) {
        HashMap<String, String> map = new HashMap<>();
        map.put("slot", "" + slot);
        ActionRequest actionRequest = new ActionRequest(this.id, "val", map);
        MainGame.getInstance().getWorld().send(actionRequest);
    }

    public void sendTravel(String slot) {
        HashMap<String, String> map = new HashMap<>();
        map.put("slot", "" + slot);
        ActionRequest actionRequest = new ActionRequest(this.id, "go", map);
        MainGame.getInstance().getWorld().send(actionRequest);
    }


    @Override
    public void setMsg(String msg) {
        QuickUi.showErrorWindow("Notice", msg, getStage());
    }
}
