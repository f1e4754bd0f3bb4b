package maven;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class LicenseVerifier {

    // XOR mask for the encoded public key
    private static final byte[] xorKeyPublic = {
};

    // X.509-encoded RSA public key, XOR-masked with xorKeyPublic
    private static final byte[] encodedPublicKey = {
};

    // XOR mask for the encoded strings
    private static final byte[] xorKeyStrings = {
};

    private static final byte[] encodedStrings[] = {
};

    private LicenseVerifier() {
    }

    // Verifies an RSA signature over the given fields and the SHA-256 of the given bytes.
    public static boolean verifyLicense(String productId, String email, String plan, String expiry,
                                        byte[] jarHash, String keyId, String prefix, String b64) {
        if (productId == null || productId.isEmpty() || b64 == null || b64.isEmpty()
                || jarHash == null
                || keyId == null || keyId.isEmpty()
                || prefix == null || prefix.isEmpty()) {
            return false;
        }
        try {
            byte[] keyBytes = new byte[encodedPublicKey.length];
            for (int i = 0; i < encodedPublicKey.length; i++) {
                keyBytes[i] = (byte) (encodedPublicKey[i] ^ xorKeyPublic[i % xorKeyPublic.length]);
            }
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey key = kf.generatePublic(new X509EncodedKeySpec(keyBytes));

            // SHA-256 of the given bytes, hex-encoded
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            String jarHashHex = toHex(md.digest(jarHash));

            Signature sig = Signature.getInstance("");
            sig.initVerify(key);
            String data = "" + productId
                    + "" + (email != null ? email : "")
                    + "" + (plan != null ? plan : "")
                    + "" + (expiry != null ? expiry : "")
                    + "" + jarHashHex
                    + "" + keyId
                    + "" + prefix;
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] sigBytes = Base64.getDecoder().decode(b64);
            return sig.verify(sigBytes);
        } catch (Exception e) {
            return false;
        }
    }

    // Verifies an RSA signature over the concatenated fields.
    public static boolean verifyWithInt(String xorKey, String keyId, int expiry, String signatureBase64) {

        if (xorKey == null || xorKey.isEmpty()) {
            return false;
        }
        if (signatureBase64 == null || signatureBase64.isEmpty()) {
            return false;
        }
        try {

            byte[] keyBytes = new byte[encodedPublicKey.length];
            for (int i = 0; i < encodedPublicKey.length; i++) {
                keyBytes[i] = (byte) (encodedPublicKey[i] ^ xorKeyPublic[i % xorKeyPublic.length]);
            }
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey key = kf.generatePublic(new X509EncodedKeySpec(keyBytes));

            Signature sig = Signature.getInstance("");
            sig.initVerify(key);
            String data = xorKey
                    + "" + (keyId != null ? keyId : "")
                    + "" + expiry;
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] sigBytes = Base64.getDecoder().decode(signatureBase64);
            return sig.verify(sigBytes);

        } catch (Exception e) {
            return false;
        }
    }

    // Verifies an RSA signature over the concatenated fields.
    public static boolean verifyWithLong(String xorKey, String keyId, long expiry, String signatureBase64) {

        if (keyId == null || keyId.isEmpty()) {
            return false;
        }
        if (signatureBase64 == null || signatureBase64.isEmpty()) {
            return false;
        }
        try {

            byte[] keyBytes = new byte[encodedPublicKey.length];
            for (int i = 0; i < encodedPublicKey.length; i++) {
                keyBytes[i] = (byte) (encodedPublicKey[i] ^ xorKeyPublic[i % xorKeyPublic.length]);
            }
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey key = kf.generatePublic(new X509EncodedKeySpec(keyBytes));

            Signature sig = Signature.getInstance("");
            sig.initVerify(key);
            String data = ""
                    + (xorKey != null ? xorKey : "")
                    + "" + keyId
                    + "" + expiry;
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] sigBytes = Base64.getDecoder().decode(signatureBase64);
            return sig.verify(sigBytes);

        } catch (Exception e) {
            return false;
        }
    }



    public static String decodeString(int index) {
        if (index < 0 || index >= encodedStrings.length) {
            return null;
        }
        byte[] enc = encodedStrings[index];
        byte[] dec = new byte[enc.length];
        for (int i = 0; i < enc.length; i++) {
            dec[i] = (byte) (enc[i] ^ xorKeyStrings[i % xorKeyStrings.length]);
        }
        return new String(dec, StandardCharsets.UTF_8);
    }

    public static String getFingerprint() {
        String cached = cachedFingerprint;
        if (cached != null) return cached;
        String computed = computeFingerprint();
        cachedFingerprint = computed;
        return computed;
    }

    private static volatile String cachedFingerprint;

    // SHA-256 of the file this class was loaded from, lowercase hex; empty if unavailable.
    private static String computeFingerprint() {
        try {
            java.net.URL loc = LicenseVerifier.class.getProtectionDomain()
                    .getCodeSource().getLocation();
            if (loc == null) {
                return "";
            }
            java.io.File jarFile = new java.io.File(loc.toURI());
            if (!jarFile.isFile()) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[8192];
            try (java.io.InputStream in = new java.io.FileInputStream(jarFile)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
