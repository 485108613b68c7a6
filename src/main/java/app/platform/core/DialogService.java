package app.platform.core;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import app.sandbox.api.ApiContext2;
import app.sandbox.api.AuthorizeCallback;
import app.sandbox.api.BaseListener;

/**
 * The host's dialogs that the runtime asks for (AppbrandManager registers DialogProvider): the
 * dialog that asks the user for a mini-app's permissions.
 */
public interface DialogService extends BaseListener {
    @Nullable
    Dialog createDialog(ApiContext2 apiContext, @NonNull Activity activity, @NonNull Set<Integer> requiredScopes,
                        @NonNull LinkedHashMap<Integer, String> apiNames, @NonNull AuthorizeCallback callback,
                        @NonNull HashMap<String, String> reportExtras);
}
