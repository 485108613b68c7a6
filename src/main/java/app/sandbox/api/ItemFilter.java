package app.sandbox.api;

import java.util.List;

/**
 * Takes out of the title bar's menu the items that the host hides; gives the list it was given.
 */
public abstract class ItemFilter {
    public abstract List<MenuItem> filter(List<MenuItem> menuItemList);
}
