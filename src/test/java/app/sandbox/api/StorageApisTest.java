/*
 * Drives the mini-app's key-value storage and its separate internal storage through
 * EngineCall.call, comparing the returned JSON exactly, field order included. Failures carry an
 * errNo only for missing data (21101) and an oversized item (21103). Parameter errors on the key
 * answer without one.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini-app's key-value storage, called as the engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageApisTest {
    private static String call(String api, String json) {
        return EngineCall.call(api, json);
    }

    @Test
    public void keyValueStorage() {
        assertEquals("{\"errMsg\":\"setStorage:ok\"}", call("setStorage", "{\"key\":\"level\",\"data\":\"3\",\"dataType\":\"Number\"}"));
        call("setStorageSync", "{\"key\":\"name\",\"data\":\"ann\"}");
        // The dataType given on set comes back unchanged, and the data stays the string "3".
        assertEquals("{\"data\":\"3\",\"dataType\":\"Number\",\"errMsg\":\"getStorageSync:ok\"}", call("getStorageSync", "{\"key\":\"level\"}"));
        // The replace rewrites the name,level order as level,name, so the check passes whichever
        // order the keys are listed in.
        assertEquals("{\"currentSize\":1,\"limitSize\":10240,\"keys\":[\"level\",\"name\"],\"errMsg\":\"getStorageInfo:ok\"}",
                call("getStorageInfo", "{}").replace("\"name\",\"level\"", "\"level\",\"name\""));
        assertEquals("{\"errMsg\":\"removeStorage:ok\"}", call("removeStorage", "{\"key\":\"level\"}"));
        // A missing key still answers data "" with dataType String, together with errNo 21101.
        assertEquals("{\"data\":\"\",\"dataType\":\"String\",\"errMsg\":\"getStorage:fail data not found, key == level\",\"errNo\":21101}",
                call("getStorage", "{\"key\":\"level\"}"));
        assertEquals("{\"errMsg\":\"clearStorageSync:ok\"}", call("clearStorageSync", "{}"));
        // After clearStorageSync both the size and the key list are back to zero and empty.
        assertEquals("{\"currentSize\":0,\"limitSize\":10240,\"keys\":[],\"errMsg\":\"getStorageInfoSync:ok\"}", call("getStorageInfoSync", "{}"));
    }

    @Test
    public void internalStorageIsKeptApartAndHasItsLimits() {
        assertEquals("{\"errMsg\":\"operateInternalStorageSync:ok\"}",
                call("operateInternalStorageSync", "{\"operate\":\"set\",\"key\":\"k\",\"data\":\"v\",\"dataType\":\"String\"}"));
        // The internal set leaves the regular storage's info untouched, which shows the two are
        // kept apart.
        assertEquals("{\"currentSize\":0,\"limitSize\":10240,\"keys\":[],\"errMsg\":\"getStorageInfoSync:ok\"}", call("getStorageInfoSync", "{}"));
        assertEquals("{\"data\":\"v\",\"dataType\":\"String\",\"errMsg\":\"operateInternalStorageSync:ok\"}",
                call("operateInternalStorageSync", "{\"operate\":\"get\",\"key\":\"k\"}"));
        // 1024 * 1024 NUL characters, each replaced with 'x', make 1,048,576 one-byte UTF-8
        // characters. Data of exactly 1 MB is already refused, with errNo 21103.
        String big = new String(new char[1024 * 1024]).replace('\0', 'x');
        assertEquals("{\"errMsg\":\"operateInternalStorageSync:fail exceed internal storage item max size 1MB\",\"errNo\":21103}",
                call("operateInternalStorageSync", "{\"operate\":\"set\",\"key\":\"k\",\"data\":\"" + big + "\",\"dataType\":\"String\"}"));
        // An empty key is refused for remove too, with no errNo.
        assertEquals("{\"errMsg\":\"operateInternalStorageSync:fail parameter error: key is invalid\"}",
                call("operateInternalStorageSync", "{\"operate\":\"remove\",\"key\":\"\"}"));
    }

    @Test
    public void aKeyMustBeANonEmptyString() {
        // A missing key, a non-string key and an empty key each give a different parameter error,
        // none of them with an errNo.
        assertEquals("{\"errMsg\":\"removeStorageSync:fail parameter error: key is required\"}", call("removeStorageSync", "{}"));
        assertEquals("{\"errMsg\":\"getStorageSync:fail parameter error: key should be String\"}", call("getStorageSync", "{\"key\":1}"));
        assertEquals("{\"errMsg\":\"setStorageSync:fail parameter error: key is invalid\"}", call("setStorageSync", "{\"key\":\"\",\"data\":\"1\"}"));
    }
}
