/*
 * Handles a tap in the district list: it shows the tapped name, stores it in the selection, loads
 * data for it and closes the dialog.
 */
package dust;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class DistrictClickListener implements AdapterView.OnItemClickListener {
    public final DetailFragment owner;
    public final ArrayList districts;

    public DistrictClickListener(final DetailFragment owner, final ArrayList districts) {
        this.owner = owner;
        this.districts = districts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DetailFragment self = this.owner;
        ArrayList districts = this.districts;
        String district = (String)districts.get(position);
        self.views.regionText.setText(district);
        self.selection.name = (String)districts.get(position);
        // The "전체" entry reloads the whole area by the stored selection index instead of loading a
        // single district by name.
        if (district.equals("전체")) {
            self.loadAirIndex(self.selection.index, true);
        } else {
            self.loadRegion(district, true);
        }

        if (self.dialog != null) {
            self.dialog.dismiss();
        }

    }
}
