/*
 * Helpers for reading resource bytes and decrypting them with WhiteBoxCryptoKit using ROUNDS
 * rounds. isTextResource picks text files by path suffix. decryptInPlace decrypts one slice of an
 * array and writes it back at the same offset. decryptHead and decryptBlocks build on it to
 * decrypt only the leading bytes or selected blocks, while decryptAll returns the kit's result for
 * the whole array. readIntLe and decodeUtf8 parse little-endian ints and UTF-8 text from such
 * arrays.
 */
package app.sandbox.api;

import com.bytedance.security.whiteboxcryptokit.WhiteBoxCryptoKit;

import java.nio.charset.StandardCharsets;

public class CryptoUtils {
    public static final Integer BLOCK_SIZE = 1024;
    public static final Integer BLOCK_COUNT = 8;
    public static final Integer HEAD_SIZE = 64;
    public static final Integer ROUNDS = 3;

    public static Boolean isTextResource(FileEntry entry) {
        // The suffix match is case-sensitive, so a path ending in ".JS" is not treated as text.
        return (boolean) (entry.getPath().endsWith(".js") || entry.getPath().endsWith(".json") || entry.getPath().endsWith(".ttml") || entry.getPath().endsWith(".wxml") || entry.getPath().endsWith(".wxss") || entry.getPath().endsWith(".ttss"));
    }

    /**
     * Copies length bytes from offset into a scratch array, decrypts it, and copies length bytes
     * of the output back over the same range. The output must therefore hold at least length
     * bytes. body is changed in place and also returned, and a zero length returns it untouched.
     */
    public static byte[] decryptInPlace(byte[] body, int offset, int length, byte[] keyb) {
        if (length == 0) {
            return body;
        }

        byte[] byteArray = new byte[length];

        System.arraycopy(body, offset, byteArray, 0, length);

        byte[] decryptedPart = WhiteBoxCryptoKit.WBCKDecryptNaked(byteArray, length, keyb, ROUNDS);

        System.arraycopy(decryptedPart, 0, body, offset, length);

        return body;

    }

    public static byte[] decryptAll(byte[] body, byte[] keyb) {
        return WhiteBoxCryptoKit.WBCKDecryptNaked(body, body.length, keyb, ROUNDS);
    }

    public static void decryptHead(byte[] body, byte[] keyb) {

        // Decrypts min(body.length, HEAD_SIZE) bytes from the start. A 40-byte body is decrypted
        // whole, while a 100-byte body has only its first 64 bytes decrypted.
        int headSize = body.length;
        if (headSize >= HEAD_SIZE) {
            headSize = HEAD_SIZE;
        }

        decryptInPlace(body, 0, headSize, keyb);

    }

    // Only the first block of every group of BLOCK_COUNT blocks is encrypted.
    public static void decryptBlocks(byte[] body, byte[] keyb) {
        int length = body.length;

        // A group is BLOCK_SIZE * BLOCK_COUNT = 8192 bytes. A 20000-byte body has 2 full groups,
        // so bytes 0..1023 and 8192..9215 are decrypted, leaving a 3616-byte tail.
        int fullRoundsSize = length / (BLOCK_SIZE * BLOCK_COUNT);
        for (int i = 0; i < fullRoundsSize; i++) {
            decryptInPlace(body, i * BLOCK_SIZE * BLOCK_COUNT, BLOCK_SIZE, keyb);

        }

        int i1 = length % (BLOCK_SIZE * BLOCK_COUNT);

        // A tail longer than one block has only its first 1024 bytes decrypted, which for the
        // 3616-byte tail starts at 16384. A tail of 1 to 1024 bytes is decrypted whole, and a tail
        // of 0 needs nothing.
        if (i1 > BLOCK_SIZE) {
            decryptInPlace(body, length - i1, BLOCK_SIZE, keyb);
        } else {
            if (i1 == 0) {
                return;
            }
            decryptInPlace(body, length - i1, i1, keyb);
        }

    }

    public static int readIntLe(byte[] body, int start) {
        // Joins four bytes, least significant first, masking each with 255 so Java's signed bytes
        // don't sign-extend into higher bits. Bytes 01 00 00 00 give 1, and start+3 must be inside
        // the array.
        int i = body[start] & 255 | ((body[start + 1] & 255) << 8) | ((body[start + 2] & 255) << 16);
        return ((body[start + 3] & 255) << 24) | i;
    }

    public static String decodeUtf8(byte[] body, int offset, int length) {
        return new String(body, offset, length, StandardCharsets.UTF_8);
    }
}
