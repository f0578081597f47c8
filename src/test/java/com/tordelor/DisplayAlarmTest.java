/*
 * Robolectric tests of DiplayTimeAct. They check the date, city, localized titles and times it
 * shows, and that tapping a prayer row toggles an exact RTC_WAKEUP alarm and a per-date flag in
 * alramManager. The screen is reached either through the real date screen (AppDriver.openDisplay)
 * or from a hand-built intent (openWithTimes), which can inject past dates or chosen times.
 * Scheduled alarms are inspected through ShadowAlarmManager; their PendingIntents target
 * NotifyService, which the last test runs to post a notification. ScheduleService is registered
 * for binding before each display screen is built.
 */
package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.tordelor.service.NotifyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DisplayAlarmTest {
    /**
     * Five days ahead keeps every prayer time of that day in the future, so taps are accepted.
     */
    private final LocalDate ahead = LocalDate.now().plusDays(5);

    @Before
    public void startTheApp() throws Exception {
        AppDriver.startApp();
    }

    private static String key(LocalDate day) {
        // Builds the date key without zero padding: 4 March 2027 gives "4-3-2027". It must match
        // how the app writes alramManager.date.
        return day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stored alramManager row for a date: the three city names, then the six flags. */
    private static List<Object> alarmRow(LocalDate day) {
        SQLiteDatabase db = AppDriver.database();
        Cursor c = db.rawQuery("SELECT city, gujCity, hinCity, sheriFlag, fazarFlag, zoharFlag, asarFlag,"
                + " magribFlag, ishaFlag FROM alramManager WHERE date = ?", new String[] {key(day)});
        // Stays null when the date has no row, which the tests use to prove that nothing was
        // stored.
        List<Object> row = null;
        if (c.moveToFirst()) {
            row = Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4),
                    c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8));
        }
        db.close();
        return row;
    }

    /** Opens DiplayTimeAct for Surat on {@code day} with the given times, as SelectDateTimeAct starts it. */
    private static DiplayTimeAct openWithTimes(LocalDate day, String[] times) {
        // These extra names are the same ones SelectDateTimeAct sends, as DateCityTest checks, so
        // this intent stands in for the real flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiplayTimeAct.class)
                .putExtra("selLanguage", "eng")
                .putExtra("namazTimes", times)
                .putExtra("SelectedDay", day.getDayOfMonth())
                .putExtra("SelectedMon", day.getMonthValue())
                .putExtra("SelectedYear", day.getYear())
                .putExtra("cityName", "Surat");
        // Registered before setup so that the screen's bind request is answered with the real
        // ScheduleService.
        AppDriver.provideScheduleService();
        return Robolectric.buildActivity(DiplayTimeAct.class, intent).setup().get();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void displayShowsTheDateCityHindiTitlesAndTimesInOrder() {
        DiplayTimeAct screen = AppDriver.openDisplay("hin", "राजकोट", ahead);

        assertEquals(ahead.getDayOfMonth() + " - " + ahead.getMonthValue() + " - " + ahead.getYear(),
                text(screen, R.id.dateDisplay));
        assertEquals("राजकोट", text(screen, R.id.cityNameDisplay));
        assertEquals("\u0959\u0924\u092e \u0910 \u0936\u0947\u0930\u0940", text(screen, R.id.SheriTitle));
        assertEquals("\u0936\u0941\u0930\u0942 \u0935\u0915\u0924 \u0910 \u0907\u0936\u093e", text(screen, R.id.ishaTitle));
        int[] timeViews = {R.id.sheritimeTxt, R.id.fajartimeTxt, R.id.aftabtimeTxt, R.id.zavvaltimeTxt,
                R.id.zohartimeTxt, R.id.ashartimeTxt, R.id.magribtimeTxt, R.id.ishatimeTxt};
        // The times are read back from the intent the real flow built, so this checks that each
        // view shows its slot in sheri-to-isha order.
        String[] times = screen.getIntent().getStringArrayExtra("namazTimes");
        for (int i = 0; i < timeViews.length; i++) {
            assertEquals(times[i], text(screen, timeViews[i]));
        }
    }

    /** Runs under a Tamil device locale, whose AM/PM markers are not the English ones the timestamps carry. */
    @Test
    @Config(qualifiers = "ta")
    public void tappingARowSchedulesItsExactAlarmAndTappingAgainCancelsIt() {
        DiplayTimeAct screen = AppDriver.openDisplay("eng", "Surat", ahead);
        screen.findViewById(R.id.joharLayout).performClick();

        // rawbgselected marks a row with an alarm set; rawbg is the unselected look.
        assertEquals(R.drawable.rawbgselected, AppDriver.backgroundOf(screen, R.id.joharLayout));
        // The row holds the city in English, Gujarati and Hindi, then the sheri, fazar, zohar,
        // asar, magrib and isha flags; only zohar, at index 5, is set.
        assertEquals(Arrays.asList("Surat", "સુરત", "सूरत", 0, 0, 1, 0, 0, 0), alarmRow(ahead));
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // Zohar is slot 4 of the eight times. The trigger must be that local time on the chosen
        // day in the default zone, whatever the locale's AM/PM markers.
        LocalTime zohar = LocalTime.parse(AppDriver.expectedTimes(ahead, "Surat")[4]);
        assertEquals(LocalDateTime.of(ahead, zohar).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                alarm.getTriggerAtMs());
        // The PendingIntent wraps an intent for NotifyService whose Title and Text extras become
        // the notification.
        Intent notify = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifyService.class.getName(), notify.getComponent().getClassName());
        assertEquals("Shuru waqt-e-Zohar", notify.getStringExtra("Title"));
        assertEquals("It's time for ZOHAR Namaz", notify.getStringExtra("Text"));

        screen.findViewById(R.id.joharLayout).performClick();
        assertEquals(R.drawable.rawbg, AppDriver.backgroundOf(screen, R.id.joharLayout));
        // Cancelling clears only the zohar flag; the row itself remains.
        assertEquals(0, alarmRow(ahead).get(5));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancellingOneRowKeepsTheOthersSetAndAReopenedScreenShowsThem() {
        DiplayTimeAct screen = AppDriver.openDisplay("eng", "Surat", ahead);
        screen.findViewById(R.id.sheri_layout).performClick();
        screen.findViewById(R.id.fajar_layout).performClick();
        // Keeping only exact alarms and sorting the titles makes the check independent of the
        // list's order.
        assertEquals(Arrays.asList("Khatm-e-sehri", "Shuru waqt-e-Fazar"), alarms().getScheduledAlarms().stream()
                .filter(alarm -> alarm.getWindowLengthMs() == ShadowAlarmManager.WINDOW_EXACT)
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getStringExtra("Title"))
                .sorted().collect(Collectors.toList()));
        // A second tap on sheri cancels its alarm alone, and fajar's alarm stays scheduled.
        screen.findViewById(R.id.sheri_layout).performClick();

        assertEquals(Arrays.asList("Shuru waqt-e-Fazar"), alarms().getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getStringExtra("Title"))
                .collect(Collectors.toList()));
        assertEquals(Arrays.asList("Surat", "સુરત", "सूरत", 0, 1, 0, 0, 0, 0), alarmRow(ahead));
        // Reopening in Gujarati with the Gujarati city name still finds the row, because alarmRow
        // looks it up by date alone, and the stored flags drive each row's background.
        DiplayTimeAct reopened = AppDriver.openDisplay("guj", "સુરત", ahead);
        assertEquals(R.drawable.rawbgselected, AppDriver.backgroundOf(reopened, R.id.fajar_layout));
        assertEquals(R.drawable.rawbg, AppDriver.backgroundOf(reopened, R.id.sheri_layout));
    }

    @Test
    public void aTimeAlreadyPastIsRefusedAndChangesNothing() {
        // Setting one future zohar alarm first lets the final checks prove that the refused tap
        // neither added nor removed any alarm.
        AppDriver.openDisplay("eng", "Surat", ahead).findViewById(R.id.joharLayout).performClick();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Built directly, because the date screen refuses a past date before DiplayTimeAct could
        // open.
        DiplayTimeAct screen = openWithTimes(yesterday, AppDriver.expectedTimes(yesterday, "Surat"));

        screen.findViewById(R.id.ishaLayout).performClick();
        assertEquals("Can not Manage Alarm for past Time ..",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(R.drawable.rawbg, AppDriver.backgroundOf(screen, R.id.ishaLayout));
        assertNull(alarmRow(yesterday));
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals("Shuru waqt-e-Zohar", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("Title"));
    }

    @Test
    public void aZoharHourOnTheTwelveHourClockIsScheduledAndCheckedAsAfternoon() {
        String[] times = AppDriver.expectedTimes(ahead, "Surat");
        // A zohar of "1:05" is scheduled at 13:05 that day, so its hour is taken as afternoon.
        times[4] = "1:05";
        openWithTimes(ahead, times).findViewById(R.id.joharLayout).performClick();
        assertEquals(LocalDateTime.of(ahead, LocalTime.of(13, 5)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                alarms().getScheduledAlarms().get(0).getTriggerAtMs());

        // "13:05", as a city's offset can make of a 12:5x zohar, has passed by 20:00 that day.
        TimeZone given = TimeZone.getDefault();
        int utcHour = OffsetDateTime.now(ZoneOffset.UTC).getHour();
        // Chooses a fixed zone whose local hour is 20, with the offset kept in -12..+11. Example:
        // utcHour 3 gives floorMod(29, 24) - 12 = -7, and 3 - 7 = -4 wraps to 20:00. utcHour 22
        // gives 10 - 12 = -2, and 22 - 2 = 20.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(20 - utcHour + 12, 24) - 12)));
        try {
            // Read after the zone change, so "today" is that zone's date.
            LocalDate today = LocalDate.now();
            times[4] = "13:05";
            openWithTimes(today, times).findViewById(R.id.joharLayout).performClick();
            assertNull(alarmRow(today));
            // The only alarm left is the one scheduled for the "1:05" case.
            assertEquals(1, alarms().getScheduledAlarms().size());
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even if an assertion
            // fails, to keep it from leaking into other tests.
            TimeZone.setDefault(given);
        }
    }

    @Test
    public void firedAlarmPostsTheTappedPrayersNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A sticky restart after the system killed the service brings no intent and posts nothing.
        NotifyService restarted = Robolectric.setupService(NotifyService.class);
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // later start can arrive with a null intent.
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        DiplayTimeAct screen = AppDriver.openDisplay("eng", "Surat", ahead);
        screen.findViewById(R.id.joharLayout).performClick();
        // Uses the exact intent the alarm would deliver, carrying the Title and Text that
        // DiplayTimeAct stored.
        Intent fired = shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent();

        // Runs onCreate and then onStartCommand with startId 1, the same path the system takes
        // when the alarm's PendingIntent fires.
        Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The posted title and text come straight from the fired intent's extras.
        assertEquals("Shuru waqt-e-Zohar", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's time for ZOHAR Namaz", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_logo, notification.getSmallIcon().getResId());
    }
}
