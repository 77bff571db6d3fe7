/*
 * Wraps one AES setup used in both directions. encrypt turns a string's bytes into Base64 text and
 * decrypt reverses that, each building a fresh Cipher through cipher(mode).
 */
package ir.calritia.bimehyaar.MainClasses

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import third.part.android.util.Base64

/**
 * AES/CBC with a PBKDF2 key from Const.SecretKeys; the same cipher as RegisterActivity.encrypt/decrypt,
 * so both give the same text for the same input. Errors give null.
 */
class Encryption {
    private val secretKey = Const().SecretKeys().SECRET_KEY
    private val salt = Const().SecretKeys().SALT
    private val iv = Const().SecretKeys().IV

    private fun cipher(mode: Int): Cipher {
        val ivParameterSpec = IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // The key comes from SECRET_KEY and the Base64-decoded SALT through PBKDF2 with 10,000
        // iterations and a 256-bit output, so every encrypt or decrypt call repeats this
        // derivation.
        val spec = PBEKeySpec(secretKey.toCharArray(), Base64.decode(salt, Base64.DEFAULT), 10000, 256)
        val tmp = factory.generateSecret(spec)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(mode, SecretKeySpec(tmp.encoded, "AES"), ivParameterSpec)
        return cipher
    }

    fun encrypt(strToEncrypt: String?): String? {
        return try {
            // A null argument fails at !! and, like a wrong key or malformed input, is printed and
            // turned into a null return instead of an exception.
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(strToEncrypt!!.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            println("Error while encrypting: $e")
            null
        }
    }

    fun decrypt(strToDecrypt: String): String? {
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)))
        } catch (e: Exception) {
            println("Error while decrypting: $e")
            null
        }
    }
}
