package host.core.ad.context;

import host.core.ad.check.AdCheckResult;
import sdk.bridge.service.ad.type.AdType;

/** The running app's ad rules, given by the runtime. */
public interface AdContext {
    AdCheckResult check(String adUnitId, AdType adType);

    boolean isGameScene();
}
