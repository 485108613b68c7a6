package app.sandbox.api

/**
 * Why another mini-app did not open: a game may not open one, a mini-app may not open itself, the
 * id is not in the app config's navigateToMiniProgramAppIdList, or the platform did not open it.
 */
enum class NavigateFailType {
    UNSUPPORTED_ON_GAME,
    JUMP_TO_SELF,
    NOT_IN_APP_ID_LIST,
    BUSINESS_ERROR
}
