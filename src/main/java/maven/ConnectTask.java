package maven;

final class ConnectTask extends ManagedTask {

  /**
   * Constructor.
   * 
   * @param session  the session to connect
   */
  public ConnectTask(SocketSession session) {
    super("ConnectThread", session, TaskType.CONNECT);
  }

  /**
   * Connects the session and reports a failure to its listeners.
   */
  @Override
  public final void execute() {

    try {

      session.connect();
    } catch (SessionException e) {
      // Listeners get the general error first and then the connect error; the exception is not
      // rethrown.
      SessionListeners listeners;
      (listeners = session.getListeners()).notifyError(e);
      listeners.notifyConnectError(e);
    }
  }
}
