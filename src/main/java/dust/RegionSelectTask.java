/*
 * Applies a newly loaded region on the UI thread. It caches the raw JSON in RegionPrefs with its
 * ok flag, shows the region name, stores the list index as the selection, loads data and closes
 * the dialog.
 */
package dust;

import app.air.RegionPrefs;

public final class RegionSelectTask implements Runnable {
    public final RegionDataCallback callback;
    public final String json;
    public final int index;

    public RegionSelectTask(final RegionDataCallback callback, final String json, final int index) {
        this.callback = callback;
        this.json = json;
        this.index = index;
    }

    @Override
    public final void run() {
        RegionDataCallback self = this.callback;
        String json = this.json;
        int index = this.index;
        RegionPrefs prefs = self.owner.regionPrefs;
        if (prefs != null) {
            prefs.setTownFineDustWideOk(true);
            self.owner.regionPrefs.setTownFineDustWideData(json);
        }

        DetailFragment fragment = self.owner;
        fragment.views.cityText.setText((String)fragment.regionNames.get(index));
        fragment.selection.index = index;
        String region = (String)fragment.regionNames.get(index);
        // "세종" is loaded directly by name with that name as the district, while every other region
        // resets the district label to "전체" and loads by index.
        if (region.equals("세종")) {
            fragment.views.regionText.setText("세종");
            fragment.selection.name = "세종";
            fragment.loadRegion("세종", true);
        } else {
            fragment.views.regionText.setText("전체");
            fragment.loadAirIndex(index, true);
        }

        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }

    }
}
