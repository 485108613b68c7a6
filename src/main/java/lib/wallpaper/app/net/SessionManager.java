package lib.wallpaper.app.net;

import com.hh.wallpaper.MyApplication;

/** What the app holds for the logged-in user; a new login clears it. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        MyApplication.setUserInfo(null);
    }
}
