package app.sandbox.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages a mini-app launches from: its main package ("__APP__") and its sub-packages, each
 * under its root, with the md5 of its file and the urls it downloads from.
 */
public class LaunchInfo {
    @NonNull
    public List<PackageSpecEntry> packages = new ArrayList<>();

    @NonNull
    public List<PackageSpecEntry> getSubPackages() {
        return packages;
    }

    public static class PackageSpecEntry {
        /** The package's root: "__APP__" for the main package, else the folder of its pages. */
        @NonNull
        public final String name;
        @NonNull
        public final String md5;
        @NonNull
        public final List<String> urls;

        public PackageSpecEntry(@NonNull String name, @NonNull String md5, @NonNull List<String> urls) {
            this.name = name;
            this.md5 = md5;
            this.urls = urls;
        }

        /** Whether the package can run without the main one. */
        public boolean isIndependent;

        public boolean isMain() {
            return name.equals("__APP__");
        }

        /** The name of the package's file in the cache: the md5 of its content. */
        @NonNull
        public String getHashName() {
            return md5 + ".ttpkg";
        }

        /** The file a download is written to before it takes the package's name. */
        @NonNull
        public String getFileName() {
            return md5 + ".download";
        }

        @NonNull
        public PackageSpecEntry getPkgInfo() {
            return this;
        }

        /** The package's entry of the launch info, out of the JSON the app's meta gives. */
        @NonNull
        public static PackageSpecEntry fromJson(@NonNull org.json.JSONObject json) {
            List<String> urls = new ArrayList<>();
            org.json.JSONArray array = json.optJSONArray("urls");
            for (int i = 0; array != null && i < array.length(); i++) {
                urls.add(array.optString(i));
            }
            PackageSpecEntry entry = new PackageSpecEntry(json.optString("root", "__APP__"), json.optString("md5"), urls);
            entry.isIndependent = json.optBoolean("independent");
            return entry;
        }

        @Override
        public String toString() {
            return "PackageSpecEntry(" + name + ", " + md5 + ")";
        }
    }
}
