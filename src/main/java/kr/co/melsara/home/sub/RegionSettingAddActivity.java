/*
 * Lets the user add a region to the saved region list. The region can come from a typed name
 * matched against a bundled SQLite database, or from the device's latitude and longitude posted to
 * a remote service that replies with XML. Typing enables the search area, and tapping it runs
 * RegionLoaderTask. That task queries two tables through handler, stores the combined result in
 * regionResult and fills the list adapter from it. Tapping a row checks the saved list for
 * duplicates, then saves the choice through SaveData and finishes with RESULT_OK. The GPS menu
 * item asks for location permission and posts the coordinates; a failed or empty reply falls back
 * to a keyword search.
 */
package kr.co.melsara.home.sub;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.air.BaseActivity;
import app.air.LocationService;
import v2.ToastPoster;
import app.air.UiHelper;
import app.binding.RegionSettingAddBinding;
import app.weather.WeatherApi;

import kr.co.melsara.R;
import kr.co.melsara.common.DB_AssetsHelper;
import kr.co.melsara.common.SaveData;
import kr.co.melsara.common.XmlParsing;

import listener.EditorActionListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import permission.PermissionCallback;
import permission.PermissionHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RegionSettingAddActivity extends BaseActivity {

    public static final int FLAG_NONE = 0x0;

    /**
     * Read from the FIRST intent extra in onCreate. When true, the toolbar shows no up arrow and
     * back presses do not finish. Finish is then reached only after a region is saved by a list
     * tap or the GPS reply.
     */
    public boolean isFirst = false;

    /**
     * Used for progress dialogs, toasts and the GPS-enabled check. It is built with this activity
     * when the object is constructed, before onCreate runs.
     */
    public UiHelper dialogHelper = new UiHelper(this);

    /**
     * Opened in onCreate and closed in onDestroy. RegionLoaderTask takes its two query strings and
     * a database handle from it.
     */
    public DB_AssetsHelper regionDb;

    public RegionSettingAddBinding binding;

    /**
     * Stores the chosen region and the comma-separated list of saved regions that the item click
     * scans for duplicates.
     */
    public SaveData regionSetting;
    public LocationService locationProvider;
    public XmlParsing regionFinder;

    /**
     * Enables the search area only while the input holds text, so an empty keyword cannot start a
     * search from that area. Clearing the listener as well as the clickable flag keeps taps from
     * reaching searchClickListener.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                binding.searchLayout.setClickable(true);
                binding.searchLayout.setOnClickListener(searchClickListener);

            } else {
                binding.searchLayout.setClickable(false);
                binding.searchLayout.setOnClickListener(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * restartLoaderThread also calls showProgress, so each tap asks for the progress dialog twice.
     */
    public View.OnClickListener searchClickListener = v -> {
        dialogHelper.showProgress();
        restartLoaderThread();
    };

    /**
     * Holds display names taken from regionResult. It is rebuilt after each non-empty search.
     */
    public ArrayAdapter<String> adapter;

    /**
     * One Runnable is shared by every loader thread. Each run only posts its work to handler, so
     * the thread ends almost at once and the queries run on the handler's thread.
     */
    public RegionLoaderTask regionLoaderTask = new RegionLoaderTask();
    /**
     * Started only in restartLoaderThread, which replaces it with a fresh Thread each time because
     * a Java Thread can be started only once.
     */
    public Thread loaderThread = new Thread(regionLoaderTask);

    /**
     * Acts only when the last search succeeded. Saved entries take the form
     * regionId#name#othername and are joined by commas, or the list is the single value NA.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (regionResult != null && regionResult.getRet() == 1) {
                // getChoiceName must split into exactly two '#' parts. Any other shape ignores the
                // click without feedback.
                String[] list = regionResult.getChoiceName(position).split("#");

                if (list.length != 2) return;

                boolean isUpdate = false;
                // 등록된 지역인지 검색
                String choiceRegion = regionSetting.getRegionList();

                // NA marks an empty saved list, so any pick counts as new.
                if (choiceRegion.equals("NA")) {
                    isUpdate = true;
                } else {

                    // Breaks at the first entry that matches. Example: with saved "1#A#B,2#C#D"
                    // and a pick with id 2 and name C#D, the first entry sets isUpdate true and
                    // the second sets it false and breaks, so the toast is shown. Entries that do
                    // not split into three parts leave isUpdate unchanged.
                    if (choiceRegion.contains(",")) {
                        String[] regionList = choiceRegion.split(",");
                        for (String region : regionList) {
                            String[] substr = region.split("#");
                            if (substr.length == 3) {
                                if (regionResult.getRegionId(position)
                                        .equals(substr[0]) &&
                                        regionResult.getChoiceName(position)
                                                .equals(String.format("%s#%s", substr[1], substr[2]))) {

                                    isUpdate = false;
                                    break;
                                } else {
                                    isUpdate = true;
                                }
                            }
                        }
                    } else {
                        // A single saved entry with no comma. If it does not split into three
                        // parts, isUpdate stays false and the pick is reported as already chosen.
                        String[] substr = choiceRegion.split("#");
                        if (substr.length == 3) {
                            if (regionResult.getRegionId(position)
                                    .equals(substr[0]) &&
                                    regionResult.getChoiceName(position)
                                            .equals(String.format("%s#%s", substr[1], substr[2]))) {
                                isUpdate = false;
                            } else {
                                isUpdate = true;
                            }
                        }
                    }
                }

                if (isUpdate) {
                    // select region
                    regionSetting.putChoiceRegionCode(regionResult.getRegionId(position));
                    regionSetting.putChoiceRegionName(list[0]);
                    regionSetting.putChoiceRegionOtherName(list[1]);

                    // Stored as regionId#getChoiceName, giving the three '#' parts that the duplicate
                    // scan above expects.
                    regionSetting.addRegionList(String.format("%s#%s", regionResult.getRegionId(position), regionResult.getChoiceName(position)));

                    // setResult comes before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);

                    finish();
                } else {
                    dialogHelper.showToastOnUiThread("이미 선택된 지역 입니다.");
                }
            }
        }
    };

    /**
     * binding must exist before any listener or toolbar setup touches its views. The database is
     * opened here, before the user can start a search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.layout_region_setting_add);
        binding.setActivity(this);

        regionDb = new DB_AssetsHelper(this);
        // The database must be copied into place before openDataBase. onDestroy closes it.
        regionDb.createDataBase();
        regionDb.openDataBase();

        regionSetting = new SaveData(this);
        regionFinder = new XmlParsing(this);
        locationProvider = new LocationService(this);

        UiHelper.makeStatusBarTransparent(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The flag defaults to false when the extra is absent.
            isFirst = intent.getBooleanExtra("FIRST", false);
        }

        setSupportActionBar(binding.toolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            // On a first launch no up arrow is shown, so the home item never appears.
            if (!isFirst) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.img_toolbar_back);
            }
        }

        binding.toolbar.toolbarTitle.setText(getString(R.string.main_region_setting_title));
        binding.toolbar.toolbarIc.setVisibility(View.GONE);

        binding.regionNameInput.addTextChangedListener(textWatcher);

        adapter = new ArrayAdapter<>(this, R.layout.region_simple_list_item);
        binding.regionList.setAdapter(adapter);
        binding.regionList.setOnItemClickListener(itemClickListener);

        binding.regionNameInput.setOnEditorActionListener(new EditorActionListener(RegionSettingAddActivity.this));

        // Starts disabled to match the empty input; textWatcher changes this as the text changes.
        binding.searchLayout.setClickable(false);
        binding.searchLayout.setOnClickListener(null);

        binding.regionNameInput.requestFocus();

        // Forces the keyboard open for the focused input. Any exception from the service lookup or
        // the call is ignored, so the screen still opens.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {

        }
    }

    /**
     * Always hides the keyboard first. On a first launch the press does nothing else and the
     * activity stays open. Otherwise it finishes with the fade transition.
     */
    @Override
    public void onBackPressed() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(binding.regionNameInput.getWindowToken(), 0);

        if (!isFirst) {
            finish();
        }
    }

    /**
     * The fade animation is applied here after super.finish(), so every finish path gets it,
     * including list selection and GPS success.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu whose action_gps item starts the location flow in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.gpslocation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the database opened in onCreate.
        if (regionDb != null) {
            regionDb.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up item goes through onBackPressed, so it follows the same isFirst rule as the back
        // key.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_gps) {
            requestLocationPermission();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once location permission is granted. With GPS on, it shows progress and posts the
     * current coordinates to the lookup service. If no fix is available yet, it schedules
     * locationRetryTask three seconds later. With GPS off, it shows a dialog whose positive action
     * restarts the permission request.
     */
    public PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            // 현재 위도 경도 가져옴
            if (dialogHelper.isGpsEnabled()) {

                Location location = locationProvider.getCurrentLocation();

                dialogHelper.showProgress();

                if (location != null) {
                    // 가져온 위도경도 데이터를 request post로 전송하고 받은 결과를 출력
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    WeatherApi.post("https://region-api.example/getXML_lonlat_new.php",
                            new FormBody.Builder().add("lat", latitude).add("lon", longitude).build(),
                            responseCallback);

                } else {
                    // 위치 수신에 실패했을때
                    retryCount = 3; // 재시도 기회

                    handler.postDelayed(locationRetryTask, 3 * 1000L);
                }

            } else {
                locationProvider.showLocationDialog(permissionRequestListener, cancelListener);
            }
        }

        // A denial leaves the screen unchanged and shows no message.
        @Override
        public void onDenied(List<String> deniedList) {
        }
    };

    /**
     * Result of the last keyword search. It is null before any search and after a search with no
     * matches, and then item clicks do nothing.
     */
    public XmlParsing.RegionData regionResult = null;
    /**
     * Created on the thread that constructs the activity. Search work, retries and the GPS success
     * step all run through its looper.
     */
    public Handler handler = new Handler();

    /**
     * Remaining location attempts. It is set back to 3 each time the granted callback finds no
     * fix.
     */
    public int retryCount = 3;
    /**
     * Positive action of the location dialog. It runs the whole permission flow again, so the
     * GPS-enabled check is repeated.
     */
    public DialogInterface.OnClickListener permissionRequestListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            requestLocationPermission();
        }
    };

    public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing..
        }
    };

    public Runnable locationRetryTask = new Runnable() {
        @Override
        public void run() {
            // The post-decrement compares the old value. Starting from 3, the task tries at counts
            // 3, 2 and 1, rescheduling itself every three seconds. The fourth run sees 0,
            // dismisses progress and posts the failure toast to the main looper.
            if (retryCount-- > 0) {
                Location location = locationProvider.getCurrentLocation();
                if (location != null) {
                    // 가져온 위도경도 데이터를 request post로 전송하고 받은 결과를 출력
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    WeatherApi.post("https://region-api.example/getXML_lonlat_new.php",
                            new FormBody.Builder().add("lat", latitude).add("lon", longitude).build(),
                            responseCallback);

                } else {
                    // 위치 수신에 실패했을때
                    handler.postDelayed(locationRetryTask, 3 * 1000L);
                }
            } else {
                dialogHelper.dismissProgress();
                new Handler(Looper.getMainLooper())
                        .post(new ToastPoster(dialogHelper, "위치 수신에 실패하였습니다.", Toast.LENGTH_LONG));
            }
        }
    };

    /**
     * Hides the keyboard, then requests fine and coarse location through PermissionHelper with an
     * explanatory message. The outcome arrives in permissionCallback.
     */
    public void requestLocationPermission() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(binding.regionNameInput.getWindowToken(), 0);

        PermissionHelper.PermissionRequest requestHelper = PermissionHelper.create(getApplicationContext());
        requestHelper.callback = permissionCallback;
        requestHelper.message = "현위치 정보를 이용하기위해선 해당 권한이 필요합니다. 위치 권한을 설정해 주세요.";
        requestHelper.permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        requestHelper.start();
    }

    /**
     * Set on the first network failure so the coordinate request is repeated once. It is never set
     * back to false in this class, so after that every failure takes the give-up branch.
     */
    public boolean fallbackTried = false;

    /**
     * Handles the coordinate lookup reply. UI changes in it go through handler or
     * showToastOnUiThread.
     */
    public Callback responseCallback = new Callback() {
        // Replaced on each response. The posted success runnable reads it later to save the first
        // area.
        public XmlParsing.RegionData areaResult = new XmlParsing.RegionData();


        @Override
        public void onFailure(Call call, IOException e) {
            // Gives up: dismisses progress, shows a toast, and then starts a keyword search with
            // the current input.
            if (fallbackTried) {
                dialogHelper.dismissProgress();
                dialogHelper.showToastOnUiThread("지역 정보를 불러오지 못했습니다.");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showNoRegion();
                    }
                });
            } else {
                fallbackTried = true;

                // The single retry posts to the same endpoint with a freshly read location.
                Location location = locationProvider.getCurrentLocation();

                if (location == null) {
                    // fallbackTried is set, so this takes the give-up branch above.
                    onFailure(call, e);
                    return;
                }

                dialogHelper.showProgress();

                // 가져온 위도경도 데이터를 request post로 전송하고 받은 결과를 출력
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                WeatherApi.post("https://region-api.example/getXML_lonlat_new.php",
                    new FormBody.Builder().add("lat", latitude).add("lon", longitude).build(),
                    responseCallback);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody responseBody = response.body();

            // Reads the whole body into one string. An OkHttp body can be consumed only once.
            String message = responseBody.string();

            // 응답 XML에서 지역 목록을 읽는다. 읽지 못하면 ret는 9
            XmlParsing.RegionData parsed = new XmlParsing.RegionData();
            // ret starts at 1 and becomes 9 only on a failed result or a failed parse.
            parsed.setRet(1);
            // Set only when the event loop ends or breaks without an exception.
            boolean parseDone = false;
            // A null or empty body skips parsing, so parseDone stays false and ret becomes 9.
            if (message != null && !message.equals("")) {
                try {
                    // tagName is null until the first start tag. END_TAG sets it to empty, so text
                    // between elements matches no field. Text before any start tag makes the
                    // equals call throw, and the catch below then leads to ret 9.
                    String tagName = null;
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(new StringReader(message));
                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = parser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            tagName = "";
                        } else if (eventType == XmlPullParser.TEXT) {
                            // A result other than "1" ends parsing with ret 9. Because the
                            // loop exits by break, parseDone is still set to true below.
                            if (tagName.equals("result")) {
                                String text = parser.getText();
                                if (text == null || !text.equals("1")) {
                                    parsed.setRet(9);
                                    break;
                                }
                            } else if (tagName.equals("error_code")) {
                                String text = parser.getText();
                                if (text != null) {
                                    try {
                                        // The parsed value is discarded. A non-numeric error_code
                                        // stops parsing early with ret left at 1.
                                        Integer.parseInt(text);
                                    } catch (Exception ex) {
                                        parsed.setRet(1);
                                        break;
                                    }
                                }
                            } else if (tagName.equals("region_id")) {
                                // Each field value is passed through WeatherApi.decrypt before it
                                // is stored.
                                parsed.setRegionId(WeatherApi.decrypt(parser.getText()));
                            } else if (tagName.equals("country_ko")) {
                                parsed.setCountryKo(WeatherApi.decrypt(parser.getText()));
                            } else if (tagName.equals("state_ko")) {
                                parsed.setStateKo(WeatherApi.decrypt(parser.getText()));
                            } else if (tagName.equals("city_ko")) {
                                parsed.setCityKo(WeatherApi.decrypt(parser.getText()));
                            } else if (tagName.equals("dong_ko")) {
                                parsed.setDongKo(WeatherApi.decrypt(parser.getText()));
                            }
                        }
                    }
                    parseDone = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (!parseDone) {
                parsed.setRet(9);
            }
            areaResult = parsed;

            dialogHelper.dismissProgress();

            // Only ret 1 applies the first returned area. Every other outcome shows a toast
            // and falls back to searching with the typed keyword.
            if (areaResult != null && response.code() == 200) {
                if (areaResult.getRet() == 1) {
                    // Saving runs through handler. It uses a new local SaveData that shadows the
                    // regionSetting field.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // success
                            setResult(RESULT_OK);

                            SaveData regionSetting = new SaveData(RegionSettingAddActivity.this);
                            // Index 0 is the first area in the parsed reply.
                            regionSetting.putChoiceRegionCode(areaResult.getRegionId(0));

                            // The first '#' part becomes the region name and the second becomes
                            // the other name, so getChoiceName(0) must contain a '#'.
                            String[] list = areaResult.getChoiceName(0).split("#");
                            regionSetting.putChoiceRegionName(list[0]);
                            regionSetting.putChoiceRegionOtherName(list[1]);

                            regionSetting.addRegionList(String.format("%s#%s", areaResult.getRegionId(0), areaResult.getChoiceName(0)));
                            dialogHelper.showToastOnUiThread("위치인식에 따른 지역설정이 완료되었습니다.");

                            finish();
                        }
                    });
                } else {
                    showNoRegion();
                }
            } else {
                showNoRegion();
            }

        }

        // Tells the user no region was found, then runs a keyword search with whatever the input
        // holds. This path is reached from both a failed reply and a bad response code.
        public void showNoRegion() {
            dialogHelper.showToastOnUiThread(getString(R.string.main_region_setting_no_region));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    restartLoaderThread();
                }
            });
        }
    };

    /**
     * Hides the keyboard and shows progress, then starts a new thread on the shared task.
     * loaderThread is set at construction and only ever replaced with a new Thread, so the null
     * check passes on every call. Progress is dismissed at the end of the task's posted work.
     */
    public void restartLoaderThread() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(binding.regionNameInput.getWindowToken(), 0);

        dialogHelper.showProgress();

        if (loaderThread != null) {
            loaderThread = new Thread(regionLoaderTask);
            loaderThread.start();
        }
    }

    public void hideList() {
        binding.listBodyLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes noRegionText visible. It is called only when a search finds nothing.
     */
    public void showLoading() {
        binding.noRegionText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a RegionData from two database searches that wrap the keyword in % wildcards. It then
     * shows the result in the list, or a toast and the empty-state text when nothing matched.
     */
    public class RegionLoaderTask implements Runnable {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override

                public void run() {

                    String keyword = binding.regionNameInput.getText().toString();
                    XmlParsing.RegionData result = new XmlParsing.RegionData();
                    // Runs on the handler's looper, because run only posts this block.
                    SQLiteDatabase database = regionDb.getWritableDatabase();

                    // 행정구역 접미사를 떼거나 약칭을 정식 명칭으로 바꿔 두 번째 검색어를 만든다
                    String trimmedKeyword;
                    // Longer suffixes are tested first because several endings overlap. For
                    // example, 서울특별시 (five characters) ends with both 특별시 and 시. The 특별시 branch
                    // removes three characters and gives 서울, while the 시 branch would have given
                    // 서울특별.
                    if (keyword.length() >= 6 && keyword.endsWith("특별자치시")) {
                        trimmedKeyword = keyword.substring(0, keyword.length() - 5);
                    } else if (keyword.length() >= 4 && keyword.endsWith("특별시")) {
                        trimmedKeyword = keyword.substring(0, keyword.length() - 3);
                    } else if (keyword.length() >= 3 && keyword.endsWith("특별")) {
                        trimmedKeyword = keyword.substring(0, keyword.length() - 2);
                    } else if (keyword.length() >= 2 && keyword.endsWith("동") || keyword.endsWith("시") || keyword.endsWith("특")) {
                        trimmedKeyword = keyword.substring(0, keyword.length() - 1);
                    } else if (keyword.equals("충북")) {
                        trimmedKeyword = "충청북도";
                    } else if (keyword.equals("충남")) {
                        trimmedKeyword = "충청남도";
                    } else if (keyword.equals("전북")) {
                        trimmedKeyword = "전라북도";
                    } else if (keyword.equals("전남")) {
                        trimmedKeyword = "전라남도";
                    } else if (keyword.equals("경북")) {
                        trimmedKeyword = "경상북도";
                    } else if (keyword.equals("경남")) {
                        trimmedKeyword = "경상남도";
                    } else {
                        trimmedKeyword = keyword;
                    }

                    // The parameters fill four placeholders in the order keyword, trimmed
                    // keyword, keyword, trimmed keyword. The city query below takes the keyword
                    // three times.
                    Cursor cursor = database.rawQuery(regionDb.queryKoreaFormat, new String[]{
                            "%" + keyword + "%", "%" + trimmedKeyword + "%",
                            "%" + keyword + "%", "%" + trimmedKeyword + "%"});
                    if (cursor.moveToFirst()) {
                        do {
                            // A row is kept when column 8 is not NA and column 6 is not 연기군, or
                            // when column 4 is 세종 and column 6 is not NA. Since && binds before
                            // ||, these are two separate alternatives.
                            if (!cursor.getString(8).equals("NA") && !cursor.getString(6).equals("연기군")
                                    || cursor.getString(4).equals("세종") && !cursor.getString(6).equals("NA")) {
                                result.setRegionId(cursor.getString(0));
                                result.setCountryKo(cursor.getString(2));
                                result.setStateKo(cursor.getString(4));
                                result.setCityKo(cursor.getString(6));
                                result.setDongKo(cursor.getString(8));
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    // Every row from this second query is recorded, each with its dong set to NA.
                    Cursor cityCursor = database.rawQuery(regionDb.queryWorldFormat, new String[]{
                            "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%"});
                    if (cityCursor.moveToFirst()) {
                        do {
                            result.setRegionId(cityCursor.getString(0));
                            result.setCountryKo(cityCursor.getString(2));
                            result.setStateKo(cityCursor.getString(4));
                            result.setCityKo(cityCursor.getString(6));
                            result.setDongKo("NA");
                        } while (cityCursor.moveToNext());
                    }
                    cityCursor.close();

                    // ret stays unset when both queries return nothing. Item clicks act only
                    // when ret is 1.
                    if (result.getSize() != 0) {
                        result.setRet(1);
                    }

                    // Stored before the emptiness check, so the item click reads the same object
                    // whose names fill the list.
                    RegionSettingAddActivity.this.regionResult = result;

                    if (regionResult.getSize() == 0) {
                        // region is empty

                        regionResult = null;

                        // The empty result hides the list and shows noRegionText. Clicks are
                        // already disabled because regionResult is now null.
                        dialogHelper.showToastOnUiThread(getString(R.string.main_region_setting_no_region));

                        hideList();
                        showLoading();
                    } else {

                        // Cleared first so rows from an earlier search are not kept. Row i shows
                        // index i of regionResult, and the item click relies on that position.
                        adapter.clear();

                        for (int i = 0; i < regionResult.getSize(); i++) {
                            adapter.add(regionResult.getRegionName(i));
                        }

                        adapter.notifyDataSetChanged();
                        binding.listBodyLayout.setVisibility(View.VISIBLE);
                        binding.noRegionText.setVisibility(View.INVISIBLE);
                    }

                    // Reached after both the empty and the filled case, so progress always ends
                    // here.
                    dialogHelper.dismissProgress();
                }
            });
        }
    }

}
