/*
 * Base for an async audio API. Its AudioParams builder holds an audio id and turns it into an
 * ApiContext under the key "audioId".
 */
package app.sandbox.api;

import app.api.info.ApiInfoEntity;

import org.jetbrains.annotations.NotNull;

public abstract class AudioApi extends AsyncApiHandler {
    public static final class AudioParams {
        
        @NotNull
        public Integer audioId;
        
        @NotNull
        public static AudioParams create() {
            return new AudioParams();
        }
        
        @NotNull
        public AudioParams setAudioId(@NotNull Integer __audioId) {
            this.audioId = __audioId;
            return this;
        }
        
        @NotNull
        public ApiContext toMap() {
            ApiContext apiContext = new ApiContext();
            apiContext.put("audioId",audioId);
            return apiContext;
        }
    }
    
    public AudioApi(@NotNull AdHost host, @NotNull ApiInfoEntity apiInfoEntity) {
        super(host, apiInfoEntity);
    }
}
