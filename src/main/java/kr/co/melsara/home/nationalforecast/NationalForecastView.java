/*
 * Draws markers over the view's image: each marker is a bitmap icon centred at a point given as a
 * fraction of a box sized in onLayout, with a place name above it. The type field picks the data.
 * Values 1, 2 and 3 draw grades for 17 cities from the SharedData air forecast, and any other
 * value draws 11 regions with icons and temperatures from SharedKoreaForecastData. selectNextTime
 * and selectPreviousTime move the slot index of the current mode, or dayOffset, skip slots that
 * may not be shown, and call invalidate. onDraw then reads those indexes and sends the header
 * label and text to ChangedTextValueListener through prepareForecastText or updateHeaderText.
 */
package kr.co.melsara.home.nationalforecast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kr.co.melsara.R;

import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.SharedData;
import kr.co.melsara.common.SharedKoreaForecastData;

public class NationalForecastView extends AppCompatImageView {
    /**
     * Kept so that every draw can load the font asset and read dimension resources.
     */
    public Context context;

    /**
     * Size of the drawing box, with a height of about 1.288 times the width, recomputed in
     * onLayout. Every marker position is a fraction of these sizes plus offsetX or offsetY.
     */
    public int scaledWidth;
    public int scaledHeight;
    /**
     * These offsets centre the box along whichever axis has spare room, so after onLayout one of
     * them is always 0.
     */
    public int offsetX;
    public int offsetY;

    /**
     * 1 draws pm10 values at morningIndex, 2 draws pm25 values at afternoonIndex, 3 draws getUv
     * values at dustIndex, and any other value draws the regional weather map. The select methods
     * and prepareForecastText switch on this same field.
     */
    public int type = 0;

    /**
     * One label per weatherPoints entry, matched by position to weatherPoints and to the
     * SharedKoreaForecastData region list, so reordering one requires reordering the others.
     */
    public final String regionNames[] = {
            "서울·경기",
            "강원·영서",
            "강원·영동",
            "충청북도",
            "충청남도",
            "전라북도",
            "전라남도",
            "경상북도",
            "경상남도",
            "울릉·독도",
            "제주도"
    };

    /**
     * Labels for modes 1 to 3: index i names point i and also group i of the air forecast list, so
     * the 17 entries must stay aligned with both.
     */
    public final String cityNames[] = {
            "서울",
            "인천",
            "대전",
            "대구",
            "세종",
            "부산",
            "울산",
            "제주",
            "광주",
            "강원",
            "충북",
            "충남",
            "전북",
            "전남",
            "경북",
            "경남",
            "경기"
    };

    /**
     * Indexed directly by a forecast icon code, so the valid codes are 0 to 12, and codes 0 and 1
     * both give the first icon. A code outside that range throws ArrayIndexOutOfBoundsException
     * into onDraw's catch, and the remaining regions are not drawn.
     */
    public final int weatherIconIds[] = {

            R.drawable.img_detail_weather_icon01,
            R.drawable.img_detail_weather_icon01,
            R.drawable.img_detail_weather_icon02,
            R.drawable.img_detail_weather_icon03,
            R.drawable.img_detail_weather_icon04,
            R.drawable.img_detail_weather_icon05,
            R.drawable.img_detail_weather_icon06,
            R.drawable.img_detail_weather_icon07,
            R.drawable.img_detail_weather_icon08,
            R.drawable.img_detail_weather_icon09,
            R.drawable.img_detail_weather_icon10,
            R.drawable.img_detail_weather_icon11,
            R.drawable.img_detail_weather_icon12

    };

    /**
     * Indexed by a grade from 0 to 5, and a grade of -999 is turned into 0 before the lookup.
     * Modes 1 and 2 use this table.
     */
    public final int pmIconIds[] = {
            R.drawable.img_detail_pm00,
            R.drawable.img_detail_pm01,
            R.drawable.img_detail_pm02,
            R.drawable.img_detail_pm03,
            R.drawable.img_detail_pm04,
            R.drawable.img_detail_pm05
    };
    /**
     * Holds the same drawables in the same order as pmIconIds and is read only by
     * drawFinedustPoints.
     */
    public final int pmDetailIconIds[] = {
            R.drawable.img_detail_pm00,
            R.drawable.img_detail_pm01,
            R.drawable.img_detail_pm02,
            R.drawable.img_detail_pm03,
            R.drawable.img_detail_pm04,
            R.drawable.img_detail_pm05
    };

    /**
     * Marker centres for the default mode. Each draw clears the list and refills it in pixels, so
     * the points follow the latest onLayout size.
     */
    public ArrayList<Point> weatherPoints = new ArrayList<>();
    /**
     * The three 17-point lists hold the same fractions, and each is rebuilt by the drawing code
     * that uses it.
     */
    public ArrayList<Point> morningPoints = new ArrayList<>();
    public ArrayList<Point> afternoonPoints = new ArrayList<>();
    public ArrayList<Point> finedustPoints = new ArrayList<>();

