/*
 * Builds one ApiInfoEntity descriptor per named front-end API inside a static initializer and
 * publishes each as a public static final constant. Every descriptor gets five constructor
 * arguments: an API name string, the string "frontEndEnv", a boolean, an ApiAccess value and an
 * ApiFlags value. Most entries pass ApiAccess.DEFAULT and ApiFlags.DEFAULT. A smaller set builds
 * an ApiAccess explicitly, with Android permission names and int arrays, or passes a non-default
 * ApiFlags pair. There are no methods or mutable fields, so once the class has initialized,
 * callers only read the constants.
 */
package app.sandbox.api;

import app.api.info.ApiAccess;
import app.api.info.ApiFlags;
import app.api.info.ApiInfoEntity;

/**
 * Holds only static constants. Each blank final field declared below must be assigned exactly once
 * by the static block. A field left unassigned, or assigned twice, is a compile error rather than
 * a runtime null.
 */
public final class ApiRegistry {

    static {
        // The JVM runs this block once, during class initialization and under the class
        // initialization lock, so any thread that reads one of the fields sees the fully built
        // entity. If any constructor here throws, initialization fails with
        // ExceptionInInitializerError, and later accesses to the class raise NoClassDefFoundError.
        // This first entry also builds its ApiAccess explicitly, with true first and the other
        // four arguments null, instead of using ApiAccess.DEFAULT.
        onBeforeCloseReturnSync = new ApiInfoEntity(
                "onBeforeCloseReturnSync",
                "frontEndEnv",
                true,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );

        // Shows the most common shape of an entry: a name string equal to the field name,
        // "frontEndEnv", true, and both defaults. Many entries below differ from it only in the
        // name and in the boolean.
        getRenderEnvSync = new ApiInfoEntity(
                "getRenderEnvSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Each assignment calls new ApiInfoEntity, so no two fields share an entity instance. An
        // identity comparison against one constant therefore matches only that API, even when two
        // entries carry identical arguments. The DEFAULT objects passed in are shared across
        // entries.
        getAppInfoSync = new ApiInfoEntity(
                "getAppInfoSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Checked across the whole block, every entry whose name ends in Sync passes true as the
        // third argument. The reverse does not hold: protocolPathToAbsPath, createRequestTask and
        // measureText pass true without the suffix.
        getAppbrandSettingsSync = new ApiInfoEntity(
                "getAppbrandSettingsSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // First entry to pass false. No entry in this block whose name ends in Sync passes false,
        // so a new ...Sync entry passing false would be the only exception to that pattern.
        getTimingSettings = new ApiInfoEntity(
                "getTimingSettings",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The name string equals the field name here, as it does for every entry except
        // serviceGetPhoneNumber and webviewGetPhoneNumber, whose strings start with an underscore.
        getUserStateDirectly = new ApiInfoEntity(
                "getUserStateDirectly",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Same arguments as getRenderEnvSync apart from the name. Neither entry depends on the
        // other, so their order in this block has no effect.
        getPerformanceTimingSync = new ApiInfoEntity(
                "getPerformanceTimingSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );

        // ===== File =====
        access = new ApiInfoEntity(
                "access",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The File group pairs each operation with a Sync twin. The plain entry passes false, the
        // twin passes true, and both keep the same default access and flags. For example, access
        // is false and accessSync is true.
        accessSync = new ApiInfoEntity(
                "accessSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // No entry reads another field while it is being built. Construction order therefore never
        // matters, and referencing a field here by simple name before its assignment would not
        // compile under Java's forward-reference rules.
        copyFile = new ApiInfoEntity(
                "copyFile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        copyFileSync = new ApiInfoEntity(
                "copyFileSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        mkdir = new ApiInfoEntity(
                "mkdir",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        mkdirSync = new ApiInfoEntity(
                "mkdirSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Follows the same pairing as the other File operations: readdir passes false and
        // readdirSync passes true, with defaults in both remaining slots.
        readdir = new ApiInfoEntity(
                "readdir",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        readdirSync = new ApiInfoEntity(
                "readdirSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        rename = new ApiInfoEntity(
                "rename",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        renameSync = new ApiInfoEntity(
                "renameSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        rmdir = new ApiInfoEntity(
                "rmdir",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        rmdirSync = new ApiInfoEntity(
                "rmdirSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The saveFile/saveFileSync pair differs only in the boolean. saveFile is distinct from
        // removeSavedFile and getSavedFileList further down, which have no Sync twins.
        saveFile = new ApiInfoEntity(
                "saveFile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        saveFileSync = new ApiInfoEntity(
                "saveFileSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        stat = new ApiInfoEntity(
                "stat",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        statSync = new ApiInfoEntity(
                "statSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        unlink = new ApiInfoEntity(
                "unlink",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        unlinkSync = new ApiInfoEntity(
                "unlinkSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Same pattern as the other File operations: readFile passes false, readFileSync passes
        // true, and both keep default access and flags.
        readFile = new ApiInfoEntity(
                "readFile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        readFileSync = new ApiInfoEntity(
                "readFileSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        writeFile = new ApiInfoEntity(
                "writeFile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        writeFileSync = new ApiInfoEntity(
                "writeFileSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // One of two File entries without a twin. unzip passes false, and no unzipSync entry is
        // registered.
        unzip = new ApiInfoEntity(
                "unzip",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The other unpaired File entry. It passes true, although its name has no Sync suffix and
        // no asynchronous counterpart exists.
        protocolPathToAbsPath = new ApiInfoEntity(
                "protocolPathToAbsPath",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // ====================

        // ===== Network =====
        createRequestTask = new ApiInfoEntity(
                "createRequestTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        // In the Network group, each create...Task entry passes true with new ApiFlags(true,
        // false), and each operate...Task entry passes false. Every operate entry except
        // operateSocketTask keeps ApiFlags.DEFAULT.
        operateRequestTask = new ApiInfoEntity(
                "operateRequestTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The Inner variants repeat their outer counterpart's arguments exactly, so
        // createInnerRequestTask and createRequestTask differ only in the name string.
        createInnerRequestTask = new ApiInfoEntity(
                "createInnerRequestTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        operateInnerRequestTask = new ApiInfoEntity(
                "operateInnerRequestTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Same arguments as createRequestTask: true, default access and ApiFlags(true, false). The
        // seven create...Task entries are the only ones in the block that use that flags pair.
        createDownloadTask = new ApiInfoEntity(
                "createDownloadTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        operateDownloadTask = new ApiInfoEntity(
                "operateDownloadTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        createInnerDownloadTask = new ApiInfoEntity(
                "createInnerDownloadTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        // Like every operate...Task entry except the socket one, this passes false with both
        // defaults.
        operateInnerDownloadTask = new ApiInfoEntity(
                "operateInnerDownloadTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        createUploadTask = new ApiInfoEntity(
                "createUploadTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        operateUploadTask = new ApiInfoEntity(
                "operateUploadTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        createInnerUploadTask = new ApiInfoEntity(
                "createInnerUploadTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        operateInnerUploadTask = new ApiInfoEntity(
                "operateInnerUploadTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The last create...Task entry. It keeps the same true and ApiFlags(true, false) as the
        // request, download and upload creators.
        createSocketTask = new ApiInfoEntity(
                "createSocketTask",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                new ApiFlags(true, false)
        );
        // The only operate...Task entry with new ApiFlags(false, true), the reverse of the create
        // entries' pair. The same (false, true) pair appears on exactly five other entries: the
        // three background-audio entries, systemLog and reportTimelinePoints.
        operateSocketTask = new ApiInfoEntity(
                "operateSocketTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        // ====================

        exitMiniProgram = new ApiInfoEntity(
                "exitMiniProgram",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // getHostLaunchQuery passes false, and its twin getHostLaunchQuerySync below passes true.
        // Both use default access and flags.
        getHostLaunchQuery = new ApiInfoEntity(
                "getHostLaunchQuery",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getHostLaunchQuerySync = new ApiInfoEntity(
                "getHostLaunchQuerySync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        requestSubscribeMessage = new ApiInfoEntity(
                "requestSubscribeMessage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Explicit access with true first and only the fifth argument set, to a one-element array
        // holding the write-external-storage permission name. launchApp uses the same permission
        // in the same slot but passes false first.
        createDxppTask = new ApiInfoEntity(
                "createDxppTask",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}),
                ApiFlags.DEFAULT
        );
        operateDxppTask = new ApiInfoEntity(
                "operateDxppTask",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true, in line with its Sync suffix. createDxppTask and operateDxppTask above both
        // pass false.
        getDxppTaskStatusSync = new ApiInfoEntity(
                "getDxppTaskStatusSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        authorize = new ApiInfoEntity(
                "authorize",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // getExtConfig and getExtConfigSync form another false/true pair with default access and
        // flags.
        getExtConfig = new ApiInfoEntity(
                "getExtConfig",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getExtConfigSync = new ApiInfoEntity(
                "getExtConfigSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        createBannerAd = new ApiInfoEntity(
                "createBannerAd",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        updateBannerAd = new ApiInfoEntity(
                "updateBannerAd",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true without a Sync suffix, unlike createBannerAd and updateBannerAd, which pass
        // false. operateInterstitialAd also passes true, while operateVideoAd passes false.
        operateBannerAd = new ApiInfoEntity(
                "operateBannerAd",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        createVideoAd = new ApiInfoEntity(
                "createVideoAd",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        operateVideoAd = new ApiInfoEntity(
                "operateVideoAd",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true like operateBannerAd. It is registered without a matching create entry in
        // this block.
        operateInterstitialAd = new ApiInfoEntity(
                "operateInterstitialAd",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showECommerceAd = new ApiInfoEntity(
                "showECommerceAd",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showShareMenu = new ApiInfoEntity(
                "showShareMenu",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideShareMenu = new ApiInfoEntity(
                "hideShareMenu",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getShareInfo = new ApiInfoEntity(
                "getShareInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Explicit access with false first and a fifth-slot array holding both storage
        // permissions, write listed before read. The entries that carry both storage permissions
        // in the third slot list read before write.
        shareAppMessageDirectly = new ApiInfoEntity(
                "shareAppMessageDirectly",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, null, null, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}),
                ApiFlags.DEFAULT
        );
        shareVideo = new ApiInfoEntity(
                "shareVideo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true, while operateFollowButton and checkFollowState just below pass false.
        createFollowButton = new ApiInfoEntity(
                "createFollowButton",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        operateFollowButton = new ApiInfoEntity(
                "operateFollowButton",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        checkFollowState = new ApiInfoEntity(
                "checkFollowState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        followOfficialAccount = new ApiInfoEntity(
                "followOfficialAccount",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        openUserProfile = new ApiInfoEntity(
                "openUserProfile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Another entry with explicit access of true and four nulls, the same form as
        // onBeforeCloseReturnSync.
        dealUserRelation = new ApiInfoEntity(
                "dealUserRelation",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        openCustomerService = new ApiInfoEntity(
                "openCustomerService",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Fills every ApiAccess slot except the second: false, the read and write storage
        // permission names in the third slot, the int array {17, 14} in the fourth and the camera
        // permission in the fifth. chooseVideo repeats these arguments exactly, so the two stay
        // identical only if both are edited together.
        chooseImage = new ApiInfoEntity(
                "chooseImage",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{17, 14}, new String[]{"android.permission.CAMERA"}),
                ApiFlags.DEFAULT
        );
        // Here {17} sits in the second slot, with the same read/write storage pair in the third
        // and nulls after. saveVideoToPhotosAlbum matches this entry argument for argument.
        saveImageToPhotosAlbum = new ApiInfoEntity(
                "saveImageToPhotosAlbum",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{17}, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, null, null),
                ApiFlags.DEFAULT
        );
        previewImage = new ApiInfoEntity(
                "previewImage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        compressImage = new ApiInfoEntity(
                "compressImage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getImageInfo = new ApiInfoEntity(
                "getImageInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // base64ToTempFilePath passes false and its Sync twin below passes true. Both use default
        // access and flags.
        base64ToTempFilePath = new ApiInfoEntity(
                "base64ToTempFilePath",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        base64ToTempFilePathSync = new ApiInfoEntity(
                "base64ToTempFilePathSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Second slot {13}, third slot a single audio-recording permission. No other entry in the
        // block uses either value.
        operateRecorder = new ApiInfoEntity(
                "operateRecorder",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{13}, new String[]{"android.permission.RECORD_AUDIO"}, null, null),
                ApiFlags.DEFAULT
        );
        // The audio instance entries (create, operate, destroy, set and get state) all pass false
        // with defaults. Only getAudioStateSync passes true.
        createAudioInstance = new ApiInfoEntity(
                "createAudioInstance",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        operateAudio = new ApiInfoEntity(
                "operateAudio",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        destroyAudioInstance = new ApiInfoEntity(
                "destroyAudioInstance",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setAudioState = new ApiInfoEntity(
                "setAudioState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getAudioState = new ApiInfoEntity(
                "getAudioState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getAudioStateSync = new ApiInfoEntity(
                "getAudioStateSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getBackgroundAudioContext = new ApiInfoEntity(
                "getBackgroundAudioContext",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The first of three background-audio entries passing ApiFlags(false, true).
        // getBackgroundAudioContext just above keeps ApiFlags.DEFAULT.
        operateBgAudio = new ApiInfoEntity(
                "operateBgAudio",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        setBgAudioState = new ApiInfoEntity(
                "setBgAudioState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        getBgAudioState = new ApiInfoEntity(
                "getBgAudioState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        // Identical to chooseImage in every argument but the name: false, null, the storage pair,
        // {17, 14} and the camera permission.
        chooseVideo = new ApiInfoEntity(
                "chooseVideo",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{17, 14}, new String[]{"android.permission.CAMERA"}),
                ApiFlags.DEFAULT
        );
        // Mirrors saveImageToPhotosAlbum: false, {17} in the second slot, the storage pair in the
        // third and nulls after.
        saveVideoToPhotosAlbum = new ApiInfoEntity(
                "saveVideoToPhotosAlbum",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{17}, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, null, null),
                ApiFlags.DEFAULT
        );
        // Carries the read/write storage pair in the third slot but, unlike the save-to-album
        // entries, leaves the second slot null.
        openDocument = new ApiInfoEntity(
                "openDocument",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, null, null),
                ApiFlags.DEFAULT
        );
        // Here the Sync entry is assigned before its false twin callHostMethod. As no entry
        // depends on another, this order has no effect.
        callHostMethodSync = new ApiInfoEntity(
                "callHostMethodSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        callHostMethod = new ApiInfoEntity(
                "callHostMethod",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Access is built explicitly as false with four nulls rather than taken from
        // ApiAccess.DEFAULT. The two host-listener entries are the only ones written in this form.
        addHostEventListener = new ApiInfoEntity(
                "addHostEventListener",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, null, null, null),
                ApiFlags.DEFAULT
        );
        removeHostEventListener = new ApiInfoEntity(
                "removeHostEventListener",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, null, null, null),
                ApiFlags.DEFAULT
        );
        applyUpdate = new ApiInfoEntity(
                "applyUpdate",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Explicit access of true with four nulls, as for onBeforeCloseReturnSync and
        // dealUserRelation.
        getGeneralInfo = new ApiInfoEntity(
                "getGeneralInfo",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        sentryReport = new ApiInfoEntity(
                "sentryReport",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        openModalWebview = new ApiInfoEntity(
                "openModalWebview",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        closeModalWebview = new ApiInfoEntity(
                "closeModalWebview",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        operateModalWebviewState = new ApiInfoEntity(
                "operateModalWebviewState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getRecentAppList = new ApiInfoEntity(
                "getRecentAppList",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeFromRecentAppList = new ApiInfoEntity(
                "removeFromRecentAppList",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Another explicit true-and-nulls access. preloadMiniProgram, checkShortcut and
        // addShortcut all share this form.
        preloadMiniProgram = new ApiInfoEntity(
                "preloadMiniProgram",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        showErrorPage = new ApiInfoEntity(
                "showErrorPage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        checkShortcut = new ApiInfoEntity(
                "checkShortcut",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        addShortcut = new ApiInfoEntity(
                "addShortcut",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        // The field name drops the leading underscore that the name string keeps, so the entity
        // carries "_serviceGetPhoneNumber". Access is true first, with {11} in the fourth slot and
        // nulls elsewhere.
        serviceGetPhoneNumber = new ApiInfoEntity(
                "_serviceGetPhoneNumber",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, new int[]{11}, null),
                ApiFlags.DEFAULT
        );
        getLocalPhoneNumber = new ApiInfoEntity(
                "getLocalPhoneNumber",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // getLocalPhoneNumber and getLocalPhoneNumberToken keep ApiAccess.DEFAULT, unlike the two
        // underscore-named phone-number entries, which set the fourth slot.
        getLocalPhoneNumberToken = new ApiInfoEntity(
                "getLocalPhoneNumberToken",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getCloudStorageByRelation = new ApiInfoEntity(
                "getCloudStorageByRelation",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getUserCloudStorage = new ApiInfoEntity(
                "getUserCloudStorage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setUserCloudStorage = new ApiInfoEntity(
                "setUserCloudStorage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeUserCloudStorage = new ApiInfoEntity(
                "removeUserCloudStorage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The file-info and saved-file entries all pass false with defaults, and none has a Sync
        // twin.
        getFileInfo = new ApiInfoEntity(
                "getFileInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getSavedFileList = new ApiInfoEntity(
                "getSavedFileList",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getSavedFileInfo = new ApiInfoEntity(
                "getSavedFileInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeSavedFile = new ApiInfoEntity(
                "removeSavedFile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hostLogin = new ApiInfoEntity(
                "hostLogin",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Same fourth-slot {11} as serviceGetPhoneNumber, but with false first. The name string
        // likewise starts with an underscore that the field name does not have.
        webviewGetPhoneNumber = new ApiInfoEntity(
                "_webviewGetPhoneNumber",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, null, new int[]{11}, null),
                ApiFlags.DEFAULT
        );
        navigateTo = new ApiInfoEntity(
                "navigateTo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        navigateBack = new ApiInfoEntity(
                "navigateBack",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        redirectTo = new ApiInfoEntity(
                "redirectTo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Written on one line but identical in shape to the multi-line entries. Layout carries no
        // meaning anywhere in this block.
        reLaunch = new ApiInfoEntity("reLaunch", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        switchTab = new ApiInfoEntity("switchTab", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        navigateBackMiniProgram = new ApiInfoEntity(
                "navigateBackMiniProgram",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // checkAppInstall and launchAppDirectly both use explicit true-and-nulls access, while
        // canLaunchAppSync between them and launchApp keep other forms.
        checkAppInstall = new ApiInfoEntity(
                "checkAppInstall",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        launchAppDirectly = new ApiInfoEntity(
                "launchAppDirectly",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        // Passes true with default access. It is the only launch-related entry built with
        // ApiAccess.DEFAULT.
        canLaunchAppSync = new ApiInfoEntity(
                "canLaunchAppSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Explicit access with false first and the write-external-storage permission alone in the
        // fifth slot, the same slot that createDxppTask fills.
        launchApp = new ApiInfoEntity(
                "launchApp",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, null, null, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}),
                ApiFlags.DEFAULT
        );
        // The storage entries form false/true pairs: get, getInfo, remove, set and clear each have
        // a Sync twin that passes true.
        getStorage = new ApiInfoEntity("getStorage", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        getStorageSync = new ApiInfoEntity(
                "getStorageSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getStorageInfo = new ApiInfoEntity(
                "getStorageInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getStorageInfoSync = new ApiInfoEntity(
                "getStorageInfoSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeStorage = new ApiInfoEntity(
                "removeStorage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeStorageSync = new ApiInfoEntity(
                "removeStorageSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setStorage = new ApiInfoEntity("setStorage", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        setStorageSync = new ApiInfoEntity(
                "setStorageSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        clearStorage = new ApiInfoEntity(
                "clearStorage",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        clearStorageSync = new ApiInfoEntity(
                "clearStorageSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true and, unlike the other storage entries, has no asynchronous twin.
        operateInternalStorageSync = new ApiInfoEntity(
                "operateInternalStorageSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setNavigationBarTitle = new ApiInfoEntity(
                "setNavigationBarTitle",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // setMenuButtonVisibility and showMorePanel take explicit true-and-nulls access. The
        // surrounding navigation-bar entries keep ApiAccess.DEFAULT.
        setMenuButtonVisibility = new ApiInfoEntity(
                "setMenuButtonVisibility",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        showMorePanel = new ApiInfoEntity(
                "showMorePanel",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        setNavigationBarColor = new ApiInfoEntity(
                "setNavigationBarColor",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showNavigationBarLoading = new ApiInfoEntity(
                "showNavigationBarLoading",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideNavigationBarLoading = new ApiInfoEntity(
                "hideNavigationBarLoading",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideHomeButton = new ApiInfoEntity(
                "hideHomeButton",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true without a Sync suffix. Every other navigation-bar and menu entry nearby
        // passes false.
        getMenuButtonBoundingClientRect = new ApiInfoEntity(
                "getMenuButtonBoundingClientRect",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        startPullDownRefresh = new ApiInfoEntity(
                "startPullDownRefresh",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        stopPullDownRefresh = new ApiInfoEntity(
                "stopPullDownRefresh",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setKeyboardValue = new ApiInfoEntity(
                "setKeyboardValue",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideKeyboard = new ApiInfoEntity(
                "hideKeyboard",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // showTabBar and hideTabBar are written on single lines. Like the six tab-bar entries
        // after them, they pass false with defaults.
        showTabBar = new ApiInfoEntity("showTabBar", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        hideTabBar = new ApiInfoEntity("hideTabBar", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        setTabBarStyle = new ApiInfoEntity(
                "setTabBarStyle",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setTabBarItem = new ApiInfoEntity(
                "setTabBarItem",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setTabBarBadge = new ApiInfoEntity(
                "setTabBarBadge",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        removeTabBarBadge = new ApiInfoEntity(
                "removeTabBarBadge",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showTabBarRedDot = new ApiInfoEntity(
                "showTabBarRedDot",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideTabBarRedDot = new ApiInfoEntity(
                "hideTabBarRedDot",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Another entry passing true without a Sync suffix. Its neighbours showInteractionBar and
        // hideInteractionBar pass false.
        measureText = new ApiInfoEntity(
                "measureText",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showInteractionBar = new ApiInfoEntity(
                "showInteractionBar",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        hideInteractionBar = new ApiInfoEntity(
                "hideInteractionBar",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // getSetting and openSetting both pass false with default access and flags.
        getSetting = new ApiInfoEntity("getSetting", "frontEndEnv", false, ApiAccess.DEFAULT, ApiFlags.DEFAULT);
        openSetting = new ApiInfoEntity(
                "openSetting",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Only the second slot is filled, with {14}, and no permission-name array accompanies it.
        // chooseImage and chooseVideo carry 14 in their fourth slot instead.
        scanCode = new ApiInfoEntity(
                "scanCode",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{14}, null, null, null),
                ApiFlags.DEFAULT
        );
        setScreenBrightness = new ApiInfoEntity(
                "setScreenBrightness",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Passes true without a Sync suffix, while setScreenBrightness above passes false.
        getScreenBrightness = new ApiInfoEntity(
                "getScreenBrightness",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setKeepScreenOn = new ApiInfoEntity(
                "setKeepScreenOn",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The battery pair is assigned Sync first: getBatteryInfoSync passes true and
        // getBatteryInfo below passes false.
        getBatteryInfoSync = new ApiInfoEntity(
                "getBatteryInfoSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getBatteryInfo = new ApiInfoEntity(
                "getBatteryInfo",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        vibrateLong = new ApiInfoEntity(
                "vibrateLong",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        vibrateShort = new ApiInfoEntity(
                "vibrateShort",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getNetworkType = new ApiInfoEntity(
                "getNetworkType",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Explicit true-and-nulls access, the same form used by the shortcut and app-launch
        // entries.
        joinChatGroup = new ApiInfoEntity(
                "joinChatGroup",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        // reportAppLog and reportAnalytics pass true although neither name ends in Sync.
        // setAnalyticsConfigSync after them passes true as well.
        reportAppLog = new ApiInfoEntity(
                "reportAppLog",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        reportAnalytics = new ApiInfoEntity(
                "reportAnalytics",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setAnalyticsConfigSync = new ApiInfoEntity(
                "setAnalyticsConfigSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // systemLog and reportTimelinePoints pass ApiFlags(false, true). reportJsRuntimeError
        // right after them keeps ApiFlags.DEFAULT.
        systemLog = new ApiInfoEntity(
                "systemLog",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        reportTimelinePoints = new ApiInfoEntity(
                "reportTimelinePoints",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                new ApiFlags(false, true)
        );
        reportJsRuntimeError = new ApiInfoEntity(
                "reportJsRuntimeError",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // This entry and the four after it all pass false with default access and flags.
        checkFollowAwemeState = new ApiInfoEntity(
                "checkFollowAwemeState",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        openAwemeUserProfile = new ApiInfoEntity(
                "openAwemeUserProfile",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        navigateToVideoView = new ApiInfoEntity(
                "navigateToVideoView",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showEncourageCard = new ApiInfoEntity(
                "showEncourageCard",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        showDouyinOpenAuth = new ApiInfoEntity(
                "showDouyinOpenAuth",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The three payment entries all pass false with both defaults. None builds an explicit
        // ApiAccess.
        requestPayment = new ApiInfoEntity(
                "requestPayment",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        requestWXPayment = new ApiInfoEntity(
                "requestWXPayment",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        requestWXH5Payment = new ApiInfoEntity(
                "requestWXH5Payment",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Sets {12} in the second slot and the coarse and fine location permissions in the third.
        // chooseLocation and getCloudStorageByLocation use exactly these values.
        getLocation = new ApiInfoEntity(
                "getLocation",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{12}, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, null, null),
                ApiFlags.DEFAULT
        );
        chooseLocation = new ApiInfoEntity(
                "chooseLocation",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{12}, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, null, null),
                ApiFlags.DEFAULT
        );
        // Explicit true-and-nulls access. The accelerometer and compass entries after it keep
        // ApiAccess.DEFAULT.
        sendUmengEventV1 = new ApiInfoEntity(
                "sendUmengEventV1",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
        startAccelerometer = new ApiInfoEntity(
                "startAccelerometer",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        stopAccelerometer = new ApiInfoEntity(
                "stopAccelerometer",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        enableAccelerometer = new ApiInfoEntity(
                "enableAccelerometer",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        startCompass = new ApiInfoEntity(
                "startCompass",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        stopCompass = new ApiInfoEntity(
                "stopCompass",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Lists the read-external-storage permission alone in the third slot.
        // offUserCaptureScreen, its counterpart, keeps ApiAccess.DEFAULT.
        onUserCaptureScreen = new ApiInfoEntity(
                "onUserCaptureScreen",
                "frontEndEnv",
                false,
                new ApiAccess(false, null, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, null, null),
                ApiFlags.DEFAULT
        );
        offUserCaptureScreen = new ApiInfoEntity(
                "offUserCaptureScreen",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        setClipboardData = new ApiInfoEntity(
                "setClipboardData",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        getClipboardData = new ApiInfoEntity(
                "getClipboardData",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Like getLocation, this puts {12} in the second slot, but the third slot holds only the
        // fine-location permission. getWifiList matches it exactly.
        getConnectedWifi = new ApiInfoEntity(
                "getConnectedWifi",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{12}, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, null, null),
                ApiFlags.DEFAULT
        );
        getWifiList = new ApiInfoEntity(
                "getWifiList",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{12}, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, null, null),
                ApiFlags.DEFAULT
        );
        // onGetWifiList and offGetWifiList keep ApiAccess.DEFAULT, unlike getWifiList, which sets
        // location permissions.
        onGetWifiList = new ApiInfoEntity(
                "onGetWifiList",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        offGetWifiList = new ApiInfoEntity(
                "offGetWifiList",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // Same access arguments as getLocation and chooseLocation: {12} with the coarse and fine
        // location permissions.
        getCloudStorageByLocation = new ApiInfoEntity(
                "getCloudStorageByLocation",
                "frontEndEnv",
                false,
                new ApiAccess(false, new int[]{12}, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, null, null),
                ApiFlags.DEFAULT
        );
        // Passes true, in line with its Sync suffix, with default access and flags.
        createCanvasEnvSync = new ApiInfoEntity(
                "createCanvasEnvSync",
                "frontEndEnv",
                true,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        startFacialRecognitionVerify = new ApiInfoEntity(
                "startFacialRecognitionVerify",
                "frontEndEnv",
                false,
                ApiAccess.DEFAULT,
                ApiFlags.DEFAULT
        );
        // The last assignment in the block. It uses explicit true-and-nulls access, and once it
        // runs every field declared below holds an entity.
        getUseDuration = new ApiInfoEntity(
                "getUseDuration",
                "frontEndEnv",
                false,
                new ApiAccess(true, null, null, null, null),
                ApiFlags.DEFAULT
        );
    }

    /**
     * These fields are blank finals whose single assignment is in the static block above. Because
     * they are public static final, callers can read an entry but never replace it.
     */
    public static final ApiInfoEntity onBeforeCloseReturnSync;

    /**
     * Declarations follow the same order as the assignments above, which makes it easier to keep
     * the two lists matched. Java itself does not require the orders to agree.
     */
    public static final ApiInfoEntity getRenderEnvSync;
    public static final ApiInfoEntity getAppInfoSync;
    public static final ApiInfoEntity getAppbrandSettingsSync;
    public static final ApiInfoEntity getTimingSettings;
    public static final ApiInfoEntity getUserStateDirectly;
    public static final ApiInfoEntity getPerformanceTimingSync;
    public static final ApiInfoEntity access;
    public static final ApiInfoEntity accessSync;
    public static final ApiInfoEntity copyFile;
    public static final ApiInfoEntity copyFileSync;
    public static final ApiInfoEntity mkdir;
    public static final ApiInfoEntity mkdirSync;
    public static final ApiInfoEntity readdir;
    public static final ApiInfoEntity readdirSync;
    public static final ApiInfoEntity rename;
    public static final ApiInfoEntity renameSync;
    public static final ApiInfoEntity rmdir;
    public static final ApiInfoEntity rmdirSync;
    public static final ApiInfoEntity saveFile;
    public static final ApiInfoEntity saveFileSync;
    public static final ApiInfoEntity stat;
    public static final ApiInfoEntity statSync;
    public static final ApiInfoEntity unlink;
    public static final ApiInfoEntity unlinkSync;
    public static final ApiInfoEntity readFile;
    public static final ApiInfoEntity readFileSync;
    public static final ApiInfoEntity writeFile;
    public static final ApiInfoEntity writeFileSync;
    public static final ApiInfoEntity unzip;
    public static final ApiInfoEntity protocolPathToAbsPath;
    /**
     * The field for the first Network entry. Its entity carries ApiFlags(true, false), like the
     * six create...Task fields that follow.
     */
    public static final ApiInfoEntity createRequestTask;
    public static final ApiInfoEntity operateRequestTask;
    public static final ApiInfoEntity createInnerRequestTask;
    public static final ApiInfoEntity operateInnerRequestTask;
    public static final ApiInfoEntity createDownloadTask;
    public static final ApiInfoEntity operateDownloadTask;
    public static final ApiInfoEntity createInnerDownloadTask;
    public static final ApiInfoEntity operateInnerDownloadTask;
    public static final ApiInfoEntity createUploadTask;
    public static final ApiInfoEntity operateUploadTask;
    public static final ApiInfoEntity createInnerUploadTask;
    public static final ApiInfoEntity operateInnerUploadTask;
    public static final ApiInfoEntity createSocketTask;
    public static final ApiInfoEntity operateSocketTask;

    public static final ApiInfoEntity exitMiniProgram;
    public static final ApiInfoEntity getHostLaunchQuery;
    public static final ApiInfoEntity getHostLaunchQuerySync;
    public static final ApiInfoEntity requestSubscribeMessage;
    public static final ApiInfoEntity createDxppTask;
    public static final ApiInfoEntity operateDxppTask;
    public static final ApiInfoEntity getDxppTaskStatusSync;
    public static final ApiInfoEntity authorize;
    public static final ApiInfoEntity getExtConfig;
    public static final ApiInfoEntity getExtConfigSync;
    public static final ApiInfoEntity createBannerAd;
    public static final ApiInfoEntity updateBannerAd;
    public static final ApiInfoEntity operateBannerAd;
    public static final ApiInfoEntity createVideoAd;
    public static final ApiInfoEntity operateVideoAd;
    public static final ApiInfoEntity operateInterstitialAd;
    public static final ApiInfoEntity showECommerceAd;
    public static final ApiInfoEntity showShareMenu;
    public static final ApiInfoEntity hideShareMenu;
    public static final ApiInfoEntity getShareInfo;
    public static final ApiInfoEntity shareAppMessageDirectly;
    public static final ApiInfoEntity shareVideo;
    public static final ApiInfoEntity createFollowButton;
    public static final ApiInfoEntity operateFollowButton;
    public static final ApiInfoEntity checkFollowState;
    public static final ApiInfoEntity followOfficialAccount;
    public static final ApiInfoEntity openUserProfile;
    public static final ApiInfoEntity dealUserRelation;
    public static final ApiInfoEntity openCustomerService;
    public static final ApiInfoEntity chooseImage;
    public static final ApiInfoEntity saveImageToPhotosAlbum;
    public static final ApiInfoEntity previewImage;
    public static final ApiInfoEntity compressImage;
    public static final ApiInfoEntity getImageInfo;
    public static final ApiInfoEntity base64ToTempFilePath;
    public static final ApiInfoEntity base64ToTempFilePathSync;
    public static final ApiInfoEntity operateRecorder;
    public static final ApiInfoEntity createAudioInstance;
    public static final ApiInfoEntity operateAudio;
    public static final ApiInfoEntity destroyAudioInstance;
    public static final ApiInfoEntity setAudioState;
    public static final ApiInfoEntity getAudioState;
    public static final ApiInfoEntity getAudioStateSync;
    public static final ApiInfoEntity getBackgroundAudioContext;
    public static final ApiInfoEntity operateBgAudio;
    public static final ApiInfoEntity setBgAudioState;
    public static final ApiInfoEntity getBgAudioState;
    public static final ApiInfoEntity chooseVideo;
    public static final ApiInfoEntity saveVideoToPhotosAlbum;
    public static final ApiInfoEntity openDocument;
    public static final ApiInfoEntity callHostMethodSync;
    public static final ApiInfoEntity callHostMethod;
    public static final ApiInfoEntity addHostEventListener;
    public static final ApiInfoEntity removeHostEventListener;
    public static final ApiInfoEntity applyUpdate;
    public static final ApiInfoEntity getGeneralInfo;
    public static final ApiInfoEntity sentryReport;
    public static final ApiInfoEntity openModalWebview;
    public static final ApiInfoEntity closeModalWebview;
    public static final ApiInfoEntity operateModalWebviewState;
    public static final ApiInfoEntity getRecentAppList;
    public static final ApiInfoEntity removeFromRecentAppList;
    public static final ApiInfoEntity preloadMiniProgram;
    public static final ApiInfoEntity showErrorPage;
    public static final ApiInfoEntity checkShortcut;
    public static final ApiInfoEntity addShortcut;
    /**
     * Holds the entity whose name string is "_serviceGetPhoneNumber", so the string it carries
     * differs from this field name.
     */
    public static final ApiInfoEntity serviceGetPhoneNumber;
    public static final ApiInfoEntity getLocalPhoneNumber;
    public static final ApiInfoEntity getLocalPhoneNumberToken;
    public static final ApiInfoEntity getCloudStorageByRelation;
    public static final ApiInfoEntity getUserCloudStorage;
    public static final ApiInfoEntity setUserCloudStorage;
    public static final ApiInfoEntity removeUserCloudStorage;
    public static final ApiInfoEntity getFileInfo;
    public static final ApiInfoEntity getSavedFileList;
    public static final ApiInfoEntity getSavedFileInfo;
    public static final ApiInfoEntity removeSavedFile;
    public static final ApiInfoEntity hostLogin;
    /**
     * Holds the entity named "_webviewGetPhoneNumber", the second and last field whose name string
     * differs from the field name.
     */
    public static final ApiInfoEntity webviewGetPhoneNumber;
    public static final ApiInfoEntity navigateTo;
    public static final ApiInfoEntity navigateBack;
    public static final ApiInfoEntity redirectTo;
    public static final ApiInfoEntity reLaunch;
    public static final ApiInfoEntity switchTab;
    public static final ApiInfoEntity navigateBackMiniProgram;
    public static final ApiInfoEntity checkAppInstall;
    public static final ApiInfoEntity launchAppDirectly;
    public static final ApiInfoEntity canLaunchAppSync;
    public static final ApiInfoEntity launchApp;
    public static final ApiInfoEntity getStorage;
    public static final ApiInfoEntity getStorageSync;
    public static final ApiInfoEntity getStorageInfo;
    public static final ApiInfoEntity getStorageInfoSync;
    public static final ApiInfoEntity removeStorage;
    public static final ApiInfoEntity removeStorageSync;
    public static final ApiInfoEntity setStorage;
    public static final ApiInfoEntity setStorageSync;
    public static final ApiInfoEntity clearStorage;
    public static final ApiInfoEntity clearStorageSync;
    public static final ApiInfoEntity operateInternalStorageSync;
    public static final ApiInfoEntity setNavigationBarTitle;
    public static final ApiInfoEntity setMenuButtonVisibility;
    public static final ApiInfoEntity showMorePanel;
    public static final ApiInfoEntity setNavigationBarColor;
    public static final ApiInfoEntity showNavigationBarLoading;
    public static final ApiInfoEntity hideNavigationBarLoading;
    public static final ApiInfoEntity hideHomeButton;
    public static final ApiInfoEntity getMenuButtonBoundingClientRect;
    public static final ApiInfoEntity startPullDownRefresh;
    public static final ApiInfoEntity stopPullDownRefresh;
    public static final ApiInfoEntity setKeyboardValue;
    public static final ApiInfoEntity hideKeyboard;
    public static final ApiInfoEntity showTabBar;
    public static final ApiInfoEntity hideTabBar;
    public static final ApiInfoEntity setTabBarStyle;
    public static final ApiInfoEntity setTabBarItem;
    public static final ApiInfoEntity setTabBarBadge;
    public static final ApiInfoEntity removeTabBarBadge;
    public static final ApiInfoEntity showTabBarRedDot;
    public static final ApiInfoEntity hideTabBarRedDot;
    public static final ApiInfoEntity measureText;
    public static final ApiInfoEntity showInteractionBar;
    public static final ApiInfoEntity hideInteractionBar;
    public static final ApiInfoEntity getSetting;
    public static final ApiInfoEntity openSetting;
    public static final ApiInfoEntity scanCode;
    public static final ApiInfoEntity setScreenBrightness;
    public static final ApiInfoEntity getScreenBrightness;
    public static final ApiInfoEntity setKeepScreenOn;
    public static final ApiInfoEntity getBatteryInfoSync;
    public static final ApiInfoEntity getBatteryInfo;
    public static final ApiInfoEntity vibrateLong;
    public static final ApiInfoEntity vibrateShort;
    public static final ApiInfoEntity getNetworkType;
    public static final ApiInfoEntity joinChatGroup;
    public static final ApiInfoEntity reportAppLog;
    public static final ApiInfoEntity reportAnalytics;
    public static final ApiInfoEntity setAnalyticsConfigSync;
    public static final ApiInfoEntity systemLog;
    public static final ApiInfoEntity reportTimelinePoints;
    public static final ApiInfoEntity reportJsRuntimeError;
    public static final ApiInfoEntity checkFollowAwemeState;
    public static final ApiInfoEntity openAwemeUserProfile;
    public static final ApiInfoEntity navigateToVideoView;
    public static final ApiInfoEntity showEncourageCard;
    public static final ApiInfoEntity showDouyinOpenAuth;
    public static final ApiInfoEntity requestPayment;
    public static final ApiInfoEntity requestWXPayment;
    public static final ApiInfoEntity requestWXH5Payment;
    public static final ApiInfoEntity getLocation;
    public static final ApiInfoEntity chooseLocation;
    public static final ApiInfoEntity sendUmengEventV1;
    public static final ApiInfoEntity startAccelerometer;
    public static final ApiInfoEntity stopAccelerometer;
    public static final ApiInfoEntity enableAccelerometer;
    public static final ApiInfoEntity startCompass;
    public static final ApiInfoEntity stopCompass;
    public static final ApiInfoEntity onUserCaptureScreen;
    public static final ApiInfoEntity offUserCaptureScreen;
    public static final ApiInfoEntity setClipboardData;
    public static final ApiInfoEntity getClipboardData;
    public static final ApiInfoEntity getConnectedWifi;
    public static final ApiInfoEntity getWifiList;
    public static final ApiInfoEntity onGetWifiList;
    public static final ApiInfoEntity offGetWifiList;
    public static final ApiInfoEntity getCloudStorageByLocation;
    public static final ApiInfoEntity createCanvasEnvSync;
    public static final ApiInfoEntity startFacialRecognitionVerify;
    /**
     * The last constant. It is assigned in the block's final statement, so adding a new entry
     * means adding both an assignment above and a declaration here.
     */
    public static final ApiInfoEntity getUseDuration;
}
