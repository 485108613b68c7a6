/*
 * Sends one mp_ad_video_status event with the given status and an inMpSdk flag of 1 or 0.
 */
package ad.empower;

import host.base.event.EventLogger;
import app.platform.data.json.JsonBuilder;

public class AdVideoStatusReporter {

    public static void reportVideoStatus(int status, boolean isMpSdk) {
        JsonBuilder params = new JsonBuilder();
        params.put("inMpSdk", isMpSdk ? 1 : 0);
        EventLogger.report("mp_ad_video_status", status, params.build());
    }
}