    /**
     * 0 shows the current weather, and n of 1 or more shows week entry n-1 of every region. The
     * select methods keep it between 0 and the entry count of the first region.
     */
    public int dayOffset = 0;
    /**
     * Each slot index selects an entry in every city's air forecast list. prepareForecastText
     * treats an even slot as 오전 and an odd one as 오후, and slot/2 as the number of days after the
     * base date. For example, slot 3 is the base date plus one day, 오후.
     */
    public int morningIndex = 0;
    public int afternoonIndex = 0;
    public int dustIndex = 0;

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday, 일) to 7 (Saturday, 토), so the
     * empty entry at 0 is never read.
     */
    public final String dayNames[] = {
            "", "일", "월", "화", "수", "목", "금", "토"
    };

    /**
     * prepareForecastText picks the label with slot % 2.
     */
    public String ampmLabels[] = {
            "오전", "오후"
    };

    /**
     * onDraw and prepareForecastText call this without a null check, so setting it to null makes
     * those calls throw.
     */
    public ChangedTextValueListener textListener;

    /**
     * onLabelChanged receives 현재날씨 or 예보, and onForecastText receives the formatted date line.
     * Both are called during onDraw.
     */
    public interface ChangedTextValueListener {
        void onForecastText(String text);
        void onLabelChanged(String label);
    }

    public FinedustUnitListener finedustUnitListener;

    /**
     * Called at the start of every onDraw, before any mode is drawn, including the redraws caused
     * by a select call's invalidate.
     */
    public interface FinedustUnitListener {
        void onDataChanged();
    }

    /**
     * When it reports isForecastStandardTypeWho, morning and afternoon modes draw the alternate grade
     * fields. Dust mode always uses dustGrade.
     */
    public SaveData finedustHelper;


    /**
     * Installs no-op listeners so that drawing works before any setter runs, and creates the
     * SaveData that modes 1 and 2 query for the grade standard.
     */
    public NationalForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        finedustUnitListener = new FinedustUnitListener() {
            @Override
            public void onDataChanged() {}
        };

        textListener = new ChangedTextValueListener() {
            @Override
            public void onForecastText(String text) {}

            @Override
            public void onLabelChanged(String label) {}
        };

        finedustHelper = new SaveData(context);
    }

    /**
     * Uses the two-argument getColor, with no theme, on API 23 and later. If the lookup throws,
     * the stack trace is printed and 0 is returned, which is fully transparent, so text drawn with
     * that colour does not show.
     */
    public final int getColorCompat(int colorId) {
        int color = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = getResources().getColor(colorId, null);
            } else {
                color = getResources().getColor(colorId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Replaces the no-op default, and a null argument is stored as given.
     */
    public void setChangedTextValueListener(ChangedTextValueListener changedTextValueListener) {
        this.textListener = changedTextValueListener;
    }

    /**
     * Replaces the no-op default that onDraw calls on every pass, and a null argument makes the
     * next draw throw.
     */
    public void setFinedustUnitListener(FinedustUnitListener finedustUnitListener) {
        this.finedustUnitListener = finedustUnitListener;
    }

    /**
     * Fits a box whose height is 1.288 times its width: first it is sized by the view width, and
     * if that is too tall, by the view height with a width of 0.764 times the height. For example,
     * a 1000 x 1000 view gives a height of 1288, which exceeds 1000, so the box is 764 x 1000 with
     * offsetX 118. A 1000 x 1500 view keeps 1000 x 1288 with offsetY = (int)(212 * 0.5) = 106.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scaledWidth = getWidth();
        scaledHeight = (int) (scaledWidth * 1.288f);

        if (scaledHeight > getHeight()) {
            scaledHeight = getHeight();
            scaledWidth = (int) (scaledHeight * 0.764f);
            // scaledWidth is smaller than the view width here, so negating the negative difference
            // gives a positive left margin: -(int)((764 - 1000) * 0.5) = 118.
            offsetX = -(int) ((scaledWidth - getWidth()) * 0.5f);
            offsetY = 0;
        } else {
            offsetX = 0;
            offsetY = (int) ((getHeight() - scaledHeight) * 0.5f);
        }
    }

    /**
     * The slot indexes are not reset, so switching back to a mode shows the slot it last had.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Draws the markers for the current type over the image drawn by super. Modes 1 and 2 are
     * drawn inline, mode 3 is drawn by drawFinedustPoints, and every other value draws the weather
     * map. The font is loaded from assets again on each pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        finedustUnitListener.onDataChanged();

        switch (this.type) {
            case 1: {
                // Both typefaces come from the same font file and are created fresh on every draw.
                Typeface cityLabelFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");
                Typeface tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");

                Paint iconPaint = new Paint();

                TextPaint cityLabelPaint = new TextPaint();

                iconPaint.setColor(Color.BLACK);

                TextPaint currentPaint = new TextPaint();
                currentPaint.setTypeface(cityLabelFont);
                currentPaint.setColor(getColorCompat(R.color.appBaseText));
                currentPaint.setTextAlign(Paint.Align.CENTER);
                currentPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                cityLabelPaint.setTypeface(tempFont);
                cityLabelPaint.setColor(getColorCompat(R.color.appBaseText));
                cityLabelPaint.setTextAlign(Paint.Align.CENTER);
                cityLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                // Positions are recomputed from the current box on each draw. Point i belongs to
                // cityNames[i] and to group i of the air forecast list.
                morningPoints.clear();

                // For example, with a 764 x 1000 box and offsetX 118, point 0 lands at x =
                // (int)(764 * 0.32) + 118 = 244 + 118 = 362 and y = (int)(1000 * 0.22) = 220.
                morningPoints.add(0, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.22f) + offsetY));
                morningPoints.add(1, new Point((int) (scaledWidth * 0.20f) + offsetX, (int) (scaledHeight * 0.27f) + offsetY));
                morningPoints.add(2, new Point((int) (scaledWidth * 0.41f) + offsetX, (int) (scaledHeight * 0.53f) + offsetY));
                morningPoints.add(3, new Point((int) (scaledWidth * 0.63f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
                morningPoints.add(4, new Point((int) (scaledWidth * 0.42f) + offsetX, (int) (scaledHeight * 0.39f) + offsetY));
                morningPoints.add(5, new Point((int) (scaledWidth * 0.75f) + offsetX, (int) (scaledHeight * 0.74f) + offsetY));
                morningPoints.add(6, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
                morningPoints.add(7, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.89f) + offsetY));
                morningPoints.add(8, new Point((int) (scaledWidth * 0.27f) + offsetX, (int) (scaledHeight * 0.76) + offsetY));
                morningPoints.add(9, new Point((int) (scaledWidth * 0.62f) + offsetX, (int) (scaledHeight * 0.20f) + offsetY));
                morningPoints.add(10, new Point((int) (scaledWidth * 0.56f) + offsetX, (int) (scaledHeight * 0.37) + offsetY));
                morningPoints.add(11, new Point((int) (scaledWidth * 0.25f) + offsetX, (int) (scaledHeight * 0.44) + offsetY));
                morningPoints.add(12, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.61f) + offsetY));
                morningPoints.add(13, new Point((int) (scaledWidth * 0.40f) + offsetX, (int) (scaledHeight * 0.82f) + offsetY));
                morningPoints.add(14, new Point((int) (scaledWidth * 0.70f) + offsetX, (int) (scaledHeight * 0.48f) + offsetY));
                morningPoints.add(15, new Point((int) (scaledWidth * 0.55f) + offsetX, (int) (scaledHeight * 0.77f) + offsetY));
                morningPoints.add(16, new Point((int) (scaledWidth * 0.44f) + offsetX, (int) (scaledHeight * 0.24f) + offsetY));

                // When the current slot may be shown, this call has already sent the header text.
                // When the slot must be skipped, nothing is drawn and selectNextTime moves
                // morningIndex forward, so a later slot is drawn instead.
                if (prepareForecastText() == true) {
                    try {
                        // Requires at least 17 groups, each with an entry at morningIndex. A
                        // shorter list throws IndexOutOfBoundsException into the catch below after
                        // the earlier cities have been drawn.
                        ArrayList<SharedData.KoreaAirForecastValue> groups = SharedData.getInstance().koreaAirForecast.getArrList();

                        int i = 0;
                        int iconIndex = 0;

                        for (Point point : morningPoints) {
                            SharedData.KoreaAirForecastValue group = groups.get(i);

                            if (finedustHelper != null && finedustHelper.isForecastStandardTypeWho() == true) {
                                iconIndex = group.getArrList().get(morningIndex).getPm10w();
                            } else {
                                iconIndex = group.getArrList().get(morningIndex).getPm10();
                            }
                            // -999 marks a missing grade and is drawn with the grade-0 icon. Any
                            // other value outside 0 to 5 throws in pmIconIds and ends the loop.
                            if (iconIndex == -999) {
                                iconIndex = 0;
                            }

                            // The bitmap is decoded from resources again for every city on every
                            // draw.
                            Bitmap iconImage = BitmapFactory.decodeResource(getResources(), pmIconIds[iconIndex]);
                            // Subtracting half the bitmap's width and height centres the icon on
                            // the point.
                            canvas.drawBitmap(iconImage, point.x - (iconImage.getWidth() * 0.5f), point.y - (iconImage.getHeight() * 0.5f), null);

                            // The baseline is placed above the icon's top edge by half of |descent
                            // + ascent| from the paint's metrics, so the centred name sits clear
                            // of the icon.
                            canvas.drawText(cityNames[i], point.x, point.y - (iconImage.getHeight() * 0.5f) - (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 0.5f), currentPaint);
                            i++;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    selectNextTime();
                }
            } break;
            case 2: {
                Typeface cityLabelFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");
                Typeface tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");

                Paint iconPaint = new Paint();

                TextPaint cityLabelPaint = new TextPaint();

                iconPaint.setColor(Color.BLACK);

                TextPaint currentPaint = new TextPaint();
                currentPaint.setTypeface(cityLabelFont);
                currentPaint.setColor(getColorCompat(R.color.appBaseText));
                currentPaint.setTextAlign(Paint.Align.CENTER);
                currentPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                cityLabelPaint.setTypeface(tempFont);
                cityLabelPaint.setColor(getColorCompat(R.color.appBaseText));
                cityLabelPaint.setTextAlign(Paint.Align.CENTER);
                cityLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                // Same layout and flow as mode 1, except that it reads afternoonIndex and the pm25
                // values.
                afternoonPoints.clear();

                afternoonPoints.add(0, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.22f) + offsetY));
                afternoonPoints.add(1, new Point((int) (scaledWidth * 0.20f) + offsetX, (int) (scaledHeight * 0.27f) + offsetY));
                afternoonPoints.add(2, new Point((int) (scaledWidth * 0.41f) + offsetX, (int) (scaledHeight * 0.53f) + offsetY));
                afternoonPoints.add(3, new Point((int) (scaledWidth * 0.63f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
                afternoonPoints.add(4, new Point((int) (scaledWidth * 0.42f) + offsetX, (int) (scaledHeight * 0.39f) + offsetY));
                afternoonPoints.add(5, new Point((int) (scaledWidth * 0.75f) + offsetX, (int) (scaledHeight * 0.74f) + offsetY));
                afternoonPoints.add(6, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
                afternoonPoints.add(7, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.89f) + offsetY));
                afternoonPoints.add(8, new Point((int) (scaledWidth * 0.27f) + offsetX, (int) (scaledHeight * 0.76) + offsetY));
                afternoonPoints.add(9, new Point((int) (scaledWidth * 0.62f) + offsetX, (int) (scaledHeight * 0.20f) + offsetY));
                afternoonPoints.add(10, new Point((int) (scaledWidth * 0.56f) + offsetX, (int) (scaledHeight * 0.37) + offsetY));
                afternoonPoints.add(11, new Point((int) (scaledWidth * 0.25f) + offsetX, (int) (scaledHeight * 0.44) + offsetY));
                afternoonPoints.add(12, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.61f) + offsetY));
                afternoonPoints.add(13, new Point((int) (scaledWidth * 0.40f) + offsetX, (int) (scaledHeight * 0.82f) + offsetY));
                afternoonPoints.add(14, new Point((int) (scaledWidth * 0.70f) + offsetX, (int) (scaledHeight * 0.48f) + offsetY));
                afternoonPoints.add(15, new Point((int) (scaledWidth * 0.55f) + offsetX, (int) (scaledHeight * 0.77f) + offsetY));
                afternoonPoints.add(16, new Point((int) (scaledWidth * 0.44f) + offsetX, (int) (scaledHeight * 0.24f) + offsetY));

                // A skipped slot draws nothing, and afternoonIndex is advanced instead.
                if (prepareForecastText() == true) {
                    try {
                        ArrayList<SharedData.KoreaAirForecastValue> groups = SharedData.getInstance().koreaAirForecast.getArrList();

                        int i = 0;
                        int iconIndex = 0;

                        for (Point point : afternoonPoints) {
                            SharedData.KoreaAirForecastValue group = groups.get(i);

                            if (finedustHelper != null && finedustHelper.isForecastStandardTypeWho() == true) {
                                iconIndex = group.getArrList().get(afternoonIndex).getPm25w();
                            } else {
                                iconIndex = group.getArrList().get(afternoonIndex).getPm25();
                            }
                            // -999 is drawn as grade 0, and values above 5 throw and stop the
                            // loop.
                            if (iconIndex == -999) {
                                iconIndex = 0;
                            }

                            Bitmap iconImage = BitmapFactory.decodeResource(getResources(), pmIconIds[iconIndex]);
                            canvas.drawBitmap(iconImage, point.x - (iconImage.getWidth() * 0.5f), point.y - (iconImage.getHeight() * 0.5f), null);

                            canvas.drawText(cityNames[i], point.x, point.y - (iconImage.getHeight() * 0.5f) - (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 0.5f), currentPaint);
                            i++;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    selectNextTime();
                }
            } break;
            // Mode 3 is drawn entirely by drawFinedustPoints.
            case 3: {
                drawFinedustPoints(canvas);
            } break;
            // Default mode: 11 regions from SharedKoreaForecastData, each drawn with an icon, its
            // name above and a temperature line below.
            default: {
                Paint iconPaint = new Paint();
                TextPaint cityLabelPaint = new TextPaint();
                TextPaint currentPaint = new TextPaint();
                TextPaint minTempPaint = new TextPaint();
                TextPaint maxTempPaint = new TextPaint();

                Typeface cityLabelFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");
                Typeface tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");

                currentPaint.setTypeface(cityLabelFont);
                currentPaint.setColor(getColorCompat(R.color.appBaseText));
                currentPaint.setTextAlign(Paint.Align.CENTER);
                currentPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                cityLabelPaint.setTypeface(tempFont);
                cityLabelPaint.setColor(getColorCompat(R.color.appBaseText));
                cityLabelPaint.setTextAlign(Paint.Align.CENTER);
                cityLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                minTempPaint.setTypeface(tempFont);
                minTempPaint.setColor(getColorCompat(R.color.minTemp));
                minTempPaint.setTextAlign(Paint.Align.CENTER);
                minTempPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                maxTempPaint.setTypeface(tempFont);
                maxTempPaint.setColor(getColorCompat(R.color.maxTemp));
                maxTempPaint.setTextAlign(Paint.Align.CENTER);
                maxTempPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

                iconPaint.setColor(getColorCompat(R.color.appBaseText));

                // Rebuilt on each draw. Point i pairs with regionNames[i] and with region i of the
                // forecast list.
                weatherPoints.clear();

                weatherPoints.add(0, new Point((int) (scaledWidth * 0.30f) + offsetX, (int) (scaledHeight * 0.23f) + offsetY));
                weatherPoints.add(1, new Point((int) (scaledWidth * 0.51f) + offsetX, (int) (scaledHeight * 0.18f) + offsetY));
                weatherPoints.add(2, new Point((int) (scaledWidth * 0.70f) + offsetX, (int) (scaledHeight * 0.26f) + offsetY));
                weatherPoints.add(3, new Point((int) (scaledWidth * 0.48f) + offsetX, (int) (scaledHeight * 0.40f) + offsetY));
                weatherPoints.add(4, new Point((int) (scaledWidth * 0.28f) + offsetX, (int) (scaledHeight * 0.45) + offsetY));
                weatherPoints.add(5, new Point((int) (scaledWidth * 0.35f) + offsetX, (int) (scaledHeight * 0.64f) + offsetY));
                weatherPoints.add(6, new Point((int) (scaledWidth * 0.30f) + offsetX, (int) (scaledHeight * 0.81f) + offsetY));
                weatherPoints.add(7, new Point((int) (scaledWidth * 0.73f) + offsetX, (int) (scaledHeight * 0.51f) + offsetY));
                weatherPoints.add(8, new Point((int) (scaledWidth * 0.60f) + offsetX, (int) (scaledHeight * 0.73f) + offsetY));
                weatherPoints.add(9, new Point((int) (scaledWidth * 0.88f) + offsetX, (int) (scaledHeight * 0.21f) + offsetY));
                weatherPoints.add(10, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.88f) + offsetY));

                try {
                    // Requires at least 11 regions. A shorter list throws into the catch, which
                    // ends the pass before updateHeaderText runs.
                    ArrayList<SharedKoreaForecastData.KoreaWeatherForecastMelsaraValue> townGroups = SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList;

                    int i = 0;
                    int iconIndex = 0;
                    // Declared outside the loop, so when a region has no entry for dayOffset, the
                    // previous region's bitmap is still used for its icon and name. The
                    // temperature line then dereferences the null item and throws into the catch,
                    // which ends the pass.
                    Bitmap iconImage = null;

                    for (Point point : weatherPoints) {
                        SharedKoreaForecastData.KoreaWeatherForecastMelsaraValue townGroup = townGroups.get(i);
                        SharedKoreaForecastData.KoreaWeatherForecastMelsaraWeekValue item = null;

                        // With offset 0, the group's own icon gives the icon and its
                        // temp gives the text. Otherwise the town entry for that forecast
                        // day is used.
                        if (dayOffset == 0) {
                            iconIndex = townGroups.get(i).icon;
                            iconImage = BitmapFactory.decodeResource(getResources(), weatherIconIds[iconIndex]);
                        } else {
                            // size >= dayOffset ensures that dayOffset - 1 is a valid index. For
                            // example, with 7 entries, dayOffset 7 reads entry 6, and dayOffset 8
                            // leaves item null.
                            if (townGroup.arrList.size() >= dayOffset) {
                                item = townGroup.arrList.get(dayOffset - 1);
                            }

                            if (item != null) {
                                iconIndex = item.icon;
                                iconImage = BitmapFactory.decodeResource(getResources(), weatherIconIds[iconIndex]);
                            }
                        }

                        // Centres the icon on the point in the same way as the city markers.
                        canvas.drawBitmap(iconImage, point.x - (iconImage.getWidth() * 0.5f), point.y - (iconImage.getHeight() * 0.5f), null);

                        // Region names sit 0.37 times |descent + ascent| above the icon, a smaller
                        // gap than the 0.5 used for city names.
                        canvas.drawText(regionNames[i], point.x, point.y - (iconImage.getHeight() * 0.5f) - (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 0.37f), currentPaint);

                        String currentTemp = "";

                        if (dayOffset == 0) {
                            // This gives temp followed by temp_unit for current weather.
                            // For a forecast day, it gives "minTemp/maxTemp" followed by
                            // temp_unit, for example "3/12" and the unit.
                            currentTemp = String.format("%s%s", townGroup.temp, getResources().getString(R.string.temp_unit));
                        } else {
                            currentTemp = String.format("%s/%s", String.format("%s", item.minTemp), String.format("%s%s", item.maxTemp, getResources().getString(R.string.temp_unit)));
                        }

                        // The temperature baseline sits below the icon's bottom edge by 1.5 times
                        // |descent + ascent| of currentPaint. The text is drawn with
                        // cityLabelPaint, which has the same font and size.
                        canvas.drawText(currentTemp, point.x, point.y + (iconImage.getHeight() * 0.5f) + (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 1.5f), cityLabelPaint);
                        i++;
                    }

                    // Runs only when all 11 regions were drawn without an exception, so a failed
                    // pass leaves the header the listener last received.
                    updateHeaderText();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
        }
    }

    /**
     * Draws the same markers as onDraw's type 2 branch: pm25 or pm25w at afternoonIndex for the 17
     * cities, with the same skip through selectNextTime. prepareForecastText still judges the slot
     * chosen by the current type, which is afternoonIndex only when type is 2.
     */
    public void drawAfternoonPoints(Canvas canvas) {
        Typeface cityLabelFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");
        Typeface tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");

        Paint iconPaint = new Paint();
        TextPaint cityLabelPaint = new TextPaint();

        iconPaint.setColor(Color.BLACK);

        TextPaint currentPaint = new TextPaint();
        currentPaint.setTypeface(cityLabelFont);
        currentPaint.setColor(getColorCompat(R.color.appBaseText));
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

        cityLabelPaint.setTypeface(tempFont);
        cityLabelPaint.setColor(getColorCompat(R.color.appBaseText));
        cityLabelPaint.setTextAlign(Paint.Align.CENTER);
        cityLabelPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

        // Refills the shared afternoonPoints list, just as the type 2 branch of onDraw does.
        afternoonPoints.clear();

        afternoonPoints.add(0, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.22f) + offsetY));
        afternoonPoints.add(1, new Point((int) (scaledWidth * 0.20f) + offsetX, (int) (scaledHeight * 0.27f) + offsetY));
        afternoonPoints.add(2, new Point((int) (scaledWidth * 0.41f) + offsetX, (int) (scaledHeight * 0.53f) + offsetY));
        afternoonPoints.add(3, new Point((int) (scaledWidth * 0.63f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
        afternoonPoints.add(4, new Point((int) (scaledWidth * 0.42f) + offsetX, (int) (scaledHeight * 0.39f) + offsetY));
        afternoonPoints.add(5, new Point((int) (scaledWidth * 0.75f) + offsetX, (int) (scaledHeight * 0.74f) + offsetY));
        afternoonPoints.add(6, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
        afternoonPoints.add(7, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.89f) + offsetY));
        afternoonPoints.add(8, new Point((int) (scaledWidth * 0.27f) + offsetX, (int) (scaledHeight * 0.76) + offsetY));
        afternoonPoints.add(9, new Point((int) (scaledWidth * 0.62f) + offsetX, (int) (scaledHeight * 0.20f) + offsetY));
        afternoonPoints.add(10, new Point((int) (scaledWidth * 0.56f) + offsetX, (int) (scaledHeight * 0.37) + offsetY));
        afternoonPoints.add(11, new Point((int) (scaledWidth * 0.25f) + offsetX, (int) (scaledHeight * 0.44) + offsetY));
        afternoonPoints.add(12, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.61f) + offsetY));
        afternoonPoints.add(13, new Point((int) (scaledWidth * 0.40f) + offsetX, (int) (scaledHeight * 0.82f) + offsetY));
        afternoonPoints.add(14, new Point((int) (scaledWidth * 0.70f) + offsetX, (int) (scaledHeight * 0.48f) + offsetY));
        afternoonPoints.add(15, new Point((int) (scaledWidth * 0.55f) + offsetX, (int) (scaledHeight * 0.77f) + offsetY));
        afternoonPoints.add(16, new Point((int) (scaledWidth * 0.44f) + offsetX, (int) (scaledHeight * 0.24f) + offsetY));

        // The result depends on the slot of the current type. When it is false, selectNextTime
        // advances the slot of the current type.
        if (prepareForecastText() == true) {
            try {
                ArrayList<SharedData.KoreaAirForecastValue> groups = SharedData.getInstance().koreaAirForecast.getArrList();

                int i = 0;
                int iconIndex = 0;

                for (Point point : afternoonPoints) {
                    SharedData.KoreaAirForecastValue group = groups.get(i);

                    if (finedustHelper != null && finedustHelper.isForecastStandardTypeWho() == true) {
                        iconIndex = group.getArrList().get(afternoonIndex).getPm25w();
                    } else {
                        iconIndex = group.getArrList().get(afternoonIndex).getPm25();
                    }
                    // -999 is drawn as grade 0, and an index past the table throws into the catch.
                    if (iconIndex == -999) {
                        iconIndex = 0;
                    }

                    Bitmap iconImage = BitmapFactory.decodeResource(getResources(), pmIconIds[iconIndex]);
                    canvas.drawBitmap(iconImage, point.x - (iconImage.getWidth() * 0.5f), point.y - (iconImage.getHeight() * 0.5f), null);

                    canvas.drawText(cityNames[i], point.x, point.y - (iconImage.getHeight() * 0.5f) - (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 0.5f), currentPaint);
                    i++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectNextTime();
        }
    }

    /**
     * Draws dust grades at the 17 city points, using dustIndex and dustGrade whatever
     * isForecastStandardTypeWho returns.
     */
    public void drawFinedustPoints(Canvas canvas) {
        // The font and label paint are built on every call, as in the other modes.
        Typeface cityLabelFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");
        Typeface tempFont = Typeface.createFromAsset(context.getAssets(), "fonts/kopubworld_dotum_bold.ttf");

        Paint iconPaint = new Paint();

        iconPaint.setColor(Color.BLACK);

        TextPaint currentPaint = new TextPaint();
        currentPaint.setTypeface(cityLabelFont);
        currentPaint.setColor(getColorCompat(R.color.appBaseText));
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(context.getResources().getDimension(R.dimen.textL));

        // Uses the same 17 fractions and the same city order as the other air quality modes.
        finedustPoints.clear();

        finedustPoints.add(0, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.22f) + offsetY));
        finedustPoints.add(1, new Point((int) (scaledWidth * 0.20f) + offsetX, (int) (scaledHeight * 0.27f) + offsetY));
        finedustPoints.add(2, new Point((int) (scaledWidth * 0.41f) + offsetX, (int) (scaledHeight * 0.53f) + offsetY));
        finedustPoints.add(3, new Point((int) (scaledWidth * 0.63f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
        finedustPoints.add(4, new Point((int) (scaledWidth * 0.42f) + offsetX, (int) (scaledHeight * 0.39f) + offsetY));
        finedustPoints.add(5, new Point((int) (scaledWidth * 0.75f) + offsetX, (int) (scaledHeight * 0.74f) + offsetY));
        finedustPoints.add(6, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.62f) + offsetY));
        finedustPoints.add(7, new Point((int) (scaledWidth * 0.83f) + offsetX, (int) (scaledHeight * 0.89f) + offsetY));
        finedustPoints.add(8, new Point((int) (scaledWidth * 0.27f) + offsetX, (int) (scaledHeight * 0.76) + offsetY));
        finedustPoints.add(9, new Point((int) (scaledWidth * 0.62f) + offsetX, (int) (scaledHeight * 0.20f) + offsetY));
        finedustPoints.add(10, new Point((int) (scaledWidth * 0.56f) + offsetX, (int) (scaledHeight * 0.37) + offsetY));
        finedustPoints.add(11, new Point((int) (scaledWidth * 0.25f) + offsetX, (int) (scaledHeight * 0.44) + offsetY));
        finedustPoints.add(12, new Point((int) (scaledWidth * 0.32f) + offsetX, (int) (scaledHeight * 0.61f) + offsetY));
        finedustPoints.add(13, new Point((int) (scaledWidth * 0.40f) + offsetX, (int) (scaledHeight * 0.82f) + offsetY));
        finedustPoints.add(14, new Point((int) (scaledWidth * 0.70f) + offsetX, (int) (scaledHeight * 0.48f) + offsetY));
        finedustPoints.add(15, new Point((int) (scaledWidth * 0.55f) + offsetX, (int) (scaledHeight * 0.77f) + offsetY));
        finedustPoints.add(16, new Point((int) (scaledWidth * 0.44f) + offsetX, (int) (scaledHeight * 0.24f) + offsetY));

        if (prepareForecastText() == true) {
            try {
                ArrayList<SharedData.KoreaAirForecastValue> groups = SharedData.getInstance().koreaAirForecast.getArrList();

                int i = 0;
                int iconIndex = 0;

                for (Point point : finedustPoints) {
                    SharedData.KoreaAirForecastValue group = groups.get(i);

                    // The value shown for each city is getUv of its dustIndex entry, looked up in
                    // pmDetailIconIds.
                    iconIndex = group.getArrList().get(dustIndex).getUv();

                    // -999 is drawn as grade 0, and values above 5 throw and stop the loop.
                    if (iconIndex == -999) {
                        iconIndex = 0;
                    }

                    Bitmap iconImage = BitmapFactory.decodeResource(getResources(), pmDetailIconIds[iconIndex]);
                    canvas.drawBitmap(iconImage, point.x - (iconImage.getWidth() * 0.5f), point.y - (iconImage.getHeight() * 0.5f), null);

                    canvas.drawText(cityNames[i], point.x, point.y - (iconImage.getHeight() * 0.5f) - (Math.abs(currentPaint.descent() + currentPaint.ascent()) * 0.5f), currentPaint);
                    i++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A skipped slot draws nothing, and the view moves forward through selectNextTime.
            selectNextTime();
        }
    }

    /**
     * Moves the slot of the current mode, or dayOffset, one step back and wraps to the end. It
     * calls itself again while the new slot must be skipped, using the same tests as
     * prepareForecastText. Early returns rely on the recursive call for invalidate.
     */
    public void selectPreviousTime() {
        // Both calendars use Asia/Seoul. When the forecast date is "NA", baseCal stays at the
        // current time and therefore counts as today.
        Calendar baseCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        switch (type) {
            case 1: {
                try {
                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        // The forecast date string is parsed as yyyyMMddHH in the default time
                        // zone and then read through the Seoul calendar.
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    // Formatting and reparsing with yyyyMMddHH drops the minutes and seconds from
                    // the current time.
                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    morningIndex--;

                    if (morningIndex < 0) {
                        // Wraps to the last entry of the first city's list, and when the base date
                        // is today, the last two entries are left out, matching the limit in
                        // selectNextTime. For example, with 6 entries, -1 becomes 5, or 3 when the
                        // base date is today.
                        morningIndex = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() - 1;

                        if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH)) {
                            morningIndex = morningIndex - 2;
                        }
                    }

                    // Only DAY_OF_MONTH is compared. When the base date is not today, slots 0 and
                    // 1 (the base day by slot/2) are stepped over by calling again. When it is
                    // today and the hour is 12 or later, slot 0 (today's 오전) is stepped over.
                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && morningIndex <= 1) {
                        selectPreviousTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        // For example, with 6 entries, the base date today and the hour at 14,
                        // slot 1 becomes 0 and the method recurses. There, -1 wraps to 5 - 2 = 3,
                        // which passes the tests and is invalidated. With 3 or fewer entries, the
                        // method returns at slot 0 without invalidate.
                        if (morningIndex == 0) {
                            if (SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() > 3) {
                                selectPreviousTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            case 2: {
                try {
                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    // Same steps as the type 1 branch, applied to afternoonIndex.
                    afternoonIndex--;

                    if (afternoonIndex < 0) {
                        afternoonIndex = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() - 1;

                        if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH)) {
                            afternoonIndex = afternoonIndex - 2;
                        }
                    }

                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && afternoonIndex <= 1) {
                        selectPreviousTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        if (afternoonIndex == 0) {
                            if (SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() > 3) {
                                selectPreviousTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            case 3: {
                try {
                // For dust, the step back happens before the dates are read, and a wrap goes to
                // the last entry capped at 5 with no adjustment for today. For example, 8 entries
                // wrap to 5 and 4 entries wrap to 3.
                dustIndex--;

                if (dustIndex < 0) {
                    dustIndex = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() - 1;

                    if (dustIndex > 5) {
                        dustIndex = 5;
                    }
                }

                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && dustIndex <= 1) {
                        selectPreviousTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        if (dustIndex == 0) {
                            // Here a single entry beyond slot 0 is enough for the method to step
                            // past slot 0.
                            if (SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() > 1) {
                                selectPreviousTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            default: {
                // Stepping back from 0 wraps to the last week entry of the first region, or stays
                // at 0 when the region list is empty.
                dayOffset--;

                if (dayOffset < 0) {
                    dayOffset = SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.isEmpty() ? 0 : SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).arrList.size();
                }

                if (dayOffset != 0) {
                    try {
                        // date of a week entry holds a yyyyMMdd date string.
                        Date h = new SimpleDateFormat("yyyyMMdd").parse(SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).arrList.get(dayOffset - 1).date);
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                        // Today is cut to midnight in the same yyyyMMdd format, so an entry dated
                        // today counts as current and only earlier entries are skipped.
                        currentCal.setTime(new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(currentCal.getTime())));

                        // For example, if entry 0 is dated yesterday, moving back from 2 to 1
                        // recurses down to 0, the current weather.
                        if (baseCal.getTimeInMillis() < currentCal.getTimeInMillis()) {
                            selectPreviousTime();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached by every branch that did not return early, so the redraw reads the updated
        // index.
        invalidate();
    }

    /**
     * Moves the slot of the current mode, or dayOffset, one step forward with wraparound. It calls
     * itself again while the new slot must be skipped, then invalidates.
     */
    public void selectNextTime() {
        Calendar baseCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        switch (type) {
            case 1: {
                try {
                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    // The entry count comes from the first city only and is used as the limit for
                    // all 17.
                    int size = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size();
                    int limit = size;

                    if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH)) {
                        // Two fewer slots when the base date is today
                        limit = size - 2;
                    }

                    morningIndex++;

                    // For example, with 6 entries and the base date today, the limit is 4, so slot
                    // 3 moves to 4 and wraps to 0.
                    if (morningIndex >= limit) {
                        morningIndex = 0;
                    }

                    // The same tests as prepareForecastText: the base day's slots 0 and 1 are
                    // stepped over when the base date is not today.
                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && morningIndex <= 1) {
                        selectNextTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        // For example, at 14:00 with a limit of 4, wrapping to 0 recurses and
                        // lands on slot 1, while at 09:00 slot 0 is kept. With a limit of 1 or
                        // less, the method returns at slot 0 without invalidate.
                        if (morningIndex == 0) {
                            if (limit > 1) {
                                selectNextTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            // Same steps as the type 1 branch, applied to afternoonIndex.
            case 2: {
                try {
                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    int size = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size();
                    int limit = size;

                    if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH)) {
                        // Two fewer slots when the base date is today
                        limit = size - 2;
                    }

                    afternoonIndex++;

                    if (afternoonIndex >= limit) {
                        afternoonIndex = 0;
                    }

                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && afternoonIndex <= 1) {
                        selectNextTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        if (afternoonIndex == 0) {
                            if (limit > 1) {
                                selectNextTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            case 3: {
                try {
                // Dust slots run from 0 to the entry count minus 2, and at most from 0 to 5,
                // because size is the count minus 1 capped at 6. For example, 8 entries give a
                // size of 6, so slot 5 wraps to 0, and 4 entries give a size of 3.
                int size = SharedData.getInstance().koreaAirForecast.getArrList().get(0).getArrList().size() - 1;

                if (size >= 6) {
                    size = 6;
                }

                dustIndex++;

                if (dustIndex >= size) {
                    dustIndex = 0;
                }

                    if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                        Date h = new SimpleDateFormat("yyyyMMddHH").parse(SharedData.getInstance().koreaAirForecast.getDate());
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                    }

                    currentCal.setTime(new SimpleDateFormat("yyyyMMddHH").parse(new SimpleDateFormat("yyyyMMddHH").format(currentCal.getTime())));

                    if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && dustIndex <= 1) {
                        selectNextTime();
                        return;
                    } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12) {
                        if (dustIndex == 0) {
                            // When slot 0 is skipped after noon, the method calls again only if at
                            // least two slots exist.
                            if (size > 1) {
                                selectNextTime();
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } break;
            default: {
                // Moving forward past the last week entry wraps to 0, the current weather, and an
                // empty region list also gives 0.
                dayOffset++;

                if (SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.isEmpty() || dayOffset > SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).arrList.size()) {
                    dayOffset = 0;
                }

                if (dayOffset != 0) {
                    try {
                        Date h = new SimpleDateFormat("yyyyMMdd").parse(SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).arrList.get(dayOffset - 1).date);
                        Objects.requireNonNull(h);
                        baseCal.setTime(h);
                        currentCal.setTime(new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(currentCal.getTime())));

                        // Entries dated before today are skipped by recursing, so the cycle visits
                        // only today and later entries before returning to 0.
                        if (baseCal.getTimeInMillis() < currentCal.getTimeInMillis()) {
                            selectNextTime();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        invalidate();
    }

    /**
     * Builds the header for the default mode from the first region's data and sends the label
     * before the text.
     */
    public void updateHeaderText() {
        // This catch swallows only ParseException, silently. Other exceptions, such as an empty
        // region list, reach the caller, and in onDraw its catch handles them.
        try {
            // MM/dd is formatted with the device locale, and the day name comes from dayNames.
            SimpleDateFormat originTimeFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            Calendar baseCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

            String headerText = "";

            if (dayOffset == 0) {
                // The first region's yyyyMMddHH date stands for the time of the whole map.
                Date h = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).parse(SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).date);
                Objects.requireNonNull(h);
                baseCal.setTime(h);

                textListener.onLabelChanged("현재날씨");
                // Produces "MM/dd (요일) H시 현재", where HOUR_OF_DAY is 0 to 23 and is printed without
                // padding.
                headerText = String.format(Locale.getDefault(), "%s (%s) %d시 현재", originTimeFormat.format(baseCal.getTime()), dayNames[baseCal.get(Calendar.DAY_OF_WEEK)], baseCal.get(Calendar.HOUR_OF_DAY));
            } else {
                // Uses the date of week entry dayOffset - 1 of the first region for the whole map.
                Date h = new SimpleDateFormat("yyyyMMdd").parse(SharedKoreaForecastData.getInstance().koreaWeatherForecastMelsara.arrList.get(0).arrList.get(dayOffset - 1).date);
                Objects.requireNonNull(h);
                baseCal.setTime(h);
                textListener.onLabelChanged("예보");
                // A forecast day shows only the date and day name, as "MM/dd (요일)".
                headerText = String.format("%s (%s)", originTimeFormat.format(baseCal.getTime()), dayNames[baseCal.get(Calendar.DAY_OF_WEEK)]);
            }

            textListener.onForecastText(headerText);
        } catch (ParseException e) {}
    }

    /**
     * Decides whether the slot for the current mode may be shown and, when it may, sends the label
     * and the "MM/dd (day) 오전|오후" text to textListener. It returns false only for skipped slots. A
     * ParseException or a slot index left at -1 without data still returns true, but no text is sent.
     */
    public boolean prepareForecastText() {
        SimpleDateFormat originTimeFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        Calendar baseCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));

        try {
            // Cuts the current time down to the hour.
            Date h = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).parse(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(currentCal.getTime()));
            Objects.requireNonNull(h);
            currentCal.setTime(h);

            if (!SharedData.getInstance().koreaAirForecast.getDate().equals("NA")) {
                h = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).parse(SharedData.getInstance().koreaAirForecast.getDate());
                Objects.requireNonNull(h);
                baseCal.setTime(h);
                // Gives the base calendar the current hour while keeping the forecast date.
                baseCal.set(Calendar.HOUR_OF_DAY, currentCal.get(Calendar.HOUR_OF_DAY));
            }

            int baseIndex = 0;

            // Types other than 1 to 3 leave baseIndex at 0.
            switch (type) {
                case 1: {
                    baseIndex = morningIndex;
                } break;
                case 2: {
                    baseIndex = afternoonIndex;
                } break;
                case 3: {
                    baseIndex = dustIndex;
                } break;
            }

            // Only the day of month is compared. When the base date is not today, slots 0 and 1
            // fall on the base day and are rejected. When it is today and the hour is 12 or later,
            // slot 0 is rejected.
            if (baseCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH) && baseIndex <= 1) {
                return false;
            } else if (baseCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) && currentCal.get(Calendar.HOUR_OF_DAY) >= 12){
                if (baseIndex == 0) {
                    return false;
                }
            }

            // Adds slot/2 whole days to the base date. For example, slot 5 adds 2 days and, being
            // odd, is labelled 오후.
            baseCal.add(Calendar.DAY_OF_MONTH, baseIndex / 2);

            textListener.onLabelChanged("예보");
            // Sends "MM/dd (요일) 오전" or "MM/dd (요일) 오후", and the label in these modes is always 예보.
            textListener.onForecastText(String.format("%s (%s) %s", originTimeFormat.format(baseCal.getTime()), dayNames[baseCal.get(Calendar.DAY_OF_WEEK)], ampmLabels[baseIndex % 2]));
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Also reached after a caught exception, so callers go on to draw with whatever data is
        // present.
        return true;
    }
}
