package maven;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game client's connection to the game server (host class). Messages go both ways
 * as JSON lines, {"t": class name, "d": the message}, written with Gson and the index-based
 * adapters of AdapterFactory. What arrives is queued by a reader thread and handed to the
 * registered handlers on the game thread by tick, each packet until one handler takes it.
 */
public class PacketSender {
	public static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new AdapterFactory()).create();

	private final List<PacketHandler> handlers = new CopyOnWriteArrayList<>();
	private final ConcurrentLinkedQueue<Packet2> incoming = new ConcurrentLinkedQueue<>();
	private Socket socket;
	private PrintWriter out;

	public static String encode(Object message) {
		JsonObject line = new JsonObject();
		line.addProperty("t", message.getClass().getName());
		line.add("d", GSON.toJsonTree(message));
		return line.toString();
	}

	public static Object decode(String text) throws ClassNotFoundException {
		JsonObject line = JsonParser.parseString(text).getAsJsonObject();
		return GSON.fromJson(line.get("d"), Class.forName(line.get("t").getAsString()));
	}

	/**
	 * Connects to "host:port".
	 */
	public final void connect(String address) throws IOException {
		int colon = address.lastIndexOf(':');
		socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
		out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		Thread reader = new Thread(() -> {
			try {
				for (String text; (text = in.readLine()) != null; ) {
					incoming.add((Packet2) decode(text));
				}
			} catch (IOException | ClassNotFoundException e) {
				System.out.println("Connection closed: " + e.getMessage());
			}
		}, "game-connection");
		reader.setDaemon(true);
		reader.start();
	}

	public final synchronized void send(Object message) {
		if (out != null) {
			out.println(encode(message));
		}
	}

	public final void tick() {
		for (Packet2 packet; (packet = incoming.poll()) != null; ) {
			for (PacketHandler handler : handlers) {
				if (handler.handlePacket(packet)) break;
			}
		}
	}

	public final void disconnect() {
		try {
			if (socket != null) socket.close();
		} catch (IOException ignored) {
		}
		out = null;
	}

	public final void addHandler(PacketHandler handler) {
		handlers.add(handler);
	}

	public final void removeHandler(PacketHandler handler) {
		handlers.remove(handler);
	}
}
