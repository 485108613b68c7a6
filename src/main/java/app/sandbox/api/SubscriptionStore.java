/*
 * Keeps subscription message settings in one SharedPreferences file per app id. It stores the
 * user, a last update time, a main switch, per-template switches and titles, a set of no-ask
 * template ids, JSON templates and a total limit under template_ keys, and display configs for
 * auth prompts. Every accessor goes through getPreferences, which fills appId from AppContext the
 * first time it is empty. All writes use apply, so they are saved asynchronously.
 */
package app.sandbox.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.util.LinkedHashSet;
import java.util.Set;

import app.platform.runtime.AppContext;
import app.platform.context.prefs.PreferenceUtils;
import app.lib.runtime.AppRuntime;
import app.platform.runtime.json.JsonWrapper;
import org.json.JSONObject;

public class SubscriptionStore {
    /**
     * If appId is set before the first access, that value picks the preference file; a null or
     * empty value is replaced by the current app id.
     */
    public String appId;

    public final SharedPreferences getPreferences() {
        if (TextUtils.isEmpty(appId)) {
            appId = AppContext.getInst().getAppId();
        }
        // With appId "abc" the file is "Subscribe_Message_abc".
        return PreferenceUtils.getSharedPreferences(AppRuntime.getInstance().getApplicationContext(), "Subscribe_Message_" + appId);
    }

    /**
     * saveTotalLimit also uses this prefix, so the limit is stored under "template_total_limit".
     */
    public final String templateKey(String name) {
        return "template_" + name;
    }

    public void setUser(String user) {
        getPreferences().edit().putString("user", user).apply();
    }

    public String getUser() {
        return getPreferences().getString("user", "");
    }

    public void markSubscriptionUpdated() {
        // Stores wall-clock milliseconds; the getter returns 0 if this was never called.
        getPreferences().edit().putLong("subscription_last_update_time", System.currentTimeMillis()).apply();
    }

    public long getSubscriptionLastUpdateTime() {
        return getPreferences().getLong("subscription_last_update_time", 0);
    }

    public void addNoAskTemplate(String templateId, boolean switchValue, String subscriptionTitle) {
        SharedPreferences pref = getPreferences();

        // switch_main is written only if absent, so a value the user already set is kept.
        if (!getPreferences().contains("switch_main")) {
            pref.edit().putBoolean("switch_main", true).apply();
        }

        pref.edit().putBoolean("switch_" + templateId, switchValue).apply();

        // An empty title leaves any stored title unchanged.
        if (!TextUtils.isEmpty(subscriptionTitle)) {
            pref.edit().putString("title_" + templateId, subscriptionTitle).apply();
        }

        Set<String> noAskSet = pref.getStringSet("no_ask_templates", null);
        if (noAskSet != null) {
            // The set returned by getStringSet must not be modified, so it is copied before the id
            // is added and the copy is stored.
            noAskSet = new LinkedHashSet<>(noAskSet);
        }
        if (noAskSet == null) {
            noAskSet = new LinkedHashSet<>();
        }
        noAskSet.add(templateId);
        pref.edit().putStringSet("no_ask_templates", noAskSet).apply();
    }

    public void setMainSwitch(boolean newValue) {
        getPreferences().edit().putBoolean("switch_main", newValue).apply();
    }

    public boolean hasMainSwitch() {
        return getPreferences().contains("switch_main");
    }

    public boolean getMainSwitch() {
        // With no stored value the main switch counts as on.
        return getPreferences().getBoolean("switch_main", true);
    }

    public String getTitle(String templateId) {
        return getPreferences().getString("title_" + templateId, "");
    }

    public void saveTitle(String templateId, String title) {
        getPreferences().edit().putString("title_" + templateId, title).apply();
    }

    public void saveTotalLimit(TotalLimit limit) {
        if (limit == null) {
            return;
        }
        getPreferences().edit().putString(templateKey("total_limit"), limit.toString()).apply();
    }

