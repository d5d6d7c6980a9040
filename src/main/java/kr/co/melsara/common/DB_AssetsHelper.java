/*
 * Copies a prepackaged SQLite region database from the app's assets into the app's databases
 * directory, then answers lookups against its KOREA_AREA, WORLD_AREA and THEME_AREA tables.
 * createDataBase has to run before any lookup: it checks for a usable copy, lets SQLiteOpenHelper
 * create the file location, then streams the asset over that file. onCreate and onUpgrade are
 * empty, so the tables exist only if the copy succeeded. Each lookup binds its argument into a
 * LIKE query and walks the cursor. For each accepted row it passes columns 0, 2, 4, 6 and 8 to a
 * XmlParsing.RegionData, and several lookups call setRet(1) when getSize() is nonzero.
 */
package kr.co.melsara.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Region database helper. The database file is copied from the "db/" assets
 * directory on first use and queried for Korean, world and theme regions.
 */

public class DB_AssetsHelper extends SQLiteOpenHelper {

	/**
	 * Static, so every instance shares one path, and each constructor call rewrites it for its own
	 * context.
	 */
	private static String DB_PATH = "";

    /**
     * Serves both as the helper's database name and as the file name under the db/ assets folder.
     */
    private static String DB_NAME = FILE_DATA.REGION_DB_NAME;

    /**
     * Set by openDataBase and released in close; the lookup methods do not use it and go through
     * getWritableDatabase instead.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    /**
     * Country, state and city are each tested against their own bound pattern, so callers must
     * bind three arguments.
     */
    public String queryWorldFormat = "SELECT * FROM WORLD_AREA where Country_HAN like ? or State_HAN like ? or City_HAN like ?";
    /**
     * Four placeholders in the order country, state, city, dong; getRegion binds its original and
     * trimmed input alternately.
     */
    public String queryKoreaFormat = "SELECT * FROM KOREA_AREA where Country_HAN like ? or State_HAN like ? or City_HAN like ? or Dong_HAN like ?";
    /**
     * Matches either theme type column or the area name, and drops rows whose City_ID is the
     * string 0.
     */
    String queryThemeFormat = "SELECT * FROM THEME_AREA where (Theme_TYPE1 like ? or Theme_TYPE2 like ? or Areaname like ?) AND City_ID!=\"0\"";

    /**
     * State, city and dong each need a match, because the conditions are joined with AND.
     */
    private final String queryKoreaFormatNaver = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ? and Dong_HAN like ?";
    /**
     * Filters on state and city only; callers put their dong or district value in the city slot.
     */
    private final String queryKoreaFormatNaverDongNA = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ?";

    /**
     * getRegionCityCode binds this without wildcards, so the code must match the whole City_ID,
     * apart from LIKE's own % and _ characters.
     */
    String queryKoreaCityCodeFormat = "SELECT * FROM KOREA_AREA where City_ID like ?";
    String queryWorldCityCodeFormat = "SELECT * FROM WORLD_AREA where City_ID like ?";
    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     * 
     * @param context
     */
    public DB_AssetsHelper(Context context) {

        // Version 1 with no cursor factory; because onUpgrade is empty, raising this number would
        // not change the stored tables.
        super(context, DB_NAME, null, 1);

        // From API 17 the path comes from the application's data directory; older releases build
        // it from the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";

        }
        
