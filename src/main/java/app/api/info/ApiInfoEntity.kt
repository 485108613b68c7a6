package app.api.info

/**
 * ApiInfo 表项
 */
data class ApiInfoEntity(
    /**
     * api 名
     */
    val api: String,
    /**
     * api 调用方
     */
    val invoker: String,
    /**
     * 是否为同步调用
     */
    val syncCall: Boolean,

    /**
     * 权限要求声明
     */
    val permissionInfo: ApiAccess,

    /**
     * 前后台策略声明
     */
    val foreBackStrategyInfo: ApiFlags,
)
