/*
 * Decrypts with whichever key in a KeysetPrimitives set accepts the ciphertext. It first treats
 * the leading 5 bytes as an output prefix and tries each primitive registered under that prefix on
 * the remaining bytes. It then tries the keys under the empty prefix on the whole input, returning
 * the first success.
 */
package app.auth;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import bytes.Prefixes;
import monitoring.MonitoringRegistry;
import viewmodels.FragmentViewModels;

public final class WrappedAead implements Aead {
    public final KeysetPrimitives keyset;

    public WrappedAead(KeysetPrimitives keyset) {
        this.keyset = keyset;
        // For a monitored keyset, the constructor gets the monitoring client and creates two
        // loggers from it.
        if (keyset.isMonitored()) {
            MonitoringClient client = MonitoringRegistry.getClient();
            FragmentViewModels.describe(keyset);
            client.createLogger();
            client.createLogger();
        }
    }

    @Override // app.auth.Aead
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Only inputs longer than 5 bytes are tried by prefix; a 5-byte input goes straight to the
        // unprefixed keys.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] rawCiphertext = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (KeysetEntry entry : (List<KeysetEntry>) this.keyset.getPrimitives(prefix)) {
                try {
                    return ((Aead) entry.primitive).decrypt(rawCiphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // A failure under a matching prefix is logged at INFO, and the next key is
                    // tried.
                    AeadLog.logger.logp(Level.INFO, "com.google.crypto.tink.aead.AeadWrapper$WrappedAead", "decrypt", "ciphertext prefix matches a key, but cannot decrypt: ".concat(e.toString()));
                }
            }
        }
        // Fall back to keys without an output prefix.
        for (KeysetEntry entry : (List<KeysetEntry>) this.keyset.getPrimitives(Prefixes.EMPTY)) {
            try {
                return ((Aead) entry.primitive).decrypt(ciphertext, associatedData);
            } catch (GeneralSecurityException ignored) {
            }
        }
        // Reached only when no prefixed or unprefixed key decrypts the input.
        throw new GeneralSecurityException("decryption failed");
    }

    @Override // app.auth.Aead
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) {
        throw null;
    }
}
