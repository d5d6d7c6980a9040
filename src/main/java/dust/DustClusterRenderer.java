/*
 * Draws map markers for StationData items in one of three styles picked by zoomLevel, each taken
 * from a per-grade drawable table. Above 14 it builds a marker with the reading written on it,
 * above 12 it uses a plain dot marker, and otherwise a circle marker. onBeforeClusterItemRendered
 * styles new markers and onClusterItemUpdated restyles existing ones. Both record the drawn style
 * in the item's renderState, so onClusterItemUpdated skips an update whose style is unchanged. The
 * grade and text come from PM10 or PM2.5 depending on each item's usePm10 flag.
 */
package dust;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import common.CommonUtils;
import kr.co.melsara.R;

public class DustClusterRenderer extends DefaultClusterRenderer implements ClusterManager.OnClusterClickListener<StationData>, GoogleMap.OnMarkerClickListener {
    /**
     * Indexed by grade 0..4; callers reduce grades of zero or below, including the -999 no-data
     * grade, to index 0.
     */
    public final int[] sdotMarkers = {
            R.drawable.img_sdot_marker_00,
            R.drawable.img_sdot_marker_01,
            R.drawable.img_sdot_marker_02,
            R.drawable.img_sdot_marker_03,
            R.drawable.img_sdot_marker_04
    };
    /**
     * Backgrounds for the marker with the reading drawn on it, indexed like sdotMarkers.
     */
    public final int[] sdotMarkers2 = {
            R.drawable.img_sdot_marker2_00,
            R.drawable.img_sdot_marker2_01,
            R.drawable.img_sdot_marker2_02,
            R.drawable.img_sdot_marker2_03,
            R.drawable.img_sdot_marker2_04
    };
    public final int[] sdotCircleMarkers = {
            R.drawable.img_sdot_marker_circle_00,
            R.drawable.img_sdot_marker_circle_01,
            R.drawable.img_sdot_marker_circle_02,
            R.drawable.img_sdot_marker_circle_03,
            R.drawable.img_sdot_marker_circle_04
    };

    /**
     * dialog and bodyView are read by DialogLayoutListener to size the dialog.
     */
    public Dialog dialog = null;
    public View bodyView = null;

    public final int[] gradeColors = {
            R.color.appBaseText,
            R.color.textGood,
            R.color.textNormal,
            R.color.textBad,
            R.color.textVeryBad
    };

    public final Activity activity;
    public final GoogleMap mapHelper;
    /**
     * Read on every render, so a change here only affects markers rendered or updated afterwards.
     */
    public float zoomLevel;

    public DustClusterRenderer(Activity activity, GoogleMap mapHelper, ClusterManager<StationData> clusterManager, float zoom) {
        super(activity, mapHelper, clusterManager);
        this.activity = activity;
        this.mapHelper = mapHelper;
        this.zoomLevel = zoom;

        // Registering here makes this renderer receive cluster clicks from the manager.
        clusterManager.setOnClusterClickListener(this);
    }

