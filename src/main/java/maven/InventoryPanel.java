/*
 * Builds and runs the client's inventory window: twenty main slots in rows of seven, twelve
 * equipped slots in rows of three, two bag grids rebuilt from server data, an action bar, a
 * drop-count slider, an item detail panel and a message line. Slot arrays are found by inventory
 * number through slotsByInventory (0 main, 2 equipped, 9 and 10 the bags), and this map links the
 * grids built here to the drag logic in onSlotDrop. Moving an item takes two onSlotDrop calls: the
 * first stores the carried item and its origin, and the second checks the target, sends a move or
 * delete ActionRequest to the world, then resets the drag state. Server packets reach
 * applyInventoryUpdate, while showItemDetails rebuilds the buttons, slider and stat lines for one
 * item on every call.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.mmorpg.helmo.tools.FontManager;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class InventoryPanel extends Table implements InventorySlot.SlotListener, QuantityDialog.CountListener {
   private Table mainGrid;
   private Table equippedGrid;
   private Table detailPanel;
   Table actionBar;
   private Table dropPanel;
   private Table mainPanel;
   private Table equipPanel;
   private Table bag1Grid;
   private Table bag2Grid;
   private TextButton useButton;
   private TextButton dropButton;
   private TextButton hotkeyButton;
   /**
    * Replaced by showItemDetails for each shown item with a positive quantity; the drop button
    * reads its value only at click time.
    */
   Slider dropSlider;
   /**
    * Reused on every draw call, so no new vector is created per frame while an item is carried.
    */
   private final Vector2 mousePos = new Vector2();
   /**
    * Slot and inventory number of the carried item, -1 while nothing is carried; set by the first
    * onSlotDrop call and reset to -1 after the second.
    */
   private int dragSlot = -1;
   private int dragInventory = -1;
   /**
    * Origin of the carried item, kept apart from dragSlot so a refused drop can put the item back
    * where it came from.
    */
   private int dragStartSlot = -1;
   private int dragStartInventory = -1;
   /**
    * Count sent as qtde in the next move request; it comes from the picked item's quantity or from
    * onConfirm, and returns to 1 after every drop.
    */
   private int moveQuantity = 1;
   /**
    * Non-null only while an item is carried; draw() paints it at the pointer, and onSlotDrop tests
    * it to tell a pick-up from a drop.
    */
   private Item dragItem = null;
   private InventorySlot[] mainSlots;
   private InventorySlot[] equippedSlots;
   private InventorySlot[] bag1Slots;
   private InventorySlot[] bag2Slots;
   /**
    * Maps an inventory number to its slot array; keys 0 and 2 exist from construction, while 9 and
    * 10 appear only after the first bag update.
    */
   private HashMap<Integer, InventorySlot[]> slotsByInventory;
   private Table messagePanel;
   BaseWindow host;
   private Skin skin;
   private Array<Object> pending = new Array<>();
   private Drawable bagIcon;

   public InventoryPanel(MainMenuWindow window, Skin skin) {
      this.host = window;
      this.skin = skin;
      // The icon is looked up only if the skin has it, because Skin.getDrawable throws when a name
      // is not registered; otherwise the field stays null.
      this.bagIcon = skin.has("icon-bag", Drawable.class)?skin.getDrawable("icon-bag"):null;
      this.slotsByInventory = new HashMap<>();
      Table slotsBox;
      (slotsBox = new Table(skin)).setBackground(new NinePatchDrawable(skin.getPatch("textbox")));
      this.equipPanel = new Table(skin);
      // The twelve equipped slots use inventory number 2, and a slot's index must equal an item's
      // equipType for onSlotDrop to accept it there.
      this.equippedSlots = new InventorySlot[12];
      this.equippedGrid = new Table(skin);
      int equipColumn = 0;

      InventorySlot equipSlot;
      // Each cell is 46 px with 2 px padding on every side, so 50 px per slot; at three per row
      // the twelve slots make four rows 150 px wide.
      for(int index = 0; index < this.equippedSlots.length; ++index) {
         equipSlot = new InventorySlot(null, index, 2, this);
         this.equippedGrid.add(equipSlot).width(46.0F).height(46.0F).pad(2.0F);
         this.equippedSlots[index] = equipSlot;
         if(++equipColumn >= 3) {
            this.equippedGrid.row();
            equipColumn = 0;
         }
      }

      // The equipped grid sits above the bag2 grid, which stays empty until a bag2Inventory packet
      // fills it.
      this.equipPanel.add(this.equippedGrid);
      this.equipPanel.row();
      this.bag2Grid = new Table(skin);
      this.equipPanel.add(this.bag2Grid).padTop(10.0F);
      slotsBox.add(this.equipPanel).top().padLeft(10.0F).padTop(10.0F);
      this.mainPanel = new Table(skin);
      // The twenty main slots use inventory number 0, the only inventory that accepts an item
      // whose type did not resolve.
      this.mainSlots = new InventorySlot[20];
      this.mainGrid = new Table(skin);
      int mainColumn = 0;

      InventorySlot mainSlot;
      for(int index = 0; index < this.mainSlots.length; ++index) {
         mainSlot = new InventorySlot(null, index, 0, this);
         this.mainGrid.add(mainSlot).width(46.0F).height(46.0F).pad(2.0F);
         this.mainSlots[index] = mainSlot;
         // Rows break after seven cells, so the twenty slots lay out as 7, 7 and 6.
         if(++mainColumn >= 7) {
            this.mainGrid.row();
            mainColumn = 0;
         }
      }

      // Only these two arrays are registered here; the bag arrays are added under 9 and 10 by
      // applyInventoryUpdate.
      this.slotsByInventory.put(0, this.mainSlots);
      this.slotsByInventory.put(2, this.equippedSlots);
      this.mainPanel.add(this.mainGrid);
      this.mainPanel.row();
      this.bag1Grid = new Table(skin);
      // The bag1 grid sits under the main grid and is rebuilt by applyInventoryUpdate with seven
      // slots per row.
      this.mainPanel.add(this.bag1Grid).padTop(10.0F);
      slotsBox.add(this.mainPanel).top().padLeft(15.0F).padTop(10.0F);
      Table infoBox;
      (infoBox = new Table(skin)).setBackground(new NinePatchDrawable(skin.getPatch("textbox")));
      // The right-hand column stacks the action bar, the drop slider panel and the detail panel;
      // showItemDetails clears and refills all three.
      this.actionBar = new Table(skin);
      infoBox.add(this.actionBar).width(280.0F).height(10.0F).padTop(15.0F).padLeft(10.0F).top();
      infoBox.row();
      this.dropPanel = new Table(skin);
      infoBox.add(this.dropPanel).width(280.0F).height(20.0F).padTop(35.0F).padLeft(10.0F).top();
      infoBox.row();
      this.detailPanel = new Table(skin);
      infoBox.add(this.detailPanel).width(280.0F).height(290.0F).left().pad(10.0F).top();
      slotsBox.add(infoBox).padLeft(10.0F).padRight(10.0F).padTop(10.0F).top();
      // The slot area and info column form the first row, and the message panel sits alone on the
      // second row.
      this.add(slotsBox).padTop(5.0F).padLeft(10.0F).top().fill();
      this.row();
      this.messagePanel = new Table(this.getSkin());
      this.add(this.messagePanel).pad(5.0F).width(505.0F).height(40.0F);
      // pack() sizes the panel to the preferred size of this layout; showItemDetails packs again
      // after each rebuild.
      this.pack();
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      // the dragged item follows the mouse pointer (not on mobile)
      if(!MainGame.mobile && this.dragItem != null) {
         // Input reports screen pixels with y pointing down, so the point goes through stage
         // coordinates into this panel's local space before drawing.
         this.mousePos.set(Gdx.input.getX(), Gdx.input.getY());
         this.getStage().screenToStageCoordinates(this.mousePos);
         this.stageToLocalCoordinates(this.mousePos);
         // The icon is 80 units scaled by the host window and centred on the pointer; at scale 1
         // it is drawn 80 by 80 from the pointer minus 40 on each axis.
         batch.draw(this.dragItem.getIcon(), this.mousePos.x - 80.0F * this.host.getScaleX() / 2.0F, this.mousePos.y - 80.0F * this.host.getScaleY() / 2.0F, 80.0F * this.host.getScaleX(), 80.0F * this.host.getScaleY());
      }

   }

   @Override
   public final void onSlotDrop(int slot, int inventory, Item item) {
      // the first click picks the item up, the next one moves or deletes it
      if(this.dragItem == null) {
         this.dragSlot = slot;
         this.dragInventory = inventory;
         this.dragItem = item;
         if(item != null) {
            // For a stack above one a QuantityDialog opens; moveQuantity keeps its value (1 after
            // a reset) until onConfirm replaces it, so a drop made before confirming moves 1.
            if(item.quantity > 1) {
               QuantityDialog dialog;
               (dialog = new QuantityDialog(item.quantity, this, this.host.getStage())).centerOnScreen();
               this.host.getStage().addActor(dialog);
            } else {
               this.moveQuantity = item.quantity;
            }
         } else {
            // Picking up an empty slot leaves dragItem null, so the next click is again treated as
            // a pick-up, with the default quantity of 1.
            this.moveQuantity = 1;
         }

         // dragStartSlot and dragStartInventory start equal to dragSlot and dragInventory; only
         // they are used to restore the item when the target is refused.
         this.dragStartSlot = slot;
         this.dragStartInventory = inventory;
         this.actionBar.clear();
         return;
      }

      // Inventory -1 is the delete target: a delete request for the origin slot is sent, and no
      // slot is changed locally in this branch.
      if(inventory == -1) {
         String action = "delete";
         HashMap params;
         (params = new HashMap()).put("fromSlot", "" + this.dragSlot);
         params.put("fromInventory", "" + this.dragInventory);
         MainGame.getInstance().getWorld().send(new ActionRequest(this.host.getId(), action, params));
      } else {
         // valid starts at 1 and is cleared by two rules: an item with no resolved type may only
         // go to inventory 0, and an item going to inventory 2 must land on the slot equal to its
         // equipType.
         int valid = 1;
         // Dropping on the slot it came from sends nothing, and the item is simply put back below.
         if(slot != this.dragSlot || inventory != this.dragInventory) {
            if(this.dragItem.getType() == null) {
               if(inventory != 0) {
                  valid = 0;
               }
            } else if(inventory == 2 && this.dragItem.getType().equipType != slot) {
               valid = 0;
            }

            if(valid != 0) {
               String action = "move";
               HashMap params;
               (params = new HashMap()).put("fromSlot", "" + this.dragSlot);
               params.put("toSlot", "" + slot);
               params.put("fromInventory", "" + this.dragInventory);
               params.put("toInventory", "" + inventory);
               params.put("qtde", "" + this.moveQuantity);
               // The request carries origin, target and moveQuantity as strings; the server's
               // answer is not awaited before the slots are updated below.
               MainGame.getInstance().getWorld().send(new ActionRequest(this.host.getId(), action, params));
            }
         }

         // On success the target slot shows the carried item at once; the origin slot is left as
         // it is here.
         if(valid != 0) {
            this.slotsByInventory.get(inventory)[slot].setItem(this.dragItem);
         } else {
            // On refusal the target gets back the item it already held (the item argument) and the
            // origin slot gets the carried item again.
            this.slotsByInventory.get(inventory)[slot].setItem(item);
            this.slotsByInventory.get(this.dragStartInventory)[this.dragStartSlot].setItem(this.dragItem);
         }
      }

      // Clearing dragItem ends the carry, so the next call is treated as a new pick-up and draw()
      // stops painting the icon.
      this.dragSlot = -1;
      this.dragInventory = -1;
      this.dragItem = null;
      this.moveQuantity = 1;
   }

   /**
    * Each inventory key present in the packet is parsed as a JSON array of Item; keys that are
    * missing leave that inventory as it was.
    */
   public final void applyInventoryUpdate(Packet packet) {
      int index;
      Item[] items;
      if(packet.data.get("mainInventory") != null) {
         items = StaticTools.getJson().fromJson(Item[].class, packet.data.get("mainInventory"));

         // The main and equipped slots are updated in place by index; if the array is shorter than
         // the grid, the later slots keep their old items.
         for(index = 0; index < items.length; ++index) {
            this.mainSlots[index].setItem(items[index]);
         }
      }

      if(packet.data.get("equippedInventory") != null) {
         items = StaticTools.getJson().fromJson(Item[].class, packet.data.get("equippedInventory"));

         for(index = 0; index < items.length; ++index) {
            this.equippedSlots[index].setItem(items[index]);
         }
      }

      if(packet.data.get("bag1Inventory") != null) {
         items = StaticTools.getJson().fromJson(Item[].class, packet.data.get("bag1Inventory"));
         // The bag1 grid gets a fade-out and hide sequence, then a fade-in sequence, before and
         // after its slots are rebuilt.
         this.bag1Grid.addAction(Actions.sequence(Actions.fadeOut(0.25F), Actions.visible(false)));
         // Bag grids are rebuilt from scratch: the slot count follows the array length, so bag
         // capacity comes from the server data.
         this.bag1Slots = new InventorySlot[items.length];
         this.bag1Grid.clear();
         int column = 0;

         for(index = 0; index < this.bag1Slots.length; ++index) {
            InventorySlot bagSlot = new InventorySlot(items[index], index, 9, this);
            this.bag1Grid.add(bagSlot).width(46.0F).height(46.0F).pad(2.0F);
            this.bag1Slots[index] = bagSlot;
            // Seven slots per row here, like the main grid; for instance a 10-item bag lays out as
            // 7 and 3.
            if(++column >= 7) {
               this.bag1Grid.row();
               column = 0;
            }
         }

         // The new array replaces any earlier one under key 9, so later drops in onSlotDrop reach
         // the slots that are now on screen.
         this.slotsByInventory.put(9, this.bag1Slots);
         this.bag1Grid.addAction(Actions.sequence(Actions.fadeIn(0.25F)));
      }

      if(packet.data.get("bag2Inventory") != null) {
         items = StaticTools.getJson().fromJson(Item[].class, packet.data.get("bag2Inventory"));
         this.bag2Slots = new InventorySlot[items.length];
         this.bag2Grid.clear();
         int column = 0;

         for(int bagIndex = 0; bagIndex < this.bag2Slots.length; ++bagIndex) {
            InventorySlot bagSlot = new InventorySlot(items[bagIndex], bagIndex, 10, this);
            this.bag2Grid.add(bagSlot).width(46.0F).height(46.0F).pad(2.0F);
            this.bag2Slots[bagIndex] = bagSlot;
            // Bag2 rows break after three cells, matching the equipped grid above it.
            if(++column >= 3) {
               this.bag2Grid.row();
               column = 0;
            }
         }

         // Registered under 10 so that onSlotDrop can resolve bag2 slots.
         this.slotsByInventory.put(10, this.bag2Slots);
      }

   }

   @Override
   public final void showItemDetails(final int slot, final int inventory, final Item item) {
      // A null item returns at once, so the action bar, drop panel and details of the last shown
      // item stay on screen.
      if(item == null) {
         return;
      }

      // Both panels are cleared first, so each call rebuilds buttons and listeners bound to this
      // item's slot and inventory.
      this.actionBar.clear();
      this.dropPanel.clear();
      this.useButton = new TextButton(LM.ui("use"), this.skin, "small");
      // The host id is read once here and captured by the three button listeners below.
      final String id = this.host.getId();
      this.useButton.addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            // Use sends only the origin slot and inventory; no quantity is part of the request.
            String action = "use";
            HashMap params;
            (params = new HashMap()).put("fromSlot", "" + slot);
            params.put("fromInventory", "" + inventory);
            MainGame.getInstance().getWorld().send(new ActionRequest(id, action, params));
            super.clicked(event, x, y);
         }
      });
      this.actionBar.add(this.useButton).pad(5.0F);
      this.dropButton = new TextButton(LM.ui("drop"), this.skin, "small");
      this.dropButton.addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            String action = "drop";
            HashMap params;
            (params = new HashMap()).put("fromSlot", "" + slot);
            params.put("fromInventory", "" + inventory);
            // The slider value is a float; the cast truncates it, and the slider steps by 1, so it
            // is a whole count between 1 and the quantity.
            params.put("qtde", "" + (int)InventoryPanel.this.dropSlider.getValue());
            MainGame.getInstance().getWorld().send(new ActionRequest(id, action, params));
            // After a drop request the action bar is emptied, so the same buttons cannot be
            // clicked again for this selection.
            InventoryPanel.this.actionBar.clear();
            super.clicked(event, x, y);
         }
      });
      this.actionBar.add(this.dropButton).pad(5.0F);
      this.hotkeyButton = new TextButton(LM.ui("hotkey"), this.skin, "small");
      this.hotkeyButton.addListener(new ClickListener() {
         @Override
         public final void clicked(InputEvent event, float x, float y) {
            String hotkeyType = "consumable";
            String useMode = "";
            // An item whose type did not resolve keeps the consumable type.
            if(item.getType() != null && item.getType().rune) {
               // For a rune the type becomes the group of the spell found for its spell key, and
               // useMode "2" is set only if the type has both hotConfig and clickUse.
               hotkeyType = Spell.fromKey(item.getType().spell).group;
               if(item.getType().hotConfig && item.getType().clickUse) {
                  useMode = "2";
               }
            }

            // This check runs after the rune check, so any type with equipType 0 or more ends up
            // as "equip" even if it is also a rune.
            if(item.getType() != null && item.getType().equipType >= 0) {
               hotkeyType = "equip";
            }

            int selectedSlot;
            // With no empty hotkey slot (-1), the item gets a new slot at the screen centre.
            // Otherwise it goes into the first empty slot.
            if((selectedSlot = InventoryPanel.this.host.getGameScreen().getHotKeys().findEmptySlot()) == -1) {
               InventoryPanel.this.host.getGameScreen().getHotKeys().addCenteredHotkey(item.id, 1, hotkeyType, false, useMode);
            } else {
               InventoryPanel.this.host.getGameScreen().getHotKeys().setHotkey(item.id, 1, selectedSlot, hotkeyType, false, useMode);
            }

            // The change is made with quantity 1 and is kept once saveHotkeys() runs.
            InventoryPanel.this.host.getGameScreen().getHotKeys().saveHotkeys();
            super.clicked(event, x, y);
         }
      });
      this.actionBar.add(this.hotkeyButton).pad(5.0F);
      // Slider and count label appear only for a positive quantity; the slider spans 1 to the
      // quantity in steps of 1 and starts at the full stack.
      if(item.quantity > 0) {
         this.dropSlider = new Slider(1.0F, item.quantity, 1.0F, false, this.skin);
         this.dropSlider.setValue(item.quantity);
         Label dropTitle = new Label("Drop Count:", this.skin, "menu-title");
         this.dropPanel.add(dropTitle).padBottom(0.0F).left();
         this.dropPanel.row();
         final Label countLabel = new Label("" + item.quantity, this.skin, "menu-title");
         this.dropSlider.addListener(new ChangeListener() {
            @Override
            public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
               // The count label is updated only while the knob is dragged; value changes made
               // without dragging leave the label as it was.
               if(InventoryPanel.this.dropSlider.isDragging()) {
                  countLabel.setText("" + (int)InventoryPanel.this.dropSlider.getValue());
               }

            }
         });
         this.dropPanel.add(this.dropSlider);
         this.dropPanel.row();
         this.dropPanel.add(countLabel).padBottom(2.0F).center();
      }

      this.detailPanel.clear();
      // An item with no resolved type shows only its id and an invalid-type notice; the stat rows
      // below all need a type.
      if(item.getType() == null) {
         Label idLabel = new Label(item.id, this.skin, "small");
         this.detailPanel.add(idLabel).padBottom(2.0F);
         this.detailPanel.row();
         Label.LabelStyle style = new Label.LabelStyle(MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.VERY_SMALL), Color.WHITE);
         Label invalidLabel = new Label(LM.ui("invalidItemType"), style);
         invalidLabel.setWidth(150.0F);
         invalidLabel.setWrap(true);
         // The wrapped label is sized to 150 px wide and to the height it reports for that width,
         // so the table gives it room for every wrapped line.
         this.detailPanel.add(invalidLabel).left().padBottom(10.0F).size(invalidLabel.getWidth(), invalidLabel.getPrefHeight());
      } else {
         Image icon = new Image(item.getType().getIcon(item.style));
         this.detailPanel.add(icon).center().width(44.0F).height(44.0F).top();
         this.detailPanel.row();
         Label.LabelStyle style = new Label.LabelStyle(MainGame.getInstance().getFonts().getFont(FontManager.Fonts.PIXELATED, FontManager.Sizes.VERY_SMALL), Color.WHITE);
         Label descriptionLabel = new Label(item.getType().getDescription(), style);
         descriptionLabel.setWidth(150.0F);
         descriptionLabel.setWrap(true);
         this.detailPanel.add(descriptionLabel).left().size(descriptionLabel.getWidth(), descriptionLabel.getPrefHeight()).top();
         this.detailPanel.row();
         // The type's name is passed to UpperCaseWords with "_" as separator before being shown.
         Label nameLabel = new Label(StaticTools.UpperCaseWords(item.getType().name(), "_"), this.skin);
         this.detailPanel.add(nameLabel).growX();
         this.detailPanel.row();
         if(item.getType().level > 0) {
            Label levelLabel = new Label(LM.ui("level") + ": " + item.getType().level, this.skin);
            this.detailPanel.add(levelLabel).left().size(levelLabel.getWidth(), levelLabel.getHeight());
            this.detailPanel.row();
         }

         if(!item.getType().getConcatVocations().equals("")) {
            Label vocationsLabel = new Label(item.getType().getConcatVocations(), this.skin);
            this.detailPanel.add(vocationsLabel).left().size(vocationsLabel.getWidth(), vocationsLabel.getHeight());
            this.detailPanel.row();
         }

         String text;
         Label valueLabel;
         // Later rules overwrite the text: by default it is the element damage label with
         // minDamage; a consumable shows the amount instead, as "min / max" when maxDamage is
         // above 0; a bow or cross shows "+min".
         if(item.getType().minDamage != 0) {
            text = LM.ui(item.getType().elementDamage) + ": " + item.getType().minDamage;
            // For example, a consumable with minDamage 50 and maxDamage 100 ends with the amount
            // label followed by ": 50 / 100".
            if(item.getType().consumable) {
               text = LM.ui("amount") + ": " + item.getType().minDamage;
               if(item.getType().maxDamage > 0) {
                  text = LM.ui("amount") + ": " + item.getType().minDamage + " / " + item.getType().maxDamage;
               }
            }

            if(item.getType().weaponType.equals("bow") || item.getType().weaponType.equals("cross")) {
               text = LM.ui(item.getType().elementDamage) + ": +" + item.getType().minDamage;
            }

            valueLabel = new Label(text, this.skin);
            this.detailPanel.add(valueLabel).left().size(valueLabel.getWidth(), valueLabel.getHeight());
            this.detailPanel.row();
         }

         // The extra element line reuses maxDamage as its value, so a non-consumable with both
         // fields set shows maxDamage here.
         if(item.getType().extraElementDamage != null && item.getType().maxDamage != 0) {
            Label extraDamageLabel = new Label(LM.ui(item.getType().extraElementDamage) + ": " + item.getType().maxDamage, this.skin);
            this.detailPanel.add(extraDamageLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().defense != 0) {
            valueLabel = new Label(LM.ui("defense") + ": " + item.getType().defense, this.skin);
            this.detailPanel.add(valueLabel).left();
            this.detailPanel.row();
         }

         // Each stat row below is added only when its value passes its own test, in this fixed
         // order, so a plain item may show only its icon, description and name.
         Label entryLabel;
         if(item.getType().bonusDefense > 0) {
            entryLabel = new Label(LM.ui("bDefense") + " +" + item.getType().bonusDefense, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().bonusMelee > 0) {
            entryLabel = new Label(LM.ui("bMelee") + " +" + item.getType().bonusMelee, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().bonusDistance > 0) {
            entryLabel = new Label(LM.ui("bDistance") + " +" + item.getType().bonusDistance, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().bonusMagic > 0) {
            entryLabel = new Label(LM.ui("bMagic") + " +" + item.getType().bonusMagic, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().bonusSpeed > 0) {
            entryLabel = new Label(LM.ui("bSpeed") + " +" + item.getType().bonusSpeed, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         // A multiplier of 1.0 or less is not shown; only values above 1.0 add a row.
         if(item.getType().critMultiplier > 1.0F) {
            valueLabel = new Label(LM.ui("critMultiplier") + ": " + item.getType().critMultiplier, this.skin);
            this.detailPanel.add(valueLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().critChance > 0) {
            entryLabel = new Label(LM.ui("critChance") + ": " + item.getType().critChance, this.skin);
            this.detailPanel.add(entryLabel).left();
            this.detailPanel.row();
         }

         // Classification appears only when above 0, and the tier is added to the same line when
         // the item's tier is above 0.
         if(item.getType().classification > 0) {
            valueLabel = new Label(LM.ui("classification") + ": " + item.getType().classification, this.skin);
            if(item.tier > 0) {
               valueLabel = new Label(LM.ui("classification") + ": " + item.getType().classification + " - " + LM.ui("tier") + ": " + item.tier, this.skin);
            }

            this.detailPanel.add(valueLabel).left();
            this.detailPanel.row();
         }

         Label statLabel;
         // A hit range of 1 is not shown, and capacity is likewise shown only above 1.
         if(item.getType().hitRange > 1) {
            statLabel = new Label(LM.ui("hitRange") + ": " + item.getType().hitRange, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().weight > 0.0F) {
            // Weight is formatted by StaticTools.formatDecimal and shown with an oz suffix.
            statLabel = new Label(LM.ui("weight") + ": " + StaticTools.formatDecimal(item.getType().weight) + " oz", this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().capacity > 1) {
            statLabel = new Label(LM.ui("capacity") + ": " + item.getType().capacity, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().twoHand) {
            statLabel = new Label("Two hand", this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().manaLeech != 0) {
            statLabel = new Label("Mana Leech: " + item.getType().manaLeech, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().lifeLeech != 0) {
            statLabel = new Label("Life Leech: " + item.getType().lifeLeech, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectIce != 0) {
            statLabel = new Label(LM.ui("protectIce") + ": " + item.getType().protectIce, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectFire != 0) {
            statLabel = new Label(LM.ui("protectFire") + ": " + item.getType().protectFire, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectDeath != 0) {
            statLabel = new Label(LM.ui("protectDeath") + ": " + item.getType().protectDeath, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectEarth != 0) {
            statLabel = new Label(LM.ui("protectEarth") + ": " + item.getType().protectEarth, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectEnergy != 0) {
            statLabel = new Label(LM.ui("protectEnergy") + ": " + item.getType().protectEnergy, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectHoly != 0) {
            statLabel = new Label(LM.ui("protectHoly") + ": " + item.getType().protectHoly, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectPhysical != 0) {
            statLabel = new Label(LM.ui("protectPhysical") + ": " + item.getType().protectPhysical, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectMana != 0) {
            statLabel = new Label(LM.ui("protectMana") + ": " + item.getType().protectMana, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().protectLife != 0) {
            statLabel = new Label(LM.ui("protectLife") + ": " + item.getType().protectLife, this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         if(item.getType().manaShield) {
            statLabel = new Label("Protect: Mana Shield", this.skin);
            this.detailPanel.add(statLabel).left();
            this.detailPanel.row();
         }

         ItemType type;
         // The type is stored once here, so the magic, imbuement and augment checks below read it
         // without calling getType again.
         if((type = item.getType()).iceMagic > 0) {
            this.detailPanel.add(new Label("Ice Magic +" + type.iceMagic + "%", this.skin)).left().row();
         }

         if(type.fireMagic > 0) {
            this.detailPanel.add(new Label("Fire Magic +" + type.fireMagic + "%", this.skin)).left().row();
         }

         if(type.energyMagic > 0) {
            this.detailPanel.add(new Label("Energy Magic +" + type.energyMagic + "%", this.skin)).left().row();
         }

         if(type.deathMagic > 0) {
            this.detailPanel.add(new Label("Death Magic +" + type.deathMagic + "%", this.skin)).left().row();
         }

         if(type.holyMagic > 0) {
            this.detailPanel.add(new Label("Holy Magic +" + type.holyMagic + "%", this.skin)).left().row();
         }

         if(type.earthMagic > 0) {
            this.detailPanel.add(new Label("Earth Magic +" + type.earthMagic + "%", this.skin)).left().row();
         }

         if(type.healMagic > 0) {
            this.detailPanel.add(new Label("Heal Magic +" + type.healMagic + "%", this.skin)).left().row();
         }

         // The imbuement header appears if the type has slots or the item carries an imbue array,
         // even when imbueSlots is 0.
         if(type.imbueSlots > 0 || item.imbue != null) {
            entryLabel = new Label("Imbuement slots: " + type.imbueSlots, this.skin);
            this.detailPanel.add(entryLabel).left().row();
            if(item.imbue != null) {
               for(int index = 0; index < item.imbue.length; ++index) {
                  if(item.imbue[index] != null) {
                     // Entries are numbered from index plus one and null entries are skipped, so
                     // an array [null, x] produces only a Slot2 line with x's time through
                     // secondsToHMSFull.
                     text = "Slot" + (index + 1) + ": " + StaticTools.UpperCaseWords(item.imbue[index].t, "_") + " - " + StaticTools.secondsToHMSFull(item.imbue[index].e);
                     valueLabel = new Label(text, this.skin);
                     this.detailPanel.add(valueLabel).left();
                     this.detailPanel.row();
                  }
               }
            }
         }

         // All augment bonuses are joined into one text, each part starting with a space, and
         // shown in a single wrapped label 260 px wide.
         if(type.holyDestructionExtra > 0 || type.strongAreaPhysicalExtra > 0 || type.earthWaveExtra > 0 || type.energyWaveExtra > 0 || type.areaIceExtra > 0 || type.areaFireExtra > 0 || type.groundShakerExtra > 0 || type.currentGlacierExtra > 0 || type.divineRainExtra > 0 || type.currentDeathExtra > 0) {
            text = LM.ui("augments") + ": ";
            if(type.holyDestructionExtra > 0) {
               text = text + " Holy Destruction critical +" + type.holyDestructionExtra + "%";
            }

            if(type.strongAreaPhysicalExtra > 0) {
               text = text + " Strong Area Physical critical +" + type.strongAreaPhysicalExtra + "%";
            }

            if(type.earthWaveExtra > 0) {
               text = text + " Earth Wave critical +" + type.earthWaveExtra + "%";
            }

            if(type.energyWaveExtra > 0) {
               text = text + " Energy Wave critical +" + type.energyWaveExtra + "%";
            }

            if(type.areaIceExtra > 0) {
               text = text + " Area Ice critical +" + type.areaIceExtra + "%";
            }

            if(type.areaFireExtra > 0) {
               text = text + " Area Fire critical +" + type.areaFireExtra + "%";
            }

            if(type.groundShakerExtra > 0) {
               text = text + " Ground Shaker critical +" + type.groundShakerExtra + "%";
            }

            if(type.currentGlacierExtra > 0) {
               text = text + " Current Glacier critical +" + type.currentGlacierExtra + "%";
            }

            if(type.divineRainExtra > 0) {
               text = text + " Divini Rain critical +" + type.divineRainExtra + "%";
            }

            if(type.currentDeathExtra > 0) {
               text = text + " Current Death critical +" + type.currentDeathExtra + "%";
            }

            Label augmentsLabel;
            (augmentsLabel = new Label(text, this.skin)).setWrap(true);
            this.detailPanel.add(augmentsLabel).left().width(260.0F);
            this.detailPanel.row();
         }
      }

      // pack() resizes the panel to the rebuilt detail, drop and action content.
      this.pack();
   }

   public final void showMessage(String message, Skin labelSkin) {
      // The panel holds one message at a time; the old label is removed before the new one is
      // added with the skin given by the caller.
      this.messagePanel.clear();
      Label messageLabel = new Label(LM.processMessageString(message), labelSkin);
      this.messagePanel.add(messageLabel);
   }

   @Override
   public final void onConfirm(int quantity) {
      // Called from QuantityDialog after a stack is picked up; the value is sent as qtde with the
      // next move and reset to 1 after that drop.
      this.moveQuantity = quantity;
   }
}
