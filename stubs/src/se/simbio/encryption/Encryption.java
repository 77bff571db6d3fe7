// Stand-in for the simbio Encryption library (se.simbio.encryption), not the library itself: no registry serves it.
// The app only builds one through Encryption.Builder (RegisterActivity.Encryption123, which nothing calls); build()
// checks that every named algorithm exists (NoSuchAlgorithmException otherwise, as the caller expects) and derives the
// AES key from key + salt with the named PBKDF2 secret-key type, kept with the settings (cipher, IV, Base64 mode).
package se.simbio.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builder only stores settings until build(), which first checks that the SecureRandom, digest and
 * cipher names resolve, then derives the key from key and salt with the named SecretKeyFactory.
 * Any other failure, such as an unknown charset or a null key, comes out as
 * NoSuchAlgorithmException with the cause attached. Unlike the library, the built object has no
 * encrypt or decrypt method.
 */
public class Encryption {
    private final Builder builder;
    private final SecretKeySpec secretKey;

    private Encryption(Builder builder, SecretKeySpec secretKey) {
        this.builder = builder;
        this.secretKey = secretKey;
    }

    public static class Builder {
        private int keyLength;
        private String keyAlgorithm;
        private String charsetName;
        private int iterationCount;
        private String key;
        private String digestAlgorithm;
        private String salt;
        private int base64Mode;
        private String algorithm;
        private String secureRandomAlgorithm;
        private String secretKeyType;
        private byte[] iv;

        public Builder setKeyLength(int keyLength) { this.keyLength = keyLength; return this; }
        public Builder setKeyAlgorithm(String keyAlgorithm) { this.keyAlgorithm = keyAlgorithm; return this; }
        public Builder setCharsetName(String charsetName) { this.charsetName = charsetName; return this; }
        public Builder setIterationCount(int iterationCount) { this.iterationCount = iterationCount; return this; }
        public Builder setKey(String key) { this.key = key; return this; }
        public Builder setDigestAlgorithm(String digestAlgorithm) { this.digestAlgorithm = digestAlgorithm; return this; }
        public Builder setSalt(String salt) { this.salt = salt; return this; }
        public Builder setBase64Mode(int base64Mode) { this.base64Mode = base64Mode; return this; }
        public Builder setAlgorithm(String algorithm) { this.algorithm = algorithm; return this; }
        public Builder setSecureRandomAlgorithm(String secureRandomAlgorithm) { this.secureRandomAlgorithm = secureRandomAlgorithm; return this; }
        public Builder setSecretKeyType(String secretKeyType) { this.secretKeyType = secretKeyType; return this; }
        public Builder setIv(byte[] iv) { this.iv = iv; return this; }

        public Encryption build() throws NoSuchAlgorithmException {
            SecureRandom.getInstance(secureRandomAlgorithm);
            MessageDigest.getInstance(digestAlgorithm);
            try {
                Cipher.getInstance(algorithm);
                Charset charset = Charset.forName(charsetName);
                PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(charset), iterationCount, keyLength);
                byte[] derived = SecretKeyFactory.getInstance(secretKeyType).generateSecret(spec).getEncoded();
                return new Encryption(this, new SecretKeySpec(derived, keyAlgorithm));
            } catch (NoSuchAlgorithmException e) {
                throw e;
            } catch (GeneralSecurityException | RuntimeException e) {
                NoSuchAlgorithmException failure = new NoSuchAlgorithmException(e.getMessage());
                failure.initCause(e);
                throw failure;
            }
        }
    }
}
