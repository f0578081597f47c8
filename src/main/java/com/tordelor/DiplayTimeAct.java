/*
 * Shows one day's list of eight times for a chosen city, passed in through the launching Intent,
 * and lets the user switch a notification alarm on or off for six of them by tapping their rows.
 * onCreate fills the labels, picks titles and a font by language code, splits each "H:MM" time
 * into hour and minute, and restores which rows are highlighted from the alarm row stored for that
 * date and city. Each tap handler rebuilds its time as a Calendar and refuses times before the
 * current minute. Otherwise it flips its flag and writes the whole alarm row through the shared
 * DataBaseHelper. Every tap then hands a title, message and flag to AlarmTask and asks
 * ScheduleClient for a notification at that Calendar. The service is bound in onCreate and unbound
 * in onStop, and the database opened in onCreate is closed in onDestroy.
 */
package com.tordelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.pojo.AlramManagerPOJO;
import com.tordelor.pojo.CityTablePOJO;
import com.tordelor.service.ScheduleClient;
import com.tordelor.task.AlarmTask;
import com.tordelor.util.DataBaseHelper;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Keeps the alarm state in fields because the anonymous click listeners created in onCreate read
 * and change it after onCreate has returned; values they only read are captured as final locals
 * instead.
 */
public class DiplayTimeAct extends Activity {
    String englishCityName;
    String hinCityName;
    String gujCityName;
    /**
     * Filled only on an insert path, from getCityTimeRow for the selected city and language, so
     * the new alarm row can carry the three values its getEnglishName, getHinName and getGujName
     * return.
     */
    CityTablePOJO cityPojo;
    /**
     * Stored alarm row for selectedDate and selectedCity, or null while none exists. Handlers
     * re-read it before every update so the row is rewritten from current database values, and its
     * id picks the row to update.
     */
    AlramManagerPOJO alramManager;
    /**
     * Current time cut to whole minutes; onCreate sets it once and each tap overwrites it just
     * before its comparison.
     */
    Date currentDate;

    /**
     * One flag per toggleable time, in the order sheri, fazar, zohar, asar, magrib, isha. Each is
     * true while its row is highlighted and its stored column is 1; onCreate copies them from the
     * stored row, and a handler flips only its own flag, and only after it has written the row.
     */
    Boolean sheriFlag = false;
    Boolean FazaralramFlag = false;
    Boolean zoharalramFlag = false;
    Boolean asaralramFlag = false;
    Boolean magribalramFlag = false;
    Boolean ishalramFlag = false;
    /**
     * Set true by the first insert made from this screen. Since an insert needs this flag false
     * and alramManager null, later taps take the update path, so this screen inserts at most one
     * row for its date and city.
     */
    Boolean alramInsertFlag = false;

    /**
     * Bound in onCreate and unbound in onStop; every tap handler ends by asking it for a
     * notification.
     */
    private ScheduleClient scheduleClient;
    private DataBaseHelper db;


