package app.sandbox.api;

import android.os.Bundle;

import platform.bdp.core.AppError;

/** Hears why an open failed. */
public interface StatusListener {
    void onError(AppError error);

    /** An event of the card for the host, such as a card API call ("_call_card_api_"). */
    default void notifyEvent(String event, Bundle bundle) {
    }

    /** A change of the card's state, such as its template failing to load. */
    default void notifyStatus(StatusEvent event) {
    }
}
