/*
 * Builds the outfit screen: a preview with prev/next, use and remove buttons, a column of part
 * color buttons with an apply button, and an addon checkbox. setData loads the outfit list from a
 * packet, selects the worn outfit and wires the use and remove buttons; prev/next move index and
 * call refreshButtons, which enables controls from the selected entry's flags. The part listeners,
 * the remove listener and its dialog read and write this panel's package-private fields directly,
 * and act redraws the preview from index and the checkbox every frame.
 */
package maven;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class OutfitPanel extends Table {
   OutfitPreview preview;
   private Table navRow;
   /**
    * Null until setData receives an "outfit" key; prev, next and act test it before use.
    */
   OutfitEntry[] outfits;
   private TextButton nextButton;
   private TextButton prevButton;
   private TextButton useButton;
   private TextButton removeButton;
   CheckBox addonCheck;
   /**
    * Position of the selected entry in outfits; kept within 0..length-1 by the prev/next bounds
    * checks.
    */
   int index;
   /**
    * Open color picker, or null; the part listeners treat a non-null value as a lock.
    */
   ColorPickerWindow colorPicker;
   /**
    * Color indexes into StaticTools.COLORS for preview parts 0 to 4, sent together by the apply
    * button.
    */
   int headColor;
   int armorColor;
   int legsColor;
   int bootsColor;
   int detailsColor;
   BaseWindow owner;
   private Skin skin;

   public OutfitPanel(MainMenuWindow owner, Skin skin) {
      this.colorPicker = null;
      this.owner = owner;
      this.skin = skin;
      this.setBackground(new NinePatchDrawable(skin.getPatch("textbox")));

      // Defaults used when no player is loaded: outfit key "citizen|false", all part colors index
      // 0 and an empty color array.
      String outfitKey = "citizen|false";
      this.index = 0;
      if (MainGame.getInstance().getServer().getPlayer() != null) {
         outfitKey = MainGame.getInstance().getServer().getPlayer().getOutfitKey();
      }

      int[] parts = MainGame.getInstance().getServer().getPlayer() != null ? MainGame.getInstance().getServer().getPlayer().getOutfitParts() : new int[5];
      this.headColor = parts[0];
      this.armorColor = parts[1];
      this.legsColor = parts[2];
      this.bootsColor = parts[3];
      this.detailsColor = parts[4];
      // The player's colors are cloned so preview edits do not write into the player's array.
      Color[] clonedColors = MainGame.getInstance().getServer().getPlayer() != null ? MainGame.getInstance().getServer().getPlayer().getOutfitColors().clone() : new Color[0];

      this.preview = new OutfitPreview(new Item[10], true, outfitKey, clonedColors);
      Table previewColumn = new Table(skin);
      previewColumn.add(this.preview).width(180.0F).height(180.0F).top();
      previewColumn.row();

      this.navRow = new Table(skin);
      this.prevButton = new TextButton("<", skin);
      this.prevButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            // Stops at the first entry; the addon suffix makes the key, e.g. "citizen|true".
            if (OutfitPanel.this.outfits != null && OutfitPanel.this.index > 0) {
               --OutfitPanel.this.index;
               OutfitPanel.this.preview.setOutfit(OutfitPanel.this.outfits[OutfitPanel.this.index].id + "|" + OutfitPanel.this.addonCheck.isChecked());
               OutfitPanel.this.refreshButtons();
            }

            super.clicked(event, x, y);
         }
      });
      this.navRow.add(this.prevButton).width(50.0F).pad(5.0F);
      this.nextButton = new TextButton(">", skin);
      this.nextButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            // Stops at the last entry: with 4 outfits, index never passes 3.
            if (OutfitPanel.this.outfits != null && OutfitPanel.this.index < OutfitPanel.this.outfits.length - 1) {
               ++OutfitPanel.this.index;
               OutfitPanel.this.preview.setOutfit(OutfitPanel.this.outfits[OutfitPanel.this.index].id + "|" + OutfitPanel.this.addonCheck.isChecked());
               OutfitPanel.this.refreshButtons();
            }

            super.clicked(event, x, y);
         }
      });
      this.navRow.add(this.nextButton).width(50.0F).pad(5.0F);
      // Use and remove get their listeners only in setData, so before data arrives they do
      // nothing.
      this.useButton = new TextButton(LM.ui("use"), skin);
      this.navRow.add(this.useButton).width(130.0F).pad(5.0F);
      this.removeButton = new TextButton(LM.ui("remove"), skin);
      this.navRow.add(this.removeButton).width(200.0F).pad(5.0F);
      this.navRow.pack();
      previewColumn.add(this.navRow).pad(10.0F, 0.0F, 0.0F, 0.0F).top();
      this.add(previewColumn).left();
      Table colorColumn = new Table(skin);
      TextButton headButton = new TextButton("Head", skin);
      TextButton armorButton = new TextButton("Armor", skin);
      TextButton legsButton = new TextButton("Legs", skin);
      TextButton bootsButton = new TextButton("Boots", skin);
      TextButton detailsButton = new TextButton("Details", skin);
      TextButton applyButton = new TextButton("Aplly", skin);
      headButton.addListener(new HeadColorListener(this, owner));
      armorButton.addListener(new ArmorColorListener(this, owner));
      legsButton.addListener(new LegsColorListener(this, owner));
      bootsButton.addListener(new BootsColorListener(this, owner));
      detailsButton.addListener(new DetailsColorListener(this, owner));
      // Sends the five stored part indexes; picker choices only change the preview until this is
      // clicked.
      applyButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            (new ApplyOutfitMessage(OutfitPanel.this.headColor, OutfitPanel.this.armorColor, OutfitPanel.this.legsColor, OutfitPanel.this.bootsColor, OutfitPanel.this.detailsColor)).send();
            super.clicked(event, x, y);
         }
      });
      colorColumn.add(headButton).pad(5.0F).width(100.0F);
      colorColumn.row();
      colorColumn.add(armorButton).pad(5.0F).width(100.0F);
      colorColumn.row();
      colorColumn.add(legsButton).pad(5.0F).width(100.0F);
      colorColumn.row();
      colorColumn.add(bootsButton).pad(5.0F).width(100.0F);
      colorColumn.row();
      colorColumn.add(detailsButton).pad(5.0F).width(100.0F);
      colorColumn.row();
      colorColumn.add(applyButton).pad(5.0F).width(100.0F);
      this.add(colorColumn).colspan(2).padLeft(30.0F).width(200.0F);
      Table addonColumn = new Table(skin);
      this.addonCheck = new CheckBox("Addon", skin);
      this.addonCheck.setTransform(true);
      this.addonCheck.setScale(1.3F);
      // A scene2d actor has one parent, so the following add to addonColumn moves the checkbox out
      // of navRow.
      this.navRow.add(this.addonCheck).pad(5.0F);
      addonColumn.add(this.addonCheck).pad(5.0F).width(100.0F);
      this.add(addonColumn).colspan(2).padLeft(10.0F).width(100.0F);
      this.pack();
   }

   /**
    * Rebuilds the preview key every frame, so toggling the addon checkbox shows at once without
    * its own listener.
    */
   public void act(float delta) {
      if (this.outfits != null && this.outfits.length > 0) {
         this.preview.setOutfit(this.outfits[this.index].id + "|" + this.addonCheck.isChecked());
      }

      super.act(delta);
   }

   /**
    * Loads the outfit list from the packet's "outfit" JSON. A missing key leaves the panel
    * unchanged. An empty array replaces the list, takes the index back to 0 and leaves the use and
    * remove buttons without listeners.
    */
   public void setData(Packet packet) {
      String json = packet.data.get("outfit");
      if (json == null) {
         return;
      }

      this.outfits = StaticTools.getJson().fromJson(OutfitEntry[].class, json);
      // An empty list starts again at index 0 and keeps no listener of the old list on the buttons.
      if (this.outfits.length == 0) {
         this.index = 0;
         this.useButton.clearListeners();
         this.removeButton.clearListeners();
         return;
      }

      // Needs a loaded player here, unlike the constructor, which allows none.
      String currentId = MainGame.getInstance().getServer().getPlayer().getOutfit().getId();
      // Select the outfit currently worn, or the first one if it is not listed
      int selected = 0;
      // position always equals i at the match, so selected is the index of the first entry with
      // the worn id.
      int position = 0;
      int count = this.outfits.length;

      for(int i = 0; i < count; ++i) {
         OutfitEntry entry = this.outfits[i];
         if (entry.id.equals(currentId)) {
            selected = position;
            break;
         }

         ++position;
      }

      this.index = selected;
      // Restores the saved addon choice of the selected outfit.
      this.addonCheck.setChecked(this.outfits[this.index].useaddon);
      this.useButton.clearListeners();
      // Captured once per setData; the use and remove listeners send it as the request owner.
      final String ownerId = this.owner.getId();
      this.useButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            final String action = "use";
            final HashMap<String, String> data = new HashMap<>();
            // Same "id|addon" key format the preview uses.
            data.put("outfit", OutfitPanel.this.outfits[OutfitPanel.this.index].id + "|" + OutfitPanel.this.addonCheck.isChecked());
            MainGame.getInstance().getWorld().send(new ActionRequest(ownerId, action, data));
            // Closes the owning window once the request is sent.
            OutfitPanel.this.owner.remove();
            super.clicked(event, x, y);
         }
      });
      this.removeButton.clearListeners();
      this.removeButton.addListener(new RemoveOutfitListener(this, ownerId));
      this.refreshButtons();
   }

   /**
    * Requires outfits to be loaded; it is called only from setData and from prev/next after their
    * null checks.
    */
   public void refreshButtons() {
      if (this.outfits.length == 0) {
         return;
      }

      // Use is clickable when the outfit is owned or free, and dimmed to 20% alpha otherwise.
      if (!this.outfits[this.index].have && !this.outfits[this.index].free) {
         this.useButton.setTouchable(Touchable.disabled);
         this.useButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
      } else {
         this.useButton.setTouchable(Touchable.enabled);
         this.useButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      }

      // The checkbox is usable only for outfits that offer an addon.
      this.addonCheck.setDisabled(!this.outfits[this.index].addon);
      if (!this.outfits[this.index].addon) {
         this.addonCheck.setColor(1.0F, 1.0F, 1.0F, 0.2F);
      } else {
         this.addonCheck.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      }

      // Changing selection discards an unsaved checkbox toggle and shows the entry's stored
      // choice.
      this.addonCheck.setChecked(this.outfits[this.index].useaddon);
      if (this.outfits[this.index].removable) {
         // Shows the cost in the label, e.g. cost 500 gives the "remove" text followed by
         // "(500Hc)".
         this.removeButton.setText(LM.ui("remove") + "(" + this.outfits[this.index].cost + "Hc)");
         this.removeButton.setTouchable(Touchable.enabled);
         this.removeButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      } else {
         this.removeButton.setText(LM.ui("remove"));
         this.removeButton.setTouchable(Touchable.disabled);
         this.removeButton.setColor(1.0F, 1.0F, 1.0F, 0.2F);
      }

   }

}
