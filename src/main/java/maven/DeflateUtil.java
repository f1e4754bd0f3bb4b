/*
 * Compresses bytes with raw deflate, with no zlib header or checksum, because the Deflater is
 * built with nowrap set to true.
 */
package maven;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Compress a byte array using the deflate algorithm.
 */
final class DeflateUtil {

    public static byte[] compress(final byte[] data) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);

            final DeflaterOutputStream d = new DeflaterOutputStream(out, deflater);
            d.write(data, 0, data.length);
            // Closing the stream flushes the final block into out. The explicit end then frees the
            // caller-supplied Deflater's native memory, which close leaves to the caller.
            d.close();
            deflater.end();
            return out.toByteArray();
        } catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Lets any failure, checked or not, propagate unchanged and unwrapped through an unchecked
     * generic cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
