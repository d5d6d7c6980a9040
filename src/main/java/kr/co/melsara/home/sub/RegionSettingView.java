/*
 * Builds a panel of saved regions from a comma- and '#'-separated list kept in SaveData, plus an
 * optional current-location row. The constructor inflates the layout and wires the add, base, set
 * and list click handlers; reload parses the stored list into RegionAdapter, picks the highlighted
 * row and switches the edit-mode widgets. Tap handlers change SaveData or editMode and then call
 * reload or the RegionChangeListener, so the stored strings, not the adapter, are what each redraw
 * starts from. The constructor does not call reload, so no rows appear until a caller does.
 */
package kr.co.melsara.home.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.melsara.R;
import kr.co.melsara.common.SaveData;

import listeners.CancelDeleteListener;
import listeners.ConfirmDeleteListener;
import listeners.SetButtonClickListener;

/**
 * Settings panel that lists saved regions, with an optional current-location row. The chosen
 * region lives in SaveData, and a choice code of "NA" means the current-location row is the
 * chosen one.
 */
public class RegionSettingView extends LinearLayout {
    public static final int DEFAULT_STATE = 0;

    /**
     * One parsed entry of the stored list; the fields hold the code, name and city parts, stay
     * empty until reload fills them, and together form the key compared with the chosen region.
     */
    public class RegionItem {
        public String regionId = "";
        public String regionName = "";
        public String cityName = "";

        public RegionItem() {
        }
    }

    /**
     * Callbacks to the host; the field default is a no-op implementation, so taps before
     * setClickedListener do nothing instead of failing.
     */
    public interface RegionChangeListener {
        void onCurrentSelected();

        void onRegionChanged();

        void onAddRequested();
    }

    public class RegionItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView cityText;
        public FrameLayout deleteLayout;
        public View bodyView;

