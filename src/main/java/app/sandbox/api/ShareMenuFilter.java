/*
 * Removes menu items that the app config hides: share when the share menu is set to hidden, and
 * feedback_and_helper when the feedback menu is set to hidden.
 */
package app.sandbox.api;

import android.text.TextUtils;

import app.appbrand.AppbrandManager;

import java.util.Iterator;
import java.util.List;

public class ShareMenuFilter extends ItemFilter {

    @Override
    public List<MenuItem> filter(List<MenuItem> menuItemList) {
        if (menuItemList == null) {
            return null;
        }
        // Removes through the iterator, editing the given list in place and returning that same
        // list; a null list comes back as null.
        Iterator<MenuItem> iterator = menuItemList.iterator();
        while (iterator.hasNext()) {
            MenuItem menuItem = iterator.next();
            if ((TextUtils.equals(menuItem.getKey(), "share") && AppbrandManager.getInstance().getConfig().isHideShareMenu()) ||
                    (TextUtils.equals(menuItem.getKey(), "feedback_and_helper") && AppbrandManager.getInstance().getConfig().isHideFeedbackMenu())) {
                iterator.remove();
            }
        }
        return menuItemList;
    }
}
