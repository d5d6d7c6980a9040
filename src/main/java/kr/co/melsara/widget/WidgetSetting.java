/*
 * Static helpers shared by the widgets: choosing a data type from a region code and a saved
 * preference, reading the saved region list, two spinner adapters for region and time choices, and
 * the PendingIntent that opens the app. The region adapter expects entries shaped as
 * id#name#other, while the time adapter shows plain strings. The preference methods read the same
 * SAVEDATAPREF store that FcmService writes its token into.
 */
package kr.co.melsara.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.melsara.R;

public class WidgetSetting {

    /**
     * Returns 2 when FORECASTWEATHERTYPE is set and 1 otherwise, then forces 2 for the region
     * cases below; a missing preference counts as false.
     */
    public static int dataType(String cityId, Context mContext){
        int type;
        boolean forecastWeatherType = mContext.getSharedPreferences("SAVEDATAPREF", Activity.MODE_PRIVATE).getBoolean("FORECASTWEATHERTYPE", false);
        if (forecastWeatherType)
        type = 2;
        else
        type = 1;

        // Region codes of 15000 and above, or unparsable ones, always use type 2
        try {
            // Example: with the preference off, "14999" keeps 1, "15000" gives 2, and "NA" or null
            // make parseInt throw NumberFormatException, which also gives 2.
            int region = Integer.parseInt(cityId);
            if (region >= 15000)
                type = 2;
        } catch (Exception e){
            type = 2;
        }

        return type;
    }

    /**
     * Same rule as the Context overload, reading the preference through the Activity instead.
     */
    public static int dataType(String cityId, Activity activity){
        int type;
        boolean forecastWeatherType = activity.getSharedPreferences("SAVEDATAPREF", Activity.MODE_PRIVATE).getBoolean("FORECASTWEATHERTYPE", false);
        if (forecastWeatherType)
            type = 2;
        else
            type = 1;

        // Region codes of 15000 and above, or unparsable ones, always use type 2
        try {
            int region = Integer.parseInt(cityId);
            if (region >= 15000)
                type = 2;
        } catch (Exception e){
            type = 2;
        }

        return type;
    }

    /**
     * Splits the comma-separated REGIONLIST into a new mutable list; when nothing is saved the
     * list holds the single entry "NA".
     */
    public static ArrayList<String> getRegionList(Activity activity){
        SharedPreferences prefs = activity.getSharedPreferences("SAVEDATAPREF", Activity.MODE_PRIVATE);
        String region = prefs.getString("REGIONLIST", "NA");

        if(region.contains(",")){
            // split drops trailing empty pieces, so "a,b," yields [a, b], while ",a" keeps a
            // leading empty entry.
            String arr[] = region.split(",");
            return new ArrayList<String>(Arrays.asList(arr));
        } else {
            // A value without commas, including the empty string, becomes a one-element list.
            String arr[] = {region};
            return new ArrayList<String>(Arrays.asList(arr));
        }

    }

    /**
     * Spinner adapter over region entries: the closed spinner shows only the name, and the open
     * list shows id, name and other name.
     */
    public static class AdapterSpinner extends BaseAdapter {

        public Context context;
        public ArrayList<String> data;
        public LayoutInflater inflater;

        public AdapterSpinner(Context context, ArrayList<String> data) {
            this.context = context;
            this.data = data;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list reads as empty, so the spinner shows nothing instead of failing.
            if (data != null) { return data.size(); }
            else { return 0; }
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Reuses the recycled row when one is given; only the first call for a slot
                // inflates a new one.
                view = inflater.inflate(R.layout.widget_item, parent, false);
            }
            if (data != null) {
                String item = data.get(position);
                if(item.contains("#")) {
                    String[] itemArr = item.split("#");
                    // Only exactly three parts count as id#name#other; "A#B" splits into two, and
                    // so does "A#B#" because the trailing empty part is dropped, so both show the
                    // whole entry.
                    if(itemArr.length == 3) {
                        ((TextView) view.findViewById(R.id.tv_region_name)).setText(itemArr[1]);
                    }else {
                        ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
                    }
                }else {
                    ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
                }
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.widget_spinner_list_item, parent, false);
            }

            // Every branch sets all three TextViews, which clears text left in a recycled row by
            // an earlier entry.
            String item = data.get(position);
            if(item.contains("#")){
                String []itemArr = item.split("#");
                if(itemArr.length == 3) {
                    ((TextView) view.findViewById(R.id.tv_region_id)).setText(itemArr[0]);
                    ((TextView) view.findViewById(R.id.tv_region_name)).setText(itemArr[1]);
                    ((TextView) view.findViewById(R.id.tv_region_name_other)).setText(itemArr[2]);
                }else{
                    ((TextView) view.findViewById(R.id.tv_region_id)).setText("");
                    ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
                    ((TextView) view.findViewById(R.id.tv_region_name_other)).setText("");
                }
            }else{
                ((TextView) view.findViewById(R.id.tv_region_id)).setText("");
                ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
                ((TextView) view.findViewById(R.id.tv_region_name_other)).setText("");
            }

            return view;
        }
    }

    /**
     * Spinner adapter over a fixed array of plain strings, using the same two layouts as the
     * region adapter.
     */
    public static class AdapterTimeSpinner extends BaseAdapter {

        public Context context;
        public String[] data;
        public LayoutInflater inflater;

        public AdapterTimeSpinner(Context context, String[] data) {
            this.context = context;
            this.data = data;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (data != null) { return data.length; }
            else { return 0; }
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.widget_item, parent, false);
            }

            if (data != null) {
                String item = data[position];
                ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.widget_spinner_list_item, parent, false);
            }

            String item = data[position];
            ((TextView) view.findViewById(R.id.tv_region_name)).setText(item);
            // The second name field is hidden in each drop-down row because time entries have a
            // single text.
            view.findViewById(R.id.tv_region_name_other).setVisibility(View.GONE);

            return view;
        }
    }


    /**
     * Builds a launcher-style intent to IntroActivity; FLAG_IMMUTABLE is added only from Android
     * M, where it first exists.
     */
    public static PendingIntent actionApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, "kr.co.melsara.IntroActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 with FLAG_UPDATE_CURRENT means every caller gets the same PendingIntent,
        // updated in place rather than duplicated.
        return PendingIntent.getActivity(context,
                0,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
