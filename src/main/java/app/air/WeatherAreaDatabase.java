/*
 * Copies a prebuilt SQLite file of area names from the app assets into the databases folder and
 * searches its KOREA_AREA table. copyDatabaseIfMissing has to run before the searches, because
 * onCreate and onUpgrade do nothing and no tables are ever created in code. The constructor sets
 * the static dbDirectory, which the copy and openDatabase build their paths from. Both search
 * methods query through the helper's own connection and return their matching rows as parallel
 * lists in an AreaResult.
 */
package app.air;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import region.AreaResult;

public class WeatherAreaDatabase extends SQLiteOpenHelper {
	private static String DATABASE_NAME = "WeatherArea_20200602.sqlite";
	/**
	 * Static and set by each constructor call; a path built before any instance exists would be
	 * relative.
	 */
	public static String dbDirectory = "";

	/**
	 * Filled only by openDatabase; the search methods open their own connection and never use this
	 * field.
	 */
	public SQLiteDatabase database;
	public final Context context;

	/**
	 * Format templates taking one argument for each %s, three for the world table and four for the
	 * Korea table.
	 */
	public String worldAreaQuery = "SELECT * FROM WORLD_AREA where Country_HAN like \"%s\" or State_HAN like \"%s\" or City_HAN like \"%s\"";
	public String koreaAreaQuery = "SELECT * FROM KOREA_AREA where Country_HAN like \"%s\" or State_HAN like \"%s\" or City_HAN like \"%s\" or Dong_HAN like \"%s\"";

