/*
 * Answers the performance-timing API with the timing array read from the application-wide
 * PerformanceService, wrapped by TimingBuilder into an ok result.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import com.tt.miniapp.debug.PerformanceService
import app.platform.runtime.AppContext as AppbrandApplicationImpl
import java.util.Objects

/**
 * >>>>>> 性能时间戳 <<<<<<<<
 */
class PerformanceTimingApi (sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity):
        BaseTimingApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        val builder = BaseTimingApi.TimingBuilder.create()

        // If the runtime has no TimingHelpers service, requireNonNull throws a
        // NullPointerException and no result is produced.
        val service = apiRuntime.getService(TimingHelpers::class.java) as TimingHelpersImpl?
        Objects.requireNonNull(service)
        val ipcService = AppbrandApplicationImpl.getInst().getService(PerformanceService::class.java)

        val timing = ipcService.performanceTimingArray
        builder.setPerformanceTiming(timing)
        return makeOkResult(builder.build())
    }
}
