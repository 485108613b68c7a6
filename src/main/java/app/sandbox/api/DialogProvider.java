/*
 * Supplies the authorization dialog for an API call. It hands the API context, activity, required
 * scopes, scope-to-API-name map and callback to AuthDialogFactory.create and returns whatever
 * dialog, or null, that produces.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class DialogProvider extends BaseDialogProvider {
    @Override
    @Nullable
    public Dialog createDialog(
            ApiContext2 apiContext,
            @NonNull Activity activity,
            @NonNull Set<Integer> requiredScopes,
            @NonNull LinkedHashMap<Integer, String> apiNames,
            @NonNull AuthorizeCallback callback,
            @NonNull HashMap<String, String> reportExtras) {
        return AuthDialogFactory.create(
                apiContext,
                activity,
                requiredScopes,
                apiNames,
                callback);
    }
}
