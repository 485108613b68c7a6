/*
 * Checks that a call carries the String parameters buttonId and type before it reaches the
 * subclass: handleApi builds a ButtonRequest and either publishes its error or calls handleRequest
 * with it.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

public abstract class ButtonRequestHandler extends AsyncApiHandler {

  public ButtonRequestHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
    super(host, apiInfo);
  }

  /**
   * Called only when both buttonId and type arrived as Strings.
   */
  public abstract void handleRequest(@NotNull ButtonRequest buttonRequest, @NotNull ApiInvokeInfo apiInvokeInfo);

  @Override
  public final void handleApi(@NotNull final ApiInvokeInfo apiInvokeInfo) {
    ButtonRequest buttonRequest = new ButtonRequest(apiInvokeInfo);
    if (buttonRequest.getError() != null) {
      publishCallback(buttonRequest.getError());
    } else {
      handleRequest(buttonRequest, apiInvokeInfo);
    }
  }

  public final class ButtonRequest {
    @Nullable
    public ApiResult error;
    @NotNull
    public final String type;
    @NotNull
    public final String buttonId;

    public ButtonRequest(@NotNull final ApiInvokeInfo apiInvokeInfo) {
      super();
      // Used only to name the API in the error results.
      final String apiName = apiInvokeInfo.getApiName();
      final Object param0 = apiInvokeInfo.getParam("buttonId", String.class);
      if (param0 instanceof String) {
        this.buttonId = (String) param0;
      } else {
        // A missing value yields a missing-parameter error; any other non-String yields a
        // wrong-type error naming String as the expected type.
        this.error = (param0 == null) ? ParamErrors.missingParam(apiName, "buttonId") :
                ParamErrors.wrongParamType(apiName, "buttonId", "String");
        this.buttonId = null;
      }
      final Object param1 = apiInvokeInfo.getParam("type", String.class);
      if (param1 instanceof String) {
        this.type = (String) param1;
      } else {
        // Assigned after the buttonId check, so when both parameters fail, the error reported is
        // the one for type.
        this.error = (param1 == null) ? ParamErrors.missingParam(apiName, "type") :
                ParamErrors.wrongParamType(apiName, "type", "String");
        this.type = null;
      }
    }

    @Nullable
    public final ApiResult getError() {
      return this.error;
    }
  }
}
