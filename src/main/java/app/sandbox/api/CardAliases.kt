package app.sandbox.api

import app.platform.core.InitializerService
import app.platform.core.OneCardInitConfigService

// The card runtime names these services otherwise than AppbrandManager registers them.

/** The host application (ActivityProvider). */
typealias ContextService = ActivityProvider

/** The Lynx engine's starter (InitializerService, AppInitializer). */
typealias EngineLoader = InitializerService
typealias LynxInitializer = InitializerService

/** The Lynx engine's settings and loaders (OneCardInitConfigService). */
typealias LynxConfig = OneCardInitConfigService
typealias LynxPlatform = OneCardInitConfigService
