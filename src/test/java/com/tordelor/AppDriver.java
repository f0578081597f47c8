package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tordelor.service.ScheduleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the app the way Android does and follows the screens it starts.
 */
final class AppDriver {
    private AppDriver() {
    }

    /** Starts the manifest's launcher activity, which also prepares takvim.db. */
    static Activity startApp() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The intent that {@code from} started last, checked to target {@code expected}. */
    static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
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
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScheduleService.class), service.onBind(null));
    }

    /** The app's copy of takvim.db, opened independently of the code under test. */
    static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("takvim.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
    }
}
