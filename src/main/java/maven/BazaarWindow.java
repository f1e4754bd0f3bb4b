/*
 * Shows the server-checked requirements for opening a bazaar and, once all pass, a form for the
 * initial price and the duration. create sends a "val" ActionRequest for this window's id, and the
 * reply arrives in update, whose "validation" field is split on ';' with entries 1 to 6 marking
 * each condition. Any entry equal to "1" clears canEnter. Otherwise update rebuilds the form and
 * an Enter button, which checks the input and opens BazaarConfirmDialog to send the final request.
 * A non-empty "msg" field overrides the status line in red.
 */
package maven;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

import java.util.HashMap;

/**
 * This class represents the Bazaar Window
 * It handles the creation and validation of new Bazaars
 */
public final class BazaarWindow extends BaseWindow {

    /**
     * This table and the two below are cleared and refilled on every validation reply.
     */
    private Table conditionTable;
    private Table configTable;
    private Table summaryTable;
    /**
     * This field and durationField are recreated on each passing reply, so earlier input is lost
     * when a new reply arrives.
     */
    private TextField priceField;
    private TextField durationField;
    private TextButton enterButton;
    private Label messageLabel;
    /**
     * Reset to true at the start of each update and cleared by any failed condition; validateInput
     * checks it again before accepting input.
     */
    private boolean canEnter = false;

    public BazaarWindow() {
        super(LM.ui("bazaarTitle"), 1.0f);

        setResizable(false);
        setBounds(0, 0, 800, 550);
        setMovable(true);

        QuickUi.addCloseButtonToWindow(this);

        // Description
        final Label description = new Label(LM.ui("bazaarDescription"), getSkin(), "default");
        description.setWrap(true);
        description.setAlignment(Align.left);
        // Wrapped labels need the fixed width of 750 to know where to break lines.
        add(description).width(750).left().padTop(15).padBottom(15);
        row();

        // Requirements Section
        final Label requirementsTitle = new Label(LM.ui("bazaarRequirements"), getSkin(), "default");
        add(requirementsTitle).width(750).left().padTop(5).padBottom(10);
        row();

        conditionTable = new Table(getSkin());
        conditionTable.align(Align.top);
        add(conditionTable).width(750).left().padBottom(10);
        row();

        // Configuration Section (hidden until validation passes)
        configTable = new Table(getSkin());
        configTable.align(Align.left);
        add(configTable).width(750).left().padTop(10).padBottom(10);
        row();

        // Summary Section
        summaryTable = new Table(getSkin());
        summaryTable.align(Align.left);
        add(summaryTable).width(750).left().padTop(5).padBottom(10);
        row();

        // Message Label
        messageLabel = new Label("", getSkin(), "small");
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center);
        add(messageLabel).width(750).center().padTop(5).padBottom(10);

