/*
 * Parses and serializes red dot notification settings held as JSON. parse reads an enabled bit
 * from red_dot and the details from the "1" entry of red_dot_infos. toString writes the same
 * layout back, so its output can be parsed again. valid marks an instance built by parse, while
 * empty and createNow return instances with valid left false.
 */
package app.sandbox.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.platform.data.json.JsonBuilder;

public class RedDotInfo {
    /**
     * The single shared instance returned by empty(); every field keeps its default, so enabled
     * and valid are false and the strings are null.
     */
    public static RedDotInfo EMPTY = new RedDotInfo();
    public boolean enabled;
    public int duration = 0;
    public String slogan;
    public long timestamp;
    public String targetAppId;
    public String extra;
    public String bannerAddress;
    public String targetAddress;
    public boolean valid;

    public static RedDotInfo parse(String msg) {

        // Null or empty input yields the shared EMPTY instance rather than a new object.
        if (TextUtils.isEmpty(msg)) {
            return empty();
        }

        JSONObject jsonRaw = new JsonBuilder(msg).build();

        RedDotInfo redDotNotify = new RedDotInfo();

        String targetAppId = null;
        String targetAddress = null;
        String bannerAddress = null;
        String slogan = null;
        int duration = 0;
        int red_dot = jsonRaw.optInt("red_dot", 0);

        JSONObject redDot = jsonRaw.optJSONObject("red_dot_infos");
        if (redDot != null) {
            JSONObject redDotSingle1 = redDot.optJSONObject(String.valueOf(1));
            if (redDotSingle1 != null) {
                // optString gives an empty string for absent keys, so these become "" rather than
                // null once the "1" entry exists; they stay null if that entry is absent.
                targetAppId = redDotSingle1.optString("target_appId");
                targetAddress = redDotSingle1.optString("target_address");
                bannerAddress = redDotSingle1.optString("banner_picture_address");
                slogan = redDotSingle1.optString("slogan", "");
                duration = redDotSingle1.optInt("duration", 0);
            }
        }

        // Only bit 0 counts: red_dot 3 enables the notice, red_dot 2 does not.
        redDotNotify.enabled = (red_dot & (0x01 << 0)) != 0;
        redDotNotify.slogan = slogan;
        redDotNotify.duration = duration;
        redDotNotify.targetAppId = targetAppId;
        redDotNotify.targetAddress = targetAddress;
        redDotNotify.bannerAddress = bannerAddress;

        // Even with the bit set, a notice with neither a target app id nor a slogan is disabled.
        if (TextUtils.isEmpty(targetAppId) && TextUtils.isEmpty(redDotNotify.slogan)) {
            redDotNotify.enabled = false;
        }

        // Falls back to the current time when the JSON has no __TS__ value.
        redDotNotify.timestamp = jsonRaw.optLong("__TS__", System.currentTimeMillis());
        redDotNotify.valid = true;

        return redDotNotify;
    }

    public static RedDotInfo empty() {
        return EMPTY;
    }

    public static RedDotInfo createNow() {
        RedDotInfo info = new RedDotInfo();
        info.timestamp = System.currentTimeMillis();

        return info;
    }

    @NonNull
    @Override
    public String toString() {
        JsonBuilder jsonRaw = new JsonBuilder();
        // Written as 1 or 0, which parse reads back through bit 0.
        jsonRaw.put("red_dot", enabled ? 1 : 0);
        jsonRaw.put("slogan", slogan);
        jsonRaw.put("__TS__", timestamp);

        JsonBuilder jsonRawDetail = new JsonBuilder();
        JsonBuilder jsonRawSingle1 = new JsonBuilder();
        jsonRawSingle1.put("slogan", slogan);
        jsonRawSingle1.put("banner_picture_address", bannerAddress);
        jsonRawSingle1.put("target_appId", targetAppId);
        jsonRawSingle1.put("target_address", targetAddress);
        jsonRawSingle1.put("duration", duration);
        jsonRawDetail.put(String.valueOf(1), jsonRawSingle1.build());
        jsonRaw.put("red_dot_infos", jsonRawDetail.build());

        return jsonRaw.build().toString();
    }

}
