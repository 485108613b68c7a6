/*
 * Plain holder for a user's profile, login, real-name verification and identifiers. Its toString
 * prints every field on a separate line.
 */
package app.user.info;

/**
 * 用户信息模型类
 *
 */
public class UserInfo2 {

  /**
   * 用户头像地址
   */
  public String avatarUrl;

  /**
   * 用户昵称
   */
  public String nickName;

  /**
   * 用户性别
   */
  public String gender;

  /**
   * 用户语言
   */
  public String language;

  /**
   * 归属国家（或地区）
   */
  public String country;

  /**
   * 是否已经登录
   */
  public boolean isLogin = false;

  /**
   * 用户ID
   */
  public String userId;

  /**
   * 加密后的用户ID
   */
  public String secUid;

  /**
   * 用户登录凭证
   */
  public String sessionId;

  /**
   * 是否通过实名认证
   */
  public boolean isVerified;

  /**
   * 实名认证信息
   */
  public String authInfo;

  /**
   * 手机号
   */
  public String phoneNum;

  /**
   * 设备ID
   */
  public String did;

  @Override
  public String toString() {
    // The output includes sessionId, phoneNum and did as plain text, so logging this object writes
    // them too. The label reads BdpUserInfo and the key for secUid is secUID, so log searches must
    // use those spellings.
    return "BdpUserInfo{" + System.lineSeparator()
        + "avatarUrl='" + avatarUrl + "'," + System.lineSeparator()
        + "nickName='" + nickName + "'," + System.lineSeparator()
        + "gender='" + gender + "'," + System.lineSeparator()
        + "language='" + language + "'," + System.lineSeparator()
        + "country='" + country + "'," + System.lineSeparator()
        + "isLogin=" + isLogin + "'," + System.lineSeparator()
        + "userId='" + userId + "'," + System.lineSeparator()
        + "secUID='" + secUid + "'," + System.lineSeparator()
        + "sessionId='" + sessionId + "'," + System.lineSeparator()
        + "isVerified=" + isVerified + "'," + System.lineSeparator()
        + "authInfo='" + authInfo + "'," + System.lineSeparator()
        + "phoneNum='" + phoneNum + "'," + System.lineSeparator()
        + "did='" + did + "'," + System.lineSeparator()
        + "}";
  }
}
