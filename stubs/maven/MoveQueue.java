package maven;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game client's queue of moves waiting for their acknowledgement (host class).
 */
public class MoveQueue {
	private final ArrayList<MoveRequest> requests = new ArrayList<>();

	public final void add(MoveRequest request) {
		requests.add(request);
	}

	public final MoveRequest take(int id) {
		for (MoveRequest request : requests) {
			if (request.id == id) return request;
		}
		return null;
	}

	public final void remove(int id) {
		requests.removeIf(request -> request.id == id);
	}

	public final List<MoveRequest> getAll() {
		return requests;
	}
}
