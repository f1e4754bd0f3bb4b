/*
 * Shows the contents of a server-side container as a scrollable grid of slots and turns clicks
 * into move and container requests. update rebuilds everything from the packet's container JSON:
 * window ids, the title icon and text, and one ItemSlot2 per item. Moving takes two clicks through
 * the shared DragManager. The first click records the source slot and quantity, and the second
 * sends a move from that source to the clicked slot, which may be in another window.
 * QuantityDialog callbacks then adjust the amount picked up from a stack.
 */
package maven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.mmorpg.helmo.tools.DragManager;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;
import java.util.Map;

public final class LootWindow extends BaseWindow implements ItemSlot2.SlotListener, QuantityDialog.CountListener {
    private Table slotTable, footer;
    private ScrollPane scrollPane;
    private ItemSlot2[] slots;
    private ContainerData container = null;
    /**
     * Server id of this container window. It is sent as fromWindowId or toWindowId and compared
     * with DragManager.windowId.
     */
    private int windowId;
    private int parentWindowId;
    private long containerItemUid;
    private Item[] items;
    private int capacity;
    /**
     * Amount chosen for the current pick-up: the full stack on the first click, replaced in
     * onConfirm by the dialog's value, and 0 for an empty slot.
     */
    private int itemQuantity = 1;
    private Item itemInHand = null;

    public LootWindow() {
        super(LM.ui("loot"), 1.0f);
        setResizable(false);
        setBounds(0, 0, 520, 400);
        setMovable(true);
        QuickUi.addCloseButtonToWindow(this);

        slotTable = new Table(getSkin());
        scrollPane = new ScrollPane(slotTable, getSkin());
        scrollPane.setFadeScrollBars(false);

        add(scrollPane).width(390).height(250);
        row();
        add(footer = new Table(getSkin()));

        pack();

    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public final void update(final Packet packet) {
        // A rebuilt grid may hold different items, so any drag still pending is dropped first.
        DragManager.reset();
        final ContainerData container = StaticTools.getJson().fromJson(ContainerData.class, packet.data.get("container"));
        this.windowId = container.windowId;
        this.parentWindowId = container.parentWindowId;
        this.containerItemUid = container.containerItemUid;
        this.capacity = container.capacity;
        this.items = container.items;

        Item emptyItem = new Item(ItemType.getItemTypeById(container.title));
        Image icon = new Image(emptyItem.getType().getIcon(emptyItem.style));
        // The title is the id of an item built from the container's type, with underscores treated
        // as word separators.
        getTitleLabel().setText(StaticTools.UpperCaseWords(emptyItem.id, "_"));

        Table titleTable = getTitleTable();
        titleTable.clear();
        titleTable.add(icon).size(22).padRight(8);
        titleTable.add(getTitleLabel()).expandX().fillX().left();
        // Clearing the title table removed its earlier contents, so the close button is added back
        // after the icon and label.
        QuickUi.addCloseButtonToWindow(this);

        this.slotTable.clear();
        this.slots = new ItemSlot2[this.items.length];
        int count = 0;
        for (int i = 0; i < this.items.length; i++) {
            final ItemSlot2 slot = new ItemSlot2(this.items[i], i, this);
            this.slotTable.add(slot).width(LootSlot.size).height(LootSlot.size).pad(1);
            this.slots[i] = slot;
            count++;
            // Starts a new row after every fifth slot, so 12 items give rows of 5, 5 and 2.
            if (count >= 5) {
                this.slotTable.row();
                count = 0;
            }
        }
    }


    @Override
    public final void setMsg(String info) {
        // Only clears the footer; the text passed in is not shown.
        footer.clear();
    }

    @Override
    public final boolean remove() {
        return super.remove();
    }

    @Override
    public final void onSlotClick(int slotIndex, Item item) {
        // ── Second click: complete drag-drop ──
        if (DragManager.dragging) {
            int sourceSlot = DragManager.sourceSlot;
            int targetSlot = slotIndex;
            if (sourceSlot < 0) return;
            // Clicking the source slot again in the same window cancels the drag without sending
            // anything.
            if (sourceSlot == targetSlot && this.windowId == DragManager.windowId) {
                // Click no mesmo slot = seleção, reseta o drag
                DragManager.dragging = false;
                DragManager.sourceSlot = -1;
                return;
            }
            int containerId = DragManager.windowId;
            int containerIdTo = this.windowId;

            // Amount stored at pick-up, possibly changed later by onConfirm.
            int qtde = DragManager.qtdeItemInHand;

            final String action = "move";
            Map<String, String> data = new HashMap<>();
            data.put("fromWindowId", String.valueOf(containerId));
            data.put("fromSlot", String.valueOf(sourceSlot));
            data.put("toWindowId", String.valueOf(containerIdTo));
            data.put("toSlot", String.valueOf(targetSlot));
            data.put("qtde", String.valueOf(qtde));
            final ActionRequest actionRequest = new ActionRequest(this.id, action, data);
            MainGame.getInstance().getWorld().send(actionRequest);
            // The source window is refreshed only when the move starts in a different window.
            if (DragManager.sourceForm != null && DragManager.sourceForm != this)
                DragManager.sourceForm.refresh();
            DragManager.reset();
            return;
        }
        // For a stack above one, a dialog opens to pick an amount. DragManager is still set right
        // away with the full stack, so the drag is active before the dialog is confirmed.
        if (item != null) {
            itemQuantity = item.quantity;
            if (item.quantity > 1) {
                QuantityDialog qi = new QuantityDialog(item.quantity, this, getStage());
                qi.centerOnScreen();
                getStage().addActor(qi);
            }
        } else
            itemQuantity = 0;
        DragManager.set(this, slotIndex, windowId, item, itemQuantity);
    }

    @Override
    public final void onSlotRightClick(int slotIndex, Item item) {
        // Nothing is sent for an empty slot. Otherwise a container action names this slot and
        // window.
        if (item == null)
            return;

        final String action = "container";
        Map<String, String> data = new HashMap<>();
        data.put("fromSlot", slotIndex + "");
        data.put("fromWindowId", windowId + "");
        final ActionRequest actionRequest = new ActionRequest(this.id, action, data);
        MainGame.getInstance().getWorld().send(actionRequest);
    }

    @Override
    public final void onConfirm(int quantity) {
        itemQuantity = quantity;
        // The hand quantity changes only while a drag is active. A confirm after the drag has
        // ended updates only itemQuantity.
        if (DragManager.dragging)
            DragManager.setQtdeItemInHand(quantity);
    }

    @Override
    public final void resetItemInHand() {
        itemQuantity = 1;
        itemInHand = null;
    }
}
