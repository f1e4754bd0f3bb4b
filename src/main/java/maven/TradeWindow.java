package maven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.mmorpg.helmo.tools.LM;
import com.mmorpg.helmo.tools.QuickUi;
import com.mmorpg.helmo.tools.StaticTools;

import java.util.HashMap;

public final class TradeWindow extends BaseWindow implements ItemSlot.ItemSlotListener {

	private int selectedIndex = -1;
	private String currentMode = "sell";

	// UI components
	private Table confirmPanel, actionPanel, storageWindow;
	private Table storageGrid;
	private TextButton cancelSelectButton, confirmStorageButton, cancelStorageButton;

	private TextButton confirmTradeButton, selectItemButton;

	private Label ownNameLabel, otherNameLabel;
	private Label ownConfirmedLabel, otherConfirmedLabel;

	// Item grids
	private Table ownOfferPanel, otherOfferPanel;
	private ItemSlot[] ownOfferSlots;
	private ItemSlot[] otherOfferSlots;
	private ItemSlot[] inventorySlots;
	private Item[] ownOffer, otherOffer = null;

	private Table itemDetailPanel;
	private ItemSlot[] itemDetailSlots;

	// Tooltip
	private Table tooltipPanel;
	private Label tooltipLabel;
	private ItemSlot hoveredSlot = null;

	private static final float TOOLTIP_WIDTH = 300f;
	private static final float TOOLTIP_OFFSET_X = 12f;
	private static final float TOOLTIP_OFFSET_Y = 12f;

