package app.miniapp.util.audio

/**
 * What a query of an audio instance's state is handed beside its id; the callers give a new one
 * and read only the state.
 */
class AudioStateQuery
