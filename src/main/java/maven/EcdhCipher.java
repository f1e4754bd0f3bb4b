package maven;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EcdhCipher {
    private static final byte[] hkdfInfo = {};

    private final PrivateKey privateKey;
    private final String publicKeyBase64;

    public EcdhCipher() throws GeneralSecurityException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("");
        keyPairGenerator.initialize(new ECGenParameterSpec(""));
        KeyPair pair = keyPairGenerator.generateKeyPair();
        this.privateKey = pair.getPrivate();
        this.publicKeyBase64 = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    public EcdhCipher(PrivateKey privateKey, String publicKeyBase64) {
        this.privateKey = privateKey;
        this.publicKeyBase64 = publicKeyBase64;
    }

    public String getPublicKeyBase64() {
        return publicKeyBase64;
    }

    public byte[] decryptMessage(String aad, String peerPublicKeyBase64, String encryptedKeyBase64, String encryptedMessageBase64) throws GeneralSecurityException {
        byte[] aadBytes = aad.getBytes(StandardCharsets.UTF_8);
        PublicKey peerPublicKey = KeyFactory.getInstance("")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(peerPublicKeyBase64)));

        KeyAgreement keyAgreement = KeyAgreement.getInstance("");
        keyAgreement.init(privateKey);
        keyAgreement.doPhase(peerPublicKey, true);
        byte[] sharedSecret = keyAgreement.generateSecret();

        byte[] wrappingKey = hkdfSha256(sharedSecret, aadBytes, hkdfInfo, 32);

        byte[] encryptedKey = Base64.getDecoder().decode(encryptedKeyBase64);
        if (encryptedKey.length != 12 + 32 + 16 + 16) {
            throw new GeneralSecurityException("size");
        }

        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.DECRYPT_MODE, new SecretKeySpec(wrappingKey, "AES"), new GCMParameterSpec(128, encryptedKey, 0, 12));
        gcm.updateAAD(aadBytes);
        byte[] keyMaterial = gcm.doFinal(encryptedKey, 12, encryptedKey.length - 12);
        if (keyMaterial.length != 32 + 16) {
            throw new GeneralSecurityException("size");
        }

        Cipher ctr = Cipher.getInstance("AES/CTR/NoPadding");
        ctr.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOfRange(keyMaterial, 0, 32), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(keyMaterial, 32, 48)));
        return ctr.doFinal(Base64.getDecoder().decode(encryptedMessageBase64));
    }

    static byte[] hkdfSha256(byte[] ikm, byte[] salt, byte[] info, int length) throws GeneralSecurityException {
        Mac hmac = Mac.getInstance("HmacSHA256");
        byte[] key = salt.length == 0 ? new byte[32] : salt;
        hmac.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] prk = hmac.doFinal(ikm);

        byte[] okm = new byte[length];
        byte[] previous = new byte[0];
        int generated = 0;
        int block = 1;
        while (generated < length) {
            hmac.init(new SecretKeySpec(prk, "HmacSHA256"));
            hmac.update(previous);
            hmac.update(info);
            hmac.update((byte) block);
            previous = hmac.doFinal();

            int copy = Math.min(previous.length, length - generated);
            System.arraycopy(previous, 0, okm, generated, copy);
            generated += copy;
            block++;
        }
        return okm;
    }
}
