/*
 * Holds an audio instance's state; every field is set once by the constructor and returned
 * unchanged by its getter, with nothing computed or checked.
 */
package app.sandbox.api.core.service.host.audio.entity;

/**
 * The state of one audio instance: its source, loop, position, duration and buffered time (ms),
 * status (play, pause or stop), title, schema path, volume and playback rate.
 */
public class AudioStateEntity {
    private final String src;
    private final boolean loop;
    private final int currentTime;
    private final int duration;
    /**
     * A plain string that is not checked against play, pause or stop.
     */
    private final String status;
    private final int bufferedTime;
    private final String title;
    private final String schemaPath;
    private final float volume;
    /**
     * Volume and rate are stored as given, with no range applied.
     */
    private final float playbackRate;

    /**
     * currentTime and duration are adjacent int parameters and bufferedTime is another int, so
     * swapped arguments still compile; keep callers in this order.
     */
    public AudioStateEntity(String src, boolean loop, int currentTime, int duration, String status, int bufferedTime,
                            String title, String schemaPath, float volume, float playbackRate) {
        this.src = src;
        this.loop = loop;
        this.currentTime = currentTime;
        this.duration = duration;
        this.status = status;
        this.bufferedTime = bufferedTime;
        this.title = title;
        this.schemaPath = schemaPath;
        this.volume = volume;
        this.playbackRate = playbackRate;
    }

    public String getSrc() {
        return src;
    }

    public boolean getLoop() {
        return loop;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public int getBufferedTime() {
        return bufferedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSchemaPath() {
        return schemaPath;
    }

    public float getVolume() {
        return volume;
    }

    public float getPlaybackRate() {
        return playbackRate;
    }
}
