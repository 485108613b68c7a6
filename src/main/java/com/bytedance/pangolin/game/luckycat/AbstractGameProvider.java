/*
 * Gives game code the host's image loading, image preview and sharing through one abstract class.
 * A host subclass implements all five methods, and the game side calls them with its own activity
 * or context. Nothing here keeps state, so the caller sets the order of calls.
 */
package com.bytedance.pangolin.game.luckycat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.request.ImageRequest;
import sdk.bridge.share.model.ShareDialogRequest;
import sdk.bridge.share.model.ShareRequestBuilder;
import sdk.runtime.miniapp.host.share.ShareCallback;

import java.util.List;

/** What the host app does for games: load and preview images, share. */
public abstract class AbstractGameProvider {
    public abstract void loadImage(@NonNull Context context, ImageRequest request);

    public abstract boolean share(@NonNull Activity activity, ShareRequestBuilder requestBuilder, ShareCallback callback);

    /**
     * The annotation allows imageUrls to be null, so an implementation must handle that case.
     */
    public abstract boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable List<String> imageUrls, int currentIndex);

    public abstract void showShareDialog(@NonNull Activity activity, ShareDialogRequest request);

    /**
     * Takes the same three values an activity's onActivityResult receives, so a share screen's
     * result can be handed straight on.
     */
    public abstract void handleActivityShareResult(int requestCode, int resultCode, Intent data);
}
