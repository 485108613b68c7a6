package app.sandbox.api;

/**
 * The data of an event the runtime sends to the mini-app's JS side, as the event builders make it.
 */
public final class ApiEventData implements JsonParamsReader {
    public final ApiContext data;

    public ApiEventData(ApiContext data) {
        this.data = data;
    }

    @Override
    public ApiContext getParams() {
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) {
        return (T) data.getValue(key);
    }
}
