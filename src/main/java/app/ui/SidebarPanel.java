/*
 * Main settings screen: a row of checkboxes bound to static flags in SpellRegistry, a column of
 * page buttons and a content area that shows one page at a time. Each checkbox writes its flag
 * when clicked, and a 200 ms Swing Timer copies the flags back into the boxes. Pages are stored as
 * suppliers, and showPage asks the supplier for the page each time its button is pressed.
 * stopRefresh has to be called before the panel is discarded.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JPanel;
import javax.swing.Timer;

import core.SpellRegistry;
import app.lang.TextKey;
import app.lang.Translator;
import app.telemetry.Log;
import app.ui.panel.AlertsPanel;
import app.ui.panel.AttackPanel;
import app.ui.panel.BasePanel;
import app.ui.panel.CaveBotPanel;
import app.ui.panel.ExtrasPanel;
import app.ui.panel.ProfilesPanel;
import app.ui.panel.PotionsPanel;
import app.ui.panel.SupportPanel;
import app.ui.panel.TargetPanel;
import tb.ui.paint.UiStyle;
import app.ui.widgets.ActionButton;
import app.ui.widgets.CheckBox2;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Label2;

public class SidebarPanel extends JPanel {

	public static final Dimension PANEL_SIZE = new Dimension(800, 600);

	private static final int MENU_LEFT = 53;
	private static final int MENU_RIGHT = 756;
	private final JPanel contentArea = new JPanel(null);
	/**
	 * LinkedHashMap keeps the boxes in the order they were added; each value reads the current
	 * flag.
	 */
	private final Map<CheckBox2, BooleanSupplier> toggles = new LinkedHashMap<>();
	/**
	 * showPage uses the position in this list, so addPage must be called with indexes 0, 1, 2 and
	 * so on in that order.
	 */
	private final List<Supplier<BasePanel>> pages = new ArrayList<>();
	private final Timer refreshTimer;
	/**
	 * Toggles are laid out left to right starting at x = MENU_LEFT.
	 */
	private int toggleX = MENU_LEFT;
	/**
	 * The constructor overwrites this through showPage(initialPage).
	 */
	private int selectedPage = 2;

	public SidebarPanel() {
		this(2);
	}

	public SidebarPanel(int initialPage) {
		setLayout(null);
		setPreferredSize(PANEL_SIZE);
		setSize(PANEL_SIZE);

		contentArea.setOpaque(false);
		// The content area's position (184, 80) matches the light surface drawn there in
		// paintComponent.
		InputUtil.place(this, contentArea, 184, 80, BasePanel.WIDTH, BasePanel.HEIGHT);

		addToggle(TextKey.TOGGLE_BOT, "active-bot", () -> SpellRegistry.botEnabled, value -> SpellRegistry.botEnabled = value);
		addToggle(TextKey.TOGGLE_ATTACK, "attack", () -> SpellRegistry.attackEnabled, value -> SpellRegistry.attackEnabled = value);
		addToggle(TextKey.TOGGLE_HEAL, "heal", () -> SpellRegistry.healEnabled, value -> SpellRegistry.healEnabled = value);
		addToggle(TextKey.TOGGLE_TARGET, "target", () -> SpellRegistry.targetEnabled, value -> SpellRegistry.targetEnabled = value);
		addToggle(TextKey.TOGGLE_CAVEBOT, "cavebot", () -> SpellRegistry.caveBotEnabled, value -> SpellRegistry.caveBotEnabled = value);
		addToggle(TextKey.TOGGLE_LOOT, "loot", () -> SpellRegistry.lootEnabled, value -> SpellRegistry.lootEnabled = value);
		addToggle(TextKey.TOGGLE_WAR, "war-mode", () -> SpellRegistry.warMode, value -> SpellRegistry.warMode = value);
		addToggle(TextKey.TOGGLE_SPEED, "speed", () -> SpellRegistry.speedEnabled, value -> SpellRegistry.speedEnabled = value);

		addPage(0, TextKey.MENU_SUPPORT, "spells/heal_friend_area/icon.png", 16, 16, true, SupportPanel::new);
		addPage(1, TextKey.MENU_POTION, "spells/divine_healing/icon.png", 16, 16, true, PotionsPanel::new);
		addPage(2, TextKey.MENU_TARGET, "basic_arrow.png", 16, 16, true, TargetPanel::new);
		addPage(3, TextKey.MENU_ATTACK, "battle.png", 16, 16, true, AttackPanel::new);
		addPage(4, TextKey.MENU_CAVEBOT, "cave.png", 16, 14, false, CaveBotPanel::new);
		addPage(5, TextKey.MENU_ALERT, "alert.png", 20, 16, false, AlertsPanel::new).highlight();
		addPage(6, TextKey.MENU_EXTRAS, "blue.png", 16, 16, true, ExtrasPanel::new);
		addPage(7, TextKey.MENU_PROFILE, "profile.png", 16, 16, true, ProfilesPanel::new);

		Label2 daysLeft = new Label2(UiStyle.daysLeftText(SpellRegistry.session.getDaysLeft())).withColor(Color.WHITE).withShadow(2.5f, 1.5f)
				.withAlign(javax.swing.SwingConstants.CENTER);
		InputUtil.place(this, daysLeft, 44, 474, 137, 16);

		// An initialPage outside 0 to 7 makes pages.get throw IndexOutOfBoundsException.
		showPage(initialPage);
		// Every 200 ms the boxes are pulled back in line with SpellRegistry, so changes made elsewhere
		// show up here.
		refreshTimer = new Timer(200, e -> syncToggles());
		refreshTimer.start();
	}

	private void addToggle(TextKey key, String telemetryCommand, BooleanSupplier state, Consumer<Boolean> setter) {
		String label = Translator.translate(key);
		// The width is 33 px plus the measured label width, rounded up. For example, a label of
		// 60.2 px gives 33 + 61 = 94. It is then capped at the space left before MENU_RIGHT, and
		// the next box starts 10 px further on.
		int width = 33 + (int) Math.ceil(UiStyle.measureTextWidth(UiStyle.createScratchGraphics(), UiStyle.defaultFont(), label));
		width = Math.min(width, MENU_RIGHT - toggleX);
		CheckBox2 checkBox = InputUtil.place(this, new CheckBox2(label).withShadow(), toggleX, 35, width, 25);
		toggleX += width + 10;
		checkBox.setSelected(state.getAsBoolean());
		// A click writes the new state to its SpellRegistry flag and logs it.
		checkBox.addActionListener(event -> {
			setter.accept(checkBox.isSelected());
			Log.info("hwdsj", "6pr7e", Log.jsonOf("command", telemetryCommand, "value", checkBox.isSelected()));
		});
		toggles.put(checkBox, state);
	}

	/**
	 * A box is set only when it differs from its flag, so boxes that are already in step are left
	 * alone.
	 */
	private void syncToggles() {
		toggles.forEach((checkBox, state) -> {
			boolean value = state.getAsBoolean();
			if (checkBox.isSelected() != value) checkBox.setSelected(value);
		});
	}

	/**
	 * Buttons are stacked 48 px apart from y = 90, so page 7 sits at y = 426. The button is
	 * returned so the caller can style it further, as the alerts page does with highlight.
	 */
	private ActionButton addPage(int index, TextKey labelKey, String icon, int iconWidth, int iconHeight, boolean primaryStyle, Supplier<BasePanel> supplier) {
		pages.add(supplier);
		ActionButton button = new ActionButton(Translator.translate(labelKey), ActionButton.ButtonStyle.SIDEBAR)
				.withIcon(icon, iconWidth, iconHeight);
		if (primaryStyle) button.asPrimary();
		InputUtil.place(this, button, 49, 90 + index * 48, 126, 28);
		button.addActionListener(event -> showPage(index));
		return button;
	}

	public int getSelectedPage() {
		return selectedPage;
	}

	public void stopRefresh() {
		refreshTimer.stop();
	}

	/**
	 * Gets the page from its supplier and replaces the previous page. Revalidate and repaint are
	 * needed because a null-layout container changed its children.
	 */
	private void showPage(int index) {
		selectedPage = index;
		BasePanel page = pages.get(index).get();
		contentArea.removeAll();
		page.setBounds(0, 0, BasePanel.WIDTH, BasePanel.HEIGHT);
		contentArea.add(page);
		contentArea.revalidate();
		contentArea.repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// A primary-colour top bar 719 x 59 with a fill inset by 2 px, a left column, and a 577 x
		// 501 gray border around the 575 x 499 content surface at (184, 80).
		Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
		UiStyle.drawScaledImage(g, UiStyle.loadImage("background.png"), getWidth(), getHeight());

		g.setColor(UiStyle.primary);
		g.fillRect(41, 20, 719, 59);
		g.setColor(UiStyle.panelFill);
		g.fillRect(43, 22, 715, 55);

		g.setColor(UiStyle.primary);
		g.fillRect(41, 79, 142, 501);
		g.setColor(UiStyle.panelFill);
		g.fillRect(43, 79, 138, 499);

		g.setColor(UiStyle.borderGray);
		g.fillRect(183, 79, 577, 501);
		g.setColor(UiStyle.surfaceLight);
		g.fillRect(184, 80, 575, 499);

		g.dispose();
	}
}
