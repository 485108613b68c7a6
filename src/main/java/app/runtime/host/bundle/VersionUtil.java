package app.runtime.host.bundle;

/**
 * The base bundle's versions: a version code's decimal digits read as parts of two digits from the
 * right, the first part taking what is left (1979006 is 1.97.90.6); the full version has four parts.
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    /** The code's first parts, joined by dots: formatVersion(1979006, 3) is "1.97.90". */
    public static String formatVersion(Long versionCode, int parts) {
        String digits = String.valueOf(versionCode);
        String[] all = new String[4];
        for (int i = 3, end = digits.length(); i >= 0; i--, end -= 2) {
            all[i] = String.valueOf(Long.parseLong(i == 0 ? digits.substring(0, end) : digits.substring(end - 2, end)));
        }
        return String.join(".", java.util.Arrays.copyOf(all, parts));
    }

    public static String toVersionName(long versionCode) {
        return formatVersion(versionCode, 3);
    }

    /** A version of three parts gets the fourth, 0. */
    public static String toFullVersion(String version) {
        return version.split("\\.").length < 4 ? version + ".0" : version;
    }
}
