/*
 * Menu entry that restarts the running mini app or game with its current app id and launch
 * parameters. The constructor builds the view once, and getLabel picks the game or program wording
 * from the app context.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.tt.miniapp.R;
import com.tt.miniapp.titlemenu.view.MenuItemView;

import app.platform.runtime.AppContext;

public class RestartMenuItem extends MenuEntry {

    public Activity activity;
    public MenuItemView menuItem;

    @Override
    public final MenuItemView getMenuItemView() {
        return menuItem;
    }

    @Override
    public final String getKey() {
        return "restart_mini_app";
    }

    public final String getLabel() {
        return AppContext.getInst().isGame() ? activity.getString(R.string.microapp_m_restart_game) : activity.getString(R.string.microapp_m_restart_program);
    }

    public RestartMenuItem(@NonNull final Activity activity) {
        // activity must be assigned before getLabel runs below, since the label is read from its
        // resources.
        this.activity = activity;
        menuItem = new MenuItemView(activity);
        menuItem.setIcon(activity.getDrawable(R.drawable.microapp_m_icon_restart_miniapp_menu_item));
        menuItem.setLabel(getLabel());
        menuItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs the restart event, restarts the app, then dismisses this activity's
                        // menu popup.
                        new EventBuilder("mp_restart_miniapp").send();
                        AppRestarter.restart(AppContext.getInst().getAppId(), AppContext.getInst().getLaunchParams());
                        PopupHelper.from(activity).dismiss();
                    }
                });
    }
}
