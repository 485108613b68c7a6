package app.sandbox.api;

import app.platform.runtime.AppContext;

import com.tt.miniapp.page.AppbrandSinglePage;
import com.tt.miniapp.route.PageRouter;

/**
 * One thing a page controller changes while a page's view is shown full screen (apply) and puts
 * back when it is hidden (restore).
 */
public abstract class Behavior {
    protected final ApiContext2 appContext;

    public Behavior(ApiContext2 appContext) {
        this.appContext = appContext;
    }

    public abstract void apply();

    public abstract void restore();

    /** The page on top of the running mini-app's window, null before its first page opens. */
    protected AppbrandSinglePage getCurrentPage() {
        return AppContext.getInst().getService(PageRouter.class).getViewWindowRoot().getTopView().getCurrentPage();
    }
}