    @Override
    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions options) {
        super.onBeforeClusterItemRendered(item, options);

        StationData stationData = (StationData) item;
        // Fresh options carry no icon, so the style is applied again whatever was drawn before.
        stationData.renderState = 0;

        int gradeToUse = (stationData.usePm10) ? stationData.pm10Grade : stationData.pm25Grade;
        if (gradeToUse <= 0) {
            gradeToUse = 0;
        }

        // 확대 수준에 따라 값 표시 마커, 기본 마커, 원형 마커 순으로 사용
        try {
            if (this.zoomLevel > 14) {
                if (stationData.renderState != 3) {
                    options.icon(createMarkerBitmap(stationData));
                    stationData.renderState = 3;
                }

            } else if (this.zoomLevel > 12) {
                if (stationData.renderState == 2) {
                    return;
                }

                int iconRes = 0;
                // A grade above 4 leaves iconRes at 0, so no icon is set and the options keep
                // whatever icon they already had.
                if (gradeToUse >= 0 && gradeToUse <= 4) {
                    iconRes = sdotMarkers[gradeToUse];
                }

                if (iconRes != 0) {
                    options.icon(CommonUtils.fromResource(iconRes));
                }

                stationData.renderState = 2;
            } else {
                if (stationData.renderState == 1) {
                    return;
                }

                int iconRes = 0;
                if (gradeToUse >= 0 && gradeToUse <= 4) {
                    iconRes = sdotCircleMarkers[gradeToUse];
                }

                if (iconRes != 0) {
                    options.icon(CommonUtils.fromResource(iconRes));
                }

                stationData.renderState = 1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClusterItemUpdated(ClusterItem item, Marker update) {
        StationData stationData = (StationData) item;

        int gradeToUse = (stationData.usePm10) ? stationData.pm10Grade : stationData.pm25Grade;

        // Here any grade outside 1..4 maps to index 0, so a grade of 7 gets sdotMarkers[0] rather
        // than no icon.
        if (gradeToUse <= 0 || gradeToUse > 4) {
            gradeToUse = 0;
        }

        try {
            if (this.zoomLevel > 14) {
                // renderState 3 means the value marker is already drawn, so no new bitmap is
                // created.
                if (stationData.renderState != 3) {
                    update.setIcon(createMarkerBitmap(stationData));
                    stationData.renderState = 3;
                }

            } else if (this.zoomLevel > 12) {

                if (stationData.renderState == 2) {
                    return;
                }

                int iconRes = sdotMarkers[gradeToUse];

                update.setIcon(CommonUtils.fromResource(iconRes));

                stationData.renderState = 2;
            } else {
                if (stationData.renderState == 1) {
                    return;
                }

                int iconRes = sdotCircleMarkers[gradeToUse];

                update.setIcon(CommonUtils.fromResource(iconRes));

                stationData.renderState = 1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the reading centered on the grade marker. Grades outside 1..4 use marker 0. Returns
     * null on any failure, including out of memory.
     */
    public final BitmapDescriptor createMarkerBitmap(StationData stationData) {
        BitmapDescriptor descriptor = null;

        try {
            int gradeToUse = (stationData.usePm10) ? stationData.pm10Grade : stationData.pm25Grade;
            if (gradeToUse <= 0 || gradeToUse > 4) {
                gradeToUse = 0;
            }

            final String strToUse = (stationData.usePm10) ? stationData.pm10Value : stationData.pm25Value;

            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            Bitmap markerBitmap = BitmapFactory.decodeResource(this.activity.getResources(), sdotMarkers2[gradeToUse]);

            Bitmap b = Bitmap.createBitmap(markerBitmap.getWidth(), markerBitmap.getHeight(), conf);
            b.setConfig(conf);
            Canvas c = new Canvas(b);

            TextPaint paint = new TextPaint();
            // The text size scales with the marker: a background 120 px wide gets 30 px bold white
            // text.
            paint.setTextSize((float) markerBitmap.getWidth() * 0.25f);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setTextAlign(Paint.Align.CENTER);

            // 마커 이미지 가운데에 측정값을 그림
            c.drawBitmap(markerBitmap, 0, 0, paint);
            // The text baseline sits on the vertical middle, and Align.CENTER centres it
            // horizontally at half the width.
            c.drawText(strToUse, markerBitmap.getWidth() * 0.5f, markerBitmap.getHeight() * 0.5f, paint);

            descriptor = CommonUtils.fromBitmap(b);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return descriptor;
    }

    @Override
    public boolean onClusterClick(Cluster cluster) {
        // Returning false leaves the cluster manager's default click handling in place.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker click handling.
        return false;
    }

    public final int getColor2(int id) {
        // From API 23 the two-argument getColor is used with a null theme; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return this.activity.getResources().getColor(id, null);
        } else {
            return this.activity.getResources().getColor(id);
        }
    }
}
