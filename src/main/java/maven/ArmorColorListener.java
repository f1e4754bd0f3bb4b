/*
 * Opens a color picker for the armor part of an outfit panel and writes the chosen color index
 * into the panel's armorColor and preview part 1. The panel's colorPicker field acts as a lock
 * checked by every part listener, so no second picker opens while one is set; onConfirm releases
 * it.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.mmorpg.helmo.tools.StaticTools;

final class ArmorColorListener extends ClickListener {
   private BaseWindow parent;
   final OutfitPanel panel;

   ArmorColorListener(OutfitPanel panel, BaseWindow parent) {
      this.panel = panel;
      this.parent = parent;
   }

   public void clicked(InputEvent event, float x, float y) {
      // A picker already open on this panel, for any part, blocks this one.
      if (this.panel.colorPicker != null) {
         return;
      }

      ColorPickerWindow picker = new ColorPickerWindow("Armor", this.panel.armorColor, StaticTools.COLORS, new ColorPickCallback() {
         private ArmorColorListener listener;

         {
            this.listener = ArmorColorListener.this;
         }

         public void onConfirm(int colorIndex) {
            this.listener.panel.armorColor = colorIndex;
            this.listener.panel.preview.setPartColor(1, StaticTools.COLORS[colorIndex]);
            this.listener.panel.colorPicker = null;
         }

         // Live preview while browsing: the index is stored but colorPicker stays set.
         public void onSelect(int colorIndex) {
            this.listener.panel.armorColor = colorIndex;
            this.listener.panel.preview.setPartColor(1, StaticTools.COLORS[colorIndex]);
         }
      });
      // Left edge at the parent's horizontal middle and vertically centred; a 800x600 parent and a
      // picker 200 high put it at (400, 200).
      picker.setPosition(this.parent.getWidth() / 2.0F, this.parent.getHeight() / 2.0F - picker.getHeight() / 2.0F);
      this.parent.addActor(picker);
      this.panel.colorPicker = picker;
      super.clicked(event, x, y);
   }
}
