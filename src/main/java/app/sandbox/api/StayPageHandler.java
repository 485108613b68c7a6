/*
 * Decides whether a page stays open for a stay-page event. Other actions return false, and
 * finished events are marked, reset and kept. Any other stay-page event is kept unless the block
 * check reports it as blocked.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

public class StayPageHandler extends StayPageHandlerBase{

    public StayPageHandler(StayPageHost host) {
        super(host);
    }

    @Override
    public boolean shouldKeepPage(@NonNull StayPageEvent stayPageEvent) {
        if (!"stay_page".equals(stayPageEvent.action)) {
            return false;
        } else if (stayPageEvent.finished) {
            markStayPage(stayPageEvent);
            resetStayPage(stayPageEvent);
            return true;
        }
        return !isStayPageBlocked(stayPageEvent);
    }
}
