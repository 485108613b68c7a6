/*
 * Launches mini-apps through the AppContext singleton and opens a OneCardPage that shows a card.
 * menu clicks the page's more button and takes the newest dialog. labels lists the texts of the
 * dialog's visible views in tree order. tap finds a label's view and climbs to the nearest
 * ancestor that has a click listener. Every call to menu clicks the more button again and returns
 * the latest dialog, so the tests reopen the menu before each tap.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.platform.runtime.AppContext;
import com.bytedance.bdp.app.onecard.view.OneCardPage;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapp.route.PageRouter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The title bar's more menu over a card's page: about, back home and restart the running mini-app.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    @Test
    public void theMoreButtonOpensTheMenuWhoseEntriesGoHomeRestartAndShowAbout() throws Exception {
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = "pages/a";
        // tt0005 has two pages and launches on pages/a. That page is where the back-home entry
        // returns.
        AppContext.getInst().launch("tt0005", new JSONObject("{\"pages\":[\"pages/a\",\"pages/b\"]}"), option);
        PageRouter router = AppContext.getInst().getService(PageRouter.class);
        // Leaves the home page, so a later return to pages/a shows the entry worked.
        router.reLaunchByUrl("pages/b");
        Activity page = openPage();
        // This opens the menu only to read its labels; the next line opens it again for the tap.
        assertEquals("[关于, 返回首页, 重新进入小程序]", labels(menu(page)).toString());
        Dialog menu = menu(page);
        tap(menu, "返回首页");
        assertEquals("pages/a", AppContext.getInst().getCurrentPage());
        // The menu closes once an entry is chosen.
        assertFalse(menu.isShowing());
        // Leaves home again so the restart's return to pages/a can be seen.
        router.reLaunchByUrl("pages/b");
        tap(menu(page), "重新进入小程序");
        assertEquals("pages/a", AppContext.getInst().getCurrentPage());
        // A restart replaces the PageRouter service, so the reference taken before it no longer
        // matches.
        assertFalse(router == AppContext.getInst().getService(PageRouter.class));
        tap(menu(page), "关于");
        Intent about = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen receives the running app's id under the extra "appid".
        assertEquals("tt0005", about.getStringExtra("appid"));
    }

    @Test
    public void aGameHasNoHomeToGoBackTo() throws Exception {
        // Launched with an empty config and no pages. The menu lacks the back-home entry and shows
        // a different restart label.
        AppContext.getInst().launch("tt0006", new JSONObject("{}"), new ColdLaunchOptionEntity());
        Dialog menu = menu(openPage());
        assertEquals("[关于, 重新进入小游戏]", labels(menu).toString());
    }

    @Test
    public void theCardStaysOnItsPageWhenThePageIsRecreated() {
        TextView card = new TextView(RuntimeEnvironment.getApplication());
        OneCardPage.Companion.show(RuntimeEnvironment.getApplication(), card);
        // recreate destroys the activity and builds a new one. The card must end up on the new
        // instance, and the page must not finish.
        Activity page = Robolectric.buildActivity(OneCardPage.class).setup().recreate().get();
        assertFalse(page.isFinishing());
        assertEquals(page, ((View) card.getParent()).getContext());
    }

    private static Activity openPage() {
        // The card is handed over before the activity is built, so the built page has a card to
        // show.
        OneCardPage.Companion.show(RuntimeEnvironment.getApplication(), new TextView(RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(OneCardPage.class).setup().get();
    }

    /** The menu, as a tap on the page's more button opens it. */
    private static Dialog menu(Activity page) {
        // Relies on the title bar being the content view's first child and the more button being
        // the bar's first child. A layout change there breaks every menu test.
        ViewGroup bar = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        bar.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static java.util.List<String> labels(Dialog menu) {
        java.util.List<String> labels = new java.util.ArrayList<>();
        collect(menu.getWindow().getDecorView(), labels);
        return labels;
    }

    private static void collect(View view, java.util.List<String> labels) {
        // A view that isn't visible is skipped together with all its children, so hidden entries
        // are never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) labels.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), labels);
        }
    }

    private static void tap(Dialog menu, String label) {
        View view = find(menu.getWindow().getDecorView(), label);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String label) {
        // Depth-first search returning the first exact text match. Unlike collect, it also
        // searches views that aren't visible.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
