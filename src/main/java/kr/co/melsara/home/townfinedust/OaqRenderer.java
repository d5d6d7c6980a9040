/*
 * Renders each air-quality item on the Google map as its own marker and picks the marker image
 * from the current zoom and the item's pollution level. The cluster manager calls
 * onBeforeClusterItemRendered with fresh MarkerOptions and then onClusterItemRendered with the
 * created Marker. Both go through modifyMarker, which reads currentZoomLevel and records the
 * chosen size on the item, so an unchanged size is not redrawn. onCameraMove keeps
 * currentZoomLevel in step with the map. Tapping a marker opens one dialog with the item's
 * readings and replaces any dialog already open.
 */
package kr.co.melsara.home.townfinedust;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import kr.co.melsara.R;

/**
 * One object serves as the renderer, the item click listener and the camera move listener, so the
 * zoom it tracks and the dialog it opens live together here.
 */
public class OaqRenderer extends DefaultClusterRenderer<OaqItem> implements ClusterManager.OnClusterItemClickListener<OaqItem>, GoogleMap.OnCameraMoveListener {

    private final Activity mAct;
    private final GoogleMap mMap;


    /**
     * Map zoom used to pick the icon size; it is set by the constructor and refreshed by
     * onCameraMove.
     */
    private float currentZoomLevel;
    private float maxZoomLevel;

    // 마커 아이콘의 표시 단계
    private final int LEVEL_SMALL = 1;
    /**
     * Zero is the value set in onBeforeClusterItemRendered and matches none of these sizes, so a
     * fresh marker always gets an icon.
     */
    private final int LEVEL_MEDIUM = 2;
    private final int LEVEL_BIG = 3;

    /**
     * Each image array is indexed by pollution level 0 to 4; markers holds the pin used in the
     * middle zoom band.
     */
    private final int[] markers = {
            R.drawable.img_sdot_marker_00,
            R.drawable.img_sdot_marker_01,
            R.drawable.img_sdot_marker_02,
            R.drawable.img_sdot_marker_03,
            R.drawable.img_sdot_marker_04
    };

    private final int[] markersAir = {
            R.drawable.img_sdot_marker_air_00,
            R.drawable.img_sdot_marker_air_01,
            R.drawable.img_sdot_marker_air_02,
            R.drawable.img_sdot_marker_air_03,
            R.drawable.img_sdot_marker_air_04
    };

    /**
     * Base images for the speech bubble shown at the closest zoom, with the reading drawn on top.
     */
    private final int[] markersBig = {
            R.drawable.img_sdot_marker2_00,
            R.drawable.img_sdot_marker2_01,
            R.drawable.img_sdot_marker2_02,
            R.drawable.img_sdot_marker2_03,
            R.drawable.img_sdot_marker2_04
    };

    /**
     * Circle images for the farthest zoom band.
     */
    private final int[] markersCircle = {
            R.drawable.img_sdot_marker_circle_00,
            R.drawable.img_sdot_marker_circle_01,
            R.drawable.img_sdot_marker_circle_02,
            R.drawable.img_sdot_marker_circle_03,
            R.drawable.img_sdot_marker_circle_04
    };

    private final int[] markersCircleAir = {
            R.drawable.img_sdot_marker_circle_air_00,
            R.drawable.img_sdot_marker_circle_air_01,
            R.drawable.img_sdot_marker_circle_air_02,
            R.drawable.img_sdot_marker_circle_air_03,
            R.drawable.img_sdot_marker_circle_air_04
    };
    /**
     * Text colours for the dialog readings, indexed by level; index 0 also serves any level below
     * 0 or above 4, and a PM2.5 level of 3 shows in textBad.
     */
    private final int[] _air4Color = {
            R.color.appBaseText, R.color.textGood, R.color.textNormal, R.color.textBad, R.color.textVeryBad
    };


    /**
     * The open readings dialog, or null when none is shown; both the close button and
     * createOaqDialog clear it.
     */
    private AlertDialog mOaqDialog = null;
    private View oaqDialogView = null;

    public OaqRenderer(Activity context, GoogleMap map, ClusterManager<OaqItem> clusterManager, float currentLevel) {
        super(context, map, clusterManager);

        mAct = context;
        mMap = map;
        currentZoomLevel = currentLevel;
        clusterManager.setOnClusterItemClickListener(this);
    }

