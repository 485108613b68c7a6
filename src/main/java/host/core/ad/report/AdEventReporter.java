package host.core.ad.report;

import app.platform.data.json.JsonBuilder;
import app.game.applog.AppLogManager;
import host.core.ad.context.AdContext;

/** Reports each ad operation a game asks for (mp_ad_operate) through the game SDK's events. */
public class AdEventReporter {
    public static void report(AdContext context, String adUnitId, String operateType) {
        AppLogManager.onEventJson("mp_ad_operate", new JsonBuilder().put("ad_unit_id", adUnitId)
                .put("operate_type", operateType).put("game", context.isGameScene()).build());
    }
}
