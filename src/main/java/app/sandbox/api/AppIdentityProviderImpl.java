package app.sandbox.api;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's name as the phone shows it: this app's, or that of the package a call came from.
 */
public class AppIdentityProviderImpl implements AppIdentityProvider {
    @NonNull
    @Override
    public String getAppName(@NonNull Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @NonNull
    @Override
    public String getAppNameFor(@NonNull Context context, @Nullable String originPkg) {
        if (originPkg != null) {
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getApplicationInfo(originPkg, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // an unknown package goes by this app's name
            }
        }
        return getAppName(context);
    }
}
