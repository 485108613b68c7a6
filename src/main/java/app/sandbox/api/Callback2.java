package app.sandbox.api;

/** Told once a request of the runtime's (the settings') has completed. */
public interface Callback2 {
    void call();
}
