/*
 * Opens and preloads mini apps through modules that PluginManager supplies. open checks the schema
 * and stores the listener and a start timestamp in the parameter map. It then reports two
 * analytics events, parses the schema and resolves a tech type with getTechType. The first module
 * whose names contain that tech type handles the request. preloadApp groups preload entries by
 * type and gives each module the entries whose types match its names. Errors reach the optional
 * StatusListener through onError, and open then returns null.
 */
package com.bytedance.bdp.bdpplatform;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;

import platform.bdp.core.AppError;
import platform.bdp.core.AppStartup;
import platform.bdp.core.EventReport;
import app.sandbox.api.AppHandle;
import app.sandbox.api.Config;
import app.sandbox.api.EnvConfig;
import app.sandbox.api.HostInfo;
import app.sandbox.api.ParamMap;
import app.sandbox.api.PreloadService;
import app.sandbox.api.ServiceDescriptor;
import app.sandbox.api.HostSettingsService;
import app.sandbox.api.StatusListener;
import platform.bdp.core.log.util.Logger;
import app.plugin.manager.PluginManager;
import app.util.SceneInfo;
import platform.host.miniapp.entity.AppSchema;
import app.host.common.entity.PreLoadAppEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Bdp {

    /**
     * Construction reads the Config service; when checks are enabled, checkServiceImplementations
     * runs before the constructor returns, so any exception it throws aborts creation of the
     * instance.
     */
    public Bdp() {
        boolean isCheckEnabled = PluginManager.getInstance().getService(Config.class)
                .isCheckEnabled();
        if (isCheckEnabled) {
            checkServiceImplementations();
        }
    }

    public final void checkServiceImplementations() {
        List<ServiceDescriptor> registeredServices = PluginManager.getInstance().getServices();
        List<ServiceDescriptor> nullImplementationServices = new ArrayList<>();
        List<ServiceDescriptor> resigseredButNotUsedServices = new ArrayList<>();
        for (ServiceDescriptor service : registeredServices) {
        }
        // A non-empty list of services without an implementation ends in an exception, so the
        // caller of the constructor, such as the first getInst call, fails.
        if (nullImplementationServices.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("The following services' implementation is null:").append("\r\n");
            for (ServiceDescriptor service : nullImplementationServices) {
                // an entry without an implementation cannot be described
                Objects.requireNonNull(service);
                throw new NullPointerException();
            }
            throw new RuntimeException(sb.toString());
        }
        for (ServiceDescriptor service : resigseredButNotUsedServices) {
            Objects.requireNonNull(service);
            throw new NullPointerException();
        }
    }

    /**
     * The JVM initializes this holder, and so builds the shared instance, only when its field is
     * first read, which getInst triggers; class initialization runs once.
     */
    public static class InstanceHolder {
        public static Bdp instance = new Bdp();
    }

    public static Bdp getInst() {
        return InstanceHolder.instance;
    }

    /**
     * Has the plugin manager load the hotfix plugins.
     */
    public void checkHotfix() {
        PluginManager.getInstance().checkHotfix();
    }

    /**
     * Without params or listener, failures are only logged and signalled by a null return.
     */
    public AppHandle open(String schema) {
        return open(schema, null, null);
    }

    @Nullable
    public AppHandle open(String schema, @Nullable ParamMap params, @Nullable StatusListener listener) {
        // A null or empty schema fails fast with code -1, before any parameters are touched or
        // events reported.
        if (TextUtils.isEmpty(schema)) {
            Logger.error("Bdp", "bdp openApplication error schema is null");
            AppError appError = new AppError(-1, "schema is null", null);
            if (null != listener) {
                listener.onError(appError);
            }
            return null;
        }
        Logger.info("Bdp", "Bdp.open schema: " + schema);

        // A fresh map is made when none was passed, so the listener and start time always have a
        // place; this same map object goes to the module and onto the returned handle.
        if (null == params) {
            params = new ParamMap();
        }
        // The listener travels inside the map as well as being passed directly, so modules can
        // reach it from the parameters.
        params.put("key_app_status_listener", listener);

        // uptimeMillis is monotonic and stops during deep sleep, so this start time is only
        // comparable with other uptimeMillis readings.
        long beginTime = SystemClock.uptimeMillis();
        params.put("bdp_open_start_time", beginTime);

        AppStartup.prepare();

        // 增加事件，分析schema中不规范字段
        {
            // Each SceneInfo lookup may return null; the matching check value then stays null in
            // the report.
            String launchFrom = null;
            final SceneInfo.LaunchFromInfo launchFromInfo = SceneInfo.launchFrom(schema);
            if (null != launchFromInfo) {
                launchFrom = launchFromInfo.getName();
            }

            String ttid = null;
            final SceneInfo.TtidInfo ttidInfo = SceneInfo.ttid(schema);
            if (null != ttidInfo) {
                ttid = ttidInfo.getName();
            }

            String scene = null;
            final SceneInfo.SceneTypeInfo sceneInfo = SceneInfo.sceneType(schema);
            if (null != sceneInfo) {
                scene = sceneInfo.getName();
            }

            String bdpsum = null;
            final SceneInfo.BdpsumInfo bdpsumInfo = SceneInfo.bdpsum(schema);
            if (null != bdpsumInfo) {
                bdpsum = bdpsumInfo.getName();
            }


            final SceneInfo from = SceneInfo.from(schema);
            final EventReport mp_schema_assess = new EventReport("mp_schema_assess", from);
            mp_schema_assess.addParam("launch_from_check", launchFrom);
            mp_schema_assess.addParam("ttid_check", ttid);
            mp_schema_assess.addParam("scene_check", scene);
            mp_schema_assess.addParam("bdpsum_check", bdpsum);
            mp_schema_assess.addParam("schema_string", schema);
            mp_schema_assess.report();
        }

        // 增加launch埋点，上报打开信息
        {
            // The host settings are cast to EnvConfig to read versionName and versionCode; a
            // HostInfo of another type throws ClassCastException here and open does not complete.
            final HostInfo host = PluginManager.getInstance()
                    .getService(HostSettingsService.class).getSettings();

            final EventReport launch = new EventReport("sdk_session_launch");
            launch.addParam("sdk_aid", 2033);
            launch.addParam("sdk_version", "1.0");
            final EnvConfig hostInfo = (EnvConfig) host;
            launch.addParam("app_version", hostInfo.versionName);
            launch.addParam("update_version_code", hostInfo.versionCode);
            launch.addParam("os_version", Build.VERSION.RELEASE);
            launch.report();
        }

        // Spans preparation and both reports, from beginTime up to this point.
        long buildCostTime = SystemClock.uptimeMillis() - beginTime;
        Logger.info("Bdp", "parse schema costTime: " + buildCostTime);
        // A parse failure uses the same code -1 as an empty schema and also goes to the listener.
        AppSchema parseResult = AppSchema.parse(schema);
        if (parseResult == null) {
            Logger.error("Bdp", "parse schema fail:" + schema);
            AppError appError = new AppError(-1, "parse schema fail:" + schema, null);
            if (null != listener) {
                listener.onError(appError);
            }
            return null;
        }

        // techType is never null but may be empty when no rule in getTechType matches, in which
        // case no module name will normally match.
        String techType = getTechType(parseResult, params);

        // Modules are tried in list order and the first match handles the open; later modules are
        // not tried even if that one returns null.
        List<PreloadService> modules = PluginManager.getInstance().getAllApps();
        if (null != modules) {
            for (PreloadService module : modules) {
                String[] names = module.getNames();
                // Arrays.binarySearch expects each module's names array sorted in ascending order.
                if (null != names && Arrays.binarySearch(names, techType) >= 0) {
                    Logger.info("Bdp", "bdp openApplication with:" + module.toString());
                    AppHandle app = module.open(schema, params, listener);
                    // Schema and params are filled in only when the module left them unset, so
                    // values set by the module take precedence.
                    if (app != null) {
                        if (app.getSchema() == null) {
                            app.setSchema(schema);
                        }
                        if (app.getParams() == null) {
                            app.setParams(params);
                        }
                    }
                    // The module's result is returned as is, including null, and no further error
                    // is reported here.
                    return app;
                }
            }
        }
        // Reached when no module matched or getAllApps returned null; the listener gets code
        // -10101.
        Logger.error("Bdp", "bdpapp moudle not found,schema is" + schema);
        AppError appError = new AppError(-10101, "bdpapp moudle not found,schema is" + schema, null);
        if (null != listener) {
            listener.onError(appError);
        }
        return null;
    }

    /*
     * 如果业务方明显指定了tp，就使用业务方指定的tp。
     * 如果能从schema的scene字段中获取到tp，就取schema的scene的tp。
     * 否则命中白名单的appid使用白名单对应的tp。
     * 如果上面条件都不命中，就根据appid截取tp
     */
    @NonNull
    public String getTechType(AppSchema appSchema, @Nullable ParamMap params) {
        String techType = "";
        Map<String, Object> sceneMap = appSchema.getExtras();
        String appId = appSchema.getAppId();
        // An assigned key_assigned_tech_type wins; toString is used, so a non-string value such as
        // the Integer 7 becomes "7".
        if (params != null && params.containsKey("key_assigned_tech_type")) {
            Object objTechType = params.get("key_assigned_tech_type");
            if (objTechType != null ) {
                techType = objTechType.toString();
            }
        }
        // The schema's tech_type extra is consulted only when params gave nothing or an empty
        // string.
        if (TextUtils.isEmpty(techType) && sceneMap != null) {
            Object objTechType = sceneMap.get("tech_type");
            if (objTechType != null ) {
                techType = objTechType.toString();
            }
        }
        List<String> list;
        if (TextUtils.isEmpty(techType)) {
            // The two lists are checked in order, and a match in the second overwrites one from
            // the first; contains also works with a null appId.
            String[] webgameIds = new String[]{"tta8e5de5837cfcdb1", "tt9a4aecf7057074ae", "tt9ef0e84d01caffc2",
                    "tte11397ae7e29bfb9", "ttc3efb5525cd59c67", "tt55e42359cade21b0", "tt8061f6dc1f5a2fab",
                    "tt73ae0513ec84350a", "ttb74dc1f028767642", "tt474e31f3d875864e", "tt548f2232cbb4a42c",
                    "tt657413c9fa4f9510", "ttd234a4894d0f218f", "tt65ab1316fa9095bf", "tt75ac0311ea9785b9",
                    "tt25a7531aba9cd5af", "tt35b84305aa83c5b1", "tt45b43309da8fb5b6", "tt8107f7ba1e3c4b0a",
                    "ttb9b7cf0a268c7f27", "ttb74dc1f028767642", "tt474e31f3d875864e", "tt1a0a6cb78531ce0e"};
            list = Arrays.asList(webgameIds);
            if (list.contains(appId)) {
                techType = "7";
            }
            String [] rnAppIds = new String[]{"ttc9b5bf08568f9ab2"};
            list = Arrays.asList(rnAppIds);
            if (list.contains(appId)) {
                techType = ("10");
            }
        }
        if (TextUtils.isEmpty(techType)) {
            try {
                // For a 20-character appId the last two characters are read as hex: an ending of
                // "0a" yields "10", and "07" yields "7". A null appId or non-hex characters throw
                // inside the try; the error is logged and techType stays empty.
                if (appId.length() == 20) {
                    techType = (String.valueOf(Integer.parseInt(appId.substring(18), 16)));
                }
            } catch (Throwable e) {
                Logger.error("Bdp", e.toString());
            }
        }
        return techType != null ? techType : "";
    }

    public void preloadApp(@Nullable List<PreLoadAppEntity> apps, @Nullable Map<String, String> scene,
                            @Nullable MiniAppPreloadListCheckListener listener) {
        // Entries are grouped by type so each module collects only the types it serves; a null
        // apps list leaves the map empty, and then no module preloads.
        Map<Integer, List<PreLoadAppEntity>> appMaps = new HashMap<>();
        if (apps != null) {
            for (PreLoadAppEntity app : apps) {
                List<PreLoadAppEntity> appList = appMaps.get(app.getType());
                if (null == appList) {
                    appList = new ArrayList<>();
                    appMaps.put(app.getType(), appList);
                }
                appList.add(app);
            }
        }

        List<PreloadService> modules = PluginManager.getInstance().getAllApps();
        if (null != modules) {
            for (PreloadService module : modules) {
                String[] names = module.getNames();
                List<PreLoadAppEntity> apps2Load = new ArrayList<>();
                // Each name maps to a type: a digits-only name parses to that number, while an
                // empty or non-numeric name falls back to type 1, so names {"7", "web"} collect
                // entries of types 7 and 1.
                for (String name : names) {
                    int type;
                    if (TextUtils.isEmpty(name) || !TextUtils.isDigitsOnly(name)) {
                        type = 1;
                    } else {
                        type = Integer.parseInt(name);
                    }
                    List<PreLoadAppEntity> appList = appMaps.get(type);
                    if (null != appList) {
                        apps2Load.addAll(appList);
                    }
                }
                Logger.info("Bdp", "bdp preloadapp with:" + module.toString());
                // Modules with no matching entries are skipped, so preload never gets an empty
                // list; one entry can reach several modules whose names share a type.
                if(apps2Load.size() > 0) {
                    module.preload(apps2Load, scene, listener);
                }
            }
        }
    }
}
