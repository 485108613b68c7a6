/*
 * Assembles the whole package in memory, with a header stream and a body stream joined at the end.
 * The header's total size is computed before anything is written, so each file's absolute offset
 * is known while its data is still being appended to the body. md5 gives the lowercase hex digest
 * of the built bytes.
 */
package app.sandbox.api;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Builds a mini-app package in the format PkgReader reads: "TPKG", the version, the header (file
 * count; each file's name length, name, offset and size, as little-endian ints), then the files.
 */
public final class TtpkgFile {
    private TtpkgFile() {
    }

    public static byte[] build(Map<String, String> files) {
        // 12 bytes cover the four magic letters, the version int and the file-count int. Each file
        // adds 12 bytes for its name-length, offset and size ints, plus its UTF-8 name. Example: a
        // single file "a.js" gives 12 + 12 + 4 = 28, so its data starts at offset 28.
        int headerSize = 12;
        for (String name : files.keySet()) {
            headerSize += 12 + name.getBytes(StandardCharsets.UTF_8).length;
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        header.write('T');
        header.write('P');
        header.write('K');
        header.write('G');
        writeInt(header, 2);
        writeInt(header, files.size());
        for (Map.Entry<String, String> file : files.entrySet()) {
            byte[] name = file.getKey().getBytes(StandardCharsets.UTF_8);
            byte[] data = file.getValue().getBytes(StandardCharsets.UTF_8);
            writeInt(header, name.length);
            header.write(name, 0, name.length);
            // Offsets count from the start of the package: the header size plus the bytes of the
            // files written before this one. Header and body follow the same map iteration order.
            writeInt(header, headerSize + body.size());
            writeInt(header, data.length);
            body.write(data, 0, data.length);
        }
        byte[] bytes = header.toByteArray();
        byte[] rest = body.toByteArray();
        byte[] all = new byte[bytes.length + rest.length];
        System.arraycopy(bytes, 0, all, 0, bytes.length);
        System.arraycopy(rest, 0, all, bytes.length, rest.length);
        return all;
    }

    public static String md5(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x on a byte prints its two's-complement value, so -1 becomes "ff" and the
                // digest is always 32 hex characters.
                hex.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // Little-endian, so 2 is written as the bytes 02 00 00 00.
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
    }
}
