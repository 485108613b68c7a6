package app.sandbox.api;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.host.game.banner.BannerInfo;
import app.platform.data.json.JsonBuilder;

public class BannerResultHelper {
    /**
     * Schedules banner creation and returns {bannerId} at once. Missing-image errors reach the
     * caller later through listener, not through this result.
     */
    public static JSONObject buildBannerResult(AdHost page,
                                               SandboxAppApiRuntime host,
                                               @NonNull BannerInfo bannerData,
                                               JSONArray imageData,
                                               JSONObject styleConfig,
                                               BannerEventCallback listener) {
        int bannerId = bannerData.getId();
        TaskRunner.post(
                new BannerViewTask(
                        page,
                        host,
                        bannerData,
                        bannerId,
                        styleConfig,
                        listener
                ),
                true
        );

        // imageData is handed to MoreGameDataManager only after the view task has been scheduled.
        MGDataManager.inst().updateData(imageData);

        final JsonBuilder params = new JsonBuilder();
        params.put("bannerId", bannerId);
        return params.build();
    }
}