	public TradeWindow() {
		super(LM.ui("trade"), 1f);
		setResizable(false);
		setBounds(0, 0, 600, 300);
		this.setMovable(true);
		QuickUi.addCloseButtonToWindow(this);
		setColor(1, 1, 1, 1);

		Stack stack = new Stack();
		// Create inventory slots (player's inventory)
		inventorySlots = new ItemSlot[20];

		storageWindow = new Table(getSkin());
		storageGrid = new Table(getSkin());

		// Add storage title
		Label storageTitle = new Label(LM.ui("storage"), getSkin());
		storageTitle.setFontScale(1.3f);
		storageGrid.add(storageTitle).colspan(5);
		storageGrid.row();

		int cols = 5;
		int col = 0;
		for (int i = 0; i < inventorySlots.length; i++) {
			ItemSlot slot = new ItemSlot(null, i, this);
			storageGrid.add(slot).width(ItemSlot.SLOT_SIZE).height(ItemSlot.SLOT_SIZE).pad(2);
			inventorySlots[i] = slot;
			col++;
			if (col >= cols) {
				storageGrid.row();
				col = 0;
			}
		}
		storageWindow.add(storageGrid).width(400).height(250);
		storageWindow.row();

		// Storage buttons
		Table storageButtons = new Table(getSkin());

		confirmStorageButton = new TextButton(LM.ui("confirm"), getSkin());
		confirmStorageButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				addItemsToTrade();
				storageWindow.setVisible(false);
				changeTab("trade");
				confirmPanel.setVisible(true);
				super.clicked(event, x, y);
			}
		});
		storageButtons.add(confirmStorageButton).pad(2);

		cancelStorageButton = new TextButton(LM.ui("cancel"), getSkin());
		cancelStorageButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				storageWindow.setVisible(false);
				changeTab("trade");
				confirmPanel.setVisible(true);
				super.clicked(event, x, y);
			}
		});
		storageButtons.add(cancelStorageButton).pad(2);

		storageWindow.add(storageButtons).width(100).height(100);
		storageWindow.setVisible(false);
		stack.addActor(storageWindow);

		confirmPanel = new Table(getSkin());

		Table offersTable = new Table(getSkin());

		ownOfferSlots = new ItemSlot[9];
		ownOfferPanel = new Table(getSkin());
		ownNameLabel = new Label(LM.ui("storage"), getSkin());
		ownNameLabel.setFontScale(1.3f);
		ownOfferPanel.add(ownNameLabel).colspan(3);
		ownOfferPanel.row();
		col = 0;
		for (int i = 0; i < ownOfferSlots.length; i++) {
			ItemSlot slot = new ItemSlot(null, i, this);
			ownOfferPanel.add(slot).width(ItemSlot.SLOT_SIZE).height(ItemSlot.SLOT_SIZE).pad(1);
			ownOfferSlots[i] = slot;
			col++;
			if (col >= 3) {
				ownOfferPanel.row();
				col = 0;
			}
		}
		ownOfferPanel.row();
		ownConfirmedLabel = new Label(LM.ui("storage"), getSkin());
		ownConfirmedLabel.setFontScale(1.3f);
		ownConfirmedLabel.setColor(Color.GREEN);
		ownOfferPanel.add(ownConfirmedLabel).colspan(3);
		offersTable.add(ownOfferPanel).top().padLeft(5).padTop(20);

		otherOfferSlots = new ItemSlot[9];
		otherOfferPanel = new Table(getSkin());
		otherNameLabel = new Label(LM.ui("storage"), getSkin());
		otherNameLabel.setFontScale(1.3f);
		otherOfferPanel.add(otherNameLabel).colspan(3);
		otherOfferPanel.row();
		col = 0;
		for (int i = 0; i < otherOfferSlots.length; i++) {
			ItemSlot slot = new ItemSlot(null, i, this);
			otherOfferPanel.add(slot).width(ItemSlot.SLOT_SIZE).height(ItemSlot.SLOT_SIZE).pad(1);
			otherOfferSlots[i] = slot;
			col++;
			if (col >= 3) {
				otherOfferPanel.row();
				col = 0;
			}
		}
		otherOfferPanel.row();
		otherConfirmedLabel = new Label(LM.ui("storage"), getSkin());
		otherConfirmedLabel.setFontScale(1.3f);
		otherConfirmedLabel.setColor(Color.GREEN);
		otherOfferPanel.add(otherConfirmedLabel).colspan(3);
		offersTable.add(otherOfferPanel).top().padLeft(40).padTop(20);
		confirmPanel.add(offersTable).top().padLeft(5).padTop(20);
		confirmPanel.row();

		// Action panel
		actionPanel = new Table(getSkin());

		selectItemButton = new TextButton(LM.ui("selectItem"), getSkin());
		selectItemButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				storageWindow.setVisible(true);
				changeTab("inventory");
				confirmPanel.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		actionPanel.add(selectItemButton).pad(2);

		cancelSelectButton = new TextButton(LM.ui("cancel"), getSkin());
		cancelSelectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cancelTrade();
				super.clicked(event, x, y);
			}
		});
		actionPanel.add(cancelSelectButton).pad(2);

		confirmTradeButton = new TextButton(LM.ui("confirm"), getSkin());
		confirmTradeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				confirmTrade();
				super.clicked(event, x, y);
			}
		});
		actionPanel.add(confirmTradeButton).pad(2);

		confirmPanel.add(actionPanel).width(500).height(100);

		stack.addActor(confirmPanel);

		itemDetailPanel = new Table(getSkin());
		itemDetailPanel.setBackground(new NinePatchDrawable(getSkin().getPatch("textbox")));
		itemDetailPanel.setVisible(false);
		itemDetailPanel.setColor(0, 0, 0, 0.95f);
		itemDetailPanel.pad(5);

		itemDetailSlots = new ItemSlot[20];
		col = 0;
		for (int i = 0; i < itemDetailSlots.length; i++) {
			ItemSlot slot = new ItemSlot(null, i, this);
			itemDetailPanel.add(slot).width(ItemSlot.SLOT_SIZE).height(ItemSlot.SLOT_SIZE).pad(1);
			itemDetailSlots[i] = slot;
			col++;
			if (col >= 5) {
				itemDetailPanel.row();
				col = 0;
			}
		}
		TextButton buttonCloseDetails = new TextButton("", getSkin());
		buttonCloseDetails.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				itemDetailPanel.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		itemDetailPanel.row();
		itemDetailPanel.add(buttonCloseDetails).colspan(5).padTop(5);
		itemDetailPanel.setPosition(150, 50);
		stack.addActor(itemDetailPanel);

		this.add(stack).expand().fill();
		row();

		// Initialize tooltip
		tooltipLabel = new Label("", getSkin());
		tooltipLabel.setWrap(true);
		tooltipLabel.setAlignment(Align.center);
		tooltipLabel.setFontScale(1f);

		tooltipPanel = new Table(getSkin());
		tooltipPanel.setVisible(false);
		tooltipPanel.setColor(0, 0, 0, 0.85f);
		tooltipPanel.pad(5);
		tooltipPanel.add(tooltipLabel);

		this.pack();
	}

	@Override
	public void create(Packet packet, RenderContext context, GameScreen screen) {
		super.create(packet, context, screen);
		gameScreen.getStage().addActor(tooltipPanel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Update tooltip position and check slot hover
		Actor hit = gameScreen.getStage().hit(Gdx.input.getX(), (float) Gdx.graphics.getHeight() - Gdx.input.getY(), true);
		if (hit instanceof ItemSlot) {
			ItemSlot slot = (ItemSlot) hit;
			if (slot != hoveredSlot) {
				hoveredSlot = slot;

				// Show tooltip

				if (slot.getItem() != null) {
					String info = String.valueOf(slot.getItem().getInfo());
					showTooltip(Gdx.input.getX(), (float) Gdx.graphics.getHeight() - Gdx.input.getY(), info);
				} else {
					hideTooltip();
				}
			}
		} else {

			hoveredSlot = null;
			hideTooltip();
		}

		// Update tooltip position to follow cursor
		if (tooltipPanel != null && tooltipPanel.isVisible()) {
			tooltipPanel.setPosition(Gdx.input.getX() + TOOLTIP_OFFSET_X,
					(float) Gdx.graphics.getHeight() - Gdx.input.getY() - tooltipPanel.getHeight() - TOOLTIP_OFFSET_Y);
		}
	}

	private void showTooltip(float x, float y, String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		tooltipLabel.setText(text);
		tooltipLabel.setWidth(TOOLTIP_WIDTH);
		tooltipPanel.clearChildren();
		tooltipPanel.add(tooltipLabel).width(TOOLTIP_WIDTH).center();
		tooltipPanel.pack();
		tooltipPanel.setPosition(x + TOOLTIP_OFFSET_X, y - tooltipPanel.getHeight() - TOOLTIP_OFFSET_Y);
		tooltipPanel.setVisible(true);
		tooltipPanel.toFront();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	// server cmds
	@Override
	public void update(Packet packet) {
		Item[] items = null;

		if (storageWindow.isVisible()) {
			if (packet.data.get("mainInventory") != null) {
				items = StaticTools.getJson().fromJson(Item[].class, packet.data.get("mainInventory"));
				for (int i = 0; i < items.length; i++) {
					inventorySlots[i].setItem(items[i]);
				}
			}

		} else {

			if (packet.data.get("trade1") != null) {
				String ownName = packet.data.get("name1");
				String otherName = packet.data.get("name2");
				ownOffer = StaticTools.getJson().fromJson(Item[].class, packet.data.get("trade1"));
				otherOffer = StaticTools.getJson().fromJson(Item[].class, packet.data.get("trade2"));

				if (ownName.length() > 11)
					ownName = ownName.substring(0, 11);
				if (otherName.length() > 11)
					otherName = otherName.substring(0, 11);
				ownNameLabel.setText(ownName);
				otherNameLabel.setText(otherName);
				ownConfirmedLabel.setText("");
				otherConfirmedLabel.setText("");

				if (Boolean.parseBoolean(packet.data.get("confirmed1"))) {
					ownConfirmedLabel.setText("Confirmed!");
				}
				if (Boolean.parseBoolean(packet.data.get("confirmed2"))) {
					otherConfirmedLabel.setText("Confirmed!");
				}
				mergeTradeSlots();
			}
		}
	}

	private void mergeTradeSlots() {

		for (int i = 0; i < ownOffer.length; i++) {
			ownOfferSlots[i].setItem(ownOffer[i]);
		}
		for (int i = 0; i < otherOffer.length; i++) {
			otherOfferSlots[i].setItem(otherOffer[i]);
		}
	}

	@Override
	public boolean remove() {
		hideTooltip();
		return super.remove();
	}

	public void confirmTrade() {

		HashMap<String, String> data = new HashMap<>();
		data.put("tradeAction", "confirm");
		ActionRequest request = new ActionRequest(id, "trade", data);
		MainGame.getInstance().getWorld().send(request);
	}

	public void cancelTrade() {
		HashMap<String, String> data = new HashMap<>();
		data.put("tradeAction", "cancel");
		ActionRequest request = new ActionRequest(id, "trade", data);
		MainGame.getInstance().getWorld().send(request);
	}

	public void addItemsToTrade() {
		String items = "";
		for (int i = 0; i < inventorySlots.length; i++) {
			if (inventorySlots[i].selected) {
				if (items == "") {
					items = inventorySlots[i].index + "";
				} else {
					items = items + "|" + inventorySlots[i].index;
				}
			}
		}

		if (items == "") {
			return;
		}
		HashMap<String, String> data = new HashMap<>();
		data.put("addItens", items);
		ActionRequest request = new ActionRequest(id, "add", data);
		MainGame.getInstance().getWorld().send(request);
	}

	@Override
	public void showItemDetails(Item item) {

		if (item == null || item.slots == null || item.slots.length <= 0) {
			return;
		}

		for (int i = 0; i < itemDetailSlots.length; i++) {
			itemDetailSlots[i].setItem(null);
		}
		for (int i = 0; i < item.slots.length && i < itemDetailSlots.length; i++) {
			itemDetailSlots[i].setItem(item.slots[i]);
		}
		itemDetailPanel.setVisible(true);
		itemDetailPanel.toFront();

	}

	@Override
	public void setMsg(String msg) {
		QuickUi.showErrorWindow("Notice", LM.processMessageString(msg), getStage());
	}

	public void changeTab(String tab) {

		HashMap<String, String> data = new HashMap<>();
		data.put("selectTable", tab);
		ActionRequest request = new ActionRequest(id, "change", data);
		MainGame.getInstance().getWorld().send(request);

	}

	private void hideTooltip() {

		tooltipPanel.setVisible(false);
	}
}
