package app.sandbox.api;

/**
 * The step of a package's load that failed, with the kind of failure it reports.
 */
public enum ErrorCategory {
    Download(DownloadResult.ErrCode.NETWORK_ERROR);

    public final DownloadResult kind;

    ErrorCategory(DownloadResult kind) {
        this.kind = kind;
    }
}
