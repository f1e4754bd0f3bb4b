package app.panel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;

import app.lang.Language;
import app.lang.TextKey;
import app.lang.Translator;
import tb.session.Session;
import app.telemetry.Log;

/**
 * Owns the char processes the panel has opened, one per numbered slot.
 * <p>
 * Launches are queued on a single scheduler thread and spaced apart, so
 * several requested slots open one after another. The same thread
 * periodically pushes the panel's session status to every char. Snapshots of
 * the open slots are handed to the UI; the manager only knows processes.
 */
public final class CharManager {

    private final Session session;
    private final SlotFactory factory;
    private final long spawnIntervalMs;
    private volatile Runnable changeListener;
    private final Map<Integer, CharProcess> slots = new ConcurrentSkipListMap<>();
    // Slots that are reopened once their process has exited (reload).
    private final Set<Integer> reloadSlots = ConcurrentHashMap.newKeySet();
    // Single thread: keeps launches in order and off the caller's thread.
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "chars");
                t.setDaemon(true);
                return t;
            });
    private int pendingSpawns;              // queued but not started yet
    private volatile String lastError;      // set when a spawn fails, read by the UI
    private long nextSpawnTime;             // when the next queued char may start
    private boolean wasReady = true;        // last session readiness pushed to the chars

    public CharManager(Session session, Runnable changeListener) {
        this(session, changeListener, CharProcess::launch, DEFAULT_SPAWN_INTERVAL_MS);
    }

    /** State snapshot of one open char, for the UI to render its slot card. */
    public record Slot(int slot, String label) {}

    /** How often the panel pushes the session status to every char; also the status staleness limit. */
    static final long REFRESH_MS = 5_000L;

    /** Default spacing between two queued launches. */
    static final long DEFAULT_SPAWN_INTERVAL_MS = 3_000L;

    CharManager(Session session, Runnable changeListener, SlotFactory factory, long spawnIntervalMs) {
        this.session = session;
        this.changeListener = changeListener;
        this.factory = factory;
        this.spawnIntervalMs = spawnIntervalMs;
        scheduler.scheduleWithFixedDelay(this::refreshStatus, REFRESH_MS, REFRESH_MS, TimeUnit.MILLISECONDS);
    }

    /** Queues {@code count} launches, spaced by the spawn interval; returns how many were queued. */
    public synchronized int spawn(int count) {
        int n = Math.max(0, count);
        long now = System.currentTimeMillis();
        for (int i = 0; i < n; i++) {
            long at = Math.max(now, nextSpawnTime);
            nextSpawnTime = at + spawnIntervalMs;
            pendingSpawns++;
            scheduler.schedule(this::openNextSlot, at - now, TimeUnit.MILLISECONDS);
        }
        return n;
    }

    /** Runs on the scheduler thread: claims the next free slot and launches it. */
    private void openNextSlot() {
        int slot;
        synchronized (this) {
            pendingSpawns--;
            slot = nextFreeSlot();
        }
        SessionGrant grant = session.getGrant();
        if (grant == null || !session.isReady()) {
            Log.warn("9o81t", "h9fhk", Log.jsonOf("slot", slot, "reason", "no-session"));
            lastError = Translator.translate(TextKey.PANEL_OFFLINE);
            changeListener.run();
            return;
        }
        try {
            CharProcess process = factory.launch(slot, grant, this::onSlotExit);
            process.sendPing(session.getStatus());
            slots.put(slot, process);
            Log.info("9o81t", "44put", Log.jsonOf("slot", slot, "open", slots.size()));
        } catch (Exception e) {
            Log.exception("9o81t", "char-open", e, Log.jsonOf("slot", slot));
            lastError = Translator.translate(TextKey.PANEL_OPEN_FAILED, slot);
        }
        changeListener.run();
    }

    /** Lowest positive slot with no live process; reused after the slot closes. */
    private int nextFreeSlot() {
        int slot = 1;
        while (slots.containsKey(slot)) {
            slot++;
        }
        return slot;
    }

    private void onSlotExit(CharProcess process) {
        slots.remove(process.slot(), process);
        Log.info("9o81t", "9y9cg", Log.jsonOf(
                "slot", process.slot(),
                "by", process.isClosing() ? "panel" : "char",
                "exitCode", process.exitCode(),
                "uptimeMs", System.currentTimeMillis() - process.startedAtMs()));
        // Reload: a slot closed for reload is reopened with a fresh process.
        if (reloadSlots.remove(process.slot())) {
            spawn(1);
        }
        changeListener.run();
    }

    private void refreshStatus() {
        boolean ready = session.isReady();
        boolean readyChanged = ready != wasReady;
        wasReady = ready;

        JSONObject status = session.getStatus();
        for (CharProcess process : slots.values()) {
            process.sendPing(status);
            if (readyChanged) {
                process.sendSession(ready);
            }
        }
        changeListener.run();
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public void setLanguage(Language language) {
        for (CharProcess process : slots.values()) {
            process.sendLang(language);
        }
    }

    public void showSlot(int slot) {
        CharProcess process = slots.get(slot);
        if (process != null) {
            process.sendShow();
        }
    }

    public void hideSlot(int slot) {
        CharProcess process = slots.get(slot);
        if (process != null) {
            process.sendHide();
        }
    }

    /** Reloads one char: close it; onSlotExit opens a fresh process. */
    public void reloadSlot(int slot) {
        CharProcess process = slots.get(slot);
        if (process != null) {
            reloadSlots.add(slot);
            process.sendExit("reload");
        }
    }

    public void showAll() {
        for (CharProcess process : slots.values()) {
            process.sendShow();
        }
    }

    /** True while any open char reports its window as visible. */
    public boolean anyWindowVisible() {
        for (CharProcess process : slots.values()) {
            JSONObject status = process.status();
            if (status != null && status.optBoolean("visible", false)) {
                return true;
            }
        }
        return false;
    }

    public void closePanelSlot(int slot) {
        CharProcess process = slots.get(slot);
        if (process != null) {
            process.sendExit("panel");
        }
    }

    public void exitAll(String reason) {
        for (CharProcess process : slots.values()) {
            process.sendExit(reason);
        }
    }

    /** Latest launch failure, returned once and then cleared. */
    public String takeLastError() {
        String error = lastError;
        lastError = null;
        return error;
    }

    /** Launches queued but not started yet. */
    public synchronized int pendingCount() {
        return pendingSpawns;
    }

    /** Open slots plus launches still queued. */
    public synchronized int slotCount() {
        return slots.size() + pendingSpawns;
    }

    /** State snapshot of every open slot, ascending by slot number. */
    public List<Slot> snapshot() {
        List<Slot> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (CharProcess process : slots.values()) {
            out.add(new Slot(process.slot(), describeSlot(process, now)));
        }
        return out;
    }

    /**
     * Turns a slot into its card text:
     * <ul>
     *   <li>closing: {@code STATUS_CLOSING}.</li>
     *   <li>no status yet: {@code STATUS_STARTING}.</li>
     *   <li>status older than {@link #REFRESH_MS}: {@code STATUS_NOT_RESPONDING}.</li>
     *   <li>otherwise: line 1 = name/level/bot state, line&nbsp;2 = HP/MP/Supply/alert.</li>
     * </ul>
     */
    static String describeSlot(CharProcess process, long now) {
        if (process.isClosing()) {
            return Translator.translate(TextKey.STATUS_CLOSING);
        }
        JSONObject status = process.status();
        if (status == null) {
            return Translator.translate(TextKey.STATUS_STARTING);
        }
        if (now - process.statusAt() > REFRESH_MS) {
            return Translator.translate(TextKey.STATUS_NOT_RESPONDING);
        }
        String profile = describeProfile(status);
        String vitals = describeVitals(status);
        return vitals.isEmpty() ? profile : profile + "\n" + vitals;
    }

    /** Character name, level and bot state, or the not-logged-in text. */
    static String describeProfile(JSONObject status) {
        String name = status.optString("name", "");
        if (name.isEmpty()) {
            return Translator.translate(TextKey.STATUS_LOGIN);
        }
        String text = status.has("level")
                ? Translator.translate(TextKey.STATUS_LEVEL, name, status.optInt("level"))
                : name;
        return status.optBoolean("bot", true) ? text : text + " - " + Translator.translate(TextKey.STATUS_BOT_OFF);
    }

    /** Compact vitals line from the char's status; empty when it has none. */
    static String describeVitals(JSONObject status) {
        StringBuilder out = new StringBuilder();
        if (status.has("hp")) {
            out.append("HP ").append(status.optInt("hp")).append("%  ");
        }
        if (status.has("mana")) {
            out.append("MP ").append(status.optInt("mana")).append("%  ");
        }
        if (status.has("supply")) {
            out.append("Supply ").append(status.optInt("supply")).append("  ");
        }
        if (status.has("alert")) {
            out.append("! ").append(localizeAlert(status.optString("alert")));
        }
        return out.toString().trim();
    }

    /** "player-on-screen" → "Player", "staff-on-screen" → "GM"; other alerts unchanged. */
    static String localizeAlert(String alert) {
        return switch (alert) {
            case "player-on-screen" -> "Player";
            case "staff-on-screen" -> "GM";
            default -> alert;
        };
    }

    /** Launches one char process. */
    interface SlotFactory {
        CharProcess launch(int slot, SessionGrant grant, Consumer<CharProcess> onExit) throws IOException;
    }
}
