package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

/**
 * The host's timing service that getPerformanceTimingSync needs bound before it reads the
 * mini-app's timings.
 */
abstract class TimingHelpers(context: HostProvider) : ApiHandler<HostProvider>(context)
