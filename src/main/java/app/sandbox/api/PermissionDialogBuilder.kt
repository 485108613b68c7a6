package app.sandbox.api

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.tt.miniapp.view.CheckItemView

/**
 * The permission dialog: which mini-app asks, one checked item for each permission it asks for (a
 * tap unchecks it), a box to keep the choice, and the deny and allow buttons; allow is enabled
 * while an item is checked. A button hands each item's state to the callback and closes it.
 */
class PermissionDialogBuilder(private val activity: Activity) {
    fun build(appName: String, permissionNames: Collection<String>, callback: AuthorizeCallback): Dialog {
        val dialog = Dialog(activity)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(48, 48, 48, 48)
        layout.addView(TextView(activity).apply { text = "${appName.ifEmpty { "小程序" }} 申请使用" })
        val allow = TextView(activity).apply { text = "允许" }
        val items = ArrayList<CheckItemView>()
        for (name in permissionNames) {
            val item = CheckItemView(activity)
            item.text = name
            item.isChecked = true
            item.setOnCheckedChangeListener(ConfirmButtonUpdater(this, allow, items))
            items.add(item)
            layout.addView(item)
        }
        val keepChoice = CheckItemView(activity).apply { text = "不再询问" }
        layout.addView(keepChoice)
        val results = LinkedHashMap<Int, String>()
        val deny = TextView(activity).apply { text = "拒绝" }
        deny.setOnClickListener(DenyClickListener(this, false, keepChoice, items, results, callback, dialog))
        allow.setOnClickListener(AllowClickListener(this, false, keepChoice, items, results, callback, dialog))
        layout.addView(deny)
        layout.addView(allow)
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        return dialog
    }
}
