package app.telemetry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Disk-rotated NDJSON logger. Each {@link #write} appends one timestamped line to
 * {@code bot-<session>.jsonl} in the log directory; the session stamp is fixed at construction so
 * every launch opens a fresh file. When the active file would exceed the size cap
 * (by default {@link #MAX_FILE_BYTES}) it rolls over to a {@code _partN} sibling, and old
 * {@code bot-*} files beyond the retention cap (by default {@link #DEFAULT_RETAINED_FILES})
 * are pruned, oldest first.
 *
 * <p>One record = one line ({@code {"time":..,"level":..,"source":..,"event":..,"data":..}}).
 *
 * <p>Encryption is opt-in via {@link #openEncrypted}. In {@link LogStatus#ON} every entry
 * is encrypted by the {@link LogEncryptor}. Each rotated file (part) opens with a plaintext
 * header line from a fresh encryptor session; every line afterwards is one encrypted entry.
 * If the encryptor cannot be created the writer is {@link LogStatus#FAILED} and writes
 * nothing to disk.
 */
public final class RotatingLogger implements LogSink {

	/** File name prefix of every log file. */
    public static final String FILE_PREFIX = "bot-";
	/** File name suffix of every log file. */
    public static final String FILE_SUFFIX = ".jsonl";
	/** Per-file rollover threshold (20&nbsp;MiB). */
    public static final long MAX_FILE_BYTES = 20971520L;
	/** Retained file-count cap (oldest pruned). */
    public static final int DEFAULT_RETAINED_FILES = 30;

    private static final DateTimeFormatter ISO_TIMESTAMP =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter FILE_STAMP =
        DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
    /** {@code serializeNulls} so explicit JSON {@code null} values survive in the payload. */
    private static final Gson GSON =
        new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** The possible states of the encryption writer. */
    public enum LogStatus {
        OFF("off"), ON("on"), FAILED("failed");

        private final String value;

        LogStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Directory the per-session {@code bot-<stamp>[_partN].jsonl} files are written to. */
    private final Path directory;
	/** Fixed per-launch stamp ({@code bot-yyyy-MM-dd_HH-mm-ss}); rollover parts append {@code _partN}. */
    private final String sessionName;
	/** Per-file rollover threshold in bytes (checked before each append). */
    private final long maxBytes;
	/** Maximum {@code bot-*} files to keep on disk; older ones are pruned on first write. */
    private final int retainedFiles;
	/** Optional tap fed each serialized line. */
    private final Consumer<String> sink;
	/** Time source used to stamp each record's {@code time} field. */
    private final Clock clock;
	/** Encryptor for the entries, or {@code null} when encryption is disabled. */
    private final LogEncryptor encryptor;
	/** Resolved encryption state; {@link LogStatus#OFF} for plaintext sessions. */
    private final LogStatus status;

	/** Rollover part counter for the current file ({@code 1} for the first). */
    private int partIndex = 1;
	/** Running size of the current file, used to decide rollover. */
    private long bytesInFile;
	/** Latched once the directory has been created and old files pruned. */
    private boolean directoryReady;
	/** The active session key for the file currently being written, or null if not yet opened. */
    private LogEncryptor.Session lineCipher;
	/** The file that currently carries the plaintext header. */
    private Path headedPath;

    public RotatingLogger(Path directory, Clock clock, ZoneId sessionZone, long maxBytes,
						   int retainedFiles, Consumer<String> sink) {
        this(directory, clock, sessionZone, maxBytes, retainedFiles, sink, LogStatus.OFF, null);
    }

    public RotatingLogger(Path directory, Clock clock, ZoneId sessionZone, long maxBytes,
						   int retainedFiles, Consumer<String> sink, LogEncryptor encryptor) {
        this(directory, clock, sessionZone, maxBytes, retainedFiles, sink,
            encryptor == null ? LogStatus.FAILED : LogStatus.ON, encryptor);
    }

    private RotatingLogger(Path directory, Clock clock, ZoneId sessionZone, long maxBytes,
						   int retainedFiles, Consumer<String> sink, LogStatus status,
						   LogEncryptor encryptor) {
        this.directory = directory;
        this.clock = clock;
        this.maxBytes = maxBytes;
        this.retainedFiles = retainedFiles;
        this.sink = sink;
        this.sessionName = FILE_PREFIX + FILE_STAMP.format(clock.instant().atZone(sessionZone));
        this.status = status;
		this.encryptor = encryptor;
    }

    /** New plaintext rotated logger for this launch, with the file sink and default caps. */
    public static RotatingLogger open(Path directory, Consumer<String> sink) {
        return new RotatingLogger(directory, Clock.systemUTC(), ZoneId.systemDefault(),
            MAX_FILE_BYTES, DEFAULT_RETAINED_FILES, sink);
    }
	public static RotatingLogger openEncrypted(Path directory, Consumer<String> sink,
											   String keyId, String publicKeyPem) {
        LogEncryptor encryptor;
        try {
            encryptor = LogEncryptor.create(keyId, publicKeyPem, new SecureRandom());
        } catch (GeneralSecurityException | RuntimeException ignored) {
            encryptor = null;
        }
        return new RotatingLogger(directory, Clock.systemUTC(), ZoneId.systemDefault(),
            MAX_FILE_BYTES, DEFAULT_RETAINED_FILES, sink, encryptor);
    }

    public String getSessionName() {
        return sessionName;
    }


    public LogStatus getStatus() {
        return status;
    }

    /** Directory holding this session's {@code bot-*} files. */
    public Path getDirectory() {
        return directory;
    }

    /** The file the next entry lands in (rolls to a {@code _partN} sibling near the size cap). */
    public synchronized Path currentFile() {
        return directory.resolve(sessionName
            + (partIndex > 1 ? "_part" + partIndex : "") + FILE_SUFFIX);
    }

    @Override
    public void write(String level, String source, String event, JsonObject data) {
        JsonObject record = new JsonObject();
        record.addProperty("level", level);
        record.addProperty("source", source);
        record.addProperty("event", event);
        record.add("data", data == null ? new JsonObject() : data);

        // Splice a leading "time" member in front of the serialized fields, so the line is a
        // single JSON object without copying the tree. `record` is a JsonObject so its
        // serialization always starts with '{'.
        String fields = GSON.toJson(record);
        String line = "{\"time\":" + GSON.toJson(ISO_TIMESTAMP.format(clock.instant()))
            + "," + fields.substring(1) + "\n";

        writeLine(line);
        forwardToSink(line);
    }


    private synchronized void writeLine(String line) {
        if (status == LogStatus.FAILED) return;
        try {
            ensureDirectory();
            byte[] entry = line.getBytes(StandardCharsets.UTF_8);
            long plainLen = entry.length;
            long storedLen = encryptor == null ? plainLen
                : LogEncryptor.encodedLength(plainLen - 1) + 1L;
            if (bytesInFile > 0 && bytesInFile + storedLen > maxBytes) {
                partIndex++;
                bytesInFile = 0;
            }
            Path target = currentFile();
            byte[] onDisk = entry;
            if (encryptor != null) {
                if (lineCipher == null || !target.equals(headedPath)) {
                    writeHeader(target);
                }
                String sealed = lineCipher.encrypt(line.substring(0, line.length() - 1));
                onDisk = (sealed + "\n").getBytes(StandardCharsets.UTF_8);
            }
            Files.write(target, onDisk, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            bytesInFile += onDisk.length;
        } catch (IOException | GeneralSecurityException | RuntimeException ignored) {
            // A telemetry write must never crash the game; dropping one entry beats
            // recursing into the logger (or losing the session over a full disk).
        }
    }

	/** Opens a fresh session, stamps it with the header line, and binds {@link #lineCipher}/{@link #headedPath} to it. */
    private void writeHeader(Path target) throws IOException, GeneralSecurityException {
        LogEncryptor.Session session = encryptor.newSession();
        byte[] headerBytes = (session.getHeader() + "\n").getBytes(StandardCharsets.UTF_8);
        Files.write(target, headerBytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        bytesInFile += headerBytes.length;
        lineCipher = session;
        headedPath = target;
    }

    private void forwardToSink(String line) {
        if (sink == null) return;
        try {
            sink.accept(line);
        } catch (RuntimeException ignored) {
            // The sink is best-effort; never let it break logging.
        }
    }

	/** Creates the directory and prunes old files once, on the first write that needs it. */
    private void ensureDirectory() throws IOException {
        if (directoryReady) return;
        Files.createDirectories(directory);
        pruneOldFiles(retainedFiles - 1);
        directoryReady = true;
    }

	/** Keeps {@code retainedFiles} {@code bot-*} files and deletes the oldest over the cap. */
    private void pruneOldFiles(int retainedFiles) throws IOException {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream =
                 Files.newDirectoryStream(directory, FILE_PREFIX + "*" + FILE_SUFFIX)) {
            stream.forEach(files::add);
        }
        Collections.sort(files);
        int toDelete = files.size() - Math.max(0, retainedFiles);
        for (int i = 0; i < toDelete; i++) {
            try {
                Files.deleteIfExists(files.get(i));
            } catch (IOException ignored) {
                // A locked/missing stale file must not break the freshly opened session.
            }
        }
    }
}
