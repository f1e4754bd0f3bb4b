package maven;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the listener list of the websocket library copy (ConnectTask): each error goes to
 * every registered listener.
 */
class SessionListeners {
	final List<Consumer<SessionException>> listeners = new ArrayList<>();

	void notifyError(SessionException e) {
		listeners.forEach(listener -> listener.accept(e));
	}

	void notifyConnectError(SessionException e) {
		listeners.forEach(listener -> listener.accept(e));
	}
}
