/*
 * Two AES helpers each encrypt a UTF-8 string and return the ciphertext as Base64 with no line
 * breaks. encrypt uses the key's bytes as they are, with the provider's default AES
 * transformation. It returns an empty string on any exception. Encrypt fits the key to 16 bytes,
 * uses CBC with PKCS5 padding, and lets exceptions propagate.
 */
package com.lansavel.entsd

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES
 */
object AESProvider {
    private var ALGORITHM = "AES"
    fun encrypt(stringToEncrypt: String, key: String): String {
        return try {
            // The key's bytes must be 16, 24 or 32 long; any other length makes init throw, so the
            // result is "".
            val keyToSpec = SecretKeySpec(key.toByteArray(), ALGORITHM)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, keyToSpec)
            Base64.encodeToString(cipher.doFinal(stringToEncrypt.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // The first 16 key bytes (zero-padded) serve as both key and IV.
    @Throws(Exception::class)
    fun Encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keyBytes = ByteArray(16)
        val b = key.toByteArray(Charset.forName("UTF-8"))
        // Copies min(b.size, 16) bytes: a 10-byte key leaves bytes 10–15 zero, a 20-byte key loses
        // its last 4.
        System.arraycopy(b, 0, keyBytes, 0, if (b.size > keyBytes.size) keyBytes.size else b.size)
        val keySpec = SecretKeySpec(keyBytes, "AES")
        val ivSpec = IvParameterSpec(keyBytes)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        // PKCS5 always adds padding, so 16 bytes of text give 32 bytes of ciphertext.
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP)
    }
}
