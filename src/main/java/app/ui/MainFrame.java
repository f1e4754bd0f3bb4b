/*
 * Main window: it starts on LoginPanel, swaps to CharactersPanel after login and rebuilds that
 * panel whenever the language changes. Closing it while characters are open only minimizes it;
 * otherwise the app exits.
 */
package app.ui;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import core.BotState;
import app.lang.Translator;
import app.panel.CharManager;
import app.telemetry.Log;
import tb.ui.paint.UiStyle;

public class MainFrame extends JFrame {

	private CharManager characters;
	private CharactersPanel panel;

	public MainFrame() {
		super("Helmo Bot");
		// The window manager's close does nothing by itself; handleClose decides between
		// minimizing and exiting.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setIconImages(UiStyle.loadIconImages());
		setContentPane(new LoginPanel(this::startSession));
		pack();
		setLocationRelativeTo(null);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				handleClose();
			}
		});
	}

	public static void launch() {
		UiStyle.configureLookAndFeel();
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}

	/**
	 * pack after the content swap resizes the frame, so its earlier top-left corner is restored.
	 * The language listener passes the new language to CharManager and rebuilds the panel so its
	 * text is translated again.
	 */
	private void startSession() {
		Point position = getLocation();
		characters = new CharManager(BotState.session, () -> {});
		showPanel();
		setLocation(position);
		Translator.addListener(() -> {
			characters.setLanguage(Translator.getLanguage());
			showPanel();
		});
	}

	private void showPanel() {
		// The old panel's timer is stopped before the panel is replaced; otherwise it would keep
		// polling.
		if (panel != null) panel.stopRefresh();
		panel = new CharactersPanel(BotState.session, characters);
		setContentPane(panel);
		pack();
		revalidate();
		repaint();
	}

	private void handleClose() {
		// Before login, characters is null and counts as zero open slots, which leads straight to
		// exit.
		int open = characters == null ? 0 : characters.slotCount();
		if (open > 0) {
			if (!characters.anyWindowVisible()) characters.showAll();
			setExtendedState(getExtendedState() | JFrame.ICONIFIED);
			Log.info("9o81t", "6pr7e", Log.jsonOf("command", "panel-hidden", "open", open));
			return;
		}
		dispose();
		// Log.shutdown and System.exit run on a separate thread, so the event thread is not
		// blocked while the log shuts down.
		new Thread(() -> {
			Log.shutdown("panel-closed");
			System.exit(0);
		}, "panel-exit").start();
	}
}
