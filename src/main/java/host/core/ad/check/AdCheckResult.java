package host.core.ad.check;

/** Whether the running app may show an ad unit, and if not the error code and message. */
public class AdCheckResult {
    public final boolean ok;
    public final int code;
    public final String message;

    public AdCheckResult(boolean ok, int code, String message) {
        this.ok = ok;
        this.code = code;
        this.message = message;
    }
}
