/*
 * Keeps the latest WebviewAppData for each webview id in a lazily created SparseArray, where
 * updateData writes entries and getData reads them.
 */
package app.sandbox.api;

import android.util.SparseArray;

import app.logging.Logger2;
import app.common.base.util.ErrorReporter;

public class AppDataStore {

    public SparseArray<WebviewAppData> dataByWebviewId;

    /**
     * Returns null both before the first update and when no entry exists for the id.
     */
    public WebviewAppData getData(int webviewId) {
        return dataByWebviewId != null ? dataByWebviewId.get(webviewId) : null;
    }

    public void updateData(WebviewAppData appData) {
        // The map is created even when the id below is then rejected.
        if (null == dataByWebviewId) {
            dataByWebviewId = new SparseArray<>();
        }
        Logger2.log("AppDataReporter", "data: ", appData.data, "webviewId: ", appData.webviewId);
        int webviewId = appData.webviewId;
        // Only positive ids are stored, so an id of 0 or -3 is reported as abnormal and dropped,
        // and any earlier entry stays in place.
        if (webviewId > 0) {
            dataByWebviewId.put(webviewId, appData);
        } else {
            ErrorReporter.report("AppDataReporter", "webviewId Abnormal，AppDataUpdate exception");
        }
    }


}
