/*
 * Immutable-by-convention holder for the favorite feature's prompt and result strings plus two
 * flags, filled from Android string resources. The Builder loads defaults from a Context, a caller
 * may change its public fields, and build copies every value into a new FavoriteMessages. The
 * fields on both classes are public, so values can still be changed after build.
 */
package app.sandbox.api;

import android.content.Context;

import com.tt.miniapp.R;

public class FavoriteMessages {

    /**
     * Each action has a text and a label field. By default both come from the same resource
     * string, but they can be set apart on the Builder.
     */
    public String addFavoriteText;
    public String addFavoriteLabel;
    public String removeFavoriteText;
    public String removeFavoriteLabel;
    public String loginPromptText;
    public String loginPromptLabel;

    public String favoriteSuccessText;
    public String favoriteSuccessLabel;
    public String favoriteFailText;
    public String favoriteFailLabel;

    public String removeSuccessText;
    public String removeSuccessLabel;
    public String removeFailText;
    public String removeFailLabel;

    /**
     * Both flags stay false unless they are set on the Builder before build.
     */
    public boolean favoriteEnabled;
    public boolean favoriteVisible;

    /**
     * Each getter below returns its field directly, with no fallback when a field was set to null
     * on the Builder.
     */
    public String getFavoriteFailText() {
        return favoriteFailText;
    }

    public String getFavoriteSuccessText() {
        return favoriteSuccessText;
    }

    public String getAddFavoriteText() {
        return addFavoriteText;
    }

    public String getLoginPromptText() {
        return loginPromptText;
    }

    public String getRemoveFailText() {
        return removeFailText;
    }

    public String getRemoveSuccessText() {
        return removeSuccessText;
    }

    public String getRemoveFavoriteText() {
        return removeFavoriteText;
    }

    public String getFavoriteFailLabel() {
        return favoriteFailLabel;
    }

    public String getFavoriteSuccessLabel() {
        return favoriteSuccessLabel;
    }

    public String getAddFavoriteLabel() {
        return addFavoriteLabel;
    }

    public String getLoginPromptLabel() {
        return loginPromptLabel;
    }

    public String getRemoveFailLabel() {
        return removeFailLabel;
    }

    public String getRemoveSuccessLabel() {
        return removeSuccessLabel;
    }

    public String getRemoveFavoriteLabel() {
        return removeFavoriteLabel;
    }

    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    public boolean isFavoriteVisible() {
        return favoriteVisible;
    }

    /**
     * Copies every Builder field one to one, so a later change to the Builder does not affect this
     * instance, but building again picks it up.
     */
    public FavoriteMessages(Builder builder) {
        addFavoriteText = builder.addFavoriteText;
        addFavoriteLabel = builder.addFavoriteLabel;
        removeFavoriteText = builder.removeFavoriteText;
        removeFavoriteLabel = builder.removeFavoriteLabel;

        loginPromptText = builder.loginPromptText;
        loginPromptLabel = builder.loginPromptLabel;

        favoriteSuccessText = builder.favoriteSuccessText;
        favoriteSuccessLabel = builder.favoriteSuccessLabel;
        favoriteFailText = builder.favoriteFailText;
        favoriteFailLabel = builder.favoriteFailLabel;

        removeSuccessText = builder.removeSuccessText;
        removeSuccessLabel = builder.removeSuccessLabel;
        removeFailText = builder.removeFailText;
        removeFailLabel = builder.removeFailLabel;

        favoriteEnabled = builder.favoriteEnabled;
        favoriteVisible = builder.favoriteVisible;
    }

    /**
     * Collects the values for FavoriteMessages. Its constructor needs a Context, because every
     * default string is loaded from resources there.
     */
    public static final class Builder {
        public String addFavoriteText;
        public String addFavoriteLabel;
        public String removeFavoriteText;
        public String removeFavoriteLabel;
        public String loginPromptText;
        public String loginPromptLabel;

        public String favoriteSuccessText;
        public String favoriteSuccessLabel;
        public String favoriteFailText;
        public String favoriteFailLabel;

        public String removeSuccessText;
        public String removeSuccessLabel;
        public String removeFailText;
        public String removeFailLabel;

        public boolean favoriteEnabled;
        public boolean favoriteVisible;

        /**
         * Each getString runs at construction, so the defaults follow the Context's current locale
         * at that moment.
         */
        public Builder(Context context) {
            // The add prompt and its label share the resource
            // microapp_m_favorite_to_my_favorite_list.
            addFavoriteText = context.getString(R.string.microapp_m_favorite_to_my_favorite_list);
            addFavoriteLabel = context.getString(R.string.microapp_m_favorite_to_my_favorite_list);

            removeFavoriteText = context.getString(R.string.microapp_m_remove_favorite_from_favorite_list);
            removeFavoriteLabel = context.getString(R.string.microapp_m_remove_favorite_from_favorite_list);

            // The login prompt is the message shown for favoriting when the user must log in
            // first, and text and label again share one resource.
            loginPromptText = context.getString(R.string.microapp_m_favorite_miniapp_need_after_login);
            loginPromptLabel = context.getString(R.string.microapp_m_favorite_miniapp_need_after_login);

            // The success and failure pairs for adding and for removing each take their text and
            // label from one resource per outcome.
            favoriteSuccessText = context.getString(R.string.microapp_m_favorite_success);
            favoriteSuccessLabel = context.getString(R.string.microapp_m_favorite_success);

            favoriteFailText = context.getString(R.string.microapp_m_favorite_fail);
            favoriteFailLabel = context.getString(R.string.microapp_m_favorite_fail);

            removeSuccessText = context.getString(R.string.microapp_m_remove_favorite_success);
            removeSuccessLabel = context.getString(R.string.microapp_m_remove_favorite_success);

            removeFailText = context.getString(R.string.microapp_m_remove_favorite_fail);
            removeFailLabel = context.getString(R.string.microapp_m_remove_favorite_fail);

            // The feature starts disabled and hidden until a caller turns on these flags.
            favoriteEnabled = false;
            favoriteVisible = false;
        }


        /**
         * Can be called repeatedly, and each call returns a new FavoriteMessages with the current
         * field values.
         */
        public FavoriteMessages build() {
            return new FavoriteMessages(this);
        }

    }
}
