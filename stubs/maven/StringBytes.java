package maven;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string helper of the websocket library copy (Base642, CounterNonce).
 */
final class StringBytes {
	static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
