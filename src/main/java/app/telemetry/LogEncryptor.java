package app.telemetry;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Seals log lines for the disk under a public key. Each {@link Session} draws a fresh AES-256 key,
 * announced in a plaintext header line wrapped with RSA-OAEP under the public key; every line is
 * then one AES-GCM entry, Base64 of the 12-byte nonce followed by the ciphertext and its tag.
 * Without a key id and an RSA public key (PEM) nothing can be created.
 */
public final class LogEncryptor {

    private static final String WRAP = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final int NONCE_BYTES = 12;
    private static final int TAG_BYTES = 16;

    private final String keyId;
    private final PublicKey publicKey;
    private final SecureRandom random;

    private LogEncryptor(String keyId, PublicKey publicKey, SecureRandom random) {
        this.keyId = keyId;
        this.publicKey = publicKey;
        this.random = random;
    }

    public static LogEncryptor create(String keyId, String publicKeyPem, SecureRandom random)
            throws GeneralSecurityException {
        if (keyId == null || keyId.isBlank() || publicKeyPem == null) {
            throw new GeneralSecurityException("no log key");
        }
        String base64 = publicKeyPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der;
        try {
            der = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("bad log key", e);
        }
        return new LogEncryptor(keyId,
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)), random);
    }

    /** Stored length of one sealed line whose UTF-8 plaintext has {@code plainBytes} bytes. */
    public static long encodedLength(long plainBytes) {
        return 4 * ((NONCE_BYTES + plainBytes + TAG_BYTES + 2) / 3);
    }

    public Session newSession() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256, random);
        SecretKey key = generator.generateKey();
        Cipher wrap = Cipher.getInstance(WRAP);
        wrap.init(Cipher.WRAP_MODE, publicKey, random);
        JsonObject header = new JsonObject();
        header.addProperty("keyId", keyId);
        header.addProperty("key", Base64.getEncoder().encodeToString(wrap.wrap(key)));
        return new Session(key, header.toString());
    }

    /** One file's key: its header line and the lines sealed with it. */
    public final class Session {
        private final SecretKey key;
        private final String header;

        private Session(SecretKey key, String header) {
            this.key = key;
            this.header = header;
        }

        public String getHeader() {
            return header;
        }

        public String encrypt(String line) throws GeneralSecurityException {
            byte[] nonce = new byte[NONCE_BYTES];
            random.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BYTES * 8, nonce));
            byte[] sealed = cipher.doFinal(line.getBytes(StandardCharsets.UTF_8));
            byte[] entry = new byte[NONCE_BYTES + sealed.length];
            System.arraycopy(nonce, 0, entry, 0, NONCE_BYTES);
            System.arraycopy(sealed, 0, entry, NONCE_BYTES, sealed.length);
            return Base64.getEncoder().encodeToString(entry);
        }
    }
}
