/*
 * Stand-in for the OAID device-id SDK (not rebuilt): the id is made once per install and kept in
 * the app's preferences.
 */
package lib.oaid.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OaidHelper {
    public static void getOaid(Context context, OaidCallback callback) {
        callback.onResult(requestOaid(context));
    }

    public static String requestOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
