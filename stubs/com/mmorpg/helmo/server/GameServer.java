package com.mmorpg.helmo.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmorpg.helmo.tools.PlayerInformationManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import maven.LoginRequest;
import maven.MapSnapshot;
import maven.Packet2;
import maven.PacketSender;

/**
 * Stand-in for the game's server. It listens at the address the "game.server" setting names (this
 * machine by default; port 0 takes a free one), answers a sign-in with the world of
 * server/world.json (the player's information, then the map snapshot with its entities), keeps
 * every request it receives for a try or a test to read (and prints it), and sends the packets it
 * is handed: by a test, or as JSON lines on its standard input in a try. It computes no game rules.
 */
public class GameServer {
	private final ServerSocket socket;
	private final JsonObject world;
	private final List<Object> requests = new CopyOnWriteArrayList<>();
	private final List<PrintWriter> clients = new CopyOnWriteArrayList<>();

	public GameServer(String address) throws IOException {
		int colon = address.lastIndexOf(':');
		socket = new ServerSocket(Integer.parseInt(address.substring(colon + 1)), 50, InetAddress.getByName(address.substring(0, colon)));
		world = JsonParser.parseReader(new InputStreamReader(GameServer.class.getResourceAsStream("/server/world.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		Thread accept = new Thread(this::accept, "game-server");
		accept.setDaemon(true);
		accept.start();
	}

	public static void main(String[] args) throws IOException, InterruptedException, ClassNotFoundException {
		GameServer server = new GameServer(System.getProperty("game.server", "localhost:7171"));
		System.out.println("Game server listening on port " + server.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			server.send((Packet2) PacketSender.decode(line));
		}
		Thread.currentThread().join();
	}

	public final int getPort() {
		return socket.getLocalPort();
	}

	/**
	 * Every request received, in order, as the client's message objects.
	 */
	public final List<Object> getRequests() {
		return requests;
	}

	public final void send(Packet2 packet) {
		for (PrintWriter client : clients) {
			client.println(PacketSender.encode(packet));
		}
	}

	public final void close() throws IOException {
		socket.close();
	}

	private void accept() {
		try {
			while (true) {
				Socket client = socket.accept();
				Thread reader = new Thread(() -> serve(client), "game-server-client");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			System.out.println("Game server stopped: " + e.getMessage());
		}
	}

	private void serve(Socket client) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
			PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8);
			for (String line; (line = in.readLine()) != null; ) {
				Object request = PacketSender.decode(line);
				requests.add(request);
				System.out.println("< " + line);
				if (request instanceof LoginRequest) {
					clients.add(out);
					send(PacketSender.GSON.fromJson(world.get("player"), PlayerInformationManager.class));
					send(PacketSender.GSON.fromJson(world.get("snapshot"), MapSnapshot.class));
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			System.out.println("Game client left: " + e.getMessage());
		}
	}
}
