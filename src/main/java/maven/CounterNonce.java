/*
 * Supplies nonces as the bytes of a counter's decimal text, and the counter rises on each call.
 */
package maven;

/**
 * Counter nonce.
 */
final class CounterNonce implements NonceSource {

    private long counter;

    /**
     * Retrieves the next value.
     */
    public final byte[] nextNonce() {

        // Math.max makes the counter restart at 1 instead of going negative after Long.MAX_VALUE.
        this.counter = Math.max(this.counter + 1, 1);
        return StringBytes.getBytes(String.valueOf(this.counter));
    }
}
