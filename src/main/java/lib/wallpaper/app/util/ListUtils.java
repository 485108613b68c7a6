package lib.wallpaper.app.util;

import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListUtils {
    /** Names of the open activities. */
    private static final List<String> ACTIVITIES = new ArrayList<>();

    public static void removeActivity(String localClassName) {
        ACTIVITIES.remove(localClassName);
    }

    /**
     * Drops, from index {@code from} on, the items that already stand earlier in the list, so a
     * page that repeats what is shown adds nothing; the items before {@code from} keep their place.
     */
    public static ArrayList<MediaDetailsInfo> reorder(int from, ArrayList<MediaDetailsInfo> list) {
        ArrayList<MediaDetailsInfo> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            if (seen.add(list.get(i).getId()) || i < from) {
                result.add(list.get(i));
            }
        }
        return result;
    }
}
