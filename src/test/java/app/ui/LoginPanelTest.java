/*
 * Builds a real LoginPanel on the Swing thread, fills its fields and clicks its button, then polls
 * the status label until the loading text is replaced. The login.server system property points the
 * panel at a SignInServer on a free port, or at a port nothing listens on. The callback flag shows
 * whether the panel ever reported a sign-in.
 */
package app.ui;

import java.awt.Component;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.lang.TextKey;
import app.lang.Translator;
import app.ui.widgets.ActionButton;
import app.ui.widgets.Label2;
import app.ui.widgets.TextField2;
import signin.SignInServer;

import static org.junit.jupiter.api.Assertions.*;

class LoginPanelTest {

    private final AtomicBoolean signedIn = new AtomicBoolean();

    @AfterEach
    void clearSetting() {
        // Cleared so the address set by one test does not leak into the next.
        System.clearProperty("login.server");
    }

    @Test
    void signInReachesTheServerAndShowsItsRefusal() throws Exception {
        // "localhost:0" lets the server take any free port, read back just below.
        SignInServer server = new SignInServer("localhost:0");
        System.setProperty("login.server", "localhost:" + server.getPort());
        try {
            assertEquals(Translator.translate(TextKey.LOGIN_INVALID), signIn("knight", "secret"));
            // An empty field is sent as it is; the server refuses it too.
            assertEquals(Translator.translate(TextKey.LOGIN_INVALID), signIn("", "secret"));
        } finally {
            server.stop();
        }
        // Neither refused attempt may have run the sign-in callback.
        assertFalse(signedIn.get());
    }

    @Test
    void noServerShowsTheTimeoutMessage() throws Exception {
        int port;
        // The port is bound and closed at once, so it is free but nothing listens there when the
        // panel connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("login.server", "localhost:" + port);
        assertEquals(Translator.translate(TextKey.LOGIN_TIMEOUT), signIn("knight", "secret"));
    }

    /** Types the fields, clicks the button and returns the message that replaces the loading text. */
    private String signIn(String username, String password) throws Exception {
        // A one-element array lets the lambda hand the panel out of invokeAndWait.
        LoginPanel[] panel = new LoginPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new LoginPanel(() -> signedIn.set(true));
            ActionButton button = null;
            for (Component component : panel[0].getComponents()) {
                if (component instanceof TextField2 field) field.setText(username);
                // The TextField2.TextFieldBuilder component takes the password, and the plain
                // TextField2 takes the username.
                if (component instanceof TextField2.TextFieldBuilder field) field.setText(password);
                if (component instanceof ActionButton found) button = found;
            }
            // Building the panel and clicking happen in one Swing task, so the click sees the text
            // just set.
            button.doClick(0);
        });
        // The status label is taken to be the panel's last child.
        Label2 status = (Label2) panel[0].getComponent(panel[0].getComponentCount() - 1);
        String loading = Translator.translate(TextKey.LOGIN_LOADING);
        String[] text = new String[1];
        // Polls every 50 ms for up to 20 s, reading the label on the Swing thread each time.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            SwingUtilities.invokeAndWait(() -> text[0] = status.getText());
            if (!loading.equals(text[0])) return text[0];
        }
        // fail always throws; the return only satisfies the compiler.
        return fail("no answer shown");
    }
}
