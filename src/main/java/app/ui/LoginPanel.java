/*
 * Login form that sends credentials from a background thread and polls the shared session until it
 * logs in, reports failure or 15 s pass. The result goes back to the event thread, where success
 * runs the onLogin callback and failure shows a message mapped from the session's error code.
 * loggingIn ignores further clicks while a request is running. paintComponent draws the framed
 * background and a logo with a soft shadow, built once by buildLogoImage and blurAlpha and then
 * cached.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import core.BotState;
import core.GameVersion;
import tb.login.ConnectionInfo;
import app.lang.TextKey;
import app.lang.Translator;
import app.telemetry.Log;
import tb.ui.paint.UiStyle;
import app.ui.widgets.ActionButton;
import app.ui.widgets.InputUtil;
import app.ui.widgets.Label2;
import app.ui.widgets.TextField2;

public class LoginPanel extends JPanel {

	public static final Dimension PANEL_SIZE = new Dimension(490, 454);

	/**
	 * Used only in the logo math: LOGO_HEIGHT is 64 * 1.25 = 80 px, and the fractional part of 187
	 * is 0, so the drawing offset in buildLogoImage is just LOGO_MARGIN.
	 */
	private static final double LOGO_SOURCE_WIDTH = 187;

	private static final double LOGO_SOURCE_HEIGHT = 64;

	private static final double LOGO_WIDTH = 115.6;
	private static final double LOGO_HEIGHT = LOGO_SOURCE_HEIGHT * 1.25;
	private static final int LOGO_MARGIN = 12;

	private final Runnable onLogin;
	private final TextField2   usernameField = new TextField2("").withHint(Translator.translate(TextKey.LOGIN_USERNAME)).build();
	private final TextField2.TextFieldBuilder passwordField = new TextField2.TextFieldBuilder().withHint(Translator.translate(TextKey.LOGIN_PASSWORD)).build();
	private final Label2     statusLabel     = new Label2("").withFont(UiStyle.deriveDisplayFont(24f)).withColor(UiStyle.errorRed).withShadow(2.5f, 1.5f)
			.withAlign(javax.swing.SwingConstants.CENTER);
	private BufferedImage logoImage;
	/**
	 * Set on the event thread before the worker starts and cleared in the invokeLater callback, so
	 * a click during a request returns at once.
	 */
	private volatile boolean loggingIn;

	public LoginPanel(Runnable onLogin) {
		this.onLogin = onLogin;
		setLayout(null);
		setPreferredSize(PANEL_SIZE);
		setSize(PANEL_SIZE);

		Label2 title = new Label2(Translator.translate(TextKey.LOGIN_TITLE)).withFont(UiStyle.deriveDisplayFont(40f)).withColor(Color.WHITE)
				.withShadow(4f, 1f).withAlign(javax.swing.SwingConstants.CENTER);
		InputUtil.place(this, title, 42, 165, 406, 36);
		Label2 usernameLabel = new Label2(Translator.translate(TextKey.LOGIN_USERNAME)).withFont(UiStyle.deriveDisplayFont(22f)).withColor(Color.WHITE)
				.withShadow(2.5f, 1.5f).withAlign(javax.swing.SwingConstants.CENTER);
		InputUtil.place(this, usernameLabel, 58, 223, 125, 25);
		InputUtil.place(this, usernameField, 198, 222, 250, 28);

		Label2 passwordLabel = new Label2(Translator.translate(TextKey.LOGIN_PASSWORD)).withFont(UiStyle.deriveDisplayFont(22f)).withColor(Color.WHITE)
				.withShadow(2.5f, 1.5f);
		InputUtil.place(this, passwordLabel, 79, 279, 115, 20);
		InputUtil.place(this, passwordField, 198, 276, 250, 28);

		ActionButton loginButton = new ActionButton(Translator.translate(TextKey.LOGIN_BUTTON), ActionButton.ButtonStyle.LOGIN).asPrimary();
		InputUtil.place(this, loginButton, 168, 331, 155, 40);

		InputUtil.place(this, statusLabel, 42, 391, 406, 21);
		loginButton.addActionListener(e -> attemptLogin());
	}

	private void attemptLogin() {
		if (loggingIn) return;
		String username = usernameField.getText();
		String password = new String(passwordField.getPassword());
		statusLabel.updateText(Translator.translate(TextKey.LOGIN_LOADING));
		loggingIn = true;
		// The wait runs off the event thread so the window keeps painting. Results are passed back
		// through invokeLater because Swing components are touched only on the event thread. As a
		// daemon thread it does not keep the JVM alive.
		Thread thread = new Thread(() -> {
			String error = requestLogin(username, password);
			SwingUtilities.invokeLater(() -> {
				loggingIn = false;
				if (error == null) onLogin.run();
				else statusLabel.updateText(error);
			});
		}, "helmo-login");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Returns null on success, otherwise the text to show. The session is polled every 100 ms for
	 * at most 15000 ms, about 150 checks. Logged-in is checked first after the loop, so a success
	 * in the last interval still counts. Any exception yields the generic error text.
	 */
	private static String requestLogin(String username, String password) {
		try {
			ConnectionInfo info = new ConnectionInfo();
			info.setUsername(username);
			info.setPassword(password);
			info.setClient("helmo");
			info.setVersion(GameVersion.VERSION);
			info.setPlatform("desktop");
			BotState.session.login(info);

			long timeoutMs = 15000;
			long start = System.currentTimeMillis();
			while (System.currentTimeMillis() - start < timeoutMs
					&& !BotState.session.isLoggedIn()
					&& !BotState.session.hasFailed()) {
				Thread.sleep(100);
			}

			if (BotState.session.isLoggedIn()) {
				Log.info("hwdsj", "6pr7e", Log.jsonOf("command", "login", "result", "ok"));
				return null;
			}

			// A null code here means the time ran out without a reported failure, which
			// loginErrorMessage turns into the timeout text.
			String error = BotState.session.takeLastError();
			Log.info("hwdsj", "6pr7e", Log.jsonOf("command", "login", "result", error != null ? error : "timeout"));
			return loginErrorMessage(error);
		} catch (Exception e) {
			Log.exception("hwdsj", "login", e);
			return Translator.translate(TextKey.LOGIN_ERROR);
		}
	}

	/**
	 * Two codes map to the invalid-credentials text and two to the expired text. Unknown codes are
	 * shown as they are; for example, "server_down" would be displayed literally.
	 */
	static String loginErrorMessage(String code) {
		if (code == null) return Translator.translate(TextKey.LOGIN_TIMEOUT);
		switch (code) {
			case "invalid_credentials":
			case "bad_request": return Translator.translate(TextKey.LOGIN_INVALID);
			case "account_expired":
			case "expired": return Translator.translate(TextKey.LOGIN_EXPIRED);
			case "busy": return Translator.translate(TextKey.LOGIN_BUSY);
			default: return code;
		}
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = UiStyle.withQualityHints((Graphics2D) graphics.create());
		UiStyle.drawScaledImage(g, UiStyle.loadImage("background.png"), getWidth(), getHeight());

		g.setColor(UiStyle.panelFill);
		g.fill(UiStyle.roundedRectangle(20, 20, 450, 414, 10));

		g.setColor(UiStyle.primary);
		g.fillRect(20, 20, 450, 2);
		g.fillRect(20, 432, 450, 2);
		g.fillRect(20, 20, 2, 414);
		g.fillRect(468, 20, 2, 414);

		// The logo is built lazily on the first paint and reused afterwards.
		if (logoImage == null) logoImage = buildLogoImage();
		g.drawImage(logoImage, 175, 64, null);

		g.dispose();
	}

	// Draws the logo over a blurred copy of its own alpha channel, giving it a soft shadow.
	private static BufferedImage buildLogoImage() {
		// The canvas is ceil(115.6) + 24 = 140 px wide and ceil(80) = 80 px high. The logo is
		// drawn 12 px in from the left, leaving about 12 px on each side for the shadow to spread
		// into.
		BufferedImage source = UiStyle.loadImage("helmo.png");
		int blurPadding = LOGO_MARGIN * 2;
		int width = (int) Math.ceil(LOGO_WIDTH) + blurPadding;
		int height = (int) Math.ceil(LOGO_HEIGHT);

		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = UiStyle.withQualityHints(scaled.createGraphics());
		AffineTransform transform = new AffineTransform();
		transform.translate(LOGO_MARGIN + (LOGO_SOURCE_WIDTH - Math.floor(LOGO_SOURCE_WIDTH)), 0);
		transform.scale(LOGO_WIDTH / source.getWidth(), LOGO_HEIGHT / source.getHeight());
		g.drawImage(source, transform, null);
		g.dispose();

		// Takes the top byte of each ARGB pixel as an alpha value from 0 to 255.
		int[] alpha = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				alpha[y * width + x] = (scaled.getRGB(x, y) >>> 24);
			}
		}
		// Three passes of a radius-3 horizontal blur spread the shadow up to 9 px sideways, which
		// is within the 12 px margin. Nothing is blurred vertically.
		for (int pass = 0; pass < 3; pass++) {
			alpha = blurAlpha(alpha, width, height, 3);
		}

		BufferedImage output = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < alpha.length; i++) {
			// Each shadow pixel is black, with the blurred value shifted into the alpha byte and
			// capped at 255.
			output.setRGB(i % width, i / width, Math.min(255, alpha[i]) << 24);
		}
		Graphics2D out = output.createGraphics();
		// SrcOver draws the logo over the shadow, so the shadow shows only where the logo is
		// transparent or partly transparent.
		out.setComposite(AlphaComposite.SrcOver);
		out.drawImage(scaled, 0, 0, null);
		out.dispose();
		return output;
	}

	// Horizontal box blur over the given alpha values.
	private static int[] blurAlpha(int[] source, int width, int height, int radius) {
		int[] output = new int[source.length];
		int size = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int sum = 0;
				for (int d = -radius; d <= radius; d++) {
					int sx = x + d;
					if (sx >= 0 && sx < width) sum += source[y * width + sx];
				}
				output[y * width + x] = sum / size;
			}
		}
		return output;
	}
}
