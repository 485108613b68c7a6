/*
 * Turns an API invocation into an AudioRequest and routes it: handleApi builds the request from
 * the invocation's parameters, publishes the request's error through publishCallback if one is
 * set, and otherwise passes the request to the subclass's handleRequest. Subclasses supply only
 * handleRequest, so every call reaches them after this check.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

public abstract class AudioRequestHandler extends AsyncApiHandler {

  public AudioRequestHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
    super(host, apiInfo);
  }

  /**
   * Invoked only when the AudioRequest carries no error; the same invocation comes alongside it
   * for anything the request does not hold.
   */
  public abstract void handleRequest(@NotNull AudioRequest audioRequest, @NotNull ApiInvokeInfo apiInvokeInfo) throws JSONException;

  /**
   * Final so subclasses cannot skip building and checking the request; once an error is published,
   * handleRequest is not called.
   */
  @Override
  public final void handleApi(@NotNull final ApiInvokeInfo apiInvokeInfo) throws JSONException {
    AudioRequest audioRequest = new AudioRequest(apiInvokeInfo);
    if (audioRequest.getError() != null) {
      publishCallback(audioRequest.getError());
    } else {
      handleRequest(audioRequest, apiInvokeInfo);
    }
  }

  public final class AudioRequest {

    /**
     * Stays null unless something assigns it; a non-null value makes handleApi publish it instead
     * of handling the request.
     */
    @Nullable
    public ApiResult error;

    /**
     * Looks up each audio parameter under the class its value must have; a missing value, or one
     * of another type, fails its instanceof test and is passed over without setting error.
     */
    public AudioRequest(@NotNull final ApiInvokeInfo apiInvokeInfo) {
      super();
      final Object param0 = apiInvokeInfo.getParam("audioId", Integer.class);
      if (param0 instanceof Integer) {
        Integer audioId = (Integer) param0;
      }
      final Object param1 = apiInvokeInfo.getParam("src", String.class);
      if (param1 instanceof String) {
        String src = (String) param1;
      }
      final Object param2 = apiInvokeInfo.getParam("encrypt_token", String.class);
      if (param2 instanceof String) {
        String encryptToken = (String) param2;
      }
      final Object param3 = apiInvokeInfo.getParam("startTime", Long.class);
      if (param3 instanceof Long) {
        Long startTime = (Long) param3;
      }
      final Object param4 = apiInvokeInfo.getParam("paused", Boolean.class);
      if (param4 instanceof Boolean) {
        Boolean paused = (Boolean) param4;
      }
      final Object param5 = apiInvokeInfo.getParam("duration", Long.class);
      if (param5 instanceof Long) {
        Long duration = (Long) param5;
      }
      final Object param6 = apiInvokeInfo.getParam("obeyMuteSwitch", Boolean.class);
      if (param6 instanceof Boolean) {
        Boolean obeyMuteSwitch = (Boolean) param6;
      }
      final Object param7 = apiInvokeInfo.getParam("autoplay", Boolean.class);
      if (param7 instanceof Boolean) {
        Boolean autoplay = (Boolean) param7;
      }
      final Object param8 = apiInvokeInfo.getParam("loop", Boolean.class);
      if (param8 instanceof Boolean) {
        Boolean loop = (Boolean) param8;
      }
      final Object param9 = apiInvokeInfo.getParam("volume", Double.class);
      if (param9 instanceof Double) {
        Double volume = (Double) param9;
      }
    }

    @Nullable
    public final ApiResult getError() {
      return this.error;
    }
  }
}
