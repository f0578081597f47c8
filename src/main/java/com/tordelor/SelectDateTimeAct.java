/*
 * Lets the user pick a city and a date, then fetches a string array of times for that pair from
 * GetNamazTime and opens DiplayTimeAct with it. The "selLanguage" extra ("hin", "guj" or anything
 * else for English) sets the button fonts and labels and chooses which city list fills the
 * spinner. The stored home city is read first, in the same language, so the spinner loaders can
 * preselect it. citySelctedName and homeCity are shared by the spinner listener and the favourite
 * button, which decide the button's highlight from them. selectedday, selectedmon and selectedYr
 * stay zero until the date picker sets them, and the get-time handler then falls back to today.
 */
package com.tordelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.pojo.CityTablePOJO;
import com.tordelor.util.DataBaseHelper;
import com.tordelor.util.GetNamazTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectDateTimeAct extends Activity 
{
	Spinner cityselect;
	TextView dateTextview;
	int selectedday=0,selectedmon=0,selectedYr=0;
	Calendar clendar;
	int year;
	int month;
	int day;
	Calendar selectedCal;
	Date selectedDate,today;
	/**
	 * One pattern serves both the shown date and the same-day test in the get-time handler, so
	 * changing it changes that test too.
	 */
	SimpleDateFormat df;
	String citySelctedName;
	ImageButton favBtn;
	private String homeCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seldate_time);
		final String selLanguage=getIntent().getStringExtra("selLanguage");
		dateTextview=(TextView)findViewById(R.id.dateTextview);
		Button selectDateBtn=(Button)findViewById(R.id.selectDateBtn);
		Button getTimeBtn=(Button)findViewById(R.id.getTimeBtn);
		cityselect=(Spinner)findViewById(R.id.citySelection);
		favBtn=(ImageButton)findViewById(R.id.fav_btn);
		df = new SimpleDateFormat("dd-MM-yyyy");
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		String formate= df.format(date);
		dateTextview.setText(formate);
		// Must run before the loadSpinner methods, which read homeCity to preselect it.
		homeCity=getHomeCity(selLanguage);
		if(selLanguage.equalsIgnoreCase("hin")){
			Typeface typeAbhyudaya=ResourcesCompat.getFont(getApplicationContext(), R.font.abhyudaya_1);
			selectDateBtn.setTypeface(typeAbhyudaya);
			selectDateBtn.setText("तिथि का चयन करें");
			getTimeBtn.setTypeface(typeAbhyudaya);
			getTimeBtn.setText("समय पता करे ");
			loadSpinnerHindiData();
		}else if(selLanguage.equalsIgnoreCase("guj")){
			
			Typeface typeLohit=ResourcesCompat.getFont(getApplicationContext(), R.font.lohit_gujarati);
			selectDateBtn.setTypeface(typeLohit);
			selectDateBtn.setText("તારીખ પસંદ કરો");
			getTimeBtn.setTypeface(typeLohit);
			getTimeBtn.setText("સમય જાણો ");
			loadSpinnerGujaratiData();
		}else{
			loadSpinnerData();
		}
		
		// Seeds the current city so the favourite button has a value before the spinner reports a
		// selection; the spinner listener later overwrites it with the item actually selected.
		if(homeCity!=null){
			citySelctedName=homeCity;
			favBtn.setBackgroundResource(R.drawable.button_style);
		}
		
		favBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataBaseHelper dbhlpr=new DataBaseHelper(getApplicationContext());
				// Toggle: pressing on the current home city clears it (saving null), pressing on
				// any other city makes that city the home city; the background change mirrors the
				// stored state.
				if(citySelctedName.equals(homeCity)){
					homeCity=null;
					favBtn.setBackgroundResource(0);
					dbhlpr.saveHomeCity(null);
				}else{
					homeCity=citySelctedName;
					favBtn.setBackgroundResource(R.drawable.button_style);
					dbhlpr.saveHomeCity(citySelctedName);
				}
				dbhlpr.close();
			}
		});
		
	
			/* To get current date and time */

		clendar =Calendar.getInstance();
		// Calendar.MONTH is 0-based, so month stays 0-based here; these values seed the date
		// picker and the fallback date.
		year = clendar.get(Calendar.YEAR);
		month = clendar.get(Calendar.MONTH);
		day = clendar.get(Calendar.DAY_OF_MONTH);
		
		
		/* Selecting a city updates the home-city button state */

		
		cityselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				// The adapters hold plain Strings, so toString gives the same text that homeCity
				// is compared with.
				citySelctedName=cityselect.getSelectedItem().toString();
				if(!citySelctedName.equals(homeCity)){
					favBtn.setBackgroundResource(0);
				}else{
					favBtn.setBackgroundResource(R.drawable.button_style);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
		
		dateTextview.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// With managed dialogs onCreateDialog runs only for the first showDialog of this
				// id, and later calls reuse that picker.
				showDialog(DATE_DAILOG_ID);
			}
		});
		
		selectDateBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				showDialog(DATE_DAILOG_ID);
			}
		});

		
		
		getTimeBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// selectedmon is 1-based
				if (selectedday == 0 || selectedmon==0)
				{
					// Example: if the user never picked a date and month is 2, selectedmon becomes
					// 3, matching the 1-based value set by the picker listener.
					selectedday = day;
					selectedmon = month+1;
					selectedYr  = year;
				} 
				
				

				// getInstance keeps the current time of day, so a chosen "today" is an instant
				// slightly before new Date() by the time it is compared.
				selectedCal = Calendar.getInstance();
				selectedCal.set(Calendar.YEAR, selectedYr);
				selectedCal.set(Calendar.MONTH, selectedmon-1);
				selectedCal.set(Calendar.DAY_OF_MONTH, selectedday);
				
				long timeInMilliseconds = selectedCal.getTimeInMillis();
				Date takedate = new Date(timeInMilliseconds);
				// Because of that, before() alone would reject today; the extra formatted-string
				// test lets it pass. Picking yesterday: before() is true and the strings differ,
				// so the alert shows. Picking today: before() is true but the strings match, so
				// times are fetched.
				if((takedate.before(new Date())) && (!df.format(takedate).equalsIgnoreCase(df.format(new Date())))){
					AlertDialog.Builder builder = new AlertDialog.Builder(SelectDateTimeAct.this);
					builder.setCancelable(false);
					builder.setMessage("Can not select previous Date ..");
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() { 
		                               public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
		                               }
		                        });
					AlertDialog alert=builder.create();
					alert.show();
				}else{
					// GetNamazTime gets the day, the 1-based month, the city name in the selected
					// language and the language code; the year travels only as an extra.
					String[] namazTime=new GetNamazTime(selectedday,selectedmon,citySelctedName,selLanguage,getApplicationContext()).getTimeDetails();
					Intent namazTimeDisplay=new Intent(getBaseContext(),DiplayTimeAct.class);
					namazTimeDisplay.putExtra("selLanguage", selLanguage);
					namazTimeDisplay.putExtra("namazTimes", namazTime);
					namazTimeDisplay.putExtra("SelectedDay", selectedday);
					namazTimeDisplay.putExtra("SelectedMon", selectedmon);
					namazTimeDisplay.putExtra("SelectedYear", selectedYr);
					namazTimeDisplay.putExtra("cityName", citySelctedName);
					startActivity(namazTimeDisplay);
					overridePendingTransition(R.anim.rightside_out,R.anim.rightside_in);
				}
			}
		});

	}
	/**
	 * Shared by the date text and the select-date button so both open the same picker.
	 */
	static final int DATE_DAILOG_ID=999;
	
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id)
		{
			case DATE_DAILOG_ID:
				// Opens at the date captured in onCreate, not at an earlier selection.
				return new DatePickerDialog(this, datePickerListener, year, month,day);	
		}
		// Any other id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener =

	new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
			Calendar cal = Calendar.getInstance();
			// The picker reports a 0-based month; it is stored 1-based, and cal.set subtracts one
			// again. Example: March arrives as 2, is stored as 3 and set back as 2.
			selectedmon=selectedMonth+1;
			selectedday=selectedDay;
			selectedYr=selectedYear;
			cal.set(selectedYr, selectedmon-1, selectedday);
			long timeInMilliseconds = cal.getTimeInMillis();
			// DateFormat.format accepts a Number and reads it as epoch milliseconds.
			String formate= df.format(timeInMilliseconds);
			dateTextview.setText(formate);
			Toast.makeText(SelectDateTimeAct.this,dateTextview.getText(), Toast.LENGTH_LONG).show();
			
		}
	};
		
	/**
	 * Fills the spinner with English city names from the database; shown rows are centred at 18sp
	 * and drop-down rows get the spinnerbg background.
	 */
	private void loadSpinnerData() 
	{
		DataBaseHelper dbhelper=new DataBaseHelper(getApplicationContext());
		List<String> lables=dbhelper.getAllCities(); 
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SelectDateTimeAct.this,android.R.layout.simple_spinner_item,lables)
			{
			       @Override
			       public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
			        {
			            View v=super.getDropDownView(position, cnvtView, prnt);
			            v.setBackgroundResource(R.drawable.spinnerbg);
			            return v;
			        }
			       @Override
			       public View getView(int position, View cnvtView, ViewGroup prnt)
			        {
			            View v=super.getView(position, cnvtView, prnt);
			            TextView tv=(TextView)v;
			            tv.setGravity(Gravity.CENTER);
			            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			            return v;
			        }
			   };
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityselect.setAdapter(dataAdapter);
		
		if(homeCity!=null){
			// getPosition matches by equal string, which is why getHomeCity returns the name in
			// the same language as this list.
			int positon=dataAdapter.getPosition(homeCity);
			cityselect.setSelection(positon);
		}
		
	}

	/**
	 * Same as loadSpinnerData but with Hindi names, setting the Abhyudaya font on both shown and
	 * drop-down rows.
	 */
	private void loadSpinnerHindiData() {
		DataBaseHelper dbhelper=new DataBaseHelper(getApplicationContext());
		List<String> lables=dbhelper.getAllHindiCities(); 

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SelectDateTimeAct.this,android.R.layout.simple_spinner_item,lables) 
			{
				
			
		       @Override
		       public View getView(int position, View cnvtView, ViewGroup prnt)
		        {
		            View v=super.getView(position, cnvtView, prnt);
		            // The font is looked up again on each row view this adapter returns.
		            Typeface mytypeAbhyudaya=ResourcesCompat.getFont(getApplicationContext(), R.font.abhyudaya_1);
		            TextView tv=(TextView)v;
	            	tv.setTypeface(mytypeAbhyudaya);
		            tv.setGravity(Gravity.CENTER);
		            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		            return v;
		        }
		       
		       @Override
		       public View getDropDownView(int position, View convertView,ViewGroup parent) 
		        {
		            View v=super.getDropDownView(position, convertView, parent);
		            Typeface mytypeAbhyudaya=ResourcesCompat.getFont(getApplicationContext(), R.font.abhyudaya_1);
		            TextView tv=(TextView)v;
		            tv.setTypeface(mytypeAbhyudaya);
		            v.setBackgroundResource(R.drawable.spinnerbg);
		            return v;
		        }
		      
		       };
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityselect.setAdapter(dataAdapter);
		if(homeCity!=null){
			int position=dataAdapter.getPosition(homeCity);
			cityselect.setSelection(position);
		}
	}

	/**
	 * Gujarati counterpart of loadSpinnerHindiData, using the Lohit Gujarati font.
	 */
	private void loadSpinnerGujaratiData() {
		DataBaseHelper dbhelper=new DataBaseHelper(getApplicationContext());
		List<String> lables=dbhelper.getAllGujaratiCities(); 
				
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SelectDateTimeAct.this,android.R.layout.simple_spinner_item,lables)
			{
			       @Override
			       public View getView(int position, View cnvtView, ViewGroup prnt)
			        {
			            View v=super.getView(position, cnvtView, prnt);
			            
			            Typeface mytypeLohit=ResourcesCompat.getFont(getApplicationContext(), R.font.lohit_gujarati);
			            TextView tv=(TextView)v;
		            	tv.setTypeface(mytypeLohit);
			            tv.setGravity(Gravity.CENTER);
			            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			            return v;
			        }
			       
			       @Override
			       public View getDropDownView(int position, View convertView,ViewGroup parent) 
			        {
			            View v=super.getDropDownView(position, convertView, parent);
			            Typeface mytypeLohit=ResourcesCompat.getFont(getApplicationContext(), R.font.lohit_gujarati);
			            TextView tv=(TextView)v;
			            tv.setTypeface(mytypeLohit);
			            v.setBackgroundResource(R.drawable.spinnerbg);
			            return v;
			        }
			      
			       };
			
		
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cityselect.setAdapter(dataAdapter);
		if(homeCity!=null){
			int position=dataAdapter.getPosition(homeCity);
			cityselect.setSelection(position);
		}
		
		
	}
	@Override
	public void onBackPressed() {
		// Clears the task and restarts SelectLanguageAct instead of returning to the previous screen.
		Intent i = new Intent(SelectDateTimeAct.this, SelectLanguageAct.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
		Toast.makeText(this,"Press BACK again to exit",Toast.LENGTH_SHORT).show(); 
	}
	
	/**
	 * Returns the stored home city's name in the column for the given language, with English for
	 * any code other than "guj" or "hin", or null when no home city is stored.
	 */
	private String getHomeCity(String language){
		String homecity=null;
		DataBaseHelper dbhlper=new DataBaseHelper(getApplicationContext());
		CityTablePOJO ctpojo= dbhlper.getHomeCity();
		if(ctpojo!=null){
			if("guj".equalsIgnoreCase(language)){
				homecity=ctpojo.getGujName();
			}else if("hin".equalsIgnoreCase(language)){
				homecity=ctpojo.getHinName();
			}else{
				homecity=ctpojo.getEnglishName();
			}
		}
		return homecity;
	}
}
