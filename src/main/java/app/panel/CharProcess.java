package app.panel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;

import app.lang.Language;

/**
 * One char game process owned by the panel: the same program relaunched with
 * the {@link #CHAR_FLAG} marker and a slot number. Talks over the
 * {@link JsonLines} protocol.
 */
public final class CharProcess {

    public static final String CHAR_FLAG = "--char";

    private final int slot;
    private final Process process;
    private final BufferedWriter writer;
    private final long startedAt;
    private volatile JSONObject status;
    // When the last status arrived; lets the UI tell a live status from a stale one.
    private volatile long statusAt;
    private volatile boolean closing;

    CharProcess(int slot, Process process) {
        this.slot = slot;
        this.process = process;
        this.startedAt = System.currentTimeMillis();
        this.writer = new BufferedWriter(
                new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
    }

    /** Starts a char process for the given slot and sends it {@code grant}. */
    public static CharProcess launch(int slot, SessionGrant grant, Consumer<CharProcess> onExit)
            throws IOException {
        ProcessBuilder builder = new ProcessBuilder(buildCommand(slot));
        builder.directory(new File(System.getProperty("user.dir")));
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);

        CharProcess charProcess = new CharProcess(slot, builder.start());
        charProcess.send("grant", grant.toJson());
        charProcess.startStatusReader();
        charProcess.process.onExit().thenRun(() -> onExit.accept(charProcess));
        return charProcess;
    }

    /**
     * The command that relaunches this program as a char process for {@code slot}:
     * the same Java runtime, JVM arguments, class path and main class.
     */
    static List<String> buildCommand(int slot) {
        String javaHome = System.getProperty("java.home");
        boolean windows = System.getProperty("os.name", "").toLowerCase().contains("win");
        Path java = Paths.get(javaHome, "bin", windows ? "javaw.exe" : "java");
        if (!Files.exists(java)) {
            java = Paths.get(javaHome, "bin", windows ? "java.exe" : "java");
        }
        List<String> command = new ArrayList<>();
        command.add(java.toString());
        // Debugger and agent flags are not passed on to the child.
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (!argument.startsWith("-agentlib")
                    && !argument.startsWith("-javaagent")
                    && !argument.startsWith("-Xrunjdwp")
                    && !argument.startsWith("-Xdebug")) {
                command.add(argument);
            }
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(mainClassOf(System.getProperty("sun.java.command", "")));
        command.add(CHAR_FLAG);
        command.add(String.valueOf(slot));
        return command;
    }

    /**
     * First token of {@code sun.java.command}, unless it is empty or a jar, in
     * which case {@code core.Main}.
     */
    static String mainClassOf(String javaCommand) {
        String main = javaCommand.trim().split("\\s+")[0];
        return main.isEmpty() || main.endsWith(".jar") ? "core.Main" : main;
    }

    private void startStatusReader() {
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject message = JsonLines.parseCharMessage(line);
                    if (message != null && "status".equals(message.optString("t"))) {
                        status = message.optJSONObject("d");
                        statusAt = System.currentTimeMillis();
                    }
                }
            } catch (IOException ignored) {
                // process gone
            }
        }, "char-" + slot + "-status");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void send(String type, JSONObject d) {
        try {
            writer.write(JsonLines.formatPanelMessage(type, d));
            writer.newLine();
            writer.flush();
        } catch (IOException ignored) {
            // process gone
        }
    }

    /** Pushes the panel's session status to this char. */
    public void sendPing(JSONObject lv) {
        send("ping", lv == null ? null : new JSONObject().put("lv", lv));
    }

    public void sendSession(boolean ok) {
        send("session", new JSONObject().put("ok", ok));
    }

    public void sendShow() {
        send("show", null);
    }

    public void sendHide() {
        send("hide", null);
    }

    /** Forwards the panel's UI language to this char. */
    public void sendLang(Language lang) {
        send("lang", new JSONObject().put("l", lang.ordinal()));
    }

    public void sendExit(String reason) {
        closing = true;
        send("exit", new JSONObject().put("reason", reason));
        process.onExit().orTimeout(5, TimeUnit.SECONDS).exceptionally(e -> {
            process.destroyForcibly();
            return process;
        });
    }

    public int slot() {
        return slot;
    }

    public boolean isAlive() {
        return process.isAlive();
    }

    /** True once the panel asked this char to exit. */
    public boolean isClosing() {
        return closing;
    }

    /** When this process was started (epoch ms). */
    public long startedAtMs() {
        return startedAt;
    }

    /** The child process's exit code, or -1 while it is still running. */
    public int exitCode() {
        return process.isAlive() ? -1 : process.exitValue();
    }

    public JSONObject status() {
        return status;
    }

    /** Epoch ms of the last status message; 0 when none has arrived yet. */
    public long statusAt() {
        return statusAt;
    }
}
