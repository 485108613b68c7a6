package app.sandbox.api;

/**
 * What the base bundle's steps hand on: the trace they write to and the version code they work
 * on (0: none, so the steps after do nothing), with where the remote bundle is and its md5.
 */
public class BundleState {
    public TraceLogger.Trace trace;
    public long versionCode;
    public String url;
    public String md5;
}
