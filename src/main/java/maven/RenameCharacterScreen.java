/*
 * Shows a screen for renaming one named character and asks the server to carry out the rename.
 * create builds the UI on two stages that share the game's UI viewport and batch, and registers
 * the screen with the world as a packet handler. The confirm button checks the typed name on the
 * client before sending a rename packet. The server's reply comes back through handlePacket, which
 * returns to the lobby on success or shows an error window on the main stage. create must run
 * before update, drawStages or resize, and dispose removes the packet handler again.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.LanguageSpecificMessageManager;
import com.mmorpg.helmo.tools.QuickUi;

public final class RenameCharacterScreen extends GameScreen2 implements PacketHandler {
   private Table panel;
   Stage stage;
   /**
    * Listed first in the input multiplexer and drawn after the main stage, so its actors get input
    * first and appear on top.
    */
   private Stage dialogStage;
   private Label titleLabel;
   TextField nameField;
   private TextButton confirmButton;
   private ImageButton backButton;
   private int tickCount = 0;
   private int lastTick = 0;
   private int animFrame;
   private int animStep;
   private int animPhase;
   private MenuBackdrop backgroundEffects;
   private String characterName;
   private ColorPickerWindow pendingRequest = null;

   /**
    * Only stores the name here, because all widgets are built later in create.
    */
   public RenameCharacterScreen(String characterName) {
      super(6);
      this.characterName = characterName;
   }

   @Override
   public final void create() {
      this.stage = new Stage(
         MainGame.getInstance().getUiCamera().getScreenViewport(), MainGame.getInstance().batch
      );
      this.dialogStage = new Stage(
         MainGame.getInstance().getUiCamera().getScreenViewport(), MainGame.getInstance().batch
      );
      this.backgroundEffects = new MenuBackdrop();
      // From here on handlePacket receives the world's packets, until dispose removes it.
      MainGame.getInstance().getWorld().addHandler(this);
      Gdx.input.setInputProcessor(new InputMultiplexer(this.dialogStage, this.stage));
      this.titleLabel = new Label("Rename Character", MainGame.getInstance().getSkin(), "default");
      this.titleLabel.setFontScale(3.0F);
      this.stage.addActor(this.titleLabel);
      this.panel = new Table(MainGame.getInstance().getSkin());
      Label nameLabel = new Label("[#00FF00]" + this.characterName, MainGame.getInstance().getSkin(), "default");
      this.panel.add(nameLabel).padBottom(4.0F).width(180.0F);
      this.panel.row();
      Label price = new Label("[#FF00FF]Cost: 200 Helmo Coins.", MainGame.getInstance().getSkin(), "default");
      this.panel.add(price).padBottom(4.0F).width(180.0F);
      this.panel.row();
      this.nameField = new TextField("", MainGame.getInstance().getSkin());
      // Matches the length limit of 20 passed to the validator on confirm.
      this.nameField.setMaxLength(20);
      this.nameField.setBounds(0.0F, 0.0F, 350.0F, 40.0F);
      this.nameField.setMessageText("New name");
      // The listener copies the received message into the field and ignores the cr flag.
      QuickUi.makeTextFieldMobileCompatible("New name", this.nameField, this.stage, new QuickUi.TextFieldMessageListener() {
         @Override
         public final void messageReceived(String message, boolean cr) {
            RenameCharacterScreen.this.nameField.setText(message);
         }
      });
      this.panel.add(this.nameField).padBottom(8.0F).width(180.0F);
      this.panel.row();
      this.confirmButton = new TextButton(
         LM.getMsg(LanguageSpecificMessageManager.Cat.UI, "confirm"),
         MainGame.getInstance().getSkin(),
         "large"
      );
      this.confirmButton.setBounds(0.0F, 0.0F, 300.0F, 60.0F);
      // A final local copy, so the anonymous listener below can capture the name.
      final String character = this.characterName;
      this.confirmButton.addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            // The empty check comes first, so an empty field gets its own message and not the
            // generic invalid-name one.
            if (RenameCharacterScreen.this.nameField.getText().equals("")) {
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameEmptyTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameEmpty"),
                  RenameCharacterScreen.this.stage
               );
            } else if (!StringValidator.isStringValid(
               RenameCharacterScreen.this.nameField.getText(),
               "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_ ",
               20
            )) {
               // Reached when the validator rejects the text against a set of ASCII letters,
               // digits, underscore and space, with a limit of 20.
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameInvalidTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameInvalid"),
                  RenameCharacterScreen.this.stage
               );
            } else {
               // The screen stays open after sending, because the result arrives later as a packet
               // with type 33 in handlePacket.
               new CharacterRenamePacket(
                     character, RenameCharacterScreen.this.nameField.getText()
                  )
                  .send();
               super.clicked(event, x, y);
            }
         }
      });
      this.panel.add(this.confirmButton).padBottom(4.0F).width(180.0F);
      // A libGDX Table ignores its scale unless transform is on, so this line is needed for the
      // 2.5 scale below to take effect.
      this.panel.setTransform(true);
      this.panel.setScale(2.5F);
      this.stage.addActor(this.panel);
      this.backButton = QuickUi.getIconButton(QuickUi.IconType.BACK);
      this.backButton.addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Rebuilds the lobby from the stored account email instead of reusing an earlier lobby
            // instance.
            MainGame.getInstance().getSceneManager().setScene(new LobbyScreen(MainGame.getInstance().getPrefs().getEmail()));
         }
      });
      this.stage.addActor(this.backButton);
      // Places the widgets before the first frame, so it must stay after titleLabel, panel and
      // backButton have been created.
      this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      this.animFrame = 0;
      this.animStep = 0;
      this.animPhase = 0;
   }

   @Override
   public final void update(float tpf) {
      this.stage.act();
      this.dialogStage.act();
      this.backgroundEffects.updateCamera(tpf);
   }

   @Override
   public final void render(SpriteBatch batch, float orthX, float orthY) {
      this.backgroundEffects.render(batch);
   }

   @Override
   public final void drawStages(SpriteBatch spriteBatch, float orthX, float orthY) {
      // Each stage begins and ends its own batch, so the passed batch is closed before each draw
      // and begun again afterwards, leaving it in the state the caller expects.
      spriteBatch.end();
      this.stage.draw();
      spriteBatch.begin();
      spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      spriteBatch.end();
      this.dialogStage.draw();
      spriteBatch.begin();
   }

   @Override
   public final void resize(int width, int height) {
      // The label ends 40 pixels left of the centre and 40 below the top; for example, with width
      // 1280 and a label width of 200, x = 640 - 200 - 40 = 400.
      this.titleLabel.setPosition(width / 2 - this.titleLabel.getWidth() - 40.0F, height - this.titleLabel.getHeight() - 40.0F);
      // Centres the panel on its unscaled width; for example, with width 1280 and a panel width of
      // 180, x = 640 - 90 = 550, and the panel's bottom sits at half the height.
      this.panel.setPosition(width / 2 - this.panel.getWidth() / 2.0F, height / 2);
      // Reads the window height directly instead of the height parameter, placing the button 105
      // pixels below the top and 5 from the left.
      this.backButton.setPosition(5.0F, Gdx.graphics.getHeight() - 100 - 5);
      this.backgroundEffects.refreshViewSize();
   }

   @Override
   public final void dispose() {
      this.stage.dispose();
      this.dialogStage.dispose();
      // Removing the handler stops the world from passing packets to this screen once it is gone.
      MainGame.getInstance().getWorld().removeHandler(this);
   }

   @Override
   public final boolean handlePacket(Packet2 p) {
      // packet type 33 carries the server's answer to a rename request
      if (p.packetType == 33) {
         CharacterRenamePacket crp = (CharacterRenamePacket)p;
         // Result 0 leads to the lobby, results 1, 2, 3 and 6 show error windows, and 4, 5 or any
         // other value do nothing; case 3 shows its window and then reaches the shared break.
         switch (crp.result) {
            case 0:
               MainGame.getInstance().getSceneManager().setScene(new LobbyScreen(MainGame.getInstance().getPrefs().getEmail()));
               break;
            case 1:
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameTakenTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameTaken"),
                  this.stage
               );
               break;
            case 2:
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameInvalidTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "nameInvalid"),
                  this.stage
               );
               break;
            case 3:
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "playerLoggedTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "playerLogged"),
                  this.stage
               );
            case 4:
            case 5:
            default:
               break;
            case 6:
               QuickUi.showErrorWindow(
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "playerNotBalanceTitle"),
                  LM.getMsg(LanguageSpecificMessageManager.Cat.ERROR, "playerNotBalance"),
                  this.stage
               );
         }

         // A type 33 packet is reported as handled whatever its result; any other type returns
         // false.
         return true;
      } else {
         return false;
      }
   }
}
