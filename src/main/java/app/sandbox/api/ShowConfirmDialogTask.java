/*
 * Shows a confirmation message for a mini-app host, first through the host's head view and
 * otherwise as a modal dialog. As a Runnable, it runs on whatever thread the caller hands it to.
 */
package app.sandbox.api;

import com.tt.miniapp.R;
import com.tt.miniapphost.MiniappHostBase;

import app.host.common.HeadViewService;
import app.host.common.util.DebugConfig;
import app.host.common.util.ResourceUtil;
import app.host.core.HeadViewServiceImpl;
import app.plugin.manager.PluginManager;

public final class ShowConfirmDialogTask implements Runnable {
    public final MiniappHostBase host;
    public final StringBuilder message;
    public final boolean cancelable;
    public final String suffix;

    public ShowConfirmDialogTask(
            MiniappHostBase host, StringBuilder message, boolean cancelable, String suffix) {
        this.host = host;
        this.message = message;
        this.cancelable = cancelable;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        // The modal fallback is used when the host is finishing, has no head view service, or
        // tryShowMessage returns false.
        boolean needShowInHost = true;
        if (!host.isFinishing()) {
            HeadViewService headViewService = host.getHeadViewService();
            if (headViewService != null) {
                needShowInHost =
                        !((HeadViewServiceImpl) headViewService)
                                .tryShowMessage(this.message.toString(), this.cancelable);
            }
        }
        if (needShowInHost) {
            MiniappHostBase host2 = this.host;
            String messageText = message.toString();

            StringBuilder builder = new StringBuilder(messageText);
            // With debug enabled, the suffix is appended after a colon: message "Failed" with
            // suffix "E1" shows "Failed:E1".
            if (DebugConfig.isDebugEnabled()) {
                builder.append(":");
                builder.append(suffix);
            }
            // Among the arguments, the confirm label comes from string resources and the last one
            // is an OthersAuthAction bound to the host; the remaining arguments are null or false.
            PluginManager.getInstance()
                    .getService(HostUiService.class)
                    .showModalDialog(
                            host2,
                            null,
                            null,
                            builder.toString(),
                            false,
                            null,
                            null,
                            ResourceUtil.getString(R.string.microapp_m_confirm),
                            null,
                            new OthersAuthAction(host2));
        }
    }
}
