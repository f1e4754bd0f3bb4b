/*
 * Manages a per-character bar of hotkey buttons on the game stage. initialize loads saved hotkeys
 * and key bindings from Prefs, falling back to an 18-slot default, and builds one button per slot
 * in a 6-column grid at the screen's lower right; saveHotkeys writes both back. A click, a bound
 * key (triggerKey) or keyboard focus (activateFocused) all reach onActivate, which sends an
 * ActionRequest2 at once, sends a chat command, or arms a targeted item use that useAt completes
 * with coordinates. slots, slotKeys and each button's index are kept aligned by position, so
 * growth and removal change both arrays together. Server packets feed applyQuantities and
 * applyCooldowns, and a quantity packet that arrives before initialize is kept and replayed at its
 * end.
 */
package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.mmorpg.helmo.tools.Hots;
import com.mmorpg.helmo.tools.Prefs;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

import core.Main;

/**
 * Buttons call back into onActivate and onAltActivate with their own slot index and hotkey.
 */
public final class HotkeyBar implements HotkeyButton.HotkeyListener {
    private GameScreen screen;
    private Array<HotkeyButton> slots;
    /**
     * Index of the slot armed for a targeted use that useAt will complete; -1 when nothing is
     * armed.
     */
    private int selectedIndex = -1;
    /**
     * Hotkey list as last parsed in initialize or built by saveHotkeys, with null entries for
     * empty slots.
     */
    private Array<Hots> hotkeys;
    private IntArray slotKeys;           // libGDX key codes per slot (-1 = unbound)
    private Prefs prefs;
    private boolean initialized = false;
    /**
     * Unscaled bar size; the scaled barWidth and barHeight anchor the grid to the screen's right
     * and bottom edges.
     */
    private int baseWidth = 612;
    private int baseHeight = 306;
    private int barWidth;
    private int barHeight;

    private int slotSize = 520;
    private int gap = 30;
    /**
     * pendingKind is the request kind for the immediate send in onActivate ("item" or "spell");
     * pendingAction is the action useAt sends for an armed item.
     */
    private String pendingKind = "";
    private String pendingAction = "";
    /**
     * useParams go out immediately and are cleared after each send; placeParams are held until
     * useAt adds x and y.
     */
    private HashMap<String, String> useParams = new HashMap<>();
    private HashMap<String, String> placeParams = new HashMap<>();
    /**
     * Last quantity packet, kept so initialize can apply one that arrived early.
     */
    private Packet pendingUpdate;
    private long lastTick = 0;

    /**
     * While true, activation is ignored and dragging moves buttons instead.
     */
    boolean dragMode = false;

    /**
     * Keyboard focus for selectNext, selectPrevious and activateFocused; -1 means no slot is
     * focused.
     */
    private int focusIndex = -1;

    public HotkeyBar(GameScreen screen) {
        this.screen = screen;
        prefs = MainGame.getInstance().getPrefs();
        slots = new Array<>();

        // Example: zoom 1.0 on mobile gives scale 1.2, so barWidth is 734 and barHeight 367 after
        // truncation. layoutSlots recomputes these, so a zoom change takes effect there.
        final float scale = prefs.getZoomUi() + (MainGame.mobile ? 0.2f : 0f);
        barWidth = (int) (baseWidth * scale);
        barHeight = (int) (baseHeight * scale);
        slotSize = barWidth + 2;
        gap = 10;
    }

