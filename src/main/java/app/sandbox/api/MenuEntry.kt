package app.sandbox.api

import com.tt.miniapp.titlemenu.view.MenuItemView

/**
 * An entry of the title bar's more menu: its view, and its key (its type), by which the host's
 * filters know it. An entry gives each under one of the two names.
 */
abstract class MenuEntry : MenuItem {
    open fun getMenuItem(): MenuItemView = getMenuItemView()

    open fun getMenuItemView(): MenuItemView = getMenuItem()

    open fun getType(): String = getKey()

    override fun getKey(): String = getType()
}
