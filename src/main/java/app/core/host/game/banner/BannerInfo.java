package app.core.host.game.banner;

import android.view.View;

import org.json.JSONObject;

/**
 * The banners of a game, as a banner's creation sees them: it takes a new banner's id, and puts
 * the banner's view up once its image has loaded.
 */
public interface BannerInfo {
    /** A new banner's id. */
    int getId();

    void addBanner(int id, View view, JSONObject style);
}