    public void initialize() {
        // Registers with Main on every call, even when the bar is already initialized.
        Main.setHotkey(this);
        if (initialized) return;
        try {
            // Loads this character's stored hotkey JSON into prefs before getHotkey reads it.
            prefs.loadHotkeyByCharacter(screen.getSession().getPlayer().getId());

            hotkeys = StaticTools.getJson().fromJson(Array.class, Hots.class, prefs.getHotkey());
            // Fewer than 18 entries, or a parse failure below, replaces the stored list with the
            // default: four preset hotkeys followed by 14 empty slots.
            if (hotkeys.size == 0 || hotkeys.size < 18) {
                prefs.setHotkey(screen.getSession().getPlayer().getId(), "[{id:thigh,type:1,x:-1,y:-1,group:consumable},{id:small_mana_potion,type:1,x:-1,y:-1,group:consumable},{id:small_health_potion,type:1,x:-1,y:-1,group:consumable},{id:light_healing,type:2,x:-1,y:-1,group:healing},"
                        + "null,null,null,null,null,null,null,null,null,null,null,null,null,null]");

                hotkeys = StaticTools.getJson().fromJson(Array.class, Hots.class, prefs.getHotkey());
            }
        } catch (Exception e) {
            prefs.setHotkey(screen.getSession().getPlayer().getId(), "[{id:thigh,type:1,x:-1,y:-1,group:consumable},{id:small_mana_potion,type:1,x:-1,y:-1,group:consumable},{id:small_health_potion,type:1,x:-1,y:-1,group:consumable},{id:light_healing,type:2,x:-1,y:-1,group:healing},"
                    + "null,null,null,null,null,null,null,null,null,null,null,null,null,null]");

            hotkeys = StaticTools.getJson().fromJson(Array.class, Hots.class, prefs.getHotkey());
        }

        // load key bindings
        try {
            int[] stored = StaticTools.getJson().fromJson(int[].class, prefs.getSlotkeys());
            slotKeys = new IntArray(stored);
            // Same rule for bindings: fewer than 18 codes, or a parse failure, resets all 18 to
            // -1.
            if (slotKeys.size == 0 || slotKeys.size < 18) {
                prefs.setSlotkeys(screen.getSession().getPlayer().getId(), "[-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1]");

                stored = StaticTools.getJson().fromJson(int[].class, prefs.getSlotkeys());
                slotKeys = new IntArray(stored);
            }
        } catch (Exception e) {
            prefs.setSlotkeys(screen.getSession().getPlayer().getId(), "[-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1]");

            int[] stored = StaticTools.getJson().fromJson(int[].class, prefs.getSlotkeys());
            slotKeys = new IntArray(stored);
        }

        int x = 0, y = 0;
        final int size = hotkeys.size;
        slots = new Array<>(size);
        slots.setSize(size);
        // Pads the shorter of slots and slotKeys so both have one length; new bindings are -1, and
        // slots beyond the hotkey list get empty buttons.
        int max = Math.max(slots.size, slotKeys.size);
        slots.setSize(max);
        int oldSize = slotKeys.size;
        slotKeys.setSize(max);
        for (int i = oldSize; i < max; i++) slotKeys.set(i, -1);
        for (int i = 0; i < slots.size; i++) {
            HotkeyButton slot = new HotkeyButton(i < hotkeys.size ? hotkeys.get(i) : null, i, this);
            slot.setBounds(0, 0, getSlotSize(), getSlotSize());
            // Grid placement, 6 per row. With scale 1 a slot is 96 px and barWidth 612, so column
            // 0 sits at screenWidth-612 and column 5 at screenWidth-132; rows 0, 1 and 2 sit at y
            // 210, 114 and 18.
            slot.setPosition(Gdx.graphics.getWidth() - (barWidth - (x * getSlotSize())), barHeight - (y * getSlotSize())-getSlotSize());
            addSlot(i, slot);
            x++;
            if (x >= 6) {
                x = 0;
                y++;
            }
        }

        // Moves buttons with a saved free position there; the grid positions set above hold for
        // the rest.
        layoutSlots(false);

        initialized = true;
        // Replays a quantity packet that arrived before the bar existed.
        if (pendingUpdate != null) {
            applyQuantities(pendingUpdate);
        }
    }

