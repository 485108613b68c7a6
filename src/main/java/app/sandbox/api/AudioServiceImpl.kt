package app.sandbox.api

/**
 * The audio service's implementation, as the registrations and DestroyAudioApi name it: AudioService.
 */
typealias AudioServiceImpl = AudioService
