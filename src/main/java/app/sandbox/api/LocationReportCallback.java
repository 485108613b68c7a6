/*
 * Location listener that passes a successful fix, together with its owning reporter, to
 * LocateReporter.handleLocation. Failures are only logged with their message under the
 * "LocateReporter" tag.
 */
package app.sandbox.api;

import app.common.Logger2;
import app.miniapp.location.LocationInfo;

public class LocationReportCallback implements LocationManager.LocationListener {
    public final LocateReporter owner;

    public LocationReportCallback(LocateReporter reporter) {
        this.owner = reporter;
    }

    @Override
    public void onSuccess(LocationInfo location) {
        LocateReporter.handleLocation(this.owner, location);
    }

    @Override
    public void onFailure(String str) {
        Logger2.error("LocateReporter", "location report failed:" + str);
    }
}
