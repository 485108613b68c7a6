/*
 * Result of a host method call: a status code, an optional message and an optional JSON payload,
 * able to cross a Parcel. writeToParcel and the Parcel constructor must keep the same order: int
 * code, then the message string, then the payload flattened to a JSON string. Builder makes
 * results with code 0 for success or -1 with a message for failure, and never attaches data.
 */
package app.host.method;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * host 调用 API 结果
 */
public class ApiResult implements Parcelable {

  /**
   * Raw Creator type, so the methods return Object; newArray still creates an ApiResult[].
   */
  public static final Creator<ApiResult> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel parcel) {
      return new ApiResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return new ApiResult[size];
    }
  };

  public final int code;

  /**
   * 如果是失败，一般会有 message 用来提示
   */
  @Nullable
  public final String message;

  /**
   * 方法回调会有数据
   */
  @Nullable
  public final JSONObject data;

  public ApiResult(int code, @Nullable String message, @Nullable JSONObject data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  /**
   * Reads the fields in writeToParcel's order. A null or empty payload string leaves data null,
   * and text that fails to parse as JSON also yields null rather than an error.
   */
  public ApiResult(Parcel in) {
    code = in.readInt();
    message = in.readString();
    JSONObject data = null;
    String dataStr = in.readString();
    try {
      if (!TextUtils.isEmpty(dataStr)) {
        data = new JSONObject(dataStr);
      }
    } catch (JSONException ignore) {
    }
    this.data = data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(code);
    parcel.writeString(message);
    // JSONObject is not Parcelable, so data travels as its toString text, and a null payload
    // travels as a null string.
    parcel.writeString(data != null ? data.toString() : null);
  }

  public static class Builder {

    public int code;

    public String message;

    public Builder(int code) {
      this.code = code;
    }

    public static Builder success() {
      return new Builder(0);
    }

    public static Builder error(String message) {
      Builder builder = new Builder(-1);
      builder.message = message;
      return builder;
    }

    public ApiResult build() {
      return new ApiResult(code, message, null);
    }
  }
}
