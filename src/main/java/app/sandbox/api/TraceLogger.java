package app.sandbox.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.Log2;

/** Traces of the runtime's longer jobs (the base bundle's update): a trace's lines are logged when it ends. */
public final class TraceLogger {
    private static final Map<String, Trace> traces = new ConcurrentHashMap<>();

    private TraceLogger() {
    }

    /** A new trace under the key, its first line the event and the version code it starts from. */
    public static Trace start(String key, String event, String versionCode) {
        Trace trace = new Trace();
        trace.append(event + ", version code " + versionCode);
        traces.put(key, trace);
        return trace;
    }

    public static void end(String key) {
        Trace trace = traces.remove(key);
        if (trace != null) {
            Log2.logInfo(key, trace.lines);
        }
    }

    public static class Trace {
        final List<String> lines = new CopyOnWriteArrayList<>();

        public void append(String line) {
            lines.add(line);
        }
    }
}
