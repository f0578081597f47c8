/*
 * Robolectric tests of the date-and-city screen and of GetNamazTime.addTime. Before each test the
 * real launcher runs so that takvim.db exists. Each test then opens SelectDateTimeAct directly
 * with a language extra and drives its spinner, date dialog and buttons. The checks cover what the
 * screen shows, the home city stored through DataBaseHelper, and the intent it sends to
 * DiplayTimeAct. Expected prayer times are recomputed from the database by AppDriver rather than
 * taken from the code under test.
 */
package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordelor.util.DataBaseHelper;
import com.tordelor.util.GetNamazTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateCityTest {

    @Before
    public void startTheApp() throws Exception {
        // The date screen and DataBaseHelper both read takvim.db, which only the launcher
        // prepares.
        AppDriver.startApp();
    }

    @Test
    public void gujaratiScreenShowsTodayAndTheEightCitiesInGujNameOrder() {
        SelectDateTimeAct screen = AppDriver.openDateScreen("guj");

        // The screen opens on the device's current date in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((TextView) screen.findViewById(R.id.dateTextview)).getText().toString());
        List<String> expected = new ArrayList<>(Arrays.asList(
                "અમદાવાદ", "સુરત", "વડોદરા", "રાજકોટ", "ભાવનગર", "જામનગર", "જૂનાગઢ", "ભુજ"));
        // The list is sorted by String's natural UTF-16 order, so the spinner must offer the
        // Gujarati names in that order rather than in the order written above.
        Collections.sort(expected);
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((Spinner) screen.findViewById(R.id.citySelection)).getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void selectDateButtonOpensThePickerAndThePickedDateIsShown() {
        SelectDateTimeAct screen = AppDriver.openDateScreen("eng");
        // The month goes to the dialog 0-based and is shown 1-based: pickDate passes 3 - 1 = 2 to
        // updateDate.
        AppDriver.pickDate(screen, R.id.selectDateBtn, LocalDate.of(2027, 3, 4));

        assertEquals("04-03-2027", ((TextView) screen.findViewById(R.id.dateTextview)).getText().toString());
    }

    /**
     * The home city is stored once under its English name, whichever language picked it, and the
     * favourite button's background shows whether one is set.
     */
    @Test
    public void homeCityIsStoredPreselectedInAnotherLanguageAndClearedBySecondTap() {
        SelectDateTimeAct gujarati = AppDriver.openDateScreen("guj");
        AppDriver.selectCity(gujarati, "સુરત");
        gujarati.findViewById(R.id.fav_btn).performClick();
        // The Gujarati name is chosen but the English name is stored, which is what lets the
        // English screen below preselect Surat.
        assertEquals("Surat", new DataBaseHelper(gujarati).getHomeCity().getEnglishName());

        SelectDateTimeAct english = AppDriver.openDateScreen("eng");
        assertEquals("Surat", ((Spinner) english.findViewById(R.id.citySelection)).getSelectedItem());
        // button_style marks a stored home city; after the second tap the background is removed
        // entirely, so backgroundOf returns 0.
        assertEquals(R.drawable.button_style, AppDriver.backgroundOf(english, R.id.fav_btn));

        english.findViewById(R.id.fav_btn).performClick();
        assertNull(new DataBaseHelper(english).getHomeCity());
        assertEquals(0, AppDriver.backgroundOf(english, R.id.fav_btn));
    }

    @Test
    public void getTimeStartsTheDisplayForAFutureDateAndRefusesAPastOne() {
        SelectDateTimeAct screen = AppDriver.openDateScreen("eng");
        AppDriver.selectCity(screen, "Rajkot");
        // Ten days ahead keeps the date in the future whatever the time of day.
        LocalDate future = LocalDate.now().plusDays(10);
        AppDriver.pickDate(screen, R.id.dateTextview, future);
        screen.findViewById(R.id.getTimeBtn).performClick();

        Intent display = AppDriver.nextIntent(screen, DiplayTimeAct.class);
        assertEquals("eng", display.getStringExtra("selLanguage"));
        assertEquals(future.getDayOfMonth(), display.getIntExtra("SelectedDay", 0));
        assertEquals(future.getMonthValue(), display.getIntExtra("SelectedMon", 0));
        assertEquals(future.getYear(), display.getIntExtra("SelectedYear", 0));
        assertEquals("Rajkot", display.getStringExtra("cityName"));
        // The eight times must equal that day's allTimeTable row shifted by Rajkot's cityTime
        // offsets, in sheri-to-isha order.
        assertEquals(Arrays.asList(AppDriver.expectedTimes(future, "Rajkot")),
                Arrays.asList(display.getStringArrayExtra("namazTimes")));

        AppDriver.pickDate(screen, R.id.dateTextview, LocalDate.now().minusDays(1));
        screen.findViewById(R.id.getTimeBtn).performClick();
        assertEquals("Can not select previous Date ..",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // getNextStartedActivity pops each intent, and nextIntent already took the first one, so
        // null here proves the past date started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addTimeRollsOverTheHourAndMidnight() {
        GetNamazTime namazTime = new GetNamazTime(1, 1, "Surat", "eng", RuntimeEnvironment.getApplication());
        // Worked cases: 10:50 + 15 carries into the hour, giving 11:05. 23:50 + 20 wraps past
        // midnight to 00:10. 0:05 - 10 wraps back to 23:55, so negative offsets work. Results are
        // zero-padded HH:mm.
        assertEquals("11:05", namazTime.addTime(10, 50, 15));
        assertEquals("00:10", namazTime.addTime(23, 50, 20));
        assertEquals("23:55", namazTime.addTime(0, 5, -10));
    }
}
