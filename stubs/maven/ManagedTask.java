package maven;

/**
 * Stand-in for the worker thread of the websocket library copy (ConnectTask): run calls execute.
 */
abstract class ManagedTask extends Thread {
	protected final SocketSession session;

	ManagedTask(String name, SocketSession session, TaskType type) {
		super(name);
		this.session = session;
	}

	@Override
	public void run() {
		execute();
	}

	public abstract void execute();
}
