/*
 * A request handler that only passes its host and api info to RequestBase.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.api.info.ApiInfoEntity;

public class LegacyRequest extends RequestBase {
    public LegacyRequest(@NonNull AdHost host, @NonNull ApiInfoEntity apiInfo) {
        super(host, apiInfo);
    }
}
