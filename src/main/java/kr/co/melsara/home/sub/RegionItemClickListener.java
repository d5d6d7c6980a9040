/*
 * Handles taps on a saved-region row: stores that row's code, name and city as the chosen region
 * in the owner's SaveData, leaves edit mode, then calls onCurrentSelected and onRegionChanged in
 * that order, without calling reload itself.
 */
package kr.co.melsara.home.sub;

import android.view.View;
import android.widget.AdapterView;

public class RegionItemClickListener implements AdapterView.OnItemClickListener {
    public RegionItemClickListener(RegionSettingView instance) { owner = instance; }
    public final RegionSettingView owner;
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
        owner.regionPrefs.putChoiceRegionCode(owner.adapter.items.get(position).regionId);
        owner.regionPrefs.putChoiceRegionName(owner.adapter.items.get(position).regionName);
        owner.regionPrefs.putChoiceRegionOtherName(owner.adapter.items.get(position).cityName);
        owner.editMode = false;
        owner.listener.onCurrentSelected();
        owner.listener.onRegionChanged();
    }
}
