/*
 * Validates a call, then hands it on: handleApi builds a FormatRequest and publishes its error if
 * set, otherwise calls handleRequest. The default handleRequest wraps the invocation in an
 * ApiParamParser and calls handle, which does nothing unless overridden. The nested builders
 * assemble ApiContext values: ApiCallbackBuilder returns whatever was set, and RequestOptions puts
 * its JSON under "detail".
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.api.info.ApiInfoEntity;
import app.api.info.ApiInvokeInfo;
import app.api.info.ApiResult;

public abstract class BaseRequestHandler extends AsyncApiHandler {
  public BaseRequestHandler(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfo) {
    super(host, apiInfo);
  }

  @Override
  public final void handleApi(@NotNull final ApiInvokeInfo format) {
    FormatRequest _request = new FormatRequest(format);
    if (_request.getError() != null) {
      publishCallback(_request.getError());
      return;
    }
    handleRequest(_request, format);
  }

  /**
   * A subclass that overrides this without calling super bypasses the ApiParamParser path, so
   * handle is then not called from here.
   */
  public void handleRequest(@NotNull FormatRequest format, @NotNull ApiInvokeInfo apiInvokeInfo) {
    handle(new ApiParamParser(apiInvokeInfo), apiInvokeInfo);
  }

  /** The handling of a handler that reads its parameters with an ApiParamParser. */
  public void handle(@NotNull ApiParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
  }

  /** The parameters of a call that names something by "name". */
  public static final class ApiParamParser {
    public final String name;

    public ApiParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
      Object param = apiInvokeInfo.getParam("name", String.class);
      // Left null when "name" is absent or not a String.
      name = param instanceof String ? (String) param : null;
    }
  }

  public static final class ApiCallbackBuilder {
    @Nullable private ApiContext data;

    @NotNull
    public static ApiCallbackBuilder create() {
      return new ApiCallbackBuilder();
    }

    @NotNull
    public ApiCallbackBuilder setData(@Nullable ApiContext data) {
      this.data = data;
      return this;
    }

    /**
     * Returns null if setData was never called.
     */
    @Nullable
    public ApiContext build() {
      return data;
    }
  }

  public static final class RequestOptions {
    @Nullable public JSONObject data;

    @NotNull
    public ApiContext toParams() {
      // Builds a new ApiContext on every call, so later setData calls do not change contexts
      // already returned.
      final ApiContext params = new ApiContext();
      params.put("detail", data);
      return params;
    }

    @NotNull
    public static RequestOptions create() {
      return new RequestOptions();
    }

    @NotNull
    public RequestOptions setData(@Nullable JSONObject data) {
      this.data = data;
      return this;
    }
  }

  public final class FormatRequest {
    @NotNull
    public final Boolean disableBindPhoneNumber;
    @Nullable
    public ApiResult error;

    public FormatRequest(@NotNull final ApiInvokeInfo apiInvokeInfo) {
      final String apiName = apiInvokeInfo.getApiName();
      Object param = apiInvokeInfo.getParam("disableBindPhoneNumber", Boolean.class);
      // Defaults to FALSE when the parameter is missing or not a Boolean, so handlers always get a
      // non-null value.
      disableBindPhoneNumber = (param instanceof Boolean ? ((Boolean) param) : Boolean.FALSE);
    }

    public ApiResult getError() {
      return error;
    }
  }
}
