/*
 * Encrypts and decrypts raw byte arrays with Triple-DES under one key fixed at construction. The
 * constructor builds a DESedeKeySpec. Each call then rebuilds the secret key through
 * SecretKeyFactory and uses a new cipher in ECB mode with no padding. Any failure prints a stack
 * trace and returns null. The companion main runs one 8-byte block through encrypt and then
 * decrypt, printing each stage in hex.
 */
package com.lansavel.entsd

import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

class TripleDES(key: String) {
    private var desKeySpec: DESedeKeySpec? = null
    fun encrypt(origData: ByteArray): ByteArray? {
        try {
            val keyFactory = SecretKeyFactory.getInstance("DESede")
            val secretKey = keyFactory.generateSecret(desKeySpec)
            // With NoPadding the input length must be a multiple of 8: an 8-byte block gives 8
            // bytes back, while 10 bytes throw and the method returns null.
            val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher.doFinal(origData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun decrypt(crypted: ByteArray?): ByteArray? {
        try {
            val keyFactory = SecretKeyFactory.getInstance("DESede")
            val secretKey = keyFactory.generateSecret(desKeySpec)
            // Decryption also needs a length that is a multiple of 8, which output from encrypt
            // already has.
            val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            return cipher.doFinal(crypted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    init {
        // The caller's key, of at least 24 bytes: its first 24 bytes are the three DES keys.
        try {
            // A key of fewer than 24 bytes makes this throw, leaving desKeySpec null, so every
            // later generateSecret fails and both methods return null.
            desKeySpec = DESedeKeySpec(key.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun main(args: Array<String>) {
            // The example's key: 24 bytes of 0x02.
            val keyBytes: ByteArray = ByteArray(24)
            keyBytes.fill(2)
            // String(keyBytes) decodes with the default charset, and toByteArray in the
            // constructor encodes it back the same way; the 0x02 bytes come back as the same 24
            // bytes.
            val des = TripleDES(String(keyBytes))
            val test = byteArrayOf(0x04.toByte(), 0x12, 0x05, 0xff.toByte(), 0xfb.toByte(), 0xa6.toByte(), 0x66, 0xCF.toByte())
            // BigInteger(1, …) reads the bytes as unsigned, and toString(16) drops leading zeros,
            // so this prints "41205fffba666cf" and not "041205fffba666cf".
            println("Before encryption = " + BigInteger(1, test).toString(16))
            val crypted = des.encrypt(test)
            println("Encrypted = " + BigInteger(1, crypted).toString(16))
            val decrypted = des.decrypt(crypted)
            println("Decrypted = " + BigInteger(1, decrypted).toString(16))
        }
    }
}