    /**
     * Shows the bound key as a badge, attaches the drag handler, adds the button to the stage and
     * stores it at index i, replacing whatever button slots held there.
     */
    private void addSlot(final int i, final HotkeyButton slot) {
        if (slotKeys.get(i) >= 0) {
            slot.setBadgeText(Input.Keys.toString(slotKeys.get(i)));
        }

        slot.refreshBounds();

        slot.addListener(new DragListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Dragging disables the button, which marks it as freely placed for saveHotkeys
                // and layoutSlots; the move keeps its center under the pointer.
                if (dragMode) {
                    slot.setEnabled(false);
                    slot.moveBy(x - slot.getWidth() / 2, y - slot.getHeight() / 2);
                    slot.refreshBounds();
                }
            }
        });
        screen.getStage().addActor(slot);

        slots.set(i, slot);
    }

    /**
     * Writes both hotkeys and key bindings under the player's id; nothing is written without a
     * player.
     */
    public void saveHotkeys() {
        try {
            GameEntity entity = screen.getSession().getPlayer();
            if (entity == null) return;
            Array<Hots> saved = new Array<>(slots.size);
            for (int i = 0; i < slots.size; i++) {
                // Null entries are kept so saved indices line up with slot indices.
                Hots h = null;
                if (slots.get(i) != null && (h = slots.get(i).getHotkey()) != null) {
                    // Disabled means dragged off the grid, so its coordinates are stored; -1 tells
                    // layoutSlots to use the default layout.
                    if (!slots.get(i).getEnabled()) {
                        h.x = slots.get(i).getX();
                        h.y = slots.get(i).getY();
                    } else {
                        h.x = -1;
                        h.y = -1;
                    }
                }
                saved.add(h);
            }
            String json = StaticTools.getJson().toJson(saved);
            prefs.setHotkey(entity.getId(), json);
            prefs.setSlotkeys(entity.getId(), StaticTools.getJson().toJson(slotKeys.toArray()));

            hotkeys = saved;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPendingAction() {
        return pendingAction;
    }

    /**
     * Edits an existing Hots in place or creates one, resetting args to "" either way; the slot
     * list grows as needed, and nothing is saved here.
     */
    public void setHotkey(String id, int type, int slotIndex, String group, boolean auto, String use) {
        if (slotIndex < 0) return;
        if (slots.size <= slotIndex) ensureSlot(slotIndex);
        HotkeyButton slot = slots.get(slotIndex);
        if (slot == null) {
            slot = new HotkeyButton(null, slotIndex, this);
            slots.set(slotIndex, slot);
        }
        if (slot.getHotkey() != null) {
            Hots h = slot.getHotkey();
            h.id = id;
            h.type = type;
            h.group = group;
            h.arg = auto;
            h.args = "";
            h.use = use;
        } else {
            Hots h = new Hots(id, type, group);
            h.arg = auto;
            h.use = use;
            h.args = "";
            slot.setHotkey(h);
        }

    }

    /**
     * Always builds an item hotkey (type 1) with arg false, whatever type and auto say. It is
     * appended after the last slot and shown at the screen center.
     */
    public void addCenteredHotkey(String itemId, int type, String group, boolean auto, String use) {

        Hots h = new Hots(itemId, 1, group);
        h.arg = false;
        h.args = "";
        h.use = use;
        // Grows slots and slotKeys by one with binding -1; the placeholder button made there is
        // replaced by the one built here.
        ensureSlot(slots.size);
        int i= slots.size - 1;
        HotkeyButton slot = new HotkeyButton(h, i, this);
        slot.setBounds(0, 0, getSlotSize(), getSlotSize());
        slot.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
        addSlot(i, slot);

    }

    /**
     * Returns the first index with no button or no hotkey, or -1 when every slot is filled.
     */
    public int findEmptySlot() {
        for (int i = 0; i < slots.size; i++) {
            HotkeyButton slot = slots.get(i);
            if (slot == null || slot.getHotkey() == null) return i;
        }
        return -1;
    }

    public Array<HotkeyButton> getSlots() {
        return slots;
    }

    public Array<Hots> getHotkeys() {
        return hotkeys;
    }

    public IntArray getSlotKeys() {
        return slotKeys;
    }

    @Override
    public void onActivate(int slotIndex, Hots hotkey) {
        if (dragMode) return;
        if (slotIndex < 0 || slotIndex >= slots.size) return;
        HotkeyButton slot = slots.get(slotIndex);
        if (slot == null) return;

        if (hotkey != null) {
            // Debounce: a second activation within 400 ms of the last is ignored; triggerKey and
            // activateFocused zero lastCliked to skip it.
            if (System.currentTimeMillis() - hotkey.lastCliked < 400) {
                return;
            }
            hotkey.lastCliked = System.currentTimeMillis();
        }

        pendingKind = "item";
        boolean skipSend = false;
        // Activating the armed slot again cancels the targeted use; this runs before the
        // null-hotkey check, so an empty armed slot can still cancel.
        if (selectedIndex == slotIndex) {
            placeParams.clear();
            pendingAction = "";
            if (selectedIndex >= 0 && selectedIndex < slots.size) {
                HotkeyButton s = slots.get(selectedIndex);
                if (s != null) s.dimmed = false;
            }
            selectedIndex = -1;
            Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Arrow);
            return;
        }
        if (hotkey == null) return;
        if (hotkey.type == 1) {
            useParams.put("item", hotkey.id);
            useParams.put("use", hotkey.use);
            ItemType itemType = ItemType.getItemTypeById(hotkey.id);
            // A click-use item is armed for targeting when its use is "2" or it has no hotConfig;
            // otherwise its item and use are sent at once below.
            if (itemType != null && itemType.clickUse && (hotkey.use.equals("2") || !itemType.hotConfig)) {
                skipSend = true;
                // The item waits in placeParams; nothing of it goes with the next use.
                useParams.clear();
                pendingAction = "item";
                placeParams.put("item", hotkey.id);
                placeParams.put("use", hotkey.use);
                // Only one slot is armed at a time: the previous one is undimmed before this one
                // is dimmed.
                if (selectedIndex >= 0 && selectedIndex < slots.size) {
                    HotkeyButton s = slots.get(selectedIndex);
                    if (s != null) s.dimmed = false;
                }
                selectedIndex = slotIndex;
                slot.dimmed = true;
                Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Crosshair);
            }

        } else if (hotkey.type == 2) {
            pendingKind = "spell";
            useParams.put("spell", hotkey.id);
            useParams.put("args", hotkey.args);
            // The player's current facing goes with the spell as the ordinal of its direction.
            useParams.put("dir", String.valueOf(MainGame.getInstance().getServer().getPlayer().getLocation().direction.ordinal()));

        } else if (hotkey.type == 3) {
            // Type 3 sends its args as a global chat command, or nothing when args is empty; no
            // ActionRequest2 follows.
            if (!hotkey.args.equals(""))
                MainGame.getInstance().getWorld().send(new ChatCommand(hotkey.args, "global"));
            return;
        }

        if (!skipSend) {
            MainGame.getInstance().getWorld().send(new ActionRequest2(pendingKind, useParams));
            useParams.clear();
            pendingKind = "";
            // The arrow cursor returns only if no targeted use is still armed from another slot.
            if (selectedIndex == -1) {
                Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Arrow);
            }
        }
    }

    /**
     * If the armed slot is still cooling down, nothing is sent and the use stays armed; otherwise
     * pendingAction goes out with placeParams plus x and y, and all targeting state is cleared.
     */
    public void useAt(int x, int y) {
        if (selectedIndex >= 0 && selectedIndex < slots.size) {
            HotkeyButton s = slots.get(selectedIndex);
            if (s != null) {
                if (s.isCoolingDown()) {
                    return;
                } else {
                            s.dimmed = false;
                }
            }
        }

        placeParams.put("x", String.valueOf(x));
        placeParams.put("y", String.valueOf(y));

        MainGame.getInstance().getWorld().send(new ActionRequest2(pendingAction, placeParams));
        placeParams.clear();
        pendingAction = "";
        selectedIndex = -1;

        Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Arrow);

    }

    /**
     * Opens the edit dialog for this slot, but only when the game reports no resize listeners.
     */
    @Override
    public void onAltActivate(int slotIndex, Hots hotkey) {
        if (!MainGame.getInstance().hasResizeListeners()) {
            HotkeyEditDialog dialog = new HotkeyEditDialog(screen, slotIndex, hotkey);
            dialog.centerOnScreen();
            screen.getStage().addActor(dialog);
        }
    }

    public void applyQuantities(Packet packet) {
        try {
            // Stored before the initialized check, so a packet arriving early is replayed by
            // initialize.
            pendingUpdate = packet;
            if (!initialized) return;
            // Items arrive as a JSON array of name/value pairs under data key "0".
            NamedValue[] items = StaticTools.getJson().fromJson(NamedValue[].class, packet.data.get("0"));
            for (int i = 0; i < items.length; i++) {
                for (int j = 0; j < slots.size; j++) {
                    HotkeyButton slot = slots.get(j);
                    if (slot != null && slot.getHotkey() != null) {
                        // The first item's pass zeroes every hotkey, so hotkeys missing from the
                        // packet end at 0. Example: items [small_mana_potion=5] leaves that slot
                        // at 5 and thigh at 0. An empty array zeroes nothing.
                        if (i == 0)
                            slot.getHotkey().quantity = 0;
                        if (slot.getHotkey().id.equals(items[i].name)) {
                            slot.getHotkey().quantity = items[i].value;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrements every slot with this id, and clamps any negative quantity to 0 along the way.
     */
    public void decrementQuantity(String id) {
        for (int i = 0; i < slots.size; i++) {
            HotkeyButton slot = slots.get(i);
            if (slot != null && slot.getHotkey() != null) {
                if (slot.getHotkey().id.equals(id))
                    slot.getHotkey().quantity--;
                if (slot.getHotkey().quantity < 0) {
                    slot.getHotkey().quantity = 0;
                }
            }
        }
    }

    /**
     * With force false, hotkeys with a saved x keep that position and stay disabled; with force
     * true every slot returns to the default layout, the first 18 indices on the grid and later
     * ones at screen center, all enabled.
     */
    public void layoutSlots(boolean force) {
        try {
            final float scale = prefs.getZoomUi() + (MainGame.mobile ? 0.2f : 0f);
            barWidth = (int) (baseWidth * scale);
            barHeight = (int) (baseHeight * scale);
            slotSize = barWidth + 2;
            gap = 10;

            int x = 0, y = 0;
            for (int i = 0; i < slots.size; i++) {
                HotkeyButton slot = slots.get(i);
                // Null slots are skipped without advancing the grid counter, so later slots shift
                // one cell back.
                if (slot == null) continue;
                slot.setBounds(0, 0, getSlotSize(), getSlotSize());

                if (!force && slot.getHotkey() != null && slot.getHotkey().x != -1) {
                    slot.setPosition(slot.getHotkey().x, slot.getHotkey().y);
                    slot.setEnabled(false);

                } else {
                    if (i < 18) {
                        slot.setPosition(Gdx.graphics.getWidth() - (barWidth - (x * getSlotSize())), barHeight - (y * getSlotSize())-getSlotSize());

                        slot.setEnabled(true);
                    } else {
                        slot.setPosition(Gdx.graphics.getWidth()/2 , Gdx.graphics.getHeight()/2);
                        slot.setEnabled(true);
                    }
                }
                slot.refreshBounds();
                // The counter also advances for freely placed slots, so grid cells follow slot
                // order.
                x++;
                if (x >= 6) {
                    x = 0;
                    y++;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Slot edge is 96 px times the UI scale; zoom 1.0 on mobile gives (int) 115.2 = 115.
     */
    private int getSlotSize() {
        final float scale = prefs.getZoomUi() + (MainGame.mobile ? 0.2f : 0f);
        return (int) (96 * scale);
    }

    public void applyCooldowns(Packet packet) {
        Main.setCD(packet);
        // One try covers the loop, so a value that fails to parse stops cooldowns for all
        // remaining slots.
        try {
            for (int i = 0; i < slots.size; i++) {
                HotkeyButton slot = slots.get(i);
                if (slot == null || slot.getHotkey() == null) continue;
                String cd = packet.data.get(slot.getHotkey().id);
                String cdGroup = packet.data.get(slot.getHotkey().group);
                String cdAll = packet.data.get("all");
                String cdClean = packet.data.get("clean");
                // Priority per slot: its own id, then its group, then "all", then "clean", which
                // shortens the running cooldown.
                if (cd != null) {
                    slot.startCooldown(Float.parseFloat(cd), false);
                    slot.setCooldownStart(MainGame.getTotalTime());

                } else if (cdGroup != null) {
                    float g = Float.parseFloat(cdGroup);
                    // A group cooldown only replaces a shorter remaining one, so it never cuts a
                    // longer individual cooldown short.
                    if (slot.getCooldownRemaining() < g) {
                        slot.startCooldown(g, true);
                        slot.setCooldownStart(MainGame.getTotalTime());

                    }

                } else if (cdAll != null) {
                    slot.startCooldown(Float.parseFloat(cdAll), false);
                    slot.setCooldownStart(MainGame.getTotalTime());

                } else if (cdClean != null) {
                    slot.reduceCooldown(Float.parseFloat(cdClean));

                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forcing the default layout enables every slot, so the save that follows writes -1 positions
     * and drops all free placement.
     */
    public void refresh() {
        layoutSlots(true);
        saveHotkeys();
    }

    /**
     * Fires the first slot bound to keycode through its first ClickListener. A match returns true
     * even without a ClickListener; vsyncOverride or no match returns false. With duplicate
     * bindings only the lowest index fires.
     */
    public boolean triggerKey(int keycode) {
        if(MainGame.vsyncOverride) return false;
        for (int i = 0; i < slots.size; i++) {
            HotkeyButton slot = slots.get(i);
            if (slot == null) continue;
            if (i < slotKeys.size && slotKeys.get(i) >= 0 && slotKeys.get(i) == keycode) {
                if (slot.getHotkey() != null) slot.getHotkey().lastCliked = 0;
                Array<EventListener> listeners = slot.getListeners();
                for (int j = 0; j < listeners.size; j++) {
                    if (listeners.get(j) instanceof ClickListener) {
                        ((ClickListener) listeners.get(j)).clicked(null, 0, 0);
                        return true;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Entering drag mode blocks every button; leaving it saves, which persists dragged positions.
     */
    public void toggleDragMode() {
        dragMode = !dragMode;
        for (int i = 0; i < slots.size; i++) {
            HotkeyButton slot = slots.get(i);
            if (slot == null) continue;
            slot.setBlocked(dragMode);
        }
        if (!dragMode) saveHotkeys();
    }

    public void removeSlot(int i) {
        if (i < 0 || i >= slots.size) return;
        HotkeyButton slot = slots.get(i);
        slot.setHotkey(null);
        // the first 18 slots are fixed and only cleared; extra slots are removed entirely
        if (i < 18) {
            HotkeyButton fixed = slots.get(i);
            if (fixed != null) fixed.setHotkey(null);
            slotKeys.set(i, -1);
            return;
        }
        // Extra slots leave the stage and both arrays, then are renumbered so each button's index
        // matches its position again; removing 19 of 21 turns old 20 into 19. Only this path
        // saves.
        Actor actor = slots.get(i);
        if (actor != null) actor.remove();
        slots.removeIndex(i);
        slotKeys.removeIndex(i);
        for (int j = 0; j < slots.size; j++) {
            HotkeyButton s = slots.get(j);
            if (s != null) s.setSlot(j);
        }
        saveHotkeys();
    }

    /**
     * Persisted only by the next saveHotkeys. The bound uses slotKeys.size, which initialize and
     * ensureSlot keep equal to slots.size.
     */
    public void clearKeyBinding(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slotKeys.size) return;
        slotKeys.set(slotIndex, -1);
        slots.get(slotIndex).setBadgeText("");
    }

    /**
     * No duplicate check: two slots may share a key, and triggerKey then fires only the lower
     * index.
     */
    public void bindKey(int slotIndex, int keycode) {
        if (slotIndex < 0 || slotIndex >= slotKeys.size) return;
        slotKeys.set(slotIndex, keycode);
        slots.get(slotIndex).setBadgeText(Input.Keys.toString(keycode));
    }

    /**
     * args is read by spells (type 2) and chat commands (type 3) in onActivate.
     */
    public void setArgs(int slotIndex, String args) {
        if (slotIndex < 0 || slotIndex >= slots.size) return;
        HotkeyButton slot = slots.get(slotIndex);
        Hots h = slot.getHotkey();
        if (h != null) h.args = args;
    }

    /**
     * Stored as text because onActivate compares use with "2".
     */
    public void setUse(int slotIndex, int use) {
        if (slotIndex < 0 || slotIndex >= slots.size) return;
        HotkeyButton slot = slots.get(slotIndex);
        Hots h = slot.getHotkey();
        if (h != null) h.use = String.valueOf(use);
    }

    /**
     * Grows slots and slotKeys to index + 1; index 20 with 18 slots adds buttons 18, 19 and 20
     * with bindings -1. These buttons are not put on the stage here.
     */
    private void ensureSlot(int index) {
        if (index < 0) return;
        int needed = index + 1;
        if (slots.size < needed) {
            int oldSize = slots.size;
            slots.setSize(needed);
            for (int i = oldSize; i < needed; i++) slots.set(i, new HotkeyButton(null, i, this));
        }
        if (slotKeys.size < needed) {
            int oldKeySize = slotKeys.size;
            slotKeys.setSize(needed);
            for (int i = oldKeySize; i < needed; i++) slotKeys.set(i, -1);
        }
    }


    /**
     * Advancing past the last slot reaches -1, which unfocuses every slot; the next call starts
     * again at 0.
     */
    public void selectNext() {
        focusIndex++;
        if (focusIndex >= slots.size) focusIndex = -1;

        for (int i = 0; i < slots.size; i++) {
            HotkeyButton s = slots.get(i);
            if (s == null) continue;
            if (focusIndex == i) {
                s.setPulsing(true);
            } else {
                s.setPulsing(false);
            }
        }
    }

    /**
     * Stepping back from 0 or from -1 wraps straight to the last slot, so this direction never
     * passes through the unfocused state.
     */
    public void selectPrevious() {
        focusIndex--;
        if (focusIndex < 0) focusIndex = slots.size - 1;

        for (int i = 0; i < slots.size; i++) {
            HotkeyButton s = slots.get(i);
            if (s == null) continue;
            if (focusIndex == i) {
                s.setPulsing(true);
            } else {
                s.setPulsing(false);
            }
        }
    }


    /**
     * Does nothing without focus; otherwise it skips the debounce and fires the slot's first
     * ClickListener with a null event.
     */
    public void activateFocused() {
        if (focusIndex < 0) return;
        HotkeyButton slot = slots.get(focusIndex);
        if (slot == null) return;
        if (slot.getHotkey() != null) slot.getHotkey().lastCliked = 0;
        Array<EventListener> listeners = slot.getListeners();
        for (int i = 0; i < listeners.size; i++) {
            if (listeners.get(i) instanceof ClickListener) {
                ((ClickListener) listeners.get(i)).clicked(null, 0, 0);
                return;
            }
        }
    }
}
