/*
 * Decrypts AEAD ciphertexts with one of three backends chosen by the variant given to the
 * constructor. Variant 1 and 2 build a StreamCipher with mode 0 or 1, and any other variant builds
 * a GcmCipher, which needs FipsCheck.isSupported(2). decrypt switches on the same variant
 * numbering: 0 for GcmCipher, 1 and 2 for StreamCipher. It splits a leading nonce off the
 * ciphertext and casts impl back to the type the constructor stored, so variant and impl must stay
 * consistent.
 */
package app.auth;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import fips.FipsCheck;

public final class AesGcmAead implements Aead {
    public final int variant;
    public final Object impl;

    public AesGcmAead(int variant, byte[] key) throws GeneralSecurityException {
        this.variant = variant;
        if (variant == 1) {
            this.impl = new StreamCipher(0, key);
            return;
        }
        if (variant == 2) {
            this.impl = new StreamCipher(1, key);
            return;
        }
        // Any variant other than 1 or 2 reaches this check; when it fails, construction throws and
        // no instance exists.
        if (FipsCheck.isSupported(2)) {
            this.impl = new GcmCipher(key, true);
        } else {
            throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    @Override // app.auth.Aead
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        switch (this.variant) {
            case 0:
                // Only the first 12 bytes are copied as the IV, but the whole ciphertext, IV
                // included, goes to GcmCipher.decrypt; Arrays.copyOf pads with zeros if the input
                // is shorter than 12.
                byte[] iv = Arrays.copyOf(ciphertext, 12);
                return ((GcmCipher) this.impl).decrypt(iv, ciphertext, associatedData);
            case 1:
                // 28 is the 12-byte nonce plus 16 more bytes, so a 27-byte input is rejected
                // before any slicing.
                if (ciphertext.length < 28) {
                    throw new GeneralSecurityException("ciphertext too short");
                }
                byte[] nonce = Arrays.copyOf(ciphertext, 12);
                // Wraps the bytes after the nonce without copying: position 12, with length - 12
                // bytes remaining.
                ByteBuffer payload = ByteBuffer.wrap(ciphertext, 12, ciphertext.length - 12);
                return ((StreamCipher) this.impl).decrypt(payload, nonce, associatedData);
            default:
                // Variant 2 takes a 24-byte nonce; 40 = 24 + 16, so a 40-byte ciphertext leaves a
                // 16-byte payload.
                if (ciphertext.length < 40) {
                    throw new GeneralSecurityException("ciphertext too short");
                }
                byte[] extendedNonce = Arrays.copyOf(ciphertext, 24);
                ByteBuffer extendedPayload = ByteBuffer.wrap(ciphertext, 24, ciphertext.length - 24);
                return ((StreamCipher) this.impl).decrypt(extendedPayload, extendedNonce, associatedData);
        }
    }

    @Override // app.auth.Aead
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) {
        switch (this.variant) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }
}
