/* Stand-in for the ad mediation SDK (not rebuilt): an ad loads, shows and closes, no network. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public final int timeOut;

    GMAdSlotSplash(int timeOut) {
        this.timeOut = timeOut;
    }

    public static class Builder {
        private int timeOut = 3000;

        /**
         * These setters ignore their arguments; only the time-out reaches the built slot.
         */
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setSplashPreLoad(boolean preload) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public Builder setVolume(float volume) { return this; }
        public Builder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
        public Builder setSplashButtonType(int type) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public Builder setSplashShakeButton(boolean shake) { return this; }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(timeOut);
        }
    }
}
