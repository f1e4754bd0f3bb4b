package maven;

/**
 * Stand-in for the game client's sign-in (host class): the account name, sent to the game server
 * once connected.
 */
public class LoginRequest extends Packet2 {
	public String account;

	public LoginRequest(String account) {
		this.account = account;
	}
}
