/*
 * Encrypts and decrypts text with one AES-GCM key that key() gets once and then caches under the
 * instance's lock. encrypt lets the cipher pick the IV, puts it in front of the ciphertext and
 * tag, and base64-encodes the result behind the prefix. decrypt reverses those steps and takes the
 * first 12 bytes as the IV. key() uses the platform key store and turns to fileKey only when that
 * store type can't be obtained. fileKey reads or creates a base64 key file through the application
 * context, which it finds by reflection.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's storage encryption of configs and key files: "ENC1." followed by base64 of the 12-byte
 * IV and the AES-GCM ciphertext. The key is an AES-256 key in the Android key store; where there is
 * no Android key store (off a device) it is kept in the app's no-backup files instead.
 */
public final class ConfigCipher {
    public static final ConfigCipher INSTANCE = new ConfigCipher();
    private static final String PREFIX = "ENC1.";
    private static final String ALIAS = "alrotro_config";
    /**
     * Set by the first successful key() call; later calls return it without opening a key store or
     * file.
     */
    private SecretKey key;

    private ConfigCipher() {
    }

    /** The file a key for alias is kept in. */
    public static File keyFile(Context context, String alias) {
        // Creates the directory on demand, so the caller can write the returned file at once; for
        // example, alias "a" gives keys/a.key.
        File dir = new File(context.getNoBackupFilesDir(), "keys");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, alias + ".key");
    }

    /** A failure that may pass: an interrupted read, or a key store failure it marks transient. */
    public static boolean isTemporary(Throwable error) {
        // Walks the whole cause chain, so a wrapped interrupted read still counts; the walk ends
        // when getCause returns null.
        for (Throwable e = error; e != null; e = e.getCause()) {
            if (e instanceof InterruptedIOException) {
                return true;
            }
            // The transient flag exists only from API 33, so older releases judge by interrupted
            // reads alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && e instanceof android.security.KeyStoreException
                    && ((android.security.KeyStoreException) e).isTransientFailure()) {
                return true;
            }
        }
        return false;
    }

    public final String encrypt(String plain) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the provider creates one on each call, and getIV reads it back for
        // storage.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        byte[] iv = cipher.getIV();
        // doFinal returns the ciphertext with the 16-byte GCM tag appended, which decrypt's length
        // check and split rely on.
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // NO_WRAP keeps the value on one line, matching the flag decrypt decodes with.
        return PREFIX + Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** With trim, surrounding whitespace (a trailing newline of the file) is dropped first. */
    public final String decrypt(String text, boolean trim) throws GeneralSecurityException, IOException {
        // Without trim, any leading whitespace makes the prefix check fail.
        String stored = trim ? text.trim() : text;
        if (!stored.startsWith(PREFIX)) {
            throw new GeneralSecurityException("not ENC1 data");
        }
        byte[] data = Base64.decode(stored.substring(PREFIX.length()), Base64.NO_WRAP);
        // 12 IV bytes plus a 16-byte tag is the least any value holds: an empty plaintext encrypts
        // to exactly 28 bytes.
        if (data.length < 12 + 16) {
            throw new GeneralSecurityException("ENC1 data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV and 128 is the tag length in bits; doFinal then checks the
        // tag and throws if the data was altered or the key differs.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }

    /**
     * synchronized so that concurrent first calls do not both create a key under the alias.
     */
    private synchronized SecretKey key() throws GeneralSecurityException, IOException {
        if (this.key != null) {
            return this.key;
        }
        KeyStore store;
        try {
            // Throws KeyStoreException when no provider offers this store type, which sends key()
            // to the file key.
            store = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException noAndroidKeyStore) {
            this.key = fileKey();
            return this.key;
        }
        // The Android key store is opened with load(null), with no stream or password.
        store.load(null);
        Key existing = store.getKey(ALIAS, null);
        // A key is generated only when the alias holds none, so text encrypted earlier stays
        // readable.
        if (existing == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding").setKeySize(256).build());
            existing = generator.generateKey();
        }
        this.key = (SecretKey) existing;
        return this.key;
    }

    /** The key kept in no-backup files/native/config_cipher.key, made on first use. */
    private static SecretKey fileKey() throws GeneralSecurityException, IOException {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new GeneralSecurityException("no application to keep the key in", e);
        }
        File dir = new File(context.getNoBackupFilesDir(), "native");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "config_cipher.key");
        if (file.exists()) {
            // The trimmed base64 content of an existing file becomes the raw AES key bytes.
            return new SecretKeySpec(Base64.decode(FileIo.readText(file, TextCharsets.DEFAULT).trim(), Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey created = generator.generateKey();
        // Stored as one base64 line, the form the read above decodes.
        AtomicFiles.write(file, Base64.encodeToString(created.getEncoded(), Base64.NO_WRAP));
        return created;
    }
}