        // Shrinks the initial 800 × 550 bounds to fit the content.
        pack();
    }

    @Override
    public void create(Packet packet, RenderContext context, GameScreen screen) {
        super.create(packet, context, screen);
        // Request validation from server
        final HashMap<String, String> payload = new HashMap<>();
        // The payload is empty; the result comes back through update as the "validation" field.
        MainGame.getInstance().getWorld().send(new ActionRequest(id, "val", payload));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void update(final Packet msg) {
        // Replies without a player, a packet or a "validation" field are ignored entirely,
        // including any "msg" they carry.
        if (MainGame.getInstance().getServer().getPlayer() == null || msg == null) {
            return;
        }

        // Parse validation response from server
        final String validationResult = msg.data.get("validation");
        if (validationResult == null) {
            return;
        }

        // The limit -1 keeps trailing empty strings so positions stay fixed, and index 0 is never
        // read as a condition. For "x;0;1;0;0;0;0" the house condition passes and the guild
        // condition fails, so canEnter becomes false.
        final String[] condresults = validationResult.split("\\;", -1);

        // Update condition table to show requirements status
        conditionTable.clear();
        configTable.clear();
        summaryTable.clear();

        // Check each condition
        // 0=OK, 1=FAIL
        canEnter = true;

        // The call order sets the row order. Indices past the end of the array add no row and do
        // not fail, so "0;0;0" shows only the house and guild rows.
        addCondition(condresults, 1, "bazaarCondHouse");
        addCondition(condresults, 2, "bazaarCondGuild");
        addCondition(condresults, 3, "bazaarCondMarket");
        addCondition(condresults, 4, "bazaarCondTrade");
        addCondition(condresults, 5, "bazaarCondBazaar");
        addCondition(condresults, 6, "bazaarCondOther");

        // Show configuration section only if can enter
        if (canEnter) {
            messageLabel.setText("");
            // Clear configTable before building UI to avoid duplicates
            configTable.clear();
            configTable.align(Align.left);

            // Configuration header
            final Label configHeader = new Label(LM.ui("bazaarConfiguration"), getSkin(), "default");
            configTable.add(configHeader).width(700).left().padBottom(12);
            configTable.row();

            // Initial Price
            final Table priceRow = new Table(getSkin());
            priceRow.align(Align.left);
            final Label priceLabel = new Label(LM.ui("bazaarInitialPrice") + ":", getSkin(), "small");
            priceRow.add(priceLabel).width(180).left();
            priceField = new TextField("", getSkin());
            // Only digits can be typed, so parsing can still fail on empty text or on values
            // beyond the range of long or int.
            priceField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
            priceField.setMessageText(LM.ui("bazaarMinimumPrice") + ": 100 HC");
            priceRow.add(priceField).width(250).left().padLeft(50);
            configTable.add(priceRow).width(700).left().padBottom(5);
            configTable.row();

            // Minimum price notice
            final Label minPriceNotice = new Label(LM.ui("bazaarMinimumPrice") + ": 100 HC", getSkin(), "small");
            minPriceNotice.setColor(Color.LIGHT_GRAY);
            configTable.add(minPriceNotice).width(700).left().padBottom(12);
            configTable.row();

            // Duration
            final Table durationRow = new Table(getSkin());
            durationRow.align(Align.left);
            final Label durationLabel = new Label(LM.ui("bazaarDuration") + ":", getSkin(), "small");
            durationRow.add(durationLabel).width(180).left();
            durationField = new TextField("", getSkin());
            durationField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
            durationField.setMessageText("Min.: 2 Max.: 28");
            // Prefilled with 2, the smallest duration validateInput accepts.
            durationField.setText("2");
            durationRow.add(durationField).width(250).left().padLeft(50);
            configTable.add(durationRow).width(700).left().padBottom(5);
            configTable.row();

            // Duration info
            final Label durationInfo = new Label(LM.ui("bazaarDurationInfo"), getSkin(), "small");
            durationInfo.setWrap(true);
            durationInfo.setColor(Color.LIGHT_GRAY);
            configTable.add(durationInfo).width(700).left().padBottom(15);
            configTable.row();

            // Clear summaryTable before building UI
            summaryTable.clear();

            // Summary Section
            final Label summaryHeader = new Label(LM.ui("bazaarSummary"), getSkin(), "default");
            summaryTable.add(summaryHeader).width(600).left().padBottom(8);
            summaryTable.row();
            final Label summaryInfo = new Label(LM.ui("bazaarSummaryInfo"), getSkin(), "small");
            summaryInfo.setWrap(true);
            summaryTable.add(summaryInfo).width(600).left().padBottom(10);
            summaryTable.row();

            // Enter Button
            enterButton = new TextButton(LM.ui("bazaarEnter"), getSkin());
            enterButton.addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y) {
                    // Validate input
                    if (!validateInput()) {
                        return;
                    }

                    // These parses cannot throw here because validateInput has just parsed the
                    // same texts successfully.
                    final long price = Long.parseLong(priceField.getText());
                    final int duration = Integer.parseInt(durationField.getText());

                    // Show confirmation dialog
                    final BazaarConfirmDialog confirmDialog = new BazaarConfirmDialog(BazaarWindow.this,
                            LM.ui("bazaarConfirmTitle"),
                            MainGame.getInstance().getSkin(),
                            "dialog",
                            price, duration);
                    if (MainGame.mobile) {
                        confirmDialog.setTransform(true);
                        // On mobile the dialog is drawn at double size.
                        confirmDialog.setScale(2.0f);
                    }

                    final String msg = LM.ui("bazaarConfirmMessage") + "\n\n" +
                            LM.ui("bazaarInitialPrice") + ": " + price + " HC\n" +
                            LM.ui("bazaarDuration") + ": " + duration + " " + LM.ui("days");

                    final Label confirmLabel = new Label(msg, MainGame.getInstance().getSkin());
                    confirmLabel.setFontScale(1.3f);
                    confirmLabel.setWrap(true);
                    confirmLabel.setAlignment(Align.center);
                    confirmDialog.getContentTable().add(confirmLabel).width(500);

                    QuickUi.addCloseButtonToWindow(confirmDialog);
                    // These Boolean values reach BazaarConfirmDialog.result, so Enter confirms and
                    // Escape cancels in the same way as the two buttons.
                    confirmDialog.button(LM.ui("yes"), true);
                    confirmDialog.button(LM.ui("no"), false);
                    confirmDialog.key(Input.Keys.ENTER, true);
                    confirmDialog.key(Input.Keys.ESCAPE, false);
                    confirmDialog.show(getStage());

                    super.clicked(event, x, y);
                }
            });

            configTable.add(enterButton).width(220).center().padTop(10);
            configTable.row();
            pack();
        } else {
            messageLabel.setText(LM.ui("bazaarCannotEnter"));
            messageLabel.setColor(Color.YELLOW);
        }

        // Show server message if present
        final String serverMsg = msg.data.get("msg");
        // Runs after either branch, so a server message takes priority over the local status text.
        if (serverMsg != null && !serverMsg.isEmpty()) {
            messageLabel.setText(serverMsg);
            messageLabel.setColor(Color.RED);
        }

        pack();
    }

    /**
     * Adds one colored row per condition. Only the exact value "1" counts as a failure and clears
     * canEnter; any other value, including an empty string, shows green.
     */
    private void addCondition(final String[] condresults, final int index, final String textKey) {
        if (index >= condresults.length) {
            return;
        }

        final Label label = new Label(LM.ui(textKey), getSkin(), "small");
        label.setWrap(true);

        boolean failed = "1".equals(condresults[index]);

        if (failed) {
            label.setColor(Color.ORANGE);
            canEnter = false;
        } else {
            label.setColor(Color.GREEN);
        }

        conditionTable.add(label).width(700).left().padBottom(7);
        conditionTable.row();
    }

    /**
     * Checks run in order and the first failure shows its error and stops. "50" fails the 100 HC
     * minimum, and a price of "150" with duration "30" fails the 2 to 28 range.
     */
    private boolean validateInput() {
        if (!canEnter) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarCannotEnter"), getStage());
            return false;
        }

        final String priceStr = priceField.getText();
        if (priceStr == null || priceStr.trim().isEmpty()) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarInvalidPrice"), getStage());
            return false;
        }

        long price;
        try {
            price = Long.parseLong(priceStr);
        } catch (final NumberFormatException e) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarInvalidPrice"), getStage());
            return false;
        }

        if (price < 100) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarMinimumPriceError") + " 100 HC", getStage());
            return false;
        }

        final String durationStr = durationField.getText();
        if (durationStr == null || durationStr.trim().isEmpty()) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarInvalidDuration"), getStage());
            return false;
        }

        int duration;
        try {
            duration = Integer.parseInt(durationStr);
        } catch (final NumberFormatException e) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarInvalidDuration"), getStage());
            return false;
        }

        if (duration < 2 || duration > 28) {
            QuickUi.showErrorWindow("Notice", LM.ui("bazaarInvalidDuration"), getStage());
            return false;
        }

        return true;
    }

    @Override
    public void setMsg(final String msg) {
        // The incoming text is used as a localization key rather than shown as it is.
        QuickUi.showErrorWindow("Notice", LM.ui(msg), getStage());
    }
}
