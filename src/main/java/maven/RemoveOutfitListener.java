/*
 * Asks for confirmation before removing the selected outfit: a click builds a ConfirmRemoveDialog
 * with yes and no buttons on the panel's stage, and the dialog sends the removal itself using this
 * listener's panel and ownerId.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;

final class RemoveOutfitListener extends ClickListener {
   final String ownerId;
   final OutfitPanel panel;

   RemoveOutfitListener(OutfitPanel panel, String ownerId) {
      this.panel = panel;
      this.ownerId = ownerId;
   }

   public void clicked(InputEvent event, float x, float y) {
      // The dialog keeps this listener to read the panel's selection and ownerId when it is
      // answered.
      ConfirmRemoveDialog dialog = new ConfirmRemoveDialog(this, LM.ui("confirm"), MainGame.getInstance().getSkin(), "dialog");
      Label message = new Label(LM.ui("confirm"), MainGame.getInstance().getSkin());
      message.setFontScale(1.5F);
      message.setWrap(true);
      message.setAlignment(Align.center);
      dialog.getContentTable().add(message).width(500.0F);
      QuickUi.addCloseButtonToWindow(dialog);
      // These Boolean values are what ConfirmRemoveDialog.result receives.
      dialog.button(LM.ui("yes"), true);
      dialog.button(LM.ui("no"), false);
      // Enter and Escape both answer "no".
      dialog.key(Input.Keys.ENTER, false);
      dialog.key(Input.Keys.ESCAPE, false);
      // The panel must be on a stage, since the dialog is shown on the panel's stage.
      dialog.show(this.panel.getStage());
      if (MainGame.mobile) {
         // Scale like the owning window and center on screen
         dialog.setTransform(true);
         dialog.setOrigin(Align.center);
         dialog.setScale(this.panel.owner.getScaleX(), this.panel.owner.getScaleY());
         // Integer halves of the screen size; a 1080-wide screen and a 600-wide dialog give x =
         // 540 - 300 = 240.
         dialog.setPosition(Gdx.graphics.getWidth() / 2 - dialog.getWidth() / 2.0F, Gdx.graphics.getHeight() / 2 - dialog.getHeight() / 2.0F);
      }

      super.clicked(event, x, y);
   }
}
