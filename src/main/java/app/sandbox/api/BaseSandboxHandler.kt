package app.sandbox.api

import app.host.HostProvider

/**
 * 基础 Sandbox 处理器，继承自 HttpRequestApi。
 */
abstract class BaseSandboxHandler(context: HostProvider) : HttpRequestApi(context)
