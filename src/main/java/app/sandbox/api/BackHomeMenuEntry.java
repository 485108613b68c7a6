/*
 * Builds the "back to home" entry of the title menu. A click logs an event, closes the popup and
 * relaunches the app at its launch URL through PageRouter. The entry is hidden when the runtime
 * config asks for it.
 */
package app.sandbox.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tt.miniapp.R;
import com.tt.miniapp.route.PageRouter;
import com.tt.miniapp.titlemenu.view.MenuItemView;

import app.host.core.AppContext;
import app.host.core.LaunchInfo;

public class BackHomeMenuEntry extends MenuEntry {

    public MenuItemView menuItem;

    public BackHomeMenuEntry(final Activity activity) {
        menuItem = new MenuItemView(activity);
        menuItem.setIcon(activity.getDrawable(R.drawable.microapp_m_icon_back_home_menu_item));
        menuItem.setLabel(activity.getString(R.string.microapp_m_backhome));
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Analytics.logEvent("mp_home_btn_click");
                PopupHelper.getPopup(activity).dismiss();
                LaunchInfo launchInfo = AppContext.getManager().getLaunchInfo();
                // With no launch info or an empty URL, a click only logs and closes the popup; no
                // page is relaunched.
                if (launchInfo != null && !TextUtils.isEmpty(launchInfo.url)) {
                    AppContext.getManager().getService(PageRouter.class).reLaunchByUrl(launchInfo.url);
                }
            }
        });

        // Visibility is set once, in the constructor, so a later change to the config does not
        // affect an entry that already exists.
        if (RuntimeConfig.getInstance().isBackHomeHidden()) {
            menuItem.setVisibility(View.GONE);
        } else {
            menuItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final MenuItemView getMenuItem() {
        return this.menuItem;
    }

    @Override
    public final String getType() {
        return "back_home";
    }
}
