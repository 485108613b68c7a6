package app.sandbox.api

/**
 * The state AudioService.setAudioState sets on an audio instance: priority is its audio id, name
 * its local source, path the source's encrypt token, forceUpdate obeyMuteSwitch, autoStart
 * autoplay, silent loop and scale the volume (NaN when the call gives none).
 */
class AudioStateModule {
    var priority = 0
    var name = ""
    var path = ""
    var forceUpdate = false
    var autoStart = false
    var silent = false
    var scale = 1f
}
