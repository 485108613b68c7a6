/*
 * Base for popup dialogs built on BasePopup: subclasses create the content view and bind the
 * public view fields, reading the public texts, colors, sizes and gravities declared here.
 * Cancelling is reported through an optional CancelListener.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tt.miniapp.R;

public abstract class BaseDialog<V extends View> extends BasePopup<View> {
  public interface CancelListener {
    void onCancel();
  }

  public TextView messageView;
  public View cancelButton;
  public View confirmButton;
  public TextView titleView;

  public boolean cancelable = true;

  public int backgroundColor = 0xFFE8E8E8;
  public int titleSize = 1, messageSize = -1;
  public int buttonHeight = 40;
  public int buttonPadding = 15;
  public int marginTop = 0;
  public int marginBottom = 0;
  public boolean touchOutside = true;

  /**
   * Empty until the constructor replaces the cancel and confirm texts with localized resource
   * strings; titleText stays empty unless a caller sets it.
   */
  public CharSequence cancelText = "";
  public CharSequence confirmText = "";
  public CharSequence titleText = "";

  public int cancelTextColor = 0xFF2A90D7;
  public int confirmTextColor = 0xFF2A90D7;
  public int titleColor = 0xFF2A90D7;
  public int messageColor = 0xFF2A90D7;

  public int titleGravity = Gravity.CENTER;
  public int messageGravity = Gravity.CENTER;

  public int buttonIndex = 0;

  public int selectedIndex = -1;

  public CancelListener cancelListener;

  /**
   * Needs the activity both for the popup itself and to resolve the two button labels from its
   * resources.
   */
  public BaseDialog(final Activity activity) {
    super(activity);
    cancelText = activity.getString(R.string.microapp_m_permission_cancel);
    confirmText = activity.getString(R.string.microapp_m_determine);
  }

  public abstract void bindViews();

  /**
   * Only notifies the listener, if one is set; nothing in this method dismisses the dialog.
   */
  public void cancel() {
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
  }

  @NonNull
  public abstract V createContentView();

  public void setCancelListener(final CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }
}
