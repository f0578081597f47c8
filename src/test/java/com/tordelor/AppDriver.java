package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tordelor.service.ScheduleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Test helper: starts the app the way Android does and follows the screens it starts.
 */
final class AppDriver {
    private AppDriver() {
    }

    /** Starts the manifest's launcher activity, which also prepares takvim.db. */
    static Activity startApp() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest rather than named, so the tests follow
        // whichever activity is marked as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the launcher's preparation of takvim.db is
        // done before any test reads it.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The intent that {@code from} started last, checked to target {@code expected}. */
    static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
        // This pops the intent from the queue. Calling follow after nextIntent for the same start
        // finds nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that {@code from} asked for, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
    }

    /** Does the system's part of binding: hands the bind request the real ScheduleService. */
    static void provideScheduleService() {
        Application app = RuntimeEnvironment.getApplication();
        ScheduleService service = Robolectric.setupService(ScheduleService.class);
        // Must run before the screen under test binds, so onServiceConnected receives a
        // ServiceBinder and not null.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScheduleService.class), service.onBind(null));
    }

    /** The drawable resource a view's background was made from, or 0 when it has none. */
    static int backgroundOf(Activity screen, int viewId) {
        Drawable bg = screen.findViewById(viewId).getBackground();
        // 0 means "no background", which tests use to check that a highlight was removed.
        return bg == null ? 0 : shadowOf(bg).getCreatedFromResId();
    }

    /** The app's copy of takvim.db, opened independently of the code under test. */
    static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("takvim.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
    }

    static SelectDateTimeAct openDateScreen(String language) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateTimeAct.class)
                .putExtra("selLanguage", language);
        return Robolectric.buildActivity(SelectDateTimeAct.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static void selectCity(SelectDateTimeAct screen, String city) {
        Spinner spinner = screen.findViewById(R.id.citySelection);
        // Looks up the exact displayed text, so the city name must be given in the screen's
        // language.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(city));
        // The selection listener is posted to the main looper. Idling runs it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date through the screen's own date dialog, opened by tapping {@code opener}, as a user would. */
    static void pickDate(SelectDateTimeAct screen, int opener, LocalDate date) {
        screen.findViewById(opener).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based and LocalDate months 1-based: March (3) becomes 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing OK fires the screen's onDateSet, which writes the date text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens DiplayTimeAct as SelectDateTimeAct starts it, for a future date and a city. */
    static DiplayTimeAct openDisplay(String language, String city, LocalDate date) {
        SelectDateTimeAct screen = openDateScreen(language);
        selectCity(screen, city);
        pickDate(screen, R.id.dateTextview, date);
        screen.findViewById(R.id.getTimeBtn).performClick();
        // Registered before follow, because follow's setup() binds ScheduleService.
        provideScheduleService();
        return follow(screen, DiplayTimeAct.class);
    }

    /** That day's allTimeTable row shifted by the city's offsets, read straight from the database. */
    static String[] expectedTimes(LocalDate day, String city) {
        SQLiteDatabase db = database();
        Cursor row = db.rawQuery("SELECT sheri, fajar, aftab, zavval, zohar, ashar, magrib, isha"
                + " FROM allTimeTable WHERE date = ? AND month = ?",
                new String[] {String.valueOf(day.getDayOfMonth()), String.valueOf(day.getMonthValue())});
        Cursor offsets = db.rawQuery("SELECT fazar, zohar, ashar, magrib, isha FROM cityTime WHERE name = ?",
                new String[] {city});
        // Assumes that date's row and the city exist. With either missing, the getString/getInt
        // calls below throw.
        row.moveToFirst();
        offsets.moveToFirst();
        // Maps the eight times onto five offset columns. Sheri, fajar and aftab use fazar, zavval
        // and zohar use zohar, then ashar, magrib and isha.
        int[] offsetColumn = {0, 0, 0, 1, 1, 2, 3, 4};
        String[] times = new String[8];
        for (int i = 0; i < 8; i++) {
            String[] hm = row.getString(i).split(":");
            // plusMinutes wraps past midnight, and the result is zero-padded: "5:07" with offset
            // 10 gives "05:17".
            times[i] = LocalTime.of(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]))
                    .plusMinutes(offsets.getInt(offsetColumn[i]))
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
        }
        db.close();
        return times;
    }
}
