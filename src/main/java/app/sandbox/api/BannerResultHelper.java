/*
 * Starts creating a banner. It stores the image data in MGDataManager, posts a BannerViewTask
 * carrying the page, runtime, banner info, id, style and listener to TaskRunner, and returns
 * straight away. The result is a JSON object holding only the banner id. The view is built later
 * by the posted task, so the caller gets the id before any image-load result or error event.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.host.game.banner.BannerInfo;
import app.platform.data.json.JsonBuilder;

public class BannerResultHelper {
    public static JSONObject buildBannerResult(AdHost page,
                                               SandboxAppApiRuntime host,
                                               @NonNull BannerInfo bannerData,
                                               JSONArray imageData,
                                               JSONObject styleConfig,
                                               BannerEventCallback listener) {
        // The same id goes into the task and into the returned object, so events from the task and
        // the caller's result carry matching values.
        int bannerId = bannerData.getId();
        // imageData goes to MoreGameDataManager before the view task that reads it is scheduled.
        MGDataManager.inst().updateData(imageData);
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

        final JsonBuilder params = new JsonBuilder();
        params.put("bannerId", bannerId);
        return params.build();
    }
}
