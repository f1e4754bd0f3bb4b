/*
 * Shows the bank and character gold balances in a window and lets the player withdraw or deposit a
 * typed amount. On create it sends a "val" request, and update then fills both balances and an
 * optional message from the reply packet's data. The withdraw and deposit buttons validate the
 * field and check the amount against the balance cached by the last update. If both pass, they
 * send an ActionRequest named after the operation, with the amount in its payload. updateTotal
 * shows the field's value as a grouped number beneath it as the player types.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class GoldBankWindow extends BaseWindow {
  private Label bankGoldLabel;
  private Label playerGoldLabel;
  private TextField amountField;
  private TextButton withdrawButton;
  private TextButton depositButton;
  private Label messageLabel;

  /**
   * Each update resets and refills both balances, and sendTransaction reads them as the limits for
   * withdraw and deposit; they stay 0 until a packet arrives.
   */
  private long bankGold = 0;
  private long playerGold = 0;
  private boolean pending = false;
  private Label totalLabel;

  public GoldBankWindow() {
    super(LM.ui("goldBankTitle"), 1);
    setResizable(false);
    setBounds(0, 0, 500, 360);
    setMovable(true);

    QuickUi.addCloseButtonToWindow(this);
    //--------------------------------------------
    //Top part of window
    Table topTable = new Table(getSkin());
    topTable.align(Align.left);
    topTable.add(new Label(LM.ui("goldBankBalance"), this.getSkin(), "default")).width(300).left().padBottom(15);
    topTable.row();
    topTable.add(new Label(LM.ui("goldBankBank") + ":", this.getSkin(), "small")).width(220).left();
    bankGoldLabel = new Label("0", this.getSkin(), "small");
    bankGoldLabel.setColor(Color.GOLD);
    topTable.add(bankGoldLabel).width(180).left();
    topTable.row();
    topTable.add(new Label(LM.ui("goldBankCharacter") + ":", this.getSkin(), "small")).width(180).left();
    playerGoldLabel = new Label("0", this.getSkin(), "small");
    playerGoldLabel.setColor(Color.GOLD);
    topTable.add(playerGoldLabel).width(180);
    topTable.row();
    this.add(topTable).width(420).left().padTop(15).padBottom(20);
    this.row();
    //-------------------------------------------
    //Middle part of window
    Table middleTable = new Table(this.getSkin());
    middleTable.align(Align.left);
    middleTable.add(new Label(LM.ui("goldBankAmount") + ":", this.getSkin(), "small")).width(180).left();
    amountField = new TextField("", this.getSkin());
    // Nine digits with a digits-only filter cap typed input at 999,999,999, which is below
    // Integer.MAX_VALUE, so Integer.parseInt in validateAmount and sendTransaction can read it.
    amountField.setMaxLength(9);
    amountField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
    amountField.addListener(new ChangeListener() {
      @Override
      public void changed(ChangeEvent event, Actor actor) {
        updateTotal();
      }
    });
    amountField.setMessageText(LM.ui("goldBankAmount"));
    totalLabel = new Label("0", MainGame.getInstance().getSkin());
    totalLabel.setColor(Color.YELLOW);
    totalLabel.setAlignment(Align.center);
    totalLabel.setFontScale(1f);
    middleTable.add(amountField).width(180).row();
    this.add(middleTable).width(420).left().padBottom(15);
    this.row();
    this.add(totalLabel).width(400).height(30).padTop(2).row();

    //-------------------------------------------
    //Bottom part of window
    Table bottomTable = new Table(this.getSkin());

    withdrawButton = new TextButton(LM.ui("goldBankWithdraw"), this.getSkin());
    withdrawButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // An invalid amount has already shown an error window inside validateAmount, so the click
        // simply stops here without sending anything.
        if (!validateAmount()) return;
        sendTransaction("withdraw");
        super.clicked(event, x, y);
      }
    });

    depositButton = new TextButton(LM.ui("goldBankDeposit"), this.getSkin());
    depositButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!validateAmount()) return;
        sendTransaction("deposit");
        super.clicked(event, x, y);
      }
    });

    bottomTable.add(withdrawButton).width(180).height(45).padRight(10);
    bottomTable.add(depositButton).width(180).height(45);

    this.add(bottomTable).width(420).center().padTop(5);
    this.row();
    //message line
    messageLabel = new Label("", this.getSkin(), "small");
    messageLabel.setWrap(true);
    messageLabel.setAlignment(Align.center);
    this.add(messageLabel).width(420).center().padTop(15).padBottom(10);
    this.pack();

  }

  @Override
  public void create(Packet packet, RenderContext context, GameScreen screen) {
    super.create(packet, context, screen);
    HashMap<String, String> payload = new HashMap<>();
    // The request carries no fields; the balances shown remain 0 until update receives a packet
    // with bankGold and playerGold.
    MainGame.getInstance().getWorld().send(new ActionRequest(id, "val", payload));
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
  public void update(Packet data) {

    // The cached balances are cleared before the world check, so a call made with no world leaves
    // both at 0 while the labels keep their old text. Until the next successful update, any
    // positive withdraw or deposit then fails the balance check.
    bankGold = 0;
    playerGold = 0;
    if (MainGame.getInstance().getWorld() == null) {
      return;
    }

    if (data != null) {

      String bankGoldText = data.data.get("bankGold");
      String playerGoldText = data.data.get("playerGold");
      if (bankGoldText != null) {
        // A missing or non-numeric value leaves that balance at 0 rather than keeping the previous
        // figure.
        try {
          bankGold = Long.parseLong(bankGoldText);
        } catch (NumberFormatException e) {
          bankGold = 0;
        }
      }
      if (playerGoldText != null) {
        try {
          playerGold = Long.parseLong(playerGoldText);
        } catch (NumberFormatException e) {
          playerGold = 0;
        }
      }

      bankGoldLabel.setText(formatGold(bankGold));
      playerGoldLabel.setText(formatGold(playerGold));

      String msg = data.data.get("msg");
      // A missing or empty msg leaves whatever message was shown before in place.
      if (msg != null && !msg.isEmpty()) {
        messageLabel.setText(msg);
        messageLabel.setColor(Color.WHITE);
      }

      // Repacking resizes the window to fit label text that may have grown, such as a longer
      // balance or a wrapped message.
      this.pack();
    }
  }

  private static String formatGold(long amount) {
    // Digits are grouped in threes with the default locale's separator, so 1234567 becomes
    // "1,234,567" in an English locale.
    DecimalFormat df = new DecimalFormat("#,###,###,###,###");
    return df.format(Double.parseDouble("" + amount));
  }

  private boolean validateAmount() {
    String text = amountField.getText();
    if (text == null || text.trim().isEmpty()) {
      QuickUi.showErrorWindow("Notice", LM.ui("goldBankInvalidAmount"), this.getStage());
      return false;
    }
    long amount;
    try {
      amount = Integer.parseInt(text);
    } catch (NumberFormatException e) {
      QuickUi.showErrorWindow("Notice", LM.ui("goldBankInvalidAmount"), this.getStage());
      return false;
    }
    // The digits-only filter keeps out minus signs, so this check mainly rejects inputs such as
    // "0" or "000".
    if (amount <= 0) {
      QuickUi.showErrorWindow("Notice", LM.ui("goldBankInvalidAmount"), this.getStage());
      return false;
    }
    return true;
  }

  @Override
  public void setMsg(String msg) {
    // The incoming text is used as a localisation key and shown in a popup rather than in
    // messageLabel.
    QuickUi.showErrorWindow("Notice", LM.ui(msg), this.getStage());
  }

  private void updateTotal() {
    String text = amountField.getText();
    // An empty field shows 0 instead of attempting to parse an empty string.
    if (text == null || text.isEmpty()) {
      totalLabel.setText("0");
      return;
    }
    try {
      long amount = Long.parseLong(text);
      totalLabel.setText(formatGold(amount));
    } catch (NumberFormatException e) {
      totalLabel.setText("0");
    }
  }

  private void sendTransaction(String operation) {
    long amount;
    try {
      // On the click path validateAmount has already accepted this text, so this catch only
      // returns silently.
      amount = Integer.parseInt(amountField.getText());
    } catch (NumberFormatException e) {
      return;
    }
    // Withdrawals are limited by the bank balance and deposits by the character's gold, both as of
    // the last update. Example: with bankGold 500 and playerGold 200, depositing 300 fails because
    // 200 < 300, while withdrawing 300 passes since 500 >= 300 and sends amount "300".
    long maxGold = bankGold;
    if ("deposit".equals(operation)) {
      maxGold = playerGold;
    }
    if (maxGold < amount) {
      QuickUi.showErrorWindow("Notice", LM.ui("goldBankInvalidAmount"), this.getStage());
      return;
    }
    HashMap<String, String> payload = new HashMap<>();
    payload.put("amount", String.valueOf(amount));
    MainGame.getInstance().getWorld().send(new ActionRequest(id, operation, payload));
  }
}
