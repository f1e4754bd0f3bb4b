/*
 * Handles clicks on the market window's item list. It turns the selected name into an item id and
 * shows that item's icon and an owned-count label in the preview table. It then briefly locks the
 * list and sends the id to the world under the action it was built with.
 */
package maven;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

final class ItemSelectListener extends ClickListener {

    private String action;
    final MarketWindow window;

    ItemSelectListener(MarketWindow win, String action) {
        this.window = win;
        this.action = action;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        String itemId = window.itemList.getSelected();
        if (itemId == null) return;
        
        // Display names map to ids by lower-casing and turning spaces into underscores, so "Short
        // Bow" becomes "short_bow"; a name with no matching type does nothing.
        itemId = itemId.toLowerCase().replace(" ", "_");
        
        if (ItemType.getItemTypeById(itemId) != null) {
            Item selectedItem = new Item(ItemType.getItemTypeById(itemId));
            Actor itemImage = new Image(selectedItem.getType().getIcon(selectedItem.style));
            window.itemPreviewTable.clear();
            window.itemPreviewTable.add(itemImage).pad(2).width(60).height(60).center();
            window.itemPreviewTable.row();
            window.ownedCountLabel = new Label("0", window.getSkin(), "default");
            window.itemPreviewTable.add(window.ownedCountLabel);
            
            itemImage.addListener(new InfoClickListener(this, selectedItem));
            // MarketWindow.act unlocks the list once the whole-second clock moves on by one, so
            // the lock lasts anywhere from a moment to just under two seconds.
            window.itemList.setTouchable(Touchable.disabled);
            window.lastSelectTime = System.currentTimeMillis() / 1000;
            
            HashMap<String, String> data = new HashMap<>();
            data.put("id", itemId);
            MainGame.getInstance().getWorld().send(new ActionRequest(window.ownerId, action, data));
        }
    }
}