	public WeatherAreaDatabase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		dbDirectory = context.getApplicationInfo().dataDir + "/databases/";
		this.context = context;
	}

	/**
	 * 앱의 assets 폴더/WeatherArea...db 속 지역 데이터를 앱의 데이터베이스 폴더에 복사
	 */
	public void copyDatabaseIfMissing() {
		String db_name = dbDirectory + DATABASE_NAME;
		File f = new File(db_name);

		// An existing file is kept only if it holds the KOREA_AREA table; a file without it is
		// overwritten by a fresh copy.
		if (f.exists()) {
			// After a failed copy, openDatabase recreates the file empty, without the area tables.
			SQLiteDatabase check = SQLiteDatabase.openDatabase(db_name, null, SQLiteDatabase.OPEN_READONLY);
			Cursor cursor = check.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='KOREA_AREA'", null);
			boolean copied = cursor.moveToFirst();
			cursor.close();
			check.close();
			if (copied)
				return;
		}

		// Opening and then closing the helper's connection makes SQLiteOpenHelper create the
		// databases folder and the file, so the FileOutputStream below has a place to write.
		getReadableDatabase();
		close();

		try {
			copyDatabaseFromAssets();
		} catch (IOException e) {
			// Deleting the partial file makes the next call skip the table check and copy again.
			f.delete();
		}
	}

	/**
	 * Overwrites the target file with the asset of the same name, copied in 1 KB chunks until read
	 * returns no bytes.
	 */
	public final void copyDatabaseFromAssets() throws IOException {
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = assetManager.open("db/" + DATABASE_NAME);
		String outFileName = dbDirectory + DATABASE_NAME;
		OutputStream outputStream = new FileOutputStream(outFileName);

		byte[] buf = new byte[1024];
		int len;
		while ((len = inputStream.read(buf)) > 0) {
			outputStream.write(buf, 0, len);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}


	@Override
	public synchronized void close() {
		// Closes the connection from openDatabase as well as the helper's own.
		if (database != null)
			database.close();

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean openDatabase() {
		String db_name = dbDirectory + DATABASE_NAME;
		// CREATE_IF_NECESSARY opens read-write and creates an empty file when none exists.
		database = SQLiteDatabase.openDatabase(db_name, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return (database != null);
	}


	public AreaResult searchAreaByDong(String area_en, String area_ko, String state_ko) {

		AreaResult areaResult = new AreaResult();
		// The local variable shadows the database field; this is the helper's connection to the
		// same file.
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor;

		// Short province names are expanded, for example "경북" becomes "경상북도", before they go into
		// the pattern; any other value passes through unchanged.
		switch (state_ko) {
			case "충북":
				state_ko = "충청북도";
				break;
			case "충남":
				state_ko = "충청남도";
				break;
			case "전북":
				state_ko = "전라북도";
				break;
			case "전남":
				state_ko = "전라남도";
				break;
			case "경북":
				state_ko = "경상북도";
				break;
			case "경남":
				state_ko = "경상남도";
				break;
		}

		// With an empty area_ko, area_en is matched against City_HAN instead of Dong_HAN and the
		// Dong_HAN condition is dropped.
		if (area_ko.length() != 0) {
			String query = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ? and Dong_HAN like ?";
			cursor = database.rawQuery(query, new String[]{"%" + state_ko + "%", "%" + area_ko + "%", "%" + area_en + "%"});
		} else {
			String query = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ?";
			cursor = database.rawQuery(query, new String[]{"%" + state_ko + "%", "%" + area_en + "%"});
		}

		boolean ok = cursor.moveToFirst();

		// Only the first matching row is read, and found is left unchanged even on a match.
		if (ok) {
			// Columns 0, 2, 4, 6 and 8 go to titles, fallbackTexts, tertiaryTexts, secondaryTexts
			// and primaryTexts, one entry each, so the five lists stay the same length.
			String id = cursor.getString(0);
			areaResult.titles.add(id);
			String multi_language_name = cursor.getString(2);
			areaResult.fallbackTexts.add(multi_language_name);
			String en_name = cursor.getString(4);
			areaResult.tertiaryTexts.add(en_name);
			String ko_name = cursor.getString(6);
			areaResult.secondaryTexts.add(ko_name);
			String depth = cursor.getString(8);
			areaResult.primaryTexts.add(depth);
		}
		cursor.close();

		return areaResult;
	}


	public AreaResult searchKoreaAreas(String area_en, String area_ko, String state_ko) {

		AreaResult areaResult = new AreaResult();
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor;

		// Parameters are bound by position, not by name: area_ko goes to State_HAN, area_en to
		// City_HAN and state_ko to Dong_HAN. Only area_en gets wildcards, so with area_ko "A",
		// area_en "B" and state_ko "C" a row matches only when State_HAN is "A", City_HAN contains
		// "B" and Dong_HAN is "C", with no wildcard on either end.
		if (!area_en.equals("세종")) {
			String query = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ? and Dong_HAN like ?";
			cursor = database.rawQuery(query, new String[]{String.valueOf(area_ko), "%" + area_en + "%", String.valueOf(state_ko)});
		} else {    //세종시
			// For "세종", State_HAN must match "세종" and City_HAN must match state_ko, both without
			// wildcards.
			String query = "SELECT * FROM KOREA_AREA where State_HAN like ? and City_HAN like ?";
			cursor = database.rawQuery(query, new String[]{area_en, String.valueOf(state_ko)});
		}

		if (cursor != null && cursor.moveToFirst()) {
			do //Cursor 결과를 차례로 읽어서 리스트에 추가함
			{
				String depth;
				// Rows whose column 8 is "NA" or whose column 6 is "연기군" are kept only when column
				// 4 is "세종" and column 6 is not "NA"; all other rows are kept.
				if ((cursor.getString(8).equals("NA")) || (cursor.getString(6).equals("연기군"))) {
					if ((cursor.getString(4).equals("세종")) && (!cursor.getString(6).equals("NA"))) {
						String id = cursor.getString(0);
						areaResult.titles.add(id);

						String multi_language_name = cursor.getString(2);
						areaResult.fallbackTexts.add(multi_language_name);

						String en_name = cursor.getString(4);
						areaResult.tertiaryTexts.add(en_name);

						String ko_name = cursor.getString(6);
						areaResult.secondaryTexts.add(ko_name);

						depth = cursor.getString(8);
						areaResult.primaryTexts.add(depth);

					}
				} else {
					String id = cursor.getString(0);
					areaResult.titles.add(id);

					String multi_language_name = cursor.getString(2);
					areaResult.fallbackTexts.add(multi_language_name);

					String en_name = cursor.getString(4);
					areaResult.tertiaryTexts.add(en_name);

					String ko_name = cursor.getString(6);
					areaResult.secondaryTexts.add(ko_name);

					depth = cursor.getString(8);
					areaResult.primaryTexts.add(depth);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		// found becomes 1 when at least one row was kept; otherwise it keeps AreaResult's default.
		if (areaResult.size() != 0) {
			areaResult.found = 1;
		}

		return areaResult;
	}
}
