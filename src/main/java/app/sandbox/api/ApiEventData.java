package app.sandbox.api;

/**
 * The data of an event the runtime sends to the mini-app's JS side, as the event builders make it.
 */
public final class ApiEventData {
    public final ApiContext data;

    public ApiEventData(ApiContext data) {
        this.data = data;
    }
}
