/*
 * Builds the dialog that tells the user how to add a shortcut, and keeps one static LocaleHelper
 * for locale-based URLs. createShortcutDialog creates the helper on its first call. It then
 * assembles the title, tips, tutorial link and two buttons into a DialogConfig. It hands that
 * config to DialogFactory with a listener carrying the callback. getLocaleTag returns a default or
 * localized URL depending on whether multiple languages are enabled.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import com.bytedance.bdp.pluginapp.R;

import app.sandbox.api.bridge.ui.dialog.widget.ButtonItem;
import app.sandbox.api.bridge.ui.dialog.widget.DialogConfig;
import app.sandbox.api.bridge.ui.dialog.widget.DialogFactory;
import app.sandbox.api.bridge.ui.dialog.widget.TextItem;
import app.sandbox.api.bridge.ui.dialog.widget.TipContent;
import app.plugin.manager.PluginManager;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ShortcutDialogs {

    public static LocaleHelper helper = null;

    /**
     * Receives the user's confirmation and shortcut status updates; the same callback goes to both
     * the tutorial link and the dialog listener.
     */
    public interface ShortcutCallback {
        void onConfirm();

        void onProgress(int appShortcutStatus);
    }

    @MainThread
    public static Dialog createShortcutDialog(ApiContext2 env, ShortcutCallback shortcutCallback) {
        // The helper is created only once; later calls reuse it even if env differs.
        if (helper == null) {
            helper = new LocaleHelper(env);
        }

        final Activity activity = env.getCurrentActivity();

        TextItem shortcutPrompt = DialogConfig.createTitle(activity, activity.getString(R.string.bdpapp_m_try_add_short_cut));
        // The title item is wrapped as a button and passed first to DialogConfig.
        ButtonItem addButton = new ButtonItem(shortcutPrompt);

        // 中间导览
        HostInfo hostInfo = PluginManager.getInstance().getService(HostSettingsService.class).getHostInfo();
        String hostName = ((EnvConfig) hostInfo).getHostName();
        // The first tip includes the host's name, read from the host settings service.
        List<TextItem> tutorials = DialogConfig.createItems(activity, new String[]{
            activity.getString(R.string.bdpapp_m_short_cut_tip1, hostName),
            activity.getString(R.string.bdpapp_m_short_cut_tip2),
        });

        // 创建导览链接
        TextItem itemInfo = new TextItem.Builder()
            .text(activity.getString(R.string.bdpapp_m_short_cut_more))
            .textColor(ContextCompat.getColor(activity, R.color.bdpapp_m_ssxinlanse2))
            .textSize(activity.getResources().getDimension(R.dimen.bdpapp_m_text_size_16))
            .onClick(new ShortcutTutorialCallback(hostInfo, activity, shortcutCallback))
            .build();
        // Appended last, so the tutorial link comes after both tips; tapping it runs
        // ShortcutTutorialCallback with the host info, activity and callback.
        tutorials.add(itemInfo);

        TipContent tipView = new TipContent(tutorials, true, Gravity.START);

        TextItem setting = new TextItem.Builder()
            .text(activity.getString(R.string.bdpapp_m_setting))
            .textColor(ContextCompat.getColor(activity, R.color.bdpapp_m_black_1))
            .textSize(activity.getResources().getDimension(R.dimen.bdpapp_m_text_size_16))
            .build();
        ButtonItem settingButton = new ButtonItem(setting);

        TextItem know = new TextItem.Builder()
            .text(activity.getString(R.string.bdpapp_m_know))
            .textSize(activity.getResources().getDimension(R.dimen.bdpapp_m_text_size_16))
            .textColor(ContextCompat.getColor(activity, R.color.bdpapp_m_black_1))
            .build();
        ButtonItem knowButton = new ButtonItem(know);


        DialogConfig shortcut = new DialogConfig(
                addButton,
                tipView,
                activity,
                settingButton,
                knowButton
        );

        return DialogFactory.create(shortcut, new ShortcutDialogListener(activity, shortcutCallback));
    }

    public static LocaleHelper getHelper() {
        return helper;
    }

    public static class LocaleHelper implements LocaleListener {

        /**
         * Volatile, so a read on any thread sees the latest assignment; the value starts as
         * English.
         */
        public volatile Locale locale = Locale.ENGLISH;

        public LocaleHelper(ApiContext2 env) {
            LanguageManager iLanguageManager = PluginManager.getInstance().getService(LanguageManager.class);
            // Registers for language events only when multi-language support is enabled.
            if (iLanguageManager.isMultiLanguageEnabled()) {
                LanguageEventBus.getInstance().register(this);
                checkEventBus();
            }
        }

        public final void checkEventBus() {
            // Throws NullPointerException if the event bus instance is null.
            Objects.requireNonNull(LanguageEventBus.getInstance());
        }

        public String getLocaleTag() {
            LanguageManager iLanguageManager = PluginManager.getInstance().getService(LanguageManager.class);
            if (!iLanguageManager.isMultiLanguageEnabled()) {
                return PluginManager.getInstance().getService(UrlConfigService.class).getDefaultUrl();
            }
            // With multi-language on, inserts the locale's language code into the localized URL
            // format, for example "en" for the default English locale.
            return String.format(PluginManager.getInstance().getService(UrlConfigService.class).getLocalizedUrlFormat(), locale.getLanguage());
        }
    }
}