    /**
     * Reads the extras namazTimes (at least eight "H:MM" strings), selLanguage, SelectedDay,
     * SelectedMon as a one-based month, SelectedYear and cityName. Day, month and year default to
     * 0 when absent; language and the time array must be present, since both are used without a
     * null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timedisplay);
        // Binding starts before any row can be tapped, and onStop releases it.
        scheduleClient = new ScheduleClient(DiplayTimeAct.this);
        scheduleClient.doBindService();
        Intent intent = getIntent();
        String timeArray[] = intent.getStringArrayExtra("namazTimes");
        String selDate;
        String language = intent.getStringExtra("selLanguage");
        int selectedDay = intent.getIntExtra("SelectedDay", 0);
        int selectedMon = intent.getIntExtra("SelectedMon", 0);
        int selectedYear = intent.getIntExtra("SelectedYear", 0);
        String selectedCity = getIntent().getStringExtra("cityName");
        // Key for the stored alarm row, without zero padding: day 5 and month 3 give "5-3-"
        // followed by the year. The same text goes to every getAlramDetails call and into any
        // inserted row.
        final String selectedDate = selectedDay + "" + "-" + selectedMon + "-" + selectedYear;


        final LinearLayout sheriTimeLayout = (LinearLayout) findViewById(R.id.sheri_layout);
        final LinearLayout fazarTimeLayout = (LinearLayout) findViewById(R.id.fajar_layout);
        final LinearLayout zoharTimeLayout = (LinearLayout) findViewById(R.id.joharLayout);
        final LinearLayout asharTimeLayout = (LinearLayout) findViewById(R.id.asharLayout);
        final LinearLayout magribTimeLayout = (LinearLayout) findViewById(R.id.magribLayout);
        final LinearLayout ishaTimeLayout = (LinearLayout) findViewById(R.id.ishaLayout);

        // This is a 12-hour pattern with an AM/PM marker. Every timestamp parsed with it below
        // must carry " am" or " PM" for the hour to land in the right half of the day; English
        // markers are read whatever the device's locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
        // Formatting and re-parsing the current time drops seconds and milliseconds. Past checks
        // therefore compare at minute precision: a time equal to the current minute still counts
        // as not past. Each tap handler takes the current time again before its past check.
        String currentDateandTime = sdf.format(new Date());
        try {
            currentDate = sdf.parse(currentDateandTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView dateDisplay = (TextView) findViewById(R.id.dateDisplay);
        // Final copies of the selected date so the anonymous listeners below can capture them.
        final int year,month,day;
        final TextView cityNameDisplay = (TextView) findViewById(R.id.cityNameDisplay);
        final TextView sheriTitle = (TextView) findViewById(R.id.SheriTitle);
        final TextView sheriTimeText = (TextView) findViewById(R.id.sheritimeTxt);
        TextView fazarTitle = (TextView) findViewById(R.id.fazarTitle);
        TextView fazarTimeText = (TextView) findViewById(R.id.fajartimeTxt);
        TextView aftabTitle = (TextView) findViewById(R.id.aftabTitle);
        TextView aftabTimeText = (TextView) findViewById(R.id.aftabtimeTxt);
        TextView zavvalTitle = (TextView) findViewById(R.id.zavvalTitle);
        TextView zavvalTimeText = (TextView) findViewById(R.id.zavvaltimeTxt);
        TextView zoharTitle = (TextView) findViewById(R.id.zoharTitle);
        TextView zoharTimeText = (TextView) findViewById(R.id.zohartimeTxt);
        TextView asharTitle = (TextView) findViewById(R.id.asharTitle);
        TextView asharTimeText = (TextView) findViewById(R.id.ashartimeTxt);
        TextView magribTitle = (TextView) findViewById(R.id.magribTitle);
        TextView magribTimeText = (TextView) findViewById(R.id.magribtimeTxt);
        TextView ishaTitle = (TextView) findViewById(R.id.ishaTitle);
        TextView ishaTimeText = (TextView) findViewById(R.id.ishatimeTxt);
        year=selectedYear;
        day = selectedDay;
        month=selectedMon;
        // Display text only, with spaces around the dashes; the database key is selectedDate.
        selDate = selectedDay + " - " + selectedMon + " - " + selectedYear;
        dateDisplay.setText(selDate);
        // Any language code other than "hin" or "guj" keeps this " : " suffix and the titles from
        // the layout; both branches below set the city text again without the suffix.
        cityNameDisplay.setText(selectedCity + " : ");
        // Each recognised code loads one bundled font and applies it, with a fixed literal, to
        // every title and to the city label. The match ignores case, so "HIN" takes this branch
        // too.
        if (language.equalsIgnoreCase("hin")) {
            Typeface abhyudaya1 = ResourcesCompat.getFont(getApplicationContext(), R.font.abhyudaya_1);
            sheriTitle.setTypeface(abhyudaya1);
            sheriTitle.setText("\u0959\u0924\u092e \u0910 \u0936\u0947\u0930\u0940");
            fazarTitle.setTypeface(abhyudaya1);
            fazarTitle.setText("\u0936\u0941\u0930\u0942 \u0935\u0915\u094d\u0924  \u0910 \u092b\u095b\u0930");
            aftabTitle.setTypeface(abhyudaya1);
            aftabTitle.setText("\u0924\u0941\u0932\u0941  \u0910 \u0906\u092b\u0924\u093e\u092c");
            zavvalTitle.setTypeface(abhyudaya1);
            zavvalTitle.setText("\u0935\u0915\u0924 \u0910 \u095b\u0935\u093e\u0932");
            zoharTitle.setTypeface(abhyudaya1);
            zoharTitle.setText("\u0936\u0941\u0930\u0942 \u0935\u0915\u0924 \u0910 \u095b\u094b\u0939\u0930");
            asharTitle.setTypeface(abhyudaya1);
            asharTitle.setText("\u0936\u0941\u0930\u0942 \u0935\u0915\u0924 \u0910 \u0905\u0938\u0930");
            magribTitle.setTypeface(abhyudaya1);
            magribTitle.setText("\u0935\u0915\u0924 \u0910 \u0907\u092b\u094d\u0924\u093e\u0930\u0940 \u092e\u0917\u0930\u093f\u092c");
            ishaTitle.setTypeface(abhyudaya1);
            ishaTitle.setText("\u0936\u0941\u0930\u0942 \u0935\u0915\u0924 \u0910 \u0907\u0936\u093e");
            cityNameDisplay.setTypeface(abhyudaya1);
            cityNameDisplay.setText(selectedCity);
        }
        else if (language.equalsIgnoreCase("guj")) {

            // Same shape as the branch above, with its own font resource and literals.
            Typeface lohit = ResourcesCompat.getFont(getApplicationContext(), R.font.lohit_gujarati);
            sheriTitle.setTypeface(lohit);
            sheriTitle.setText("\u0a96\u0aa4\u0acd\u0aae \u0a8f \u0ab8\u0ac7\u0ab9\u0ab0\u0ac0");
            fazarTitle.setTypeface(lohit);
            fazarTitle.setText("\u0ab6\u0ac1\u0ab0\u0ac1 \u0ab5\u0a95\u0acd\u0aa4 \u0a8f \u0aab\u0a9d\u0ab0");
            aftabTitle.setTypeface(lohit);
            aftabTitle.setText("\u0aa4\u0ac1\u0ab2\u0ac1 \u0a8f \u0a86\u0aab\u0aa4\u0abe\u0aac");
            zavvalTitle.setTypeface(lohit);
            zavvalTitle.setText("\u0ab5\u0a95\u0acd\u0aa4 \u0a8f \u0a9d\u0ab5\u0abe\u0ab2");
            zoharTitle.setTypeface(lohit);
            zoharTitle.setText("\u0ab6\u0ac1\u0ab0\u0ac1 \u0ab5\u0a95\u0acd\u0aa4 \u0a8f \u0a9d\u0acb\u0ab9\u0ab0");
            asharTitle.setTypeface(lohit);
            asharTitle.setText("\u0ab6\u0ac1\u0ab0\u0ac1 \u0ab5\u0a95\u0acd\u0aa4 \u0a8f \u0a85\u0ab8\u0ab0");
            magribTitle.setTypeface(lohit);
            magribTitle.setText("\u0ab5\u0a95\u0aa4 \u0a8f \u0a87\u0aab\u0aa4\u0abe\u0ab0 /\u0aae\u0a97\u0ab0\u0ac0\u0aac");
            ishaTitle.setTypeface(lohit);
            ishaTitle.setText("\u0ab6\u0ac1\u0ab0\u0ac1 \u0ab5\u0a95\u0acd\u0aa4 \u0a8f \u0a88\u0ab6\u0abe");
            cityNameDisplay.setTypeface(lohit);
            cityNameDisplay.setText(selectedCity);
        }

        // Positions are fixed: 0 sheri, 1 fazar, 2 aftab, 3 zavval, 4 zohar, 5 asar, 6 magrib, 7
        // isha. Entries 2 and 3 are only shown; they get no click handler and no alarm.
        sheriTimeText.setText(timeArray[0]);
        fazarTimeText.setText(timeArray[1]);
        aftabTimeText.setText(timeArray[2]);
        zavvalTimeText.setText(timeArray[3]);
        zoharTimeText.setText(timeArray[4]);
        asharTimeText.setText(timeArray[5]);
        magribTimeText.setText(timeArray[6]);
        ishaTimeText.setText(timeArray[7]);


        // Each toggleable time is split on ':' and only the first two tokens are read, so "5:07"
        // and "5:07:30" both give hour 5 and minute 7. A value with no ':' throws
        // NoSuchElementException and non-digits throw NumberFormatException, either of which
        // escapes onCreate. The hour is kept as written; each handler decides which half of the
        // day it means.
        String sheriTime = timeArray[0];
        StringTokenizer st = new StringTokenizer(sheriTime, ":");
        final int sheriHour = Integer.parseInt(st.nextToken());
        final int sheriMinute = Integer.parseInt(st.nextToken());

        String fazarTime = timeArray[1];
        StringTokenizer stFazar = new StringTokenizer(fazarTime, ":");
        final int fazarHour = Integer.parseInt(stFazar.nextToken());
        final int fazarMinute = Integer.parseInt(stFazar.nextToken());

        String zoharTime = timeArray[4];
        StringTokenizer stZohar = new StringTokenizer(zoharTime, ":");
        final int zoharHour = Integer.parseInt(stZohar.nextToken());
        final int ZoharMinute = Integer.parseInt(stZohar.nextToken());

        String asharTime = timeArray[5];
        StringTokenizer stAshar = new StringTokenizer(asharTime, ":");
        final int asharHour = Integer.parseInt(stAshar.nextToken());
        final int asharMinute = Integer.parseInt(stAshar.nextToken());

        String magribTime = timeArray[6];
        StringTokenizer stMagrib = new StringTokenizer(magribTime, ":");
        final int magribHour = Integer.parseInt(stMagrib.nextToken());
        final int magribMinute = Integer.parseInt(stMagrib.nextToken());

        String ishaTime = timeArray[7];
        StringTokenizer stIsha = new StringTokenizer(ishaTime, ":");
        final int ishaHour = Integer.parseInt(stIsha.nextToken());
        final int ishaMinute = Integer.parseInt(stIsha.nextToken());

        // The same helper instance is used by every click handler below. The handlers query,
        // insert and update through it long after onCreate returns; onDestroy closes it.
        db = new DataBaseHelper(getApplicationContext());
        // A SQLException from opening or reading is only printed; alramManager then stays null and
        // every row starts unhighlighted.
        try {
            db.openDataBase();
            // Looks up by the unpadded date key and the city name exactly as received in the
            // Intent.
            alramManager = db.getAlramDetails(selectedDate,selectedCity);
            System.out.println("records are"+alramManager);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // Restores highlight state: a flag column equal to 1 highlights its row and sets its
        // Boolean, any other value leaves the layout's background and the Boolean false. With no
        // stored row all six keep their false defaults.
        if(alramManager!=null){
            System.out.println("Record id is "+alramManager.getId());
            if(alramManager.getSheriFlag()==1){
                sheriFlag=true;
                sheriTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                sheriFlag=false;
            }
            if(alramManager.getFazarFlag()==1){
                FazaralramFlag=true;
                fazarTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                FazaralramFlag=false;
            }
            if(alramManager.getZoharFlag()==1){
            zoharalramFlag=true;
            zoharTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                zoharalramFlag=false;
            }
            if(alramManager.getAsarFlag()==1){
                asaralramFlag=true;
                asharTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                asaralramFlag=false;
            }
            if(alramManager.getMagribFlag()==1){
                magribalramFlag=true;
                magribTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                magribalramFlag=false;
            }
            if(alramManager.getIshaFlag()==1){
                ishalramFlag=true;
                ishaTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
            }else{
                ishalramFlag=false;
            }
        }


        // Toggles the alarm for entry 0. When the flag is off and the time is not past, it
        // highlights the row, stores 1 in the sheri column by inserting a new row or updating the
        // existing one, and sets the flag; when on and not past, it clears the highlight, stores 0
        // and clears the flag. A past time in either state only shows the dialog.
        sheriTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String sherTimeStamp = "";
                // GregorianCalendar takes a zero-based month, while selectedDate and the timestamp
                // keep the one-based value.
                int mon=  month-1;
                final Boolean SetFlag = true;
                // Alarm moment in the default time zone, with seconds at zero: sheriHour 5 and
                // sheriMinute 7 give 05:07 on the selected day.
                Calendar calSet = new GregorianCalendar(year,mon,day,sheriHour,sheriMinute);
                // Built for sdf with an " am" marker: day 5, month 3, hour 5 and minute 7 give
                // "5-3-" plus the year plus " 5:7 am", which parses to 05:07, the same moment as
                // calSet.
                sherTimeStamp = day +"-"+month+"-"+year + " " + sheriHour + ":" + sheriMinute +" am";
                Date sheri=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    sheri=sdf.parse(sherTimeStamp);
                    System.out.println("Sheri date after converion is "+sheri);
                } catch (ParseException e) {

                }
                if(sheriFlag==false){
                    // Date.compareTo returns -1 only when the first date is earlier, so a time
                    // equal to the current minute may still be switched on.
                    if(sheri.compareTo(currentDate)==-1) {
                        alertDailog();
                    }
                    else {
                        sheriTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        // An insert happens only when this screen has inserted nothing and no row
                        // existed when it loaded; otherwise the existing row is updated.
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=SetFlag;
                            // The six trailing arguments are the flags in the order sheri, fazar,
                            // zohar, asar, magrib, isha, matching the getters used in the updates;
                            // here only sheri is 1.
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),1,0,0,0,0,0));
                            // Re-reads the row just inserted so alramManager carries its id for
                            // later updates and cancels from any handler.
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            // A fresh read before the write, so columns set since load by other
                            // taps survive when the whole row is rewritten with sheri at 1.
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),1,alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        }

                        // calSet.getTime() is shown through Date.toString, in the default time
                        // zone.
                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();
                        // Set only once the row has been written, so the flag now matches the
                        // stored 1.
                        sheriFlag=SetFlag;

                    }
                }else {
                    // A highlighted time that is already past cannot be switched off here: the
                    // dialog shows, the highlight and stored column stay, and the flag remains
                    // true.
                    if(sheri.compareTo(currentDate)==-1) {
                        alertDailog();
                    }
                    else {
                        // Back to the plain row background, the same one rows have when no alarm
                        // is set.
                        sheriTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Khatm e Sheri.", Toast.LENGTH_SHORT).show();
                        // Cancelling rewrites the whole row from alramManager, re-read above, with
                        // this column set to 0, so flags set by other taps are kept.
                        int resss= db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),0,alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        System.out.println("Updation reult is "+resss+"and updation id is"+alramManager.getId());
                        sheriFlag=false;
                    }

                }
                // Runs after either branch, including the dialog path: AlarmTask gets this entry's
                // title, message and the flag as the branch left it, and then a notification is
                // requested for calSet. A cancel therefore reaches the scheduler too, carrying
                // false.
                AlarmTask.setValues("Khatm-e-sehri","Sheri Time is Over Now..",sheriFlag);
                scheduleClient.setAlarmForNotification(calSet);
            }
        });

        // Same toggle for entry 1 and the second flag column. Its time is also read with " am", so
        // fazarHour 5 and fazarMinute 40 give 05:40 in the Calendar and in the parsed timestamp.
        fazarTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String fazarTimeStamp = "";
                final Boolean SetFlag = true;
                int mon=  month-1;
                Calendar calSet = new GregorianCalendar(year,mon,day,fazarHour,fazarMinute);
                fazarTimeStamp = day +"-"+month+"-"+year + " " + fazarHour + ":" + fazarMinute +" am";
                Date fazar=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    fazar=sdf.parse(fazarTimeStamp);
                    String finalDate = sdf.format(fazar);
                    System.out.println("Fazar date after converion is "+finalDate);
                } catch (ParseException e) {

                }

                // As in every handler, the past check comes first in both branches, so nothing is
                // written or highlighted for a time before the current minute.
                if(FazaralramFlag==false){
                    if(fazar.compareTo(currentDate)==-1) {
                        alertDailog();
                    }else {
                        fazarTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=SetFlag;
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),0,1,0,0,0,0));
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            // Keeps the other five columns from the fresh read and writes 1 into
                            // fazar.
                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),1,alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        }

                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();
                        FazaralramFlag=SetFlag;

                    }
                }else {
                    if(fazar.compareTo(currentDate)==-1) {
                        alertDailog();
                    }else{
                        fazarTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        // Writes 0 into fazar and the other five columns as just read, so their
                        // alarms are unaffected.
                        db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),0,alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Fazar Namaz.", Toast.LENGTH_SHORT).show();
                        FazaralramFlag=false;
                    }

                }
                // Called on every tap with FazaralramFlag as the branch above left it.
                AlarmTask.setValues("Shuru waqt-e-Fazar","Wake up.!! Its time for Fazar Namaz",FazaralramFlag);
                scheduleClient.setAlarmForNotification(calSet);
            }
        });



        // Same toggle for entry 4 and the third flag column; its hour is taken modulo 12 before
        // use.
        zoharTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String zoharTimeStamp = "";
                final Boolean setFlag = true;
                int mon=  month-1;
                // Zohar is afternoon on either clock: "12:40", "1:05" and "13:05" become 12:40,
                // 13:05 and 13:05, in the Calendar and in the PM timestamp below alike.
                Calendar calSet = new GregorianCalendar(year,mon,day,zoharHour%12+12,ZoharMinute);
                // For zoharHour 12 the text holds "0:40 PM"; the hh field reads hour 0 in the
                // afternoon as 12:40, the same as calSet.
                zoharTimeStamp = day +"-"+month+"-"+year + " " + zoharHour%12 + ":" + ZoharMinute +" PM";
                Date zohar=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    zohar=sdf.parse(zoharTimeStamp);
                    String finalDate = sdf.format(zohar);
                    System.out.println("zohar date after converion is "+finalDate);
                } catch (ParseException e) {

                }



                if(zoharalramFlag==false) {
                    if(zohar.compareTo(currentDate)==-1) {
                        alertDailog();
                    }
                    else {
                        zoharTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=setFlag;
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),0,0,1,0,0,0));
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            // Zohar, the third flag argument, is set to 1; the others come from
                            // the fresh read.
                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),1,alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        }

                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();
                        zoharalramFlag=setFlag;
                    }
                }
                else{
                    if(zohar.compareTo(currentDate) ==-1) {
                        alertDailog();
                    }
                    else {
                        zoharTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),0,alramManager.getAsarFlag(),alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Zohar Namaz.", Toast.LENGTH_SHORT).show();
                        zoharalramFlag=false;
                    }
                }
                AlarmTask.setValues("Shuru waqt-e-Zohar","It's time for ZOHAR Namaz",zoharalramFlag);
                scheduleClient.setAlarmForNotification(calSet);
            }
        });



        // Same toggle for entry 5 and the fourth flag column. The Calendar adds 12 to the hour
        // while the timestamp keeps it with " PM", so asharHour 4 and asharMinute 30 give 16:30
        // both ways.
        asharTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String asarTimeStamp = "";
                final Boolean setFlag = true;
                int mon=  month-1;
                Calendar calSet = new GregorianCalendar(year,mon,day,asharHour+12,asharMinute);
                asarTimeStamp = day +"-"+month+"-"+year + " " + asharHour + ":" + asharMinute +" PM";
                Date asar=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    asar=sdf.parse(asarTimeStamp);
                    sdf.format(asar);

                } catch (ParseException e) {

                }
                System.out.println("CurrentDate is "+currentDate + "asarDate is "+asar);


                if(asaralramFlag==false) {
                    if(asar.compareTo(currentDate)==-1) {
                        alertDailog();
                    }else {
                        asharTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=setFlag;
                            // Flags 0,0,0,1,0,0 put the only 1 in the asar column.
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),0,0,0,1,0,0));
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),1,alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        }

                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();
                        asaralramFlag=setFlag;}
                }
                else{
                    if(asar.compareTo(currentDate) ==-1) {
                        alertDailog();
                    }else {
                        asharTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),0,alramManager.getMagribFlag(),alramManager.getIshaFlag()),alramManager.getId());
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Asar Namaz.", Toast.LENGTH_SHORT).show();
                        asaralramFlag=false;
                    }
                }
                AlarmTask.setValues("Shuru waqt-e-Asar","It's time for ASAR Namaz",asaralramFlag);
                scheduleClient.setAlarmForNotification(calSet);
            }
        });


        // Same toggle for entry 6 and the fifth flag column, built like the asar handler:
        // magribHour 6 and magribMinute 45 give 18:45 in the Calendar and from the "6:45 PM" text.
        magribTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String magribTimeStamp = "";
                final Boolean setFlag = true;
                int mon=  month-1;
                Calendar calSet = new GregorianCalendar(year,mon,day,magribHour+12,magribMinute);

                magribTimeStamp = day +"-"+month+"-"+year + " " + magribHour + ":" + magribMinute +" PM";
                Date magrib=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    magrib=sdf.parse(magribTimeStamp);
                    sdf.format(magrib);

                } catch (ParseException e) {

                }


                if(magribalramFlag==false) {
                    if(magrib.compareTo(currentDate)==-1) {
                        alertDailog();
                    }else {
                        magribTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=setFlag;
                            // Flags 0,0,0,0,1,0 mark only the magrib column.
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),0,0,0,0,1,0));
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),1,alramManager.getIshaFlag()),alramManager.getId());
                        }

                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();
                        magribalramFlag=setFlag;}
                }
                else{
                    if(magrib.compareTo(currentDate)==-1) {
                        alertDailog();
                    }else {
                        magribTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        // Only the fifth flag argument changes, to 0; the rest are copied from the
                        // row read just above.
                        db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),0,alramManager.getIshaFlag()),alramManager.getId());
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Magrib Namaz.", Toast.LENGTH_SHORT).show();
                        magribalramFlag=false;}
                }
                AlarmTask.setValues("Shuru waqt-e-Magrib","It's time for MAGRIB Namaz",magribalramFlag);
                scheduleClient.setAlarmForNotification(calSet);
            }
        });

        // Same toggle for entry 7 and the sixth flag column, built like the asar handler: ishaHour
        // 8 and ishaMinute 5 give 20:05 in the Calendar and from the "8:5 PM" text.
        ishaTimeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String ishaTimeStamp = "";
                final Boolean setFlag = true;
                int mon=  month-1;
                Calendar calSet = new GregorianCalendar(year,mon,day,ishaHour+12,ishaMinute);

                ishaTimeStamp = day +"-"+month+"-"+year + " " + ishaHour + ":" + ishaMinute +" PM";
                Date isha=null;
                try {
                    currentDate = sdf.parse(sdf.format(new Date()));
                    isha=sdf.parse(ishaTimeStamp);
                    sdf.format(isha);

                } catch (ParseException e) {

                }

                if(ishalramFlag==false) {
                    if(isha.compareTo(currentDate)==-1) {
                        alertDailog();
                    }
                    else {
                        ishaTimeLayout.setBackgroundResource(R.drawable.rawbgselected);
                        if(alramInsertFlag==false && alramManager==null){
                            cityPojo = db.getCityTimeRow(selectedCity,language);

                            alramInsertFlag=setFlag;
                            // Flags 0,0,0,0,0,1 mark only the isha column.
                            db.insertAlramRecord(new AlramManagerPOJO(selectedDate,cityPojo.getEnglishName(),cityPojo.getHinName(),cityPojo.getGujName(),0,0,0,0,0,1));
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        }else {
                            alramManager = db.getAlramDetails(selectedDate,selectedCity);

                            db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),1),alramManager.getId());
                        }

                        ishalramFlag=setFlag;
                        Toast.makeText(getBaseContext(), "Notification set for: " + calSet.getTime(), Toast.LENGTH_SHORT).show();

                    }
                }
                else{
                    if(isha.compareTo(currentDate)==-1) {
                        alertDailog();
                    }
                    else {
                        ishaTimeLayout.setBackgroundResource(R.drawable.rawbg);
                        alramManager = db.getAlramDetails(selectedDate,selectedCity);
                        db.updateAlramRecord(new AlramManagerPOJO(alramManager.getDate(),alramManager.getCity(),alramManager.getHinCity(),alramManager.getGujCity(),alramManager.getSheriFlag(),alramManager.getFazarFlag(),alramManager.getZoharFlag(),alramManager.getAsarFlag(),alramManager.getMagribFlag(),0),alramManager.getId());
                        ishalramFlag=false;
                        Toast.makeText(getBaseContext(), "Alaram Canceled for Isha Namaz.", Toast.LENGTH_SHORT).show();

                    }
                }
                // Last of the six handlers; as in the others, this pair runs whatever branch was
                // taken.
                AlarmTask.setValues("Shuru waqt-e-Isha","It's time for ISHA Namaz",ishalramFlag);

                scheduleClient.setAlarmForNotification(calSet);
            }
        });

    }

    /**
     * Shown by every handler when the tapped time is before the current minute.
     * setCancelable(false) stops back presses and outside touches from closing it, so only OK
     * dismisses it. show() returns at once, so the calling handler goes on to its AlarmTask and
     * scheduler calls while the dialog is up.
     */
    public void alertDailog(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(DiplayTimeAct.this);
        builder1.setCancelable(false);
        builder1.setMessage("Can not Manage Alarm for past Time ..");
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    protected void onStop() {
        // When our activity is stopped ensure we also stop the connection to
        // the service
        if (scheduleClient != null)
            scheduleClient.doUnbindService();
        super.onStop();
    }

    /**
     * Closes the database that onCreate opened for the tap handlers.
     */
    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
