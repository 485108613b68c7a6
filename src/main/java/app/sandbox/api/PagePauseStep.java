/*
 * Pauses the current page while an overlay is shown and resumes it afterward, as a Behavior. The
 * paused flag records that apply did the pausing, so restore only resumes a page this step paused.
 */
package app.sandbox.api;

import com.tt.miniapp.page.AppbrandSinglePage;

/**
 * 描述: 暂停插件
 */
public class PagePauseStep extends Behavior {
    public boolean paused = false;

    public PagePauseStep(ApiContext2 appContext) {
        super(appContext);
    }

    @Override
    public void apply() {
        final AppbrandSinglePage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        if (currentPage.isPaused()) {
            return;
        }
        currentPage.pause();
        paused = true;
    }

    @Override
    public void restore() {
        if (!paused) {
            return;
        }
        // Cleared before the page lookup, so restore acts at most once per apply, even when no
        // page is found.
        paused = false;

        final AppbrandSinglePage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        if (currentPage.isResumed()) {
            return;
        }
        currentPage.resume();
    }
}
