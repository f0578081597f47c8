package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordelor.util.DataBaseHelper;
import com.tordelor.util.GetNamazTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateCityTest {

    @Before
    public void startTheApp() throws Exception {
        AppDriver.startApp();
    }

    static SelectDateTimeAct openDateScreen(String language) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateTimeAct.class)
                .putExtra("selLanguage", language);
        return Robolectric.buildActivity(SelectDateTimeAct.class, intent).setup().get();
    }

    static void selectCity(SelectDateTimeAct screen, String city) {
        Spinner spinner = screen.findViewById(R.id.citySelection);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(city));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date through the screen's own date dialog, as a user would. */
    static void pickDate(SelectDateTimeAct screen, LocalDate date) {
        screen.findViewById(R.id.dateTextview).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int favBackground(Activity screen) {
        android.graphics.drawable.Drawable bg = screen.findViewById(R.id.fav_btn).getBackground();
        return bg == null ? 0 : shadowOf(bg).getCreatedFromResId();
    }

    @Test
    public void gujaratiScreenShowsTodayAndTheEightCitiesInGujNameOrder() {
        SelectDateTimeAct screen = openDateScreen("guj");

        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((TextView) screen.findViewById(R.id.dateTextview)).getText().toString());
        List<String> expected = new ArrayList<>(Arrays.asList(
                "અમદાવાદ", "સુરત", "વડોદરા", "રાજકોટ", "ભાવનગર", "જામનગર", "જૂનાગઢ", "ભુજ"));
        Collections.sort(expected);
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((Spinner) screen.findViewById(R.id.citySelection)).getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void homeCityIsStoredPreselectedInAnotherLanguageAndClearedBySecondTap() {
        SelectDateTimeAct gujarati = openDateScreen("guj");
        selectCity(gujarati, "સુરત");
        gujarati.findViewById(R.id.fav_btn).performClick();
        assertEquals("Surat", new DataBaseHelper(gujarati).getHomeCity().getEnglishName());

        SelectDateTimeAct english = openDateScreen("eng");
        assertEquals("Surat", ((Spinner) english.findViewById(R.id.citySelection)).getSelectedItem());
        assertEquals(R.drawable.button_style, favBackground(english));

        english.findViewById(R.id.fav_btn).performClick();
        assertNull(new DataBaseHelper(english).getHomeCity());
        assertEquals(0, favBackground(english));
    }

    @Test
    public void getTimeStartsTheDisplayForAFutureDateAndRefusesAPastOne() {
        SelectDateTimeAct screen = openDateScreen("eng");
        selectCity(screen, "Rajkot");
        LocalDate future = LocalDate.now().plusDays(10);
        pickDate(screen, future);
        screen.findViewById(R.id.getTimeBtn).performClick();

        Intent display = AppDriver.nextIntent(screen, DiplayTimeAct.class);
        assertEquals("eng", display.getStringExtra("selLanguage"));
        assertEquals(future.getDayOfMonth(), display.getIntExtra("SelectedDay", 0));
        assertEquals(future.getMonthValue(), display.getIntExtra("SelectedMon", 0));
        assertEquals(future.getYear(), display.getIntExtra("SelectedYear", 0));
        assertEquals("Rajkot", display.getStringExtra("cityName"));
        assertEquals(Arrays.asList(expectedTimes(future, "Rajkot")),
                Arrays.asList(display.getStringArrayExtra("namazTimes")));

        pickDate(screen, LocalDate.now().minusDays(1));
        screen.findViewById(R.id.getTimeBtn).performClick();
        assertEquals("Can not select previous Date ..",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** That day's allTimeTable row shifted by the city's offsets, read straight from the database. */
    static String[] expectedTimes(LocalDate day, String city) {
        SQLiteDatabase db = AppDriver.database();
        Cursor row = db.rawQuery("SELECT sheri, fajar, aftab, zavval, zohar, ashar, magrib, isha"
                + " FROM allTimeTable WHERE date = ? AND month = ?",
                new String[] {String.valueOf(day.getDayOfMonth()), String.valueOf(day.getMonthValue())});
        Cursor offsets = db.rawQuery("SELECT fazar, zohar, ashar, magrib, isha FROM cityTime WHERE name = ?",
                new String[] {city});
        row.moveToFirst();
        offsets.moveToFirst();
        int[] offsetColumn = {0, 0, 0, 1, 1, 2, 3, 4};
        String[] times = new String[8];
        for (int i = 0; i < 8; i++) {
            String[] hm = row.getString(i).split(":");
            times[i] = LocalTime.of(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]))
                    .plusMinutes(offsets.getInt(offsetColumn[i]))
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
        }
        db.close();
        return times;
    }

    @Test
    public void addTimeRollsOverTheHourAndMidnight() {
        GetNamazTime namazTime = new GetNamazTime(1, 1, "Surat", "eng", RuntimeEnvironment.getApplication());
        assertEquals("11:05", namazTime.addTime(10, 50, 15));
        assertEquals("00:10", namazTime.addTime(23, 50, 20));
        assertEquals("23:55", namazTime.addTime(0, 5, -10));
    }
}
