package maven;

/**
 * Stand-in for the payload generator type of the websocket library copy (CounterNonce).
 */
interface NonceSource {
	byte[] nextNonce();
}
