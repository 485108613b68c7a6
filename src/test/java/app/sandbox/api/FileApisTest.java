package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The mini-app's file system ("ttfile://user" and "ttfile://temp"), called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileApisTest {
    /**
     * Every API call goes through one engine entry point, which takes the API name and a JSON
     * argument string and returns the answer as a JSON string.
     */
    private static String call(String api, String json) {
        return EngineCall.call(api, json);
    }

    /**
     * Builds the answer of a call that succeeds with no data: ok("unlink") gives
     * {"errMsg":"unlink:ok"}. Tests compare it as a whole string, so key order and escaping must
     * match exactly.
     */
    private static String ok(String api) {
        return "{\"errMsg\":\"" + api + ":ok\"}";
    }

    /** A file the phone put in the temp folder, as a picker or a download does. */
    private static File tempFile(String name, byte[] data) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ttfile/temp");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void filesAndFoldersInTheUserFolder() {
        // recursive:true lets mkdir create docs and its child in one call; the permissions test
        // shows a nested mkdir failing without it.
        assertEquals(ok("mkdir"), call("mkdir", "{\"dirPath\":\"ttfile://user/docs/2024\",\"recursive\":true}"));
        // Without an encoding the data string is written as text, non-ASCII characters included,
        // and the utf8 read below returns it unchanged.
        assertEquals(ok("writeFile"), call("writeFile", "{\"filePath\":\"ttfile://user/docs/a.txt\",\"data\":\"héllo\"}"));
        // With encoding base64 the data is decoded before writing, so b.bin holds raw bytes, which
        // are read back below as base64.
        assertEquals(ok("writeFileSync"), call("writeFileSync", "{\"filePath\":\"ttfile://user/docs/b.bin\",\"data\":\"aGk=\",\"encoding\":\"base64\"}"));
        assertEquals("{\"data\":\"héllo\",\"errMsg\":\"readFile:ok\"}", call("readFile", "{\"filePath\":\"ttfile://user/docs/a.txt\",\"encoding\":\"utf8\"}"));
        // readFileSync without an encoding answers with binary data: the data field moves into a
        // __nativeBuffers__ entry keyed data, which carries the bytes as base64.
        assertEquals("{\"__nativeBuffers__\":[{\"key\":\"data\",\"base64\":\"aGk=\"}],\"errMsg\":\"readFileSync:ok\"}",
                call("readFileSync", "{\"filePath\":\"ttfile://user/docs/b.bin\"}"));
        // The listing holds the sub-folder and both files by name only, in the order shown.
        assertEquals("{\"files\":[\"2024\",\"a.txt\",\"b.bin\"],\"errMsg\":\"readdir:ok\"}", call("readdir", "{\"dirPath\":\"ttfile://user/docs\"}"));
        assertEquals(ok("access"), call("access", "{\"path\":\"ttfile://user/docs/a.txt\"}"));
        // The copy lands in the nested folder made above; the rename then moves it up to the user
        // root.
        assertEquals(ok("copyFile"), call("copyFile", "{\"srcPath\":\"ttfile://user/docs/a.txt\",\"destPath\":\"ttfile://user/docs/2024/c.txt\"}"));
        assertEquals(ok("renameSync"), call("renameSync", "{\"oldPath\":\"ttfile://user/docs/2024/c.txt\",\"newPath\":\"ttfile://user/d.txt\"}"));
        assertEquals(ok("unlink"), call("unlink", "{\"filePath\":\"ttfile://user/d.txt\"}"));
        // After unlink the path is gone, so accessSync fails with errNo 21102. The raw answer
        // shows slashes escaped as \/ because the JSON library escapes them when it writes.
        assertEquals("{\"errMsg\":\"accessSync:fail no such file or directory, accessSync ttfile:\\/\\/user\\/d.txt\",\"errNo\":21102}",
                call("accessSync", "{\"path\":\"ttfile://user/d.txt\"}"));
        // Non-recursive rmdir refuses a folder that still holds entries, with errNo 21103.
        assertEquals("{\"errMsg\":\"rmdir:fail directory not empty\",\"errNo\":21103}", call("rmdir", "{\"dirPath\":\"ttfile://user/docs\"}"));
        assertEquals(ok("rmdirSync"), call("rmdirSync", "{\"dirPath\":\"ttfile://user/docs\",\"recursive\":true}"));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ttfile/user/docs").exists());
    }

    @Test
    public void savedFiles() throws Exception {
        // Three bytes placed in temp give a small, known size for the checks below.
        tempFile("shot.png", new byte[]{1, 2, 3});
        JSONObject saved = new JSONObject(call("saveFile", "{\"tempFilePath\":\"ttfile://temp/shot.png\"}"));
        String path = saved.getString("savedFilePath");
        // The saved name is a run of digits plus the temp file's extension, so only its shape can
        // be checked, not its exact value.
        assertTrue(path, path.matches("ttfile://user/\\d+\\.png"));
        // getFileInfo reports the byte count, 3, and a digest of the content; the expected digest
        // is fixed by the three bytes written above.
        assertEquals("{\"size\":3,\"digest\":\"5289df737df57326fcdd22597afb1fac\",\"errMsg\":\"getFileInfo:ok\"}",
                call("getFileInfo", "{\"filePath\":\"" + path + "\"}"));
        JSONObject list = new JSONObject(call("getSavedFileList", "{}"));
        // The saved file is expected as the first list entry, with its path and size.
        assertEquals(path, list.getJSONArray("fileList").getJSONObject(0).getString("filePath"));
        assertEquals(3, list.getJSONArray("fileList").getJSONObject(0).getLong("size"));
        assertEquals(ok("removeSavedFile"), call("removeSavedFile", "{\"filePath\":\"" + path + "\"}"));
        // After removal the list comes back as an empty array, not as a missing field.
        assertEquals("{\"fileList\":[],\"errMsg\":\"getSavedFileList:ok\"}", call("getSavedFileList", "{}"));
    }

    @Test
    public void base64DataBecomesATempFile() throws Exception {
        // The data: prefix up to the comma is dropped and only the base64 part is decoded into a
        // new temp file, whose path is returned.
        String temp = new JSONObject(call("base64ToTempFilePath", "{\"base64Data\":\"data:text/plain;base64,aGk=\"}")).getString("tempFilePath");
        assertTrue(temp, temp.startsWith("ttfile://temp/"));
        assertEquals("{\"data\":\"hi\",\"errMsg\":\"readFile:ok\"}", call("readFile", "{\"filePath\":\"" + temp + "\",\"encoding\":\"utf8\"}"));
        // Input that is not valid base64 fails with errNo 21103 in the sync variant.
        assertFails("base64ToTempFilePathSync", "{\"base64Data\":\"x\"}", "base64 data error", 21103);
    }

    @Test
    public void unzipInTheUserFolder() throws Exception {
        // The archive holds one entry inside a sub-folder, so unzip must create img under the
        // target before it writes the file.
        File zip = tempFile("pack.zip", zip("img/a.txt", "A"));
        assertEquals(ok("unzip"), call("unzip", "{\"zipFilePath\":\"ttfile://temp/pack.zip\",\"targetPath\":\"ttfile://user/pack\"}"));
        assertEquals("{\"data\":\"A\",\"errMsg\":\"readFile:ok\"}", call("readFile", "{\"filePath\":\"ttfile://user/pack/img/a.txt\",\"encoding\":\"utf8\"}"));
        // An entry that would land outside the target folder refuses the whole archive.
        tempFile("evil.zip", zip("../escaped.txt", "B"));
        // The refusal names the target path, not the bad entry, and uses errNo 21102.
        assertEquals("{\"errMsg\":\"unzip:fail permission denied, unzip ttfile:\\/\\/user\\/pack\",\"errNo\":21102}",
                call("unzip", "{\"zipFilePath\":\"ttfile://temp/evil.zip\",\"targetPath\":\"ttfile://user/pack\"}"));
        // The escaping entry must not exist in the user root, which is where ../ from the target
        // would place it.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ttfile/user/escaped.txt").exists());
        // The first archive is still in temp after its successful unzip, so unzip leaves its
        // source in place.
        assertTrue(zip.exists());
        tempFile("broken.zip", new byte[]{1, 2, 3});
        // Three bytes are not a valid archive. Only errNo 21105 is checked here, not the message
        // text.
        String broken = call("unzip", "{\"zipFilePath\":\"ttfile://temp/broken.zip\",\"targetPath\":\"ttfile://user/pack\"}");
        assertTrue(broken, broken.contains("\"errNo\":21105"));
    }

    @Test
    public void documentsOpenInAnAppOfThePhone() throws Exception {
        // The content only starts like a PDF; the checks below depend on the extension, as the
        // .txt case shows.
        call("writeFile", "{\"filePath\":\"ttfile://user/report.pdf\",\"data\":\"%PDF\"}");
        // Grants both storage permissions through the Robolectric shadow so that openDocument runs
        // with storage access granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(ok("openDocument"), call("openDocument", "{\"filePath\":\"ttfile://user/report.pdf\"}"));
        // Robolectric records started activities instead of launching them; this takes the intent
        // that openDocument sent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The file is shared as a content URI from a file provider that maps the user folder to
        // /user/, not as a file path.
        assertEquals("content://com.hh.wallpaper.c.fileprovider/user/report.pdf", opened.getData().toString());
        // The MIME type follows the .pdf extension.
        assertEquals("application/pdf", opened.getType());
        call("writeFile", "{\"filePath\":\"ttfile://user/notes.txt\",\"data\":\"n\"}");
        // The .txt file exists but is refused with errNo 21103 as an unsupported format.
        assertFails("openDocument", "{\"filePath\":\"ttfile://user/notes.txt\"}", "Can't support this format.", 21103);
        // A missing file fails with errNo 21101, and the message names the path.
        assertFails("openDocument", "{\"filePath\":\"ttfile://user/gone.pdf\"}", "no such file or directory ttfile://user/gone.pdf", 21101);
    }

    @Test
    public void onlyTheUserFolderCanBeWrittenAndOnlyTheTwoFoldersRead() throws Exception {
        tempFile("t.txt", "t".getBytes(StandardCharsets.UTF_8));
        // Reading from temp is allowed.
        assertEquals("{\"data\":\"t\",\"errMsg\":\"readFile:ok\"}", call("readFile", "{\"filePath\":\"ttfile://temp/t.txt\",\"encoding\":\"utf8\"}"));
        // Temp can be read but not written: writeFile there is denied with errNo 21101.
        assertFails("writeFile", "{\"filePath\":\"ttfile://temp/t.txt\",\"data\":\"x\"}", "permission denied, writeFile ttfile://temp/t.txt", 21101);
        // An absolute path outside the two folders is denied, even for reading.
        assertFails("readFile", "{\"filePath\":\"/etc/hosts\"}", "permission denied, readFile /etc/hosts", 21101);
        // Two ../ steps leave the user folder, so the path is denied with a permission error.
        assertFails("mkdir", "{\"dirPath\":\"ttfile://user/../../x\"}", "permission denied, mkdir ttfile://user/../../x", 21101);
        // The user folder itself cannot be removed, even with recursive:true.
        assertFails("rmdir", "{\"dirPath\":\"ttfile://user\",\"recursive\":true}", "permission denied, rmdir ttfile://user", 21101);
        // Without recursive, mkdir needs the parent a to exist. It fails with 21103 as no such
        // file, not as a permission error.
        assertFails("mkdir", "{\"dirPath\":\"ttfile://user/a/b\"}", "no such file or directory, mkdir ttfile://user/a/b", 21103);
        // unlink on the user folder root is denied with 21101.
        assertFails("unlink", "{\"filePath\":\"ttfile://user\"}", "permission denied, unlink ttfile://user", 21101);
    }

    @Test
    public void theUserFolderHoldsTenMegabytes() throws Exception {
        // Creates an empty file in temp, which is then grown below.
        File big = tempFile("big.bin", new byte[0]);
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10485761 bytes, one byte over the ten megabytes the user
            // folder may hold. setLength sets the size without writing each byte.
            file.setLength(10L * 1024 * 1024 + 1);
        }
        // copyFile into the user folder is refused for this size with errNo 21104.
        assertEquals("{\"errMsg\":\"copyFile:fail user dir saved file size limit exceeded\",\"errNo\":21104}",
                call("copyFile", "{\"srcPath\":\"ttfile://temp/big.bin\",\"destPath\":\"ttfile://user/big.bin\"}"));
        // saveFile is refused under the same limit.
        assertEquals("{\"errMsg\":\"saveFile:fail user dir saved file size limit exceeded\",\"errNo\":21104}",
                call("saveFile", "{\"tempFilePath\":\"ttfile://temp/big.bin\"}"));
        // The failed copy left no file at its destination.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ttfile/user/big.bin").exists());
    }

    /**
     * Compares parsed fields, so slashes in errMsg are compared unescaped, unlike the raw string
     * checks. errMsg must equal api + ":fail " + the given text exactly.
     */
    private static void assertFails(String api, String json, String errMsg, int errNo) throws JSONException {
        JSONObject answer = new JSONObject(call(api, json));
        assertEquals(api + ":fail " + errMsg, answer.getString("errMsg"));
        assertEquals(errNo, answer.getInt("errNo"));
    }

    /**
     * Builds an in-memory archive with one entry of the given name; the names used here include
     * ../ for the escape case.
     */
    private static byte[] zip(String name, String text) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the end of the archive before
        // toByteArray runs; without it the bytes would not be a complete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
