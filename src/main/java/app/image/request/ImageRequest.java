/*
 * Describes one image load: the target view, resource ids for the empty and error states, a
 * placeholder, target size, aspect ratio, crop, fade and cache switches, bitmap format, and a
 * listener. The fields are public and set directly. The constructors take the image source as a
 * path, a file, a Uri or a resource id.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import app.map.callback.BaseListener;

import java.io.File;

/**
 * 图片请求实体类
 */
public class ImageRequest {
  /**
   * Set only by the path-and-View constructor; the other constructors leave it null.
   */
  public View target;

  public int emptyResId;

  public int errorResId;

  public Drawable placeholder;

  public int width;

  public int height;

  /**
   * 宽/高
   */
  public float aspectRatio;

  /**
   * 是否开放文件类型转换功能
   */
  public boolean autoRotate;

  /**
   * 自适应宽/高地裁切保留居中部分填充图片
   */
  public boolean centerCrop;

  public boolean fadeIn;

  public boolean skipMemoryCache;

  public boolean noCache;

  /**
   * Bitmap.Config sets the pixel format. For example, RGB_565 stores 2 bytes per pixel with no
   * alpha, against 4 bytes for ARGB_8888.
   */
  public Bitmap.Config config;

  public BaseListener callback;

  public ImageRequest(String path) {
    Bitmap.Config config = Bitmap.Config.RGB_565;
  }

  public ImageRequest(String path, View target) {
    Bitmap.Config config = Bitmap.Config.RGB_565;
    this.target = target;
  }

  public ImageRequest(File file) {
    Bitmap.Config config = Bitmap.Config.RGB_565;
  }

  public ImageRequest(Uri uri) {
    Bitmap.Config config = Bitmap.Config.RGB_565;
  }

  public ImageRequest(int resId) {
    Bitmap.Config config = Bitmap.Config.RGB_565;
  }

  public ImageRequest resize(int width, int height) {
    return this;
  }

  public ImageRequest setConfig(Bitmap.Config config) {
    return this;
  }

}