    public TotalLimit getTotalLimit() {
        SharedPreferences preferences = getPreferences();
        String raw = preferences.getString(templateKey("total_limit"), "");
        // A missing value or "{}" reads back as null.
        if (TextUtils.isEmpty(raw) || TextUtils.equals("{}", raw)) {
            return null;
        }
        JsonWrapper jsonContext = new JsonWrapper(raw);
        return new TotalLimit(jsonContext.toJSONObject());
    }


    public void saveSwitch(String templateId, boolean switchValue) {
        getPreferences().edit().putBoolean("switch_" + templateId, switchValue).apply();
    }

    public boolean getSwitch(String templateId) {
        // A template with no stored switch counts as on.
        return getPreferences().getBoolean("switch_" + templateId, true);
    }

    public Set<String> getNoAskTemplates() {
        // The returned set comes straight from the preferences and must not be modified by
        // callers.
        return getPreferences().getStringSet("no_ask_templates", new LinkedHashSet<String>());
    }

    public void addNoAskTemplates(Set<String> templateIds) {
        SharedPreferences pref = getPreferences();

        Set<String> noAskSet = pref.getStringSet("no_ask_templates", null);
        // When a stored set exists, the new ids are merged into a copy; otherwise the passed set
        // itself is stored.
        if (noAskSet != null) {
            noAskSet = new LinkedHashSet<>(noAskSet);
            noAskSet.addAll(templateIds);
            templateIds = noAskSet;
        }

        pref.edit().putStringSet("no_ask_templates", templateIds).apply();
    }

    public void saveTemplate(SubscriptionTemplate template) {
        if (template == null) {
            return;
        }

        // The template's toString form is stored under "template_" plus its id.
        getPreferences().edit().putString(templateKey(template.getTemplateId()), template.toString()).apply();
    }

    public SubscriptionTemplate loadTemplate(String tmplId) {
        String raw = getPreferences().getString(templateKey(tmplId), "");

        // An id never saved gives null.
        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        JSONObject rawTmpl = new JsonWrapper(raw).toJSONObject();

        return new SubscriptionTemplate(tmplId, rawTmpl);
    }

    public SubscribeAuthShowConfig loadAuthConfig(int showType, int showLimit) {
        final boolean changed = showType == 2;
        final boolean isPersistentSubscribe = showLimit == 2; // 是否为永久订阅
        // showType 2 selects the game update key whatever showLimit is; otherwise showLimit 2
        // selects persistent, and anything else once, so showType 1 with showLimit 2 gives
        // "auth_config_persistent".
        String key = changed ? "auth_config_game_update" : isPersistentSubscribe ? "auth_config_persistent" : "auth_config_once";
        String raw = getPreferences().getString(key, "");

        JSONObject rawCfg = new JsonWrapper(raw).toJSONObject();

        return new SubscribeAuthShowConfig(rawCfg);
    }

    public void saveAuthConfig(int showType, int showLimit, SubscribeAuthShowConfig config) {
        final boolean changed = showType == 2;
        final boolean isPersistentSubscribe = showLimit == 2; // 是否为永久订阅
        // Same key choice as loadAuthConfig, so a save and a later load with the same arguments
        // use the same entry.
        String key = changed ? "auth_config_game_update" : isPersistentSubscribe ? "auth_config_persistent" : "auth_config_once";

        getPreferences().edit().putString(key, config.toJson().toString()).apply();
    }

    /**
     * Removes only the switches of no-ask templates, the no-ask set and the main switch; titles,
     * templates, user, limit and auth configs stay.
     */
    public @WorkerThread
    void clearAll() {
        SharedPreferences pref = getPreferences();

        Set<String> noAskList = getNoAskTemplates();

        // The ids are read before the set is removed, because afterwards their switches could no
        // longer be found.
        for (String it : noAskList) {
            pref.edit().remove("switch_" + it).apply();
        }

        pref.edit().remove("no_ask_templates").apply();
        pref.edit().remove("switch_main").apply();
    }
}
