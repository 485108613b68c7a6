package app.core.common.model

/**
 * What an audio instance's destruction is handed beside its id; the callers read only
 * AudioManagerImpl.destroyAudio's answer.
 */
class AudioResult
