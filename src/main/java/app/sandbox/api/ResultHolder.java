/*
 * Holds an outcome as a code, a message and a success flag; the code-and-message constructor
 * always records failure, while the boolean one leaves code at 0 and message null.
 */
package app.sandbox.api;

public class ResultHolder {
  public int code;
  public String message;
  public boolean success;

  public ResultHolder(int code, String message) {
    this.code = code;
    this.message = message;
    this.success = false;
  }

  public ResultHolder(boolean success) {
    this.success = success;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return success;
  }
}
