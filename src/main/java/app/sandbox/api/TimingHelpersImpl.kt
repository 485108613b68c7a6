package app.sandbox.api

import app.host.HostProvider

/** The timing service that LynxBridgeContext binds. */
class TimingHelpersImpl(context: HostProvider) : TimingHelpers(context)
