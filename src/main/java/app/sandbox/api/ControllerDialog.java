/*
 * A dialog whose content is laid out by a DialogController. Builder collects settings in
 * DialogParams under a themed context. create() copies them onto a new dialog and its controller:
 * icons, an optional item list with its adapter, checked item and click listener, and the cancel,
 * dismiss and key listeners. onCreate has the controller install its content and makes the window
 * background transparent. Key events and titles go to the controller first, and the normal Dialog
 * behaviour applies to whatever it declines.
 */
package app.sandbox.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.bytedance.sdk.bdlynx.module.R$id;

/**
 * Control Dialog
 */
public class ControllerDialog extends Dialog implements DialogInterface {

    /**
     * Created during construction from the dialog's own context and window, so it exists before
     * create() applies any Builder setting.
     */
    public DialogController controller = new DialogController(getContext(), this, getWindow());

    public ControllerDialog(Context context, int theme) {
        super(context);
    }

    public static class Builder {

        public final DialogController.DialogParams params;

        /**
         * @param context The parent {@link Context} that will be used to create the view.
         */
        public Builder(Context context,int themeResId) {
            // The wrapped context carries themeResId, and create() hands it to both the dialog and
            // the item adapter.
            params = new DialogController.DialogParams(new ContextThemeWrapper(context, themeResId));
        }

        public ControllerDialog create() {
            final ControllerDialog dialog = new ControllerDialog(params.context, 0);

            DialogController controller = getController(dialog);
            if (params.iconId != 0) {
                controller.setIcon(params.iconId);
            }
            // The icon attribute is resolved after any icon id, so when both are set the
            // attribute's icon is applied last and is the one shown.
            if (params.iconAttrId != 0) {
                controller.setIcon(controller.resolveIconAttribute(params.iconAttrId));
            }
            // The list view is built only when items were given, and its click listener is
            // attached only when a listener came with them.
            if (params.items != null) {
                ListView listView = (ListView) params.inflater.inflate(DialogController.getListLayout(controller), null);
                int itemLayout = DialogController.getListItemLayout(controller);
                DialogController.setAdapter(controller,
                        new DialogController.ItemAdapter(params.context, itemLayout, R$id.bdlynxapi_m_text1, params.items));
                DialogController.setCheckedItem(controller, params.checkedItem);
                if (params.onItemClickListener != null) {
                    listView.setOnItemClickListener(new ListItemClickListener(params, controller));
                }
                DialogController.setListView(controller, listView);
            }

            dialog.setCancelable(params.cancelable);
            // Touching outside cancels the dialog only when the dialog is cancelable at all.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        public Builder setOnCancelListener(final OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Items and their click listener are stored as a pair; null items leave create() without a
         * list.
         */
        public Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            params.items = items;
            params.onItemClickListener = listener;
            return this;
        }
    }

    public static DialogController getController(ControllerDialog dialog) {
        return dialog.controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.installContent();

        Window window = getWindow();
        if (window != null) {
            // #00000000 has zero alpha, so the window background shows nothing behind the
            // controller's views.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the controller consumes stops here; only keys it declines reach the default Dialog
        // handling.
        if (controller.handleKeyDown(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.handleKeyUp(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Sets both the window title and the controller's title text, so the two stay the same.
        controller.setTitleText(title);
    }
}
