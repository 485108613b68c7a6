package app.lib.common.service.json

import app.sandbox.api.BaseListener

/** The host's JSON service, which AppbrandManager registers (JsonServiceImpl). */
interface JsonService : BaseListener
