/*
 * Holds an app's id, type, name, version and version type as public fields.
 */
package app.sandbox.api;

import android.text.TextUtils;

public class FeedBackAppInfo {
    public String mpId;
    public int mpType;
    public String mpName;
    public String mpVersionType;
    public String mpVersion;

    /**
     * Takes mpVersion before mpVersionType; a null or empty version type is stored as "current".
     */
    public FeedBackAppInfo(String mpId, int mpType, String mpName, String mpVersion, String mpVersionType) {
        this.mpId = mpId;
        this.mpType = mpType;
        this.mpName = mpName;
        this.mpVersion = mpVersion;
        this.mpVersionType = TextUtils.isEmpty(mpVersionType) ? "current" : mpVersionType;
    }

    @Override
    public String toString() {
        // Lists the version type before the version, the reverse of the constructor's order.
        return "FeedBackAppInfo{" +
                "mpId='" + mpId + '\'' +
                ", mpType=" + mpType +
                ", mpName='" + mpName + '\'' +
                ", mpVersionType='" + mpVersionType + '\'' +
                ", mpVersion='" + mpVersion + '\'' +
                '}';
    }
}
