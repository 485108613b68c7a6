/*
 * A prefetch request handler that only passes its host and api info to PrefetchRequestBase.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;

public class PrefetchRequest extends PrefetchRequestBase {
    public PrefetchRequest(@NonNull AdHost host, @NonNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }
}
