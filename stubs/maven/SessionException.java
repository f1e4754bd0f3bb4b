package maven;

/**
 * Stand-in for the session error of the websocket library copy (ConnectTask).
 */
class SessionException extends Exception {
	SessionException(Throwable cause) {
		super(cause);
	}
}
