/*
 * Holds the file name of the region SQLite database.
 */
package kr.co.melsara.common;

public class FILE_DATA {
    public static final String REGION_DB_NAME = "WeatherArea_20200602.sqlite";
}