        // Kept so that copyDataBase can open the asset.
        this.mContext = context;
    }

    /**
     * Empty because the schema comes only from the copied asset, so a fresh file created through
     * the helper has no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    };

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    };

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createDataBase() {

        // A file left from an earlier run is kept as is when it holds the area tables, and the
        // asset is not copied again.
        boolean dbExist = checkDataBase();


        if (!dbExist) {
            // Opening and closing through the helper makes SQLiteOpenHelper create the databases
            // directory and file, which gives copyDataBase's FileOutputStream a folder to write
            // into.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // Deleting the partly written file makes checkDataBase return false on the next
                // call, so the copy is tried again.
                new File(DB_PATH + DB_NAME).delete();
            }

        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     * 
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        if (!dbFile.exists()) {
            return false;
        }
        // After a failed copy, openDataBase recreates the file empty, without the area tables.
        SQLiteDatabase checkDb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        // KOREA_AREA being present is the only test of a complete copy; WORLD_AREA and THEME_AREA
        // are not checked.
        Cursor c = checkDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='KOREA_AREA'", null);
        // moveToFirst is true only when sqlite_master returned a row, meaning the table exists.
        boolean copied = c.moveToFirst();
        c.close();
        checkDb.close();
        return copied;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open("db/" + DB_NAME);
        // Path to the just created empty db

        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop; each pass writes only the
        // bytes just read, so the last partial buffer is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        // FileOutputStream replaced any earlier contents of the file, so the result is a
        // byte-for-byte copy of the asset.
        myOutput.close();
        myInput.close();

    }

    public boolean openDataBase() throws SQLException {

        String mPath = DB_PATH + DB_NAME;
        // Opens read-write at the shared path, and the handle stays open until close is called.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {

        // Closes the openDataBase handle first, then lets SQLiteOpenHelper close the handle it
        // manages.
        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }
    
    
    /**
     * The same text is bound to all three columns with % on both sides, so an empty string matches
     * every row where any of the three names is set, and % or _ in the input act as wildcards. For
     * example, 파리 binds %파리% three times. The dong is set to NA for every row.
     */
    public XmlParsing.RegionData getWorldRegion(String region) {
    	   
    	XmlParsing.RegionData cityRegionData = new XmlParsing.RegionData();
    	SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(queryWorldFormat, new String[]{"%"+region+"%", "%"+region+"%", "%"+region+"%"});
		
		if (c.moveToFirst()) {
			do {
				cityRegionData.setRegionId(c.getString(0));
				cityRegionData.setCountryKo(c.getString(2));
				cityRegionData.setStateKo(c.getString(4));
				cityRegionData.setCityKo(c.getString(6));
				cityRegionData.setDongKo("NA");
			} while (c.moveToNext());
		}
		c.close();
		return cityRegionData;
		
	}

    /**
     * Works like getWorldRegion but over KOREA_AREA, with a fourth pattern for the dong column;
     * the row's own dong (column 8) is passed through, and setRet is never called.
     */
    public XmlParsing.RegionData getKoreaRegion(String region) {
        XmlParsing.RegionData regionData = new XmlParsing.RegionData();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(queryKoreaFormat, new String[]{"%"+region+"%", "%"+region+"%", "%"+region+"%", "%"+region+"%"});

        if (c.moveToFirst()) {
            do {
                regionData.setRegionId(c.getString(0));
                regionData.setCountryKo(c.getString(2));
                regionData.setStateKo(c.getString(4));
                regionData.setCityKo(c.getString(6));
                regionData.setDongKo(c.getString(8));
            } while (c.moveToNext());
        }
        c.close();
        return regionData;
    }
    

    /**
     * Uses the same wildcard binding as getWorldRegion against the theme table; the City_ID
     * condition in the query leaves out rows coded 0.
     */
    public XmlParsing.RegionData getThemeRegion(String region) {
    	 
    	XmlParsing.RegionData cityRegionData = new XmlParsing.RegionData();
    	SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(queryThemeFormat, new String[]{"%"+region+"%", "%"+region+"%", "%"+region+"%"});
		
		if (c.moveToFirst()) {
			do {
				cityRegionData.setRegionId(c.getString(0));
				cityRegionData.setCountryKo(c.getString(2));
				cityRegionData.setStateKo(c.getString(4));
				cityRegionData.setCityKo(c.getString(6));
				cityRegionData.setDongKo("NA");
			} while (c.moveToNext());
		}
		c.close();

		return cityRegionData;
		
	}

    public XmlParsing.RegionData getStringSearchRegion(String dong, String city, String state) {

        XmlParsing.RegionData cityRegionData = new XmlParsing.RegionData();
        SQLiteDatabase db = this.getWritableDatabase();


        // Six two-letter province abbreviations are expanded to their full names before matching;
        // any other state is used unchanged.
        if (state.equals("충북")) {
            state = "충청북도";
        } else if (state.equals("충남")) {
            state = "충청남도";
        } else if (state.equals("전북")) {
            state = "전라북도";
        } else if (state.equals("전남")) {
            state = "전라남도";
        } else if (state.equals("경북")) {
            state = "경상북도";
        } else if (state.equals("경남")) {
            state = "경상남도";
        }

        Cursor c = null;

        // City must not be null. An empty city switches to the two-column query with dong bound
        // into the City_HAN slot. For example, state 경북, empty city and dong 포항 become State like
        // %경상북도% and City like %포항%.
        if(!(city.length() == 0)){
            c = db.rawQuery(queryKoreaFormatNaver, new String[]{"%"+state+"%", "%"+city+"%", "%"+dong+"%"});

        } else {
            c = db.rawQuery(queryKoreaFormatNaverDongNA, new String[]{"%"+state+"%", "%"+dong+"%"});

        }

        // Only the first matching row is used, unlike the other lookups, which walk the whole
        // cursor.
        if (c.moveToFirst()) {
            cityRegionData.setRegionId(c.getString(0));
            cityRegionData.setCountryKo(c.getString(2));
            cityRegionData.setStateKo(c.getString(4));
            cityRegionData.setCityKo(c.getString(6));
            cityRegionData.setDongKo(c.getString(8));
        }
        c.close();

        return cityRegionData;

    }

    /**
     * Normalizes the input, queries KOREA_AREA, then queries WORLD_AREA with the untouched input,
     * and feeds rows from both queries into one RegionData.
     */
    public XmlParsing.RegionData getRegion(String region) {

        // The untouched input is kept for the country and city patterns and for the world query.
        String orgRegion = region;

        XmlParsing.RegionData regionData = new XmlParsing.RegionData();
        SQLiteDatabase db = this.getWritableDatabase();

        // Because && binds tighter than ||, the length check applies only to the 동 case. Traces:
        // 역삼동 becomes 역삼 and 수원시 becomes 수원. 서울특별시 skips this branch and becomes 서울 in the 특별시
        // branch, and 세종특별자치시 becomes 세종 in the 특별자치시 branch.
        if (region.length() >= 2 && region.endsWith("동") ||
                (region.endsWith("시") && !region.endsWith("특별시") && !region.endsWith("특별자치시")) ||
                region.endsWith("특")
                ) {
            region = region.substring(0, region.length() - 1);
        } else if (region.length() >= 3 && region.endsWith("특별")) {
            region = region.substring(0, region.length() - 2);
        } else if (region.length() >= 4 && region.endsWith("특별시")) {
            region = region.substring(0, region.length() - 3);
        }
        else if (region.length() >= 6 && region.endsWith("특별자치시")) {
            region = region.substring(0, region.length() - 5);
        }

        else if (region.equals("충북")) {
            region = "충청북도";
        } else if (region.equals("충남")) {
            region = "충청남도";
        } else if (region.equals("전북")) {
            region = "전라북도";
        } else if (region.equals("전남")) {
            region = "전라남도";
        } else if (region.equals("경북")) {
            region = "경상북도";
        } else if (region.equals("경남")) {
            region = "경상남도";
        }


        // Original and trimmed text alternate: country and city use the original, while state and
        // dong use the trimmed form.
        Cursor c = db.rawQuery(queryKoreaFormat, new String[]{
                "%" + orgRegion + "%", "%" + region + "%",
                "%" + orgRegion + "%", "%" + region + "%"});

        if (c.moveToFirst()) {
            do {
                // Rows without a dong, and 연기군 rows, are only taken for 세종 entries with a city
                if((c.getString(8).equals("NA") || c.getString(6).equals("연기군"))){
                    if(c.getString(4).equals("세종") && !(c.getString(6).equals("NA"))){
                        regionData.setRegionId(c.getString(0));
                        regionData.setCountryKo(c.getString(2));
                        regionData.setStateKo(c.getString(4));
                        regionData.setCityKo(c.getString(6));
                        regionData.setDongKo(c.getString(8));
                    }

                } else {
                    regionData.setRegionId(c.getString(0));
                    regionData.setCountryKo(c.getString(2));
                    regionData.setStateKo(c.getString(4));
                    regionData.setCityKo(c.getString(6));
                    regionData.setDongKo(c.getString(8));
                }
            } while (c.moveToNext());
        }

        c.close();
        // World rows are matched only against the original text and always get dong NA.
        Cursor cur = db.rawQuery(queryWorldFormat, new String[]{"%" + orgRegion + "%", "%" + orgRegion + "%", "%" + orgRegion + "%"});
        if (cur.moveToFirst()) {
            do {
                regionData.setRegionId(cur.getString(0));
                regionData.setCountryKo(cur.getString(2));
                regionData.setStateKo(cur.getString(4));
                regionData.setCityKo(cur.getString(6));
                regionData.setDongKo("NA");
            } while (cur.moveToNext());
        }

        cur.close();
        // ret is set to 1 only when getSize() is nonzero; otherwise it keeps the value RegionData
        // starts with.
        if (regionData.getSize() != 0) {
            regionData.setRet(1);
        }

        return regionData;
    }


    /**
     * Looks a City_ID up in both tables and applies the same 세종 and 연기군 row rule as getRegion to
     * KOREA_AREA rows.
     */
    public XmlParsing.RegionData getRegionCityCode(String cityCode) {
        XmlParsing.RegionData regionData = new XmlParsing.RegionData();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(queryKoreaCityCodeFormat, new String[]{String.valueOf(cityCode)});

        if (c.moveToFirst()) {
            do {
                if((c.getString(8).equals("NA") || c.getString(6).equals("연기군"))){
                    if(c.getString(4).equals("세종") && !(c.getString(6).equals("NA"))){
                        regionData.setRegionId(c.getString(0));
                        regionData.setCountryKo(c.getString(2));
                        regionData.setStateKo(c.getString(4));
                        regionData.setCityKo(c.getString(6));
                        regionData.setDongKo(c.getString(8));
                    }

                } else {
                    regionData.setRegionId(c.getString(0));
                    regionData.setCountryKo(c.getString(2));
                    regionData.setStateKo(c.getString(4));
                    regionData.setCityKo(c.getString(6));
                    regionData.setDongKo(c.getString(8));
                }
            } while (c.moveToNext());
        }


        c.close();
        // Both cursors feed the same RegionData, and world rows always carry dong NA.
        Cursor cur = db.rawQuery(queryWorldCityCodeFormat, new String[]{String.valueOf(cityCode)});
        if (cur.moveToFirst()) {
            do {
                regionData.setRegionId(cur.getString(0));
                regionData.setCountryKo(cur.getString(2));
                regionData.setStateKo(cur.getString(4));
                regionData.setCityKo(cur.getString(6));
                regionData.setDongKo("NA");
            } while (cur.moveToNext());
        }
        cur.close();

        if (regionData.getSize() != 0) {
            regionData.setRet(1);
        }
        return regionData;
    }

    /**
     * Outside 세종, state2 and district are bound without wildcards while state1 is wrapped in %, so
     * state1 is matched against City_HAN. For example, state1 중구, state2 서울 and district 명동 run
     * State like 서울, City like %중구%, Dong like 명동. When state1 is 세종, the two-column query matches
     * state against 세종 and city against district, both without wildcards.
     */
    public XmlParsing.RegionData getSameRegion(String state1, String state2, String district) {

        XmlParsing.RegionData cityRegionData = new XmlParsing.RegionData();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = null;

        if (!state1.equals("세종")) {
            c = db.rawQuery(queryKoreaFormatNaver, new String[]{String.valueOf(state2), "%" + state1 + "%", String.valueOf(district)});
        } else {
            c = db.rawQuery(queryKoreaFormatNaverDongNA, new String[]{state1, String.valueOf(district)});
        }

        if (c != null && c.moveToFirst()) {
            do {
                if((c.getString(8).equals("NA") || c.getString(6).equals("연기군"))){
                    if(c.getString(4).equals("세종") && !(c.getString(6).equals("NA"))){
                        cityRegionData.setRegionId(c.getString(0));
                    cityRegionData.setCountryKo(c.getString(2));
                    cityRegionData.setStateKo(c.getString(4));
                    cityRegionData.setCityKo(c.getString(6));
                    cityRegionData.setDongKo(c.getString(8));
                }

                } else {
                    cityRegionData.setRegionId(c.getString(0));
                    cityRegionData.setCountryKo(c.getString(2));
                    cityRegionData.setStateKo(c.getString(4));
                    cityRegionData.setCityKo(c.getString(6));
                    cityRegionData.setDongKo(c.getString(8));
                }
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }
        if (cityRegionData.getSize() != 0) {
            cityRegionData.setRet(1);
        }
        return cityRegionData;

    }

}
