/*
 * Robolectric tests of screen-to-screen navigation. The language picked on the launcher must
 * travel as the selLanguage extra through both instruction screens to SelectDateTimeAct, and the
 * instruction texts must appear in that language. Back on the date screen must send the app to
 * SelectLanguageAct in a fresh task. Each step builds the screen from the intent the previous one
 * started, as the system would.
 */
package com.tordelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void hindiIsChosenOnTheLauncherAndHandedOnThroughBothInstructionScreens() throws Exception {
        Activity launcher = AppDriver.startApp();
        // Tapping the Hindi option starts the first instruction screen at once, with no separate
        // confirm step.
        launcher.findViewById(R.id.radBtnHindi).performClick();

        InstructionActivity first = AppDriver.follow(launcher, InstructionActivity.class);
        assertEquals("hin", first.getIntent().getStringExtra("selLanguage"));
        assertEquals("यह ऐप चयनित तिथि और शहर के आधार पर इस्लामी प्रार्थना समय को दर्शाता है।",
                ((TextView) first.findViewById(R.id.instruction1)).getText().toString());

        first.findViewById(R.id.instructionNextBtn).performClick();
        Instruction2Activiti second = AppDriver.follow(first, Instruction2Activiti.class);
        assertEquals("hin", second.getIntent().getStringExtra("selLanguage"));
        assertEquals("यह ऐप केवल गुजरात राज्य के लिए उपयोगी है।",
                ((TextView) second.findViewById(R.id.instruction8)).getText().toString());

        second.findViewById(R.id.startDateActBtn).performClick();
        // The date screen is only checked through its intent, not built.
        Intent dateScreen = AppDriver.nextIntent(second, SelectDateTimeAct.class);
        assertEquals("hin", dateScreen.getStringExtra("selLanguage"));
    }

    @Test
    public void backOnTheDateScreenRestartsTheLauncherInAClearedTask() throws Exception {
        // Started first so that takvim.db exists before the date screen opens.
        AppDriver.startApp();
        SelectDateTimeAct screen = AppDriver.openDateScreen("eng");
        // Sends a full Back press, key down then key up, as a hardware key would.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        Intent restart = AppDriver.nextIntent(screen, SelectLanguageAct.class);
        // The flags must be exactly these two: the launcher starts in a new task, and the old back
        // stack is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The date screen also finishes itself, not just starting the launcher.
        assertTrue(screen.isFinishing());
    }
}
