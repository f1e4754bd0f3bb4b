package app.panel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import app.telemetry.Log;
import core.GameVersion;

/**
 * A try of the char process behind the licence, started from the test class path only: the
 * grant line on stdin is taken unchecked and the pings pass the try's own verifiers, which accept
 * every one; the rest is the char's own start-up. The program's start (core.Main --char N) always
 * checks the grant and ends there.
 */
public class CharTry {

    public static void main(String[] args) {
        int slot = Integer.parseInt(args[0]);
        PrintStream out = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        Log.start(GameVersion.VERSION, "char-" + slot);
        PanelLink link = new PanelLink(slot, out, reason -> {
            Log.shutdown(reason);
            System.exit(0);
        }, System::currentTimeMillis, (name, userId, days, session) -> true, (userId, name, stamp, signature) -> true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        if (!link.awaitGrant(in, grant -> true, 30_000)) {
            System.exit(1);
        }
        link.startReaders(in);
        CharLauncher.runChar(slot, link);
    }
}