        public RegionItemHolder(View v) {
            super(v);
            ImageView iconView = (ImageView) v.findViewById(R.id.iv_region_setting_add_view_item_current_point_ic);
            this.nameText = (TextView) v.findViewById(R.id.tv_region_setting_add_view_item_name);
            this.cityText = (TextView) v.findViewById(R.id.tv_region_setting_add_view_item_name_city);
            this.deleteLayout = (FrameLayout) v.findViewById(R.id.fLayout_region_setting_add_view_del);
            this.bodyView = v.findViewById(R.id.v_region_setting_add_view_body);
        }
    }

    /**
     * Set as the tag of each delete button so the shared click handler knows which row it belongs
     * to and whether that row was the highlighted one.
     */
    public static class ItemTag {
        public boolean selected = false;
        public int position = 0;

        public ItemTag(){
        }
    }

    /**
     * Feeds items to the ListView; reload rewrites both items and selectedPosition, and -999 means
     * no row is highlighted, which is the case whenever no stored entry matches the choice.
     */
    public class RegionAdapter extends BaseAdapter {
        public ArrayList<RegionItem> items = new ArrayList<>();
        public int selectedPosition = -999;

        public int getCount() {
            return this.items.size();
        }

        public long getItemId(int position) {
            return 0;
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        /**
         * Binds one row: the matching row gets inverted colors unless current location is chosen,
         * the delete button follows editMode, and a fresh ItemTag is set on every bind so a
         * recycled view never keeps another row's position.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {
            RegionItemHolder holder;
            // A null convertView means a new row, so it is inflated and its holder kept as the
            // tag; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = ((LayoutInflater) RegionSettingView.this.context.getSystemService("layout_inflater")).inflate(R.layout.add_layout_region_setting_view_item, parent, false);
                holder = new RegionItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RegionItemHolder) convertView.getTag();
            }
            holder.nameText.setText(this.items.get(position).regionName);
            holder.cityText.setText(this.items.get(position).cityName);
            ItemTag itemTagSelected = new ItemTag();
            if (this.selectedPosition == position) {
                // Choice code "NA" means the current-location row is chosen; reload marks row 0 of
                // a one-entry list whatever the choice, so this check draws it as a plain row to
                // avoid two highlights.
                if (RegionSettingView.this.regionPrefs.getChoiceRegionCode().equals("NA")) {
                    holder.nameText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.appBaseText));
                    holder.cityText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.appBaseText));
                    holder.bodyView.setBackgroundColor(RegionSettingView.this.context.getResources().getColor(R.color.baseWhite));
                } else {
                    holder.nameText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.baseWhite));
                    holder.cityText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.baseWhite));
                    holder.bodyView.setBackgroundColor(RegionSettingView.this.context.getResources().getColor(R.color.appBaseText));
                }
                itemTagSelected.selected = true;
                if (!RegionSettingView.this.editMode) {
                    holder.deleteLayout.setVisibility(GONE);
                } else {
                    holder.deleteLayout.setVisibility(VISIBLE);
                }
            } else {
                holder.nameText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.appBaseText));
                holder.cityText.setTextColor(RegionSettingView.this.context.getResources().getColor(R.color.appBaseText));
                holder.bodyView.setBackgroundColor(RegionSettingView.this.context.getResources().getColor(R.color.baseWhite));
                holder.deleteLayout.setTag(Boolean.valueOf(false));
                if (!RegionSettingView.this.editMode) {
                    holder.deleteLayout.setVisibility(GONE);
                } else {
                    holder.deleteLayout.setVisibility(VISIBLE);
                }
            }
            itemTagSelected.position = position;
            holder.deleteLayout.setTag(itemTagSelected);
            // A new listener is set on every bind, replacing the one left from the view's previous
            // row.
            holder.deleteLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ItemTag itemTag = (ItemTag) v.getTag();
                    // Deleting the highlighted row goes through a dialog whose confirm handler
                    // gets the same code#name#city string; any other row is deleted at once below.
                    if (itemTag.selected) {
                        String targetRegion = String.format("%s#%s#%s",
                                new Object[]{RegionAdapter.this.items.get(itemTag.position).regionId, RegionAdapter.this.items.get(itemTag.position).regionName, RegionAdapter.this.items.get(itemTag.position).cityName});
                        // Deleting the region currently shown needs confirmation first
                        new AlertDialog.Builder(RegionSettingView.this.context)
                                .setTitle("주의")
                                .setMessage("현재 보고있는 지역을 삭제하려고 합니다. 계속 진행하시겠습니까?")
                                .setPositiveButton("네", new ConfirmDeleteListener(RegionSettingView.this, targetRegion))
                                .setNegativeButton("아니오", CancelDeleteListener.INSTANCE)
                                .show();
                        return;
                    }
                    // The row is removed in its stored code#name#city form; when that succeeds and
                    // the remaining list has no comma, at most one entry is left, so edit mode is
                    // switched off.
                    if (RegionSettingView.this.regionPrefs.delRegionList(String.format("%s#%s#%s", new Object[]{RegionAdapter.this.items.get(itemTag.position).regionId, RegionAdapter.this.items.get(itemTag.position).regionName, RegionAdapter.this.items.get(itemTag.position).cityName})) && !RegionSettingView.this.regionPrefs.getRegionList().contains(",")) {
                        RegionSettingView.this.editMode = false;
                    }
                    // reload runs even if the delete failed, so rows always reflect what SaveData
                    // holds.
                    RegionSettingView.this.reload();
                }
            });
            return convertView;
        }
    }

    public Context context;
    public View rootView;
    public ListView regionList;
    /**
     * When true, rows show delete buttons and reload shows the header text instead of its image;
     * the add, base, list-row and current-location taps all clear it.
     */
    public boolean editMode = false;
    public SaveData regionPrefs;
    /**
     * Count of valid entries found by the last reload; AddRegionClickListener compares it with
     * maxRegions, so it is stale until reload runs.
     */
    public int regionCount = 0;
    public int maxRegions = 5;
    public RegionChangeListener listener = new RegionChangeListener() {
        public void onCurrentSelected() {
        }

        public void onRegionChanged() {
        }

        public void onAddRequested() {
        }
    };

    public RegionAdapter adapter = new RegionAdapter();

    /**
     * Order matters: context and regionPrefs are set before updateCurrentRegion reads them, and
     * rootView is inflated unattached, wired, then added with addView last.
     */
    public RegionSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.regionPrefs = new SaveData(context);
        this.rootView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_region_setting_view, this, false);
        ((FrameLayout) this.rootView.findViewById(R.id.fLayout_region_setting_view_add)).setOnClickListener(new AddRegionClickListener(this));
        ((ConstraintLayout) this.rootView.findViewById(R.id.cLayout_region_setting_base)).setOnClickListener(new CurrentRegionClickListener(this));
        ((FrameLayout) this.rootView.findViewById(R.id.fLayout_region_setting_view_set)).setOnClickListener(new SetButtonClickListener(this));
        // Only the current-location row is drawn here; the list stays empty until reload.
        updateCurrentRegion();
        this.regionList = (ListView) this.rootView.findViewById(R.id.lv_region_setting_region_list);
        this.regionList.setAdapter(this.adapter);
        this.regionList.setOnItemClickListener(new RegionItemClickListener(this));
        addView(this.rootView);
    }

    /**
     * Rebuilds the header, the rows and the chosen position from SaveData. Call it after any
     * change to the stored list or the choice.
     */
    public void reload() {
        updateCurrentRegion();
        // Edit mode swaps the header image for its text; INVISIBLE rather than GONE keeps both in
        // place.
        if (this.editMode) {
            this.rootView.findViewById(R.id.iv_region_setting_View).setVisibility(INVISIBLE);
            this.rootView.findViewById(R.id.tv_region_setting_view).setVisibility(VISIBLE);
        } else {
            this.rootView.findViewById(R.id.tv_region_setting_view).setVisibility(INVISIBLE);
            this.rootView.findViewById(R.id.iv_region_setting_View).setVisibility(VISIBLE);
        }
        // Clearing first means an empty or malformed stored string leaves no stale rows.
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();
        // Regions are stored as "code#name#city", separated by commas
        String regionList = this.regionPrefs.getRegionList();
        this.adapter.selectedPosition = -999;
        this.regionCount = 0;
        // With a comma the string holds several entries; each is split on '#' and kept only with
        // exactly three parts, so malformed entries are skipped and not counted. The first one
        // matching the chosen code, name and city becomes selectedPosition. Example:
        // "11#A#X,22#B#Y" with choice 22, B, Y gives two rows, selectedPosition 1 and regionCount
        // 2.
        if (regionList.contains(",")) {
            RegionItem newItem;
            for (String region : regionList.split(",")) {
                newItem = new RegionItem();
                String[] data = region.split("#");
                if (data.length == 3) {
                    newItem.regionId = data[0];
                    newItem.regionName = data[1];
                    newItem.cityName = data[2];
                    if (this.adapter.selectedPosition < 0 && data[0].equals(this.regionPrefs.getChoiceRegionCode()) && data[1].equals(this.regionPrefs.getChoiceRegionName()) && data[2].equals(this.regionPrefs.getChoiceRegionOtherName())) {
                        this.adapter.selectedPosition = this.regionCount;
                    }
                    this.adapter.items.add(newItem);
                    this.adapter.notifyDataSetChanged();
                    this.regionCount++;
                }
            }
        } else {
            // Without a comma there is at most one entry; if valid it is highlighted as row 0
            // whatever the stored choice. An empty string splits into one empty part, so nothing
            // is added and regionCount stays 0.
            RegionItem newItem = new RegionItem();
            String[] data = regionList.split("#");
            if (data.length == 3) {
                newItem.regionId = data[0];
                newItem.regionName = data[1];
                newItem.cityName = data[2];
                this.adapter.items.add(newItem);
                this.adapter.notifyDataSetChanged();
                this.adapter.selectedPosition = this.regionCount;
                this.regionCount = 1;
            }
        }
        // The set button is shown only with two or more rows; otherwise it is invisible but keeps
        // its space.
        if (this.adapter.getCount() > 1) {
            this.rootView.findViewById(R.id.fLayout_region_setting_view_set).setVisibility(VISIBLE);
        } else {
            this.rootView.findViewById(R.id.fLayout_region_setting_view_set).setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the current-location row only when getCurRegionOk is true, otherwise hides it with
     * GONE; its text comes from the cur-choice values while its highlight follows the chosen
     * region code.
     */
    public void updateCurrentRegion() {
        if (this.regionPrefs.getCurRegionOk()) {
            LinearLayout currentRegionLayout = this.rootView.findViewById(R.id.lLayout_current_region);
            currentRegionLayout.setVisibility(VISIBLE);
            // Tapping marks current location as chosen by storing code "NA", clears edit mode and
            // reloads before notifying the listener.
            currentRegionLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    RegionSettingView.this.regionPrefs.putChoiceRegionCode("NA");
                    RegionSettingView.this.editMode = false;
                    RegionSettingView.this.reload();
                    RegionSettingView.this.listener.onCurrentSelected();
                    RegionSettingView.this.listener.onRegionChanged();
                }
            });
            this.rootView.findViewById(R.id.iv_region_setting_add_view_item_current_point_ic).setVisibility(VISIBLE);
            TextView nameText = (TextView) this.rootView.findViewById(R.id.tv_region_setting_add_view_item_name);
            TextView cityText = (TextView) this.rootView.findViewById(R.id.tv_region_setting_add_view_item_name_city);
            // A cur-choice code of "NA" means no located region, so fixed text replaces the name
            // and the city line is hidden.
            if (this.regionPrefs.getCurChoiceRegionCode().equals("NA")) {
                nameText.setText("위치 수신 실패");
                cityText.setVisibility(GONE);
            } else {
                nameText.setText(this.regionPrefs.getCurChoiceRegionName());
                cityText.setText(this.regionPrefs.getCurChoiceRegionOtherName());
                cityText.setVisibility(VISIBLE);
            }
            // When current location is the choice, the row is drawn highlighted and the method
            // returns before the plain colors below.
            if (this.regionPrefs.getChoiceRegionCode().equals("NA")) {
                nameText.setTextColor(getResources().getColor(R.color.baseWhite));
                cityText.setTextColor(getResources().getColor(R.color.baseWhite));
                this.rootView.findViewById(R.id.v_region_setting_add_view_body).setBackgroundColor(this.context.getResources().getColor(R.color.appBaseText));
                return;
            }
            // Not chosen: a failed location greys only the name, since the city line is hidden; a
            // located one gets the normal text colors.
            if (this.regionPrefs.getCurChoiceRegionCode().equals("NA")) {
                nameText.setTextColor(this.context.getResources().getColor(R.color.appBaseGreyText));
            } else {
                nameText.setTextColor(getResources().getColor(R.color.appBaseText));
                cityText.setTextColor(getResources().getColor(R.color.appBaseText));
            }
            this.rootView.findViewById(R.id.v_region_setting_add_view_body).setBackgroundColor(this.context.getResources().getColor(R.color.baseWhite));
            return;
        }
        ((LinearLayout) this.rootView.findViewById(R.id.lLayout_current_region)).setVisibility(GONE);
    }

    /**
     * Replaces the no-op default; handlers read the field at tap time, so a later replacement also
     * takes effect.
     */
    public void setClickedListener(RegionChangeListener callback) {
        this.listener = callback;
    }
}
