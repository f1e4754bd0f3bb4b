/*
 * Confirmation dialog for removing an outfit: a yes answer sends a "remove" action request for the
 * outfit selected in the source listener's panel, and any answer closes the dialog.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;

final class ConfirmRemoveDialog extends Dialog {
   private RemoveOutfitListener source;

   ConfirmRemoveDialog(RemoveOutfitListener source, String title, Skin skin, String styleName) {
      super(title, skin, styleName);
      this.source = source;
   }

   public void result(Object value) {
      // The value is the Boolean given to each button and key in RemoveOutfitListener: true for
      // yes, false for no, Enter and Escape.
      boolean confirmed = (Boolean)value;
      if (confirmed) {
         final String action = "remove";
         final HashMap<String, String> data = new HashMap<>();
         // The index is read when the answer comes, so the outfit selected at that moment is
         // removed.
         data.put("outfit", this.source.panel.outfits[this.source.panel.index].id);
         MainGame.getInstance().getWorld().send(new ActionRequest(this.source.ownerId, action, data));
      }

      this.remove();
   }
}
