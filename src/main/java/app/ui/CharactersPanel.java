/*
 * Fixed-layout panel that lists CharManager's character slots in a table, with a button to open a
 * new character, a language picker and a status line. Row actions call CharManager by slot number.
 * A one-second Swing Timer and CharManager's change listener both run refresh, which replaces the
 * rows only when the snapshot changed and shows any reported error. openPending links
 * openCharacter's status text to refresh, which clears it once nothing is pending. stopRefresh has
 * to be called before the panel is discarded, or its timer keeps polling.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import tb.session.Session;
import app.lang.Language;
import app.lang.TextKey;
import app.lang.Translator;
import app.panel.CharManager;
import app.telemetry.Log;
import tb.ui.paint.UiStyle;
import app.ui.widgets.ActionButton;
import app.ui.widgets.ComboBox;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Label2;
import app.ui.widgets.Table2;

public class CharactersPanel extends JPanel {

	public static final Dimension PANEL_SIZE = new Dimension(564, 560);

	private final Session session;
	private final CharManager characters;
	private final ComboBox<Language> languageBox = new ComboBox<>(List.of(Language.values()));
	private final Label2 statusLabel = new Label2("").withColor(Color.WHITE).withShadow(2.5f, 1.5f).withAlign(javax.swing.SwingConstants.CENTER);
	private final Table2<CharManager.Slot> table;
	private final Timer refreshTimer;
	/**
	 * Last snapshot handed to the table. refresh compares the new one by equals, so an unchanged
	 * list does not reset the table on every tick.
	 */
	private List<CharManager.Slot> lastList = new ArrayList<>();
	/**
	 * Set by openCharacter and cleared by refresh, either when an error arrives or when
	 * pendingCount reaches zero.
	 */
	private boolean openPending;

	public CharactersPanel(Session session, CharManager characters) {
		this.session = session;
		this.characters = characters;
		setLayout(null);
		setPreferredSize(PANEL_SIZE);
		setSize(PANEL_SIZE);

		// The column widths add up to 484 (48 + 220 + 56 + 80 + 40 + 40), the same width the table
		// is given below.
		table = new Table2<>(
				Table2.column(Translator.translate(TextKey.PANEL_COL_CHAR), 48, s -> String.valueOf(s.slot())),
				Table2.column(Translator.translate(TextKey.PANEL_COL_STATUS), 220, CharManager.Slot::label),
				Table2.actionColumn(Translator.translate(TextKey.PANEL_COL_SHOW), 56, Translator.translate(TextKey.PANEL_SHOW), s -> characters.showSlot(s.slot())),
				Table2.actionColumn(Translator.translate(TextKey.PANEL_COL_HIDE), 80, Translator.translate(TextKey.PANEL_HIDE), this::hideCharacter),
				Table2.iconColumn(Translator.translate(TextKey.PANEL_COL_RELOAD), 40, "load.png", 15, this::reloadCharacter),
				Table2.iconColumn(Translator.translate(TextKey.PANEL_COL_CLOSE), 40, "x.png", 15, this::closeCharacter));

		Label2 title = new Label2(Translator.translate(TextKey.PANEL_TITLE)).withFont(UiStyle.deriveDisplayFont(40f)).withColor(Color.WHITE)
				.withShadow(4f, 1f).withAlign(javax.swing.SwingConstants.CENTER);
		InputUtil.place(this, title, 42, 36, 480, 36);

		Label2 daysLeft = new Label2(UiStyle.daysLeftText(session.getDaysLeft())).withColor(Color.WHITE)
				.withShadow(2.5f, 1.5f).withAlign(javax.swing.SwingConstants.CENTER);
		InputUtil.place(this, daysLeft, 42, 80, 480, 16);

		ActionButton openButton = new ActionButton(Translator.translate(TextKey.PANEL_OPEN), ActionButton.ButtonStyle.LOGIN).asPrimary();
		InputUtil.place(this, openButton, 182, 104, 200, 40);

		Label2 languageLabel = new Label2(Translator.translate(TextKey.PANEL_LANGUAGE)).withColor(Color.WHITE)
				.withShadow(2.5f, 1.5f).withAlign(javax.swing.SwingConstants.RIGHT);
		InputUtil.place(this, languageLabel, 122, 162, 164, 16);
		InputUtil.place(this, languageBox, 298, 156, 150, 28);
		InputUtil.place(this, statusLabel, 42, 196, 480, 16);
		InputUtil.place(this, table, 40, 220, 484, 300);

		languageBox.withLabeler(Language::getLabel);
		languageBox.setSelectedItem(Translator.getLanguage());
		// The check skips the event fired by setSelectedItem above and any reselection of the
		// current language. The switch itself is queued with invokeLater, so it runs after this
		// action event has finished.
		languageBox.addActionListener(e -> {
			Language value = languageBox.getValue();
			if (value != null && value != Translator.getLanguage()) {
				Log.info("9o81t", "6pr7e", Log.jsonOf("command", "language", "value", value.ordinal()));
				SwingUtilities.invokeLater(() -> Translator.setLanguage(value));
			}
		});

		openButton.addActionListener(e -> openCharacter());
		// invokeLater puts refresh on the event thread whichever thread CharManager notifies from.
		characters.setChangeListener(() -> SwingUtilities.invokeLater(this::refresh));
		// Polls every 1000 ms in addition to the listener, so changes show within a second even
		// without a notification.
		refreshTimer = new Timer(1000, e -> refresh());
		refreshTimer.start();
		// Fills the table at once instead of waiting for the first timer tick.
		refresh();
	}

	public void stopRefresh() {
		refreshTimer.stop();
	}

	/**
	 * When logged out, nothing is spawned and only the offline text is shown. Otherwise one
	 * character is requested; the accepted count is only logged. With 3 pending the status uses
	 * the plural text with 3, and with 0 or 1 it uses the singular one.
	 */
	private void openCharacter() {
		if (!session.isLoggedIn()) {
			statusLabel.updateText(Translator.translate(TextKey.PANEL_OFFLINE));
			return;
		}
		int accepted = characters.spawn(1);
		Log.info("9o81t", "6pr7e", Log.jsonOf("command", "open-chars", "value", 1, "accepted", accepted));
		openPending = true;
		int pending = characters.pendingCount();
		statusLabel.updateText(pending > 1 ? Translator.translate(TextKey.PANEL_OPENING_MANY, pending) : Translator.translate(TextKey.PANEL_OPENING_ONE));
	}

	private void hideCharacter(CharManager.Slot slot) {
		characters.hideSlot(slot.slot());
		Log.info("9o81t", "6pr7e", Log.jsonOf("command", "hide-char", "value", slot.slot()));
	}

	private void reloadCharacter(CharManager.Slot slot) {
		characters.reloadSlot(slot.slot());
		Log.info("9o81t", "6pr7e", Log.jsonOf("command", "reload-char", "value", slot.slot()));
	}

	private void closeCharacter(CharManager.Slot slot) {
		// The dialog blocks until answered; No or closing the dialog leaves the slot open.
		int choice = JOptionPane.showConfirmDialog(this, Translator.translate(TextKey.PANEL_CLOSE_CHAR, slot.slot()), "Helmo Bot", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (choice == JOptionPane.YES_OPTION) {
			characters.closePanelSlot(slot.slot());
			Log.info("9o81t", "6pr7e", Log.jsonOf("command", "close-char", "value", slot.slot()));
		}
	}

	private void refresh() {
		List<CharManager.Slot> current = characters.snapshot();
		if (!current.equals(lastList)) {
			lastList = current;
			table.setItems(current);
		}
		// An error takes priority over the all-done case and also ends openPending, so the error
		// text stays until a later open replaces it. Otherwise an empty pending count clears the
		// opening text.
		String error = characters.takeLastError();
		if (error != null) {
			openPending = false;
			statusLabel.updateText(error);
		} else if (openPending && characters.pendingCount() == 0) {
			openPending = false;
			statusLabel.updateText("");
		}
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// Paints on a copy of the Graphics so the quality hints do not carry over to child
		// components; the copy is disposed at the end.
		Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
		UiStyle.drawScaledImage(g, UiStyle.loadImage("background.png"), getWidth(), getHeight());

		g.setColor(UiStyle.panelFill);
		g.fill(UiStyle.roundedRectangle(20, 20, 524, 520, 10));

		// Four 2 px bars trace the edges of the 524 x 520 panel at (20, 20): bottom at y = 20 +
		// 520 - 2 = 538, right at x = 20 + 524 - 2 = 542.
		g.setColor(UiStyle.primary);
		g.fillRect(20, 20, 524, 2);
		g.fillRect(20, 538, 524, 2);
		g.fillRect(20, 20, 2, 520);
		g.fillRect(542, 20, 2, 520);

		g.dispose();
	}
}
