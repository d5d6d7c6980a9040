package app.air;

import java.util.ArrayList;

/**
 * Singleton list of town groups, created lazily with the same double-checked locking as
 * AppStore.getInstance.
 */
public class TownStore {
    public static volatile TownStore instance;

    public class TownList {
        public ArrayList<TownGroup> groups = new ArrayList<>();
    }

    public static class TownGroup {
        public String regionName = "NA";
        public int regionCode = -999;
        public String stationName = "NA";
        public ArrayList<TownItem> towns = new ArrayList<>();
    }

    /**
     * Carries region and station names of its own, separate from the fields of its TownGroup.
     */
    public static class TownItem {
        public String townName = "NA";
        public int townCode = -999;
        public String regionName = "NA";
        public String stationName = "NA";
    }

    public TownList townList = new TownList();

    public static TownStore getInstance() {
        if (instance == null) {
            synchronized (TownStore.class) {
                if (instance == null) {
                    instance = new TownStore();
                }
            }
        }
        return instance;
    }
}
