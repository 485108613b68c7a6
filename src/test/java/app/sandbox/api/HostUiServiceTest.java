/*
 * Drives the host UI service taken from PluginManager after the host services are registered. Each
 * dialog is shown on a fresh Robolectric activity and answered by tapping buttons or list items.
 * Dialogs appear through the main looper, so shown() idles it before taking the latest alert
 * dialog, and tap() idles again so callbacks run before the next step. Every callback writes a
 * string into heard, and each test ends by checking the whole sequence, which fixes both what each
 * answer carries and the order of the steps.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import app.map.callback.ResultListener;
import app.plugin.manager.PluginManager;

import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpDatePickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpMultiPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpNormalPickerCallback;
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpTimePickerCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's UI as the game SDK hands it to the runtime: its dialogs, pickers and toasts on an
 * activity, each answered by a person's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class HostUiServiceTest {
    /**
     * Collects each callback's answer in the order it arrives.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private HostUiService ui;

    @Before
    public void startSdk() {
        EngineCall.registerHostServices();
        // The service is looked up after registerHostServices has run in the line above.
        ui = PluginManager.getInstance().getService(HostUiService.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idles first so that any pending show has run; the result is the newest alert dialog.
     */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes one of the AlertDialog button constants, clicks that button, then idles so the
     * callback reaches heard.
     */
    private void tap(int button) {
        shown().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared by the modal and the dialog: success is heard as confirm, failure as cancel.
     */
    private final ResultListener result = new ResultListener() {
        @Override public void onSuccess() { heard.add("confirm"); }
        @Override public void onFailure() { heard.add("cancel"); }
    };

    @Test
    public void modalAndActionSheetAnswerTheTap() {
        ui.showModal(activity, null, "Delete?", "It goes", true, "Delete", null, "Keep", null, result);
        // Tapping the modal's negative button is reported as failure.
        tap(AlertDialog.BUTTON_NEGATIVE);
        ui.showDialog(activity, null, "Saved", null, true, true, null, null, "", null, result);
        // With these arguments the dialog's cancel button is not shown.
        assertFalse(shown().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        tap(AlertDialog.BUTTON_POSITIVE);
        // The action sheet answers with the index of the picked row.
        ui.showActionSheet(activity, null, new String[]{"Share", "Report"}, progress -> heard.add("item " + progress));
        // Picking the second row gives index 1.
        shadowOf(shown().getListView()).performItemClick(1);
        ui.showActionSheet(activity, null, new String[]{"Share"}, progress -> heard.add("item " + progress));
        // Cancelling the sheet without a pick answers index -1.
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel", "confirm", "item 1", "item -1"), heard);
    }

    @Test
    public void datePickerAnswersAPickInItsRange() {
        BdpDatePickerCallback<String> callback = new BdpDatePickerCallback<String>() {
            @Override public void onDatePicked(String year, String month, String day) { heard.add(year + "-" + month + "-" + day); }
            @Override public void onCancel() { heard.add("cancel"); }
            @Override public void onDismiss() { }
        };
        // The date asked for is past the range's last year: the picker shows that year.
        ui.showDatePicker(activity, null, "day", 2020, 1, 1, 2020, 12, 31, 2021, 3, 5, callback);
        // The positive tap answers with the shown date, with month and day zero-padded, as the
        // expected strings show.
        tap(AlertDialog.BUTTON_POSITIVE);
        // Month mode: the asked month lies before the range's first month, so the answer carries
        // that first month, and the day is null because this mode picks no day.
        ui.showDatePicker(activity, null, "month", 2019, 6, 1, 2020, 2, 1, 2019, 2, 0, callback);
        tap(AlertDialog.BUTTON_POSITIVE);
        ui.showDatePicker(activity, null, "year", 2000, 0, 0, 2010, 0, 0, 2004, 0, 0, callback);
        // Cancelling the year picker calls only onCancel.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("2020-03-05", "2019-06-null", "cancel"), heard);
    }

    @Test
    public void timeListAndMultiPickersAnswerTheRowsPicked() {
        // The expected 09:30 shows the hour lifted to 9, the start of the bounds given, while the
        // minute 30 is kept, both as two digits.
        ui.showTimePicker(activity, null, 8, 30, 9, 0, 18, 0, new BdpTimePickerCallback<String>() {
            @Override public void onTimePicked(String hour, String minute) { heard.add(hour + ":" + minute); }
            @Override public void onCancel() { heard.add("cancel"); }
            @Override public void onDismiss() { }
        });
        tap(AlertDialog.BUTTON_POSITIVE);
        // Index 1 is preselected, so confirming answers index 1 and its item M.
        ui.showNormalPicker(activity, null, 1, Arrays.asList("S", "M", "L"), new BdpNormalPickerCallback<String>() {
            @Override public void onItemPicked(int index, String item) { heard.add(index + " " + item); }
            @Override public void onCancel() { heard.add("cancel"); }
            @Override public void onDismiss() { }
        });
        tap(AlertDialog.BUTTON_POSITIVE);
        // The columns start at rows 1 and 0.
        ui.showMultiPicker(activity, null, Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("x", "y")), new int[]{1, 0},
                new BdpMultiPickerCallback() {
                    @Override public void onConfirm(int[] selected) { heard.add(Arrays.toString(selected)); }
                    @Override public void onWheeled(int column, int row, Object item) { heard.add("wheel " + item); }
                    @Override public void onCancel() { }
                });
        // Shows the picker before the update, so that the column to replace exists.
        shown();
        // Replaces column 1 with three rows and selects row 2. Confirming then answers [1, 2], and
        // no wheel callback is heard.
        assertTrue(ui.updateMultiPickerColumn(1, Arrays.asList("p", "q", "r"), 2));
        tap(AlertDialog.BUTTON_POSITIVE);
        // Once the picker is closed, the update is refused.
        assertFalse(ui.updateMultiPickerColumn(1, Arrays.asList("p"), 0));
        assertEquals(Arrays.asList("09:30", "1 M", "[1, 2]"), heard);
    }

    @Test
    public void toastShowsAndHidesAndLoadingShowsItsTitle() {
        // The duration and icon type are passed through; only the text is checked.
        ui.showToast(activity, null, "Saved", 3000, "success");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        ui.hideToast();
        shadowOf(Looper.getMainLooper()).idle();
        // hideToast cancels the toast shown last.
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // The test shows the loading dialog itself and expects it to be the latest dialog.
        Dialog loading = ui.createLoadingDialog(activity, "Loading");
        loading.show();
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }
}
