/*
 * Encrypts UTF-8 strings to Base64 text with AES/CBC/PKCS5Padding, and decrypts them back. The key
 * and IV strings are each reduced through md5 to 16 characters and turned into bytes, and each
 * call builds a fresh Cipher. The data is pushed through an okio cipher sink into a Buffer. The
 * public encrypt and decrypt catch every exception and return an empty string, and the companion
 * helpers fall back to the class's default key and IV.
 */
package com.privetec.sdk.core.utils

import com.privetec.sdk.combo.utils.printStackTrace
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import okio.buffer
import okio.cipherSink

class AESEncryptUtil(private val secretKey: String, private val secretIv: String) {

    companion object {
        private const val defaultKey = "AES_KEY_PLACEHOLDER"
        private const val defaultIv = "AES_IV_PLACEHOLDER"

        /**
         * Builds a new instance for each call, so a key or IV given here applies to this one
         * operation only.
         */
        fun encryptBase64(
            plainContent: String,
            key: String = defaultKey,
            iv: String = defaultIv
        ): String {
            return AESEncryptUtil(key, iv).encrypt(plainContent)
        }

        fun decryptBase64(
            secretContent: String,
            key: String = defaultKey,
            iv: String = defaultIv
        ): String {
            return AESEncryptUtil(key, iv).decrypt(secretContent)
        }
    }

    private val charsetUtf8: Charset = Charsets.UTF_8

    private fun decryptAes(secretContent: String): String {
        val buffer = Buffer()
        // Closing the sink at the end of use finishes the cipher and writes the final padded
        // block, so the Buffer is read only after the block ends.
        buffer.cipherSink(getDecryptCipher()).buffer().use {
            // Text that is not valid Base64 decodes to null, so nothing is written to the cipher.
            secretContent.decodeBase64()?.let(it::write)
            it.flush()
        }
        return buffer.readString(charsetUtf8)
    }

    private fun encryptAes(plainContent: String): String {
        val buffer = Buffer()
        buffer.cipherSink(getEncryptCipher()).buffer().use {
            val rawBytes = plainContent.toByteArray(charsetUtf8)
            it.write(rawBytes)
            it.flush()
        }
        return buffer.readByteString().base64()
    }

    private fun getDecryptCipher(): Cipher {
        return Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply {
                val key = SecretKeySpec(getKeyBytes(), "AES")
                val iv = IvParameterSpec(getIvBytes())
                init(Cipher.DECRYPT_MODE, key, iv)
            }
    }

    private fun getEncryptCipher(): Cipher {
        return Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply {
                val key = SecretKeySpec(getKeyBytes(), "AES")
                val iv = IvParameterSpec(getIvBytes())
                init(Cipher.ENCRYPT_MODE, key, iv)
            }
    }

    // The first 16 hex chars of the MD5 digest form the IV
    private fun getIvBytes(): ByteArray {
        // If md5 yields null, the raw string is used instead. Its UTF-8 bytes must then number 16,
        // the AES block size, or cipher init throws.
        val iv = secretIv.md5()?.substring(0, 16) ?: secretIv

        return iv.toByteArray(charsetUtf8)
    }

    // The first 16 hex chars of the MD5 digest form the key
    private fun getKeyBytes(): ByteArray {
        // A 16-byte key selects AES-128. A raw fallback key must be 16, 24 or 32 bytes long.
        val key = secretKey.md5()?.substring(0, 16) ?: secretKey

        return key.toByteArray(charsetUtf8)
    }


    fun decrypt(secretContent: String): String {
        return try {
            decryptAes(secretContent)
        } catch (e: Exception) {
            printStackTrace { e }
            ""
        }
    }

    fun encrypt(plainContent: String): String {
        return try {
            encryptAes(plainContent)
        } catch (e: Exception) {
            printStackTrace { e }
            ""
        }
    }
}
