package maven;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the session of the websocket library copy (ConnectTask): connect opens a plain
 * socket to the host and port it was made with.
 */
class SocketSession {
	private final String host;
	private final int port;
	private final SessionListeners listeners = new SessionListeners();
	Socket socket;

	SocketSession(String host, int port) {
		this.host = host;
		this.port = port;
	}

	void connect() throws SessionException {
		try {
			socket = new Socket(host, port);
		} catch (IOException e) {
			throw new SessionException(e);
		}
	}

	SessionListeners getListeners() {
		return listeners;
	}
}
