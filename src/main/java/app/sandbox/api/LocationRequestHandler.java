/*
 * Base for async API handlers that act on a location. handleApi parses the call's arguments into
 * LocationParams, and if parsing produced an error it publishes that error and stops. Otherwise it
 * passes the parsed values to the subclass's onLocation. longitude and latitude are required
 * numbers; name, address and scale are optional.
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LocationRequestHandler extends AsyncApiHandler {

    public LocationRequestHandler(@NotNull AdHost runtime, @NotNull ApiInfoEntity api) {
        super(runtime, api);
    }

    public abstract void onLocation(@NotNull LocationParams params, @NotNull ApiInvokeInfo apiInfo);

    @Override
    public final void handleApi(@NotNull ApiInvokeInfo apiInfo) {

        LocationParams params = new LocationParams(apiInfo);

        // Only a non-null error stops the call, so onLocation always receives non-null longitude
        // and latitude.
        if (params.getError() != null) {
            publishCallback(params.getError());
            return;
        }

        onLocation(params, apiInfo);
    }


    /**
     * Parses the location arguments of one invocation and keeps the first failure in error instead
     * of throwing.
     */
    public final class LocationParams {


        @Nullable
        public ApiResult error;

        @NotNull
        public final Number longitude;

        @NotNull
        public final Number latitude;

        @Nullable
        public final String name;

        @Nullable
        public final String address;

        @Nullable
        public final Number scale;


        public LocationParams(@NotNull ApiInvokeInfo apiInfo) {
            String apiName = apiInfo.getApiName();

            // The value is checked with instanceof, so null counts as a missing parameter and any
            // non-Number value counts as the wrong type.
            Object longitudeObj = apiInfo.getParam("longitude", Number.class);
            if (longitudeObj instanceof Number) {
                this.longitude = (Number) longitudeObj;
            } else {
                this.error = longitudeObj == null ? ParamErrors.missingParam(apiName, "longitude") :
                        ParamErrors.wrongParamType(apiName, "longitude", "Number");
                this.longitude = null;
            }

            Object latitudeObj = apiInfo.getParam("latitude", Number.class);
            if (latitudeObj instanceof Number) {
                this.latitude = (Number) latitudeObj;
            } else {
                // When both coordinates are bad, this replaces the longitude error, so only the
                // latitude problem is reported.
                this.error = latitudeObj == null ? ParamErrors.missingParam(apiName, "latitude") :
                        ParamErrors.wrongParamType(apiName, "latitude", "Number");
                this.latitude = null;
            }

            Object nameObj = apiInfo.getParam("name", String.class);
            // For the optional fields a wrong type is treated the same as absent: the field
            // becomes null and no error is set.
            this.name = nameObj instanceof String ? (String) nameObj : null;

            Object addressObj = apiInfo.getParam("address", String.class);
            this.address = addressObj instanceof String ? (String) addressObj : null;

            Object scaleObj = apiInfo.getParam("scale", Number.class);
            this.scale = scaleObj instanceof Number ? (Number) scaleObj : null;
        }

        private ApiResult getError() {
            return error;
        }
    }
}
