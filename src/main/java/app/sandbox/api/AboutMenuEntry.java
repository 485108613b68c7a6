/*
 * Builds the "about" entry of the title menu as a MenuItemView with its own icon and label.
 * Clicking it logs an event, closes the menu popup, records the activity as the top one and opens
 * AboutActivity, passing the current app id when there is one. getMenuItem and getType give
 * callers the view and the "about" type key.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tt.miniapp.R;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapp.titlemenu.view.MenuItemView;

import app.host.core.intent.IntentUtil;
import app.lifecycle.ActivityTracker;
import app.host.base.HostInfo;
import app.host.base.ui.AnimUtil;

public class AboutMenuEntry extends MenuEntry {

    public MenuItemView menuItem;

    public AboutMenuEntry(final Activity activity) {
        menuItem = new MenuItemView(activity);
        menuItem.setIcon(activity.getDrawable(R.drawable.microapp_m_icon_about_menu_item));
        menuItem.setLabel(activity.getString(R.string.microapp_m_about));
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.logEvent("mp_about_btn_click");
                PopupHelper.getPopup(activity).dismiss();
                // The tracker is updated before startActivity, so the clicked activity is already
                // recorded as top when AboutActivity starts.
                ActivityTracker.getInstance().setTopActivity(activity);
                Intent intent = new Intent(activity, AboutActivity.class);
                // "appid" is only added when host app info exists; otherwise AboutActivity is
                // started without it.
                if (HostInfo.getInstance().getAppInfo() != null) {
                    intent.putExtra("appid", HostInfo.getInstance().getAppInfo().appId);
                }
                // The intent goes through IntentUtil.prepare before startActivity, so anything it
                // sets on the intent is in place at launch.
                IntentUtil.prepare(activity, intent);
                activity.startActivity(intent);
                // The current activity takes the stay-out animation while the about page uses the
                // host's enter animation.
                activity.overridePendingTransition(AnimUtil.getEnterAnim(), com.tt.miniapphost.R.anim.microapp_i_stay_out);
            }
        });
    }

    @Override
    public final MenuItemView getMenuItem() {
        return this.menuItem;
    }

    @Override
    public final String getType() {
        return "about";
    }
}
