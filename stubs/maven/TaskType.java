package maven;

/**
 * Stand-in for the thread kinds of the websocket library copy (ConnectTask).
 */
enum TaskType {
	CONNECT
}