    @Override
    protected void onBeforeClusterItemRendered(OaqItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);

        // Resetting the recorded size to 0 forces modifyMarker to set an icon on these brand-new
        // options, whatever size the item had before.
        item.setShowingIconLevel(0);
        modifyMarker(item, markerOptions);
    }

    private void modifyMarker(final OaqItem item, final MarkerOptions markerOptions) {
        // Finedust items are coloured by their PM10 level and others by PM2.5; negative levels
        // count as 0.
        int level = (item.isFinedust()) ? item.getmPm10Level() : item.getmPm25Level(); //0~4
        if (level <= 0) level = 0;
        if(markerOptions != null) {
            try {
                // Zoom bands are: above 14 a speech bubble with the value, above 12 up to 14 the
                // pin, and 12 or less the circle; at zoom 13.5 a level 2 item gets markers[2].
                if (currentZoomLevel > 14F) {
                    if(item.getShowingIconLevel() != LEVEL_BIG) {
                        markerOptions.icon(createSpeechBubble(item));
                        item.setShowingIconLevel(LEVEL_BIG);
                    }
                } else if(currentZoomLevel > 12F) {
                    if(item.getShowingIconLevel() != LEVEL_MEDIUM ) {
                        int resid = 0;
                        // A level above 4 leaves resid at 0, so no icon is set here and the
                        // options keep their default, but the size is still recorded.
                        if(level >= 0 && level <= 4)
                            resid = markers[level];
                        if(resid != 0)
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(resid));
                        item.setShowingIconLevel(LEVEL_MEDIUM);
                    }

                } else {
                    if(item.getShowingIconLevel() != LEVEL_SMALL) {
                        int resid = 0;
                        if (level >= 0 && level <= 4)
                            resid = markersCircle[level];
                        if (resid != 0)
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(resid));
                        item.setShowingIconLevel(LEVEL_SMALL);
                    }
                }

            }catch (IllegalArgumentException e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * This makes the same choice as above, but on a live Marker after it exists; the options path
     * already recorded the size, so this changes the icon only when the zoom band moved in
     * between.
     */
    private void modifyMarker(final OaqItem item, final Marker marker) {
        int level = (item.isFinedust()) ? item.getmPm10Level() : item.getmPm25Level(); //0~4
        // Here levels above 4 are also folded to 0, which keeps the array index in range.
        if (level <= 0 || level > 4) level = 0;
        if(marker != null && item != null) {
            try {
                if (currentZoomLevel > 14F) {
                    if(item.getShowingIconLevel() != LEVEL_BIG) {
                        marker.setIcon(createSpeechBubble(item));
                        item.setShowingIconLevel(LEVEL_BIG);
                    }
                } else if(currentZoomLevel > 12F) {
                    if(item.getShowingIconLevel() != LEVEL_MEDIUM ) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(markers[level]));
                        item.setShowingIconLevel(LEVEL_MEDIUM);
                    }

                } else {
                    if(item.getShowingIconLevel() != LEVEL_SMALL) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(markersCircle[level]));
                        item.setShowingIconLevel(LEVEL_SMALL);
                    }
                }
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the closest-zoom icon by copying the level's markersBig image onto a new ARGB_8888
     * bitmap of the same size and writing the reading in its centre.
     */
    private BitmapDescriptor createSpeechBubble(final OaqItem item) {
        try {
            int level = (item.isFinedust()) ? item.getmPm10Level() : item.getmPm25Level(); //0~4
            if (level <= 0 || level > 4) level = 0;

            final String valueText = (item.isFinedust()) ? item.getmPm10Value() : item.getmPm25Value();
            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            Bitmap loadedBitmap = BitmapFactory.decodeResource(mAct.getResources(), markersBig[level]);
            Bitmap myBitmap = Bitmap.createBitmap(loadedBitmap.getWidth(), loadedBitmap.getHeight(), conf);
            myBitmap.setConfig(conf);
            Canvas canvas = new Canvas(myBitmap);

            TextPaint textPaint = new TextPaint();
            // Text height is a quarter of the image width, so a 120 px wide image gives 30 px
            // text, drawn centred at x 60.
            textPaint.setTextSize(loadedBitmap.getWidth() * 0.25F);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint.setTextAlign(Paint.Align.CENTER);

            canvas.drawBitmap(loadedBitmap, 0, 0, textPaint);
            // The y passed here is the text baseline, placed at half the image height, after the
            // image so the text lands on top.
            canvas.drawText(valueText, loadedBitmap.getWidth() * 0.5F, loadedBitmap.getHeight() * 0.5F, textPaint);

            return BitmapDescriptorFactory.fromBitmap(myBitmap);

        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception or OutOfMemoryError, so callers may receive null instead of
        // a descriptor.
        return null;
    }

    /**
     * Runs once the marker is on the map; the zoom may have changed since the options were built,
     * so the icon is checked again.
     */
    @Override
    protected void onClusterItemRendered(OaqItem clusterItem, Marker marker) {
        modifyMarker(clusterItem, marker);
        super.onClusterItemRendered(clusterItem, marker);
    }

    @Override
    public void onCameraMove() {
        // Only stores the zoom; icons change when modifyMarker next runs from one of the render
        // hooks.
        currentZoomLevel = mMap.getCameraPosition().zoom;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<OaqItem> cluster) {
        // Never render clusters; every item is shown as its own marker.
        return false;
    }

    // Click Marker Dialog 표시 =======================================
    @Override
    public boolean onClusterItemClick(OaqItem item) {
        createOaqDialog(item);
        // Returning true marks the tap as handled by this listener.
        return true;
    }


    // 클릭한 마커의 대기질 데이터 출력 다이얼로그 생성
    private void createOaqDialog(final OaqItem item) {

        // Only one dialog is kept. Any earlier one is dismissed before the new one is built.
        if (mOaqDialog != null) {
            mOaqDialog.dismiss();
            mOaqDialog = null;
        }
        oaqDialogView = null;
        final LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies the window later through
        // setView.
        oaqDialogView = inflater.inflate(R.layout.custom_alertdialog_townfinedust_maker_layout, null);

        oaqDialogView.findViewById(R.id.fLayout_close).setOnClickListener(v -> {
            if (mOaqDialog != null) {
                mOaqDialog.dismiss();
                mOaqDialog = null;
            }
        });

        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_name)).setText(item.getmTitle());
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm10_value)).setText(String.format("%s%s", item.getmPm10Value(), mAct.getString(R.string.finedust_unit)));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm10_value)).setTextColor(mAct.getResources().getColor(_air4Color[item.getmPm10Level() < 0 || item.getmPm10Level() > 4 ? 0 : item.getmPm10Level()]));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm25_value)).setText(String.format("%s%s", item.getmPm25Value(), mAct.getString(R.string.finedust_unit)));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_pm25_value)).setTextColor(mAct.getResources().getColor(_air4Color[item.getmPm25Level() < 0 || item.getmPm25Level() > 4 ? 0 : item.getmPm25Level()]));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_temp_value)).setText(String.format("%s%s", item.getmTemp(), mAct.getString(R.string.temp_unit)));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_humi_value)).setText(String.format("%s%s", item.getmHumi(), mAct.getString(R.string.humi_unit)));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_illu_value)).setText(String.format("%s%s", item.getmIllu(), mAct.getString(R.string.illu_unit)));
        ((TextView) oaqDialogView.findViewById(R.id.tv_townfinedust_alertdialog_oaq_ray_value)).setText(String.format("%s%s", item.getmRays(), mAct.getString(R.string.ray_unit)));

        AlertDialog.Builder dialog = new AlertDialog.Builder(mAct);
        dialog.setView(oaqDialogView);
        mOaqDialog = dialog.create();
        // Non-cancelable, so back presses and outside taps leave it open, and only the close
        // button or the next marker tap removes it.
        mOaqDialog.setCancelable(false);

        // Resize Dialog Width , Height
        try {
            // Shown before the layout listener is added, so the resize runs once the dialog's
            // views are laid out.
            mOaqDialog.show();

            // On each layout pass the dialog width is set to 90% of the activity's visible frame,
            // for example 972 px on a 1080 px frame, and the height to the inflated view's height.
            oaqDialogView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

                Rect displayRectangle = new Rect();
                Window window = mAct.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                // The dialog may have been closed and cleared before a later layout pass, hence
                // the null check.
                if (mOaqDialog != null)
                    mOaqDialog.getWindow().
                            setLayout((int) (displayRectangle.width() * 0.9f), oaqDialogView.getHeight());
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
