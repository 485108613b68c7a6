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

  /**
   * Only a request whose parse produced no error reaches handleRequest; otherwise the error is
   * published as the callback and nothing else runs.
   */
  @Override
  public final void handleApi(@NotNull final ApiInvokeInfo format) {
    FormatRequest _request = new FormatRequest(format);
    if (_request.getError() != null) {
      publishCallback(_request.getError());
      return;
    }
    handleRequest(_request, format);
  }

  public abstract void handleRequest(@NotNull FormatRequest format, @NotNull ApiInvokeInfo apiInvokeInfo);

  public static final class RequestOptions {
    @Nullable public JSONObject data;

    @NotNull
    public ApiContext toParams() {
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
      // A missing or non-Boolean value falls back to FALSE, so this field is never null.
      disableBindPhoneNumber = (param instanceof Boolean ? ((Boolean) param) : Boolean.FALSE);
    }

    public ApiResult getError() {
      return error;
    }
  }
}
