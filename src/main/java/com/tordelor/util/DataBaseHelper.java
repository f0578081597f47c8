/*
 * Ships a prebuilt SQLite file in the app's assets and copies it into the app's databases folder
 * on first use; the empty onCreate and onUpgrade mean every table comes from that file. Callers
 * must run createDataBase and then openDataBase before getTestData, getSingleRow, getCityTimeRow
 * and getAlramDetails, which all query the read-only myDataBase handle. The writers and the
 * city-list methods instead take the helper's own handle through getWritableDatabase or
 * getReadableDatabase. Rows from allTimeTable, cityTime and alramManager are turned into the POJOs
 * by column position.
 */
package com.tordelor.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.tordelor.pojo.AlramManagerPOJO;
import com.tordelor.pojo.CityTablePOJO;
import com.tordelor.pojo.DataBasePOJO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	private static String DB_PATH;
	/**
	 * Passed to SQLiteOpenHelper; because onUpgrade is empty, raising it would change the stored
	 * version without touching any table.
	 */
	private static int DB_VERSION = 1;
	/**
	 * The same name is used both for the asset that is copied and for the file in DB_PATH.
	 */
	private static String DB_NAME = "takvim.db";
	
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// DB_PATH is static, so each constructor overwrites it; dataDir is the app's private
			// folder.
			DB_PATH=context.getApplicationInfo().dataDir + "/databases/";
		} else
		{
			DB_PATH = "/data/data/com.tordelor/databases/";
		}
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if(!dbExist)
		{
			// getReadableDatabase makes the helper create an empty file and its databases folder,
			// so copyDataBase's FileOutputStream has a directory to write into; close releases
			// that file before it is overwritten.
			this.getReadableDatabase();
			this.close();
			try
			{
				copyDataBase();
			}
			catch (IOException e) 
			{
				// The IOException becomes an Error, which callers catching IOException or
				// Exception will not catch.
				throw new Error("Error copying database");
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase()
	{
		SQLiteDatabase checkDB = null;
		try
		{
			String myPath = DB_PATH + DB_NAME;
			// When the file is absent, opening it read-only throws SQLiteException, and checkDB
			// stays null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch(SQLiteException e)
		{
			//database does't exist yet.
		}
		if(checkDB != null)
		{
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 */
	private void copyDataBase() throws IOException
	{
		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		// Path to the just created empty db
		File file = new File(DB_PATH + DB_NAME);
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(file);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies 1024-byte chunks until read returns -1 at the end of the asset.
		while ((length = myInput.read(buffer))>0)
		{
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	public void openDataBase() throws SQLException
	{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// This must run before the lookups that use myDataBase, since they have no null check of
		// their own.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close()
	{
		// Closes both the read-only handle from openDataBase and the helper's own handle.
		if(myDataBase != null)
		{
			myDataBase.close();
		}
		super.close();
	}

	public Cursor getTestData() throws SQLException{
		// rowid is selected ahead of all columns, so every index is one higher than in
		// getSingleRow. The cursor is returned open, and the caller must close it.
		String query = "SELECT rowid, * FROM allTimeTable";
		System.out.println("Query String:................  " + query);
		Cursor cursor = myDataBase.rawQuery(query, null);
		System.out.println("cursor count of testdata is:" + cursor.getCount());
		return cursor;
	}

	public DataBasePOJO getSingleRow(int date, int month) {
		// The ints are concatenated into the SQL; for example, date 5 and month 3 give "where
		// date=5 and month=3".
		String query = "SELECT  * FROM allTimeTable where date="+date+" and month="+month;

		System.out.println("Query String:................  " + query);

		Cursor cursor = myDataBase.rawQuery(query, null);
		// If no row matches, moveToFirst returns false and the first getInt below throws, so the
		// date and month must exist in allTimeTable.
		cursor.moveToFirst();

		DataBasePOJO dataBase = new DataBasePOJO();
		// Columns run date, month, then eight time strings, from sheri to isha.
		dataBase.setDate(cursor.getInt(0));
		dataBase.setMonth(cursor.getInt(1));
		dataBase.setSheri(cursor.getString(2));
		dataBase.setFajar(cursor.getString(3));
		dataBase.setAftab(cursor.getString(4));
		dataBase.setZavval(cursor.getString(5));
		dataBase.setZohar(cursor.getString(6));
		dataBase.setAshar(cursor.getString(7));
		dataBase.setMagrib(cursor.getString(8));
		dataBase.setIsha(cursor.getString(9));
		cursor.close();

		return dataBase;
	}

	public CityTablePOJO getCityTimeRow(String city, String language) {
		String query;

		// The language code picks the name column to match: hin the Hindi one, guj the Gujarati
		// one, and anything else the English name column.
		if (language.equalsIgnoreCase("hin")){
			query = "SELECT * FROM cityTime where hindiName=?";
		}else if (language.equalsIgnoreCase("guj")){
			query = "SELECT * FROM cityTime where gujName=?";
		}else {
			query = "SELECT * FROM cityTime where name=?";
		}

		System.out.println("Query String:................  " + query);

		// Column order is name, five offsets, hindiName, gujName.
		Cursor cursor = myDataBase.rawQuery(query, new String[] {String.valueOf(city)});
		cursor.moveToFirst();

		CityTablePOJO cityTime = new CityTablePOJO();
		cityTime.setFazarDifferance(cursor.getInt(1));
		System.out.println("Count of CityTable is " + cursor.getInt(1));
		cityTime.setZoharDifferance(cursor.getInt(2));
		cityTime.setAsharDifference(cursor.getInt(3));
		cityTime.setMagribDifference(cursor.getInt(4));
		cityTime.setIshaDiffrence(cursor.getInt(5));
		cityTime.setEnglishName(cursor.getString(0));

		cityTime.setHinName(cursor.getString(6));
		cityTime.setGujName(cursor.getString(7));
		cursor.close();

		return cityTime;
	}

	public AlramManagerPOJO getAlramDetails(String date,String city) {
		// AND binds tighter than OR, so this matches the date together with any of the three city
		// columns; that is why the same two values are bound three times.
		String query = "SELECT * FROM alramManager where date=? and city=? or date =? and gujcity=? or date =? and hincity=?";
		String dateArg = String.valueOf(date);
		String cityArg = String.valueOf(city);

		System.out.println("Query is " + query);
		Cursor cursor = myDataBase.rawQuery(query, new String[] {dateArg, cityArg, dateArg, cityArg, dateArg, cityArg});
		// When there is no saved row, the method returns null rather than an object with zero
		// flags, so callers must check for null. When several rows match, only the first is used.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		cursor.moveToFirst();

		System.out.println("AlramCursor size is"+cursor.getCount());
		AlramManagerPOJO dataBase = new AlramManagerPOJO();
		dataBase.setDate(cursor.getString(0));
		dataBase.setCity(cursor.getString(1));
		dataBase.setGujCity(cursor.getString(2));
		dataBase.setHinCity(cursor.getString(3));
		dataBase.setSheriFlag(cursor.getInt(4));
		dataBase.setFazarFlag(cursor.getInt(5));
		dataBase.setZoharFlag(cursor.getInt(6));
		dataBase.setAsarFlag(cursor.getInt(7));
		dataBase.setMagribFlag(cursor.getInt(8));
		dataBase.setIshaFlag(cursor.getInt(9));
		dataBase.setId(cursor.getInt(10));
		cursor.close();
		return dataBase;
	}
	/**
	 * id is left out of values, so the table assigns it; the passed object's id is not set to the
	 * new row id.
	 */
	public void insertAlramRecord(AlramManagerPOJO dbPOJO) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("date", dbPOJO.getDate());
		values.put("city", dbPOJO.getCity());
		values.put("gujCity", dbPOJO.getGujCity());
		values.put("hinCity", dbPOJO.getHinCity());
		values.put("sheriFlag", dbPOJO.getSheriFlag());
		values.put("fazarFlag", dbPOJO.getFazarFlag());
		values.put("zoharFlag", dbPOJO.getZoharFlag());
		values.put("asarFlag", dbPOJO.getAsarFlag());
		values.put("magribFlag", dbPOJO.getMagribFlag());
		values.put("ishaFlag", dbPOJO.getIshaFlag());
		db.insert("alramManager", null, values);
		// This closes only the helper-managed handle; myDataBase, opened separately, stays open.
		db.close();
	}

	/**
	 * Overwrites every column but id in the row whose id equals the argument, ignoring
	 * dbPOJO.getId(). Returns the number of rows changed, which is 0 when no id matches.
	 */
	public int updateAlramRecord(AlramManagerPOJO dbPOJO,int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("date", dbPOJO.getDate());
		values.put("city", dbPOJO.getCity());
		values.put("gujCity", dbPOJO.getGujCity());
		values.put("hinCity", dbPOJO.getHinCity());
		values.put("sheriFlag", dbPOJO.getSheriFlag());
		values.put("fazarFlag", dbPOJO.getFazarFlag());
		values.put("zoharFlag", dbPOJO.getZoharFlag());
		values.put("asarFlag", dbPOJO.getAsarFlag());
		values.put("magribFlag", dbPOJO.getMagribFlag());
		values.put("ishaFlag", dbPOJO.getIshaFlag());
		// updating row
		int returnVal=db.update("alramManager", values, " id = ?",
				new String[] { String.valueOf(id) });

		db.close();
		return  returnVal;
	}

	/**
	 * Collects column 0, the English name, from every cityTime row in name order; an empty table
	 * gives an empty list.
	 */
	public List<String> getAllCities() {
		List<String> cities = new ArrayList<>();

		// Select All Query
		String selectQuery = "SELECT  * FROM cityTime order by name";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				// Adding to list
				cities.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		// Closing the helper's handle here is fine, because a later getReadableDatabase reopens
		// it.
		db.close();

		// returning cities
		return cities;
	}

	/**
	 * Same as getAllCities, but returns column 6, hindiName, sorted by that column.
	 */
	public List<String> getAllHindiCities() {
		List<String> cities = new ArrayList<>();

		// Select All Query
		String selectQuery = "SELECT  * FROM cityTime order by hindiName";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				// Adding to list
				cities.add(cursor.getString(6));
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();

		// returning cities
		return cities;
	}

	/**
	 * Same as getAllCities, but returns column 7, gujName, sorted by that column.
	 */
	public List<String> getAllGujaratiCities() {
		List<String> cities = new ArrayList<>();

		// Select All Query
		String selectQuery = "SELECT  * FROM cityTime order by gujName";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				// Adding to list
				cities.add(cursor.getString(7));
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();

		// returning cities
		return cities;
	}

	/**
	 * Returns null when no row has home_city 'Y', or the first such row otherwise. Only the three
	 * names are filled in.
	 */
	public CityTablePOJO getHomeCity() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM cityTime WHERE home_city = 'Y'",null);

		CityTablePOJO cityTime = null;
		if (cursor.moveToFirst()) {
			cityTime = new CityTablePOJO();
			cityTime.setEnglishName(cursor.getString(0));

			cityTime.setHinName(cursor.getString(6));
			cityTime.setGujName(cursor.getString(7));
		}
		cursor.close();
		return cityTime;
	}

	public void saveHomeCity(String city) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clearing every marker first means passing null leaves no home city, and a new city
		// replaces the old marker rather than adding another.
		db.execSQL("UPDATE cityTime SET home_city = NULL WHERE home_city = 'Y'");
		if (city != null)
		{
			// The city is matched against all three name columns, so a name in any of the three
			// languages works.
			db.execSQL("UPDATE cityTime SET home_city = 'Y' WHERE name = ? or hindiName = ? or gujName = ?", new String[] {city,city,city});
		}
		db.close();
	}
}
