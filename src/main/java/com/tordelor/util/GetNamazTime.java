/*
 * Builds eight clock times for one city and day from a database. The constructor stores the chosen
 * day, month, city and language and creates the database helper. getTimeDetails opens the database
 * and reads the city's minute offsets and the day's base times. It shifts each base time by its
 * offset through addTime and returns the results as a fixed-order array of "HH:mm" strings.
 * Opening happens inside getTimeDetails, so callers need no separate open step before it.
 */
package com.tordelor.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.tordelor.pojo.CityTablePOJO;
import com.tordelor.pojo.DataBasePOJO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class GetNamazTime extends Activity {
	String citySelectedName;
	String selLanguage;
	DataBaseHelper dataBaseHelper;
	int selDay;
	int selMonth;
	
	/**
	 * Only stores the arguments: date and month go unchanged to getSingleRow, and the city name
	 * and language to getCityTimeRow.
	 */
	public GetNamazTime(int date , int month , String cityName,String language,Context ctx){
		this.selDay = date;
		this.selMonth = month;
		this.citySelectedName = cityName;
		this.selLanguage = language;
		dataBaseHelper = new DataBaseHelper(ctx);
	}

	/**
	 * Each base time is split on ":" into hour and minute. A value without a colon throws from
	 * nextToken, and a non-numeric part throws from parseInt; in either case no array is returned.
	 */
	public String[] getTimeDetails() {
		System.out.println("Before open db");
		String[] timeofDay = new String[8];
		try {
					dataBaseHelper.openDataBase();
					System.out.println("After open db");
					// This row count is only printed, and the cursor is closed right away so it is
					// not left open.
					Cursor checkdataCursor=dataBaseHelper.getTestData();
					System.out.println("@@ total rows :"+checkdataCursor.getCount());
					checkdataCursor.close();
		}catch(Exception e){
			// The lookups below need the open database, so a failure to open it stops here.
			throw new RuntimeException("takvim.db could not be opened", e);
		}
		CityTablePOJO ctp=dataBaseHelper.getCityTimeRow(citySelectedName,selLanguage); 
		
		// These offsets are signed minute counts, and some times below share one offset rather
		// than having their own.
		int fazarDifferance=ctp.getFazarDifferance();
		int zoharDifferance=ctp.getZoharDifferance();
		int asharDifferance=ctp.getAsharDifference();
		int magribDifference=ctp.getMagribDifference();
		int ishaDifference=ctp.getIshaDiffrence();
		
		DataBasePOJO sDay = dataBaseHelper.getSingleRow(selDay,selMonth);
		System.out.println("Date is "+sDay.getDate());
		System.out.println("Month is "+sDay.getMonth());
		System.out.println("Fazar Time diffrence is  "+fazarDifferance);
		
		StringTokenizer fSTokenizer = new StringTokenizer(sDay.getSheri(),":");
		int sHour = Integer.parseInt(fSTokenizer.nextToken());
		int sMin = Integer.parseInt(fSTokenizer.nextToken());
		// For example, a stored "05:12" with a fazar offset of -3 comes out as "05:09".
		String modifiedSherTime = addTime(sHour,sMin,fazarDifferance);
		System.out.println("Sheri Time is now "+sDay.getSheri());
		
		String fajarTime=sDay.getFajar();
        fSTokenizer = new StringTokenizer(fajarTime,":");
	       

        int fazarHour = Integer.parseInt(fSTokenizer.nextToken());
        int fazarMinute = Integer.parseInt(fSTokenizer.nextToken());
        
    	String modifiedFazarTime=addTime(fazarHour,fazarMinute,fazarDifferance);
    	System.out.println("FAZAR Modified Time is now "+modifiedFazarTime);
    
    	String aftabTime=sDay.getAftab();
        fSTokenizer = new StringTokenizer(aftabTime,":");
	       
        int aftabHour = Integer.parseInt(fSTokenizer.nextToken());
        int aftabMinute = Integer.parseInt(fSTokenizer.nextToken());
           
        // The aftab time reuses the fazar offset; the city row gives it no offset of its own.
        String modifiedAftabTime=addTime(aftabHour,aftabMinute,fazarDifferance);
        System.out.println("AFTAB Time is now "+modifiedAftabTime);
        
        
        String zavvalTime = sDay.getZavval();
        fSTokenizer = new StringTokenizer(zavvalTime,":");
        int zavvalHour = Integer.parseInt(fSTokenizer.nextToken());
        int zavvalMinute = Integer.parseInt(fSTokenizer.nextToken());
        
    	// Zavval is shifted by the zohar offset, the same one applied to the zohar time.
    	String modifiedZavvalTime=addTime(zavvalHour,zavvalMinute,zoharDifferance);
    	System.out.println("ZAVVAl Time is now "+sDay.getZavval());
        
	      
    	String zoharTime=sDay.getZohar();
    	
        fSTokenizer = new StringTokenizer(zoharTime,":");
       
        int zoharHour = Integer.parseInt(fSTokenizer.nextToken());
        int zoharMinute = Integer.parseInt(fSTokenizer.nextToken());
           
        String modifiedZoharTime=addTime(zoharHour,zoharMinute,zoharDifferance);
        System.out.println("ZOHAR Modified Time is now "+modifiedZoharTime);
        
    	String asharTime=sDay.getAshar();
        fSTokenizer = new StringTokenizer(asharTime,":");
	       
        int asharHour = Integer.parseInt(fSTokenizer.nextToken());
        int asharMinute = Integer.parseInt(fSTokenizer.nextToken());
           
        String modifiedAsharTime=addTime(asharHour,asharMinute,asharDifferance);
        System.out.println("Ashar Modified Time is now "+modifiedAsharTime);
        
    	String magribTime=sDay.getMagrib();
        fSTokenizer = new StringTokenizer(magribTime,":");
	       
        int magribHour = Integer.parseInt(fSTokenizer.nextToken());
        int magribMinute = Integer.parseInt(fSTokenizer.nextToken());
           
        String modifiedMagribTime=addTime(magribHour,magribMinute,magribDifference);
        System.out.println("Magrib Modified Time is now "+modifiedMagribTime);
        
    	String ishaTime=sDay.getIsha();
        fSTokenizer = new StringTokenizer(ishaTime,":");
	       
        int ishaHour = Integer.parseInt(fSTokenizer.nextToken());
        int ishaMinute = Integer.parseInt(fSTokenizer.nextToken());
           
        String modifiedIshaTime=addTime(ishaHour,ishaMinute,ishaDifference);
        System.out.println("ISHA Modified Time is now "+modifiedIshaTime);

        System.out.println("Times Array size before assignment"+timeofDay.length);
        
		// The index order is fixed: 0 sheri, 1 fajar, 2 aftab, 3 zavval, 4 zohar, 5 ashar, 6
		// magrib, 7 isha. Callers must read the array by position.
		timeofDay[0]=modifiedSherTime;
		timeofDay[1] = modifiedFazarTime;
		timeofDay[2] = modifiedAftabTime;
		timeofDay[3] = modifiedZavvalTime;
		timeofDay[4] = modifiedZoharTime;
		timeofDay[5] = modifiedAsharTime;
		timeofDay[6] = modifiedMagribTime;
		timeofDay[7] = modifiedIshaTime;
		
		System.out.println("Times Array Length in GetNamazTime is "+timeofDay);
		return timeofDay;
	}
	/**
	 * Only the time of day matters here. The fixed date just anchors the Calendar, and its month
	 * argument 1 means February because Calendar months start at 0.
	 */
	public String addTime(int tHour,int tMin,int diff){

		  // diff is a signed minute offset; Calendar.add rolls hours and days over, so 10:50 plus
		  // 15 gives 11:05.
		   //make a calendar instance on a fixed date at the given hour and minute
		   Calendar cal=new GregorianCalendar(1990,1,1,tHour,tMin);
		   
		   //add the expected number of minutes to the calendar instance
		   cal.add(Calendar.MINUTE,diff); 
		   // HH is zero-padded 24-hour time and the date is dropped, so 23:50 plus 20 prints 00:10
		   // and 00:05 minus 10 prints 23:55.
		   SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		  return sdf.format(cal.getTime());
	}
	
	
 	
}
