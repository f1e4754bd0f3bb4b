package com.mmorpg.helmo.tools;

import maven.BaseWindow;
import maven.Item;

/**
 * Stand-in for the game client's item drag between container windows (host class): the slot,
 * window and count a first click took, until a second click drops it or it is reset.
 */
public final class DragManager {
	public static boolean dragging;
	public static int sourceSlot = -1;
	public static int windowId = -1;
	public static int qtdeItemInHand;
	public static BaseWindow sourceForm;

	public static void set(BaseWindow form, int slot, int window, Item item, int quantity) {
		dragging = true;
		sourceForm = form;
		sourceSlot = slot;
		windowId = window;
		qtdeItemInHand = quantity;
	}

	public static void setQtdeItemInHand(int quantity) {
		qtdeItemInHand = quantity;
	}

	/**
	 * Drops the drag; the window it came from gives back the item in hand.
	 */
	public static void reset() {
		if (sourceForm != null) sourceForm.resetItemInHand();
		dragging = false;
		sourceForm = null;
		sourceSlot = -1;
		windowId = -1;
		qtdeItemInHand = 0;
	}
}
