/*
 * Walks the screens from start-up to the settings form and checks each way of ending the MIDlet.
 * The order is Intro, Statement, then Sound, whose answer sets the static Sound.soundON before
 * Calculate opens. Exit, or No on Statement, must end the MIDlet, as Emulator.ended reports.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * The screens that lead to the settings form, and the ways out of the program.
 */
public class NavigationTest {

    @Test
    public void startShowsIntroThenStatement() throws Exception {
        Emulator.start();
        Emulator.waitFor(Intro.class);
        Statement statement = Emulator.waitFor(Statement.class);
        assertTrue(((StringItem) statement.get(1)).getText().startsWith("I am over 18"));
    }

    @Test
    public void exitOnIntroEndsTheMidlet() throws Exception {
        Thread startApp = Emulator.start();
        Emulator.waitFor(Intro.class);
        Emulator.press("Exit");
        assertTrue(Emulator.ended());
        // Waits until the thread that runs Headless.main returns after the exit.
        startApp.join();
    }

    @Test
    public void noOnStatementEndsTheMidlet() throws Exception {
        Emulator.start();
        Emulator.waitFor(Statement.class);
        Emulator.press("No");
        assertTrue(Emulator.ended());
    }

    @Test
    public void eitherSoundAnswerOpensSettings() throws Exception {
        Emulator.startAtSound();
        Emulator.press("Yes");
        Emulator.waitFor(Calculate.class);
        assertTrue(Sound.soundON);

        // A second start in the same test replaces the MIDlet left on the settings form, and the
        // No answer must clear the flag that the first Yes set.
        Emulator.startAtSound();
        Emulator.press("No");
        Emulator.waitFor(Calculate.class);
        assertFalse(Sound.soundON);
    }

    @Test
    public void helpOpensAboutWhoseBackReturnsToSettingsAndExitEnds() throws Exception {
        Emulator.startAtSound();
        Emulator.press("No");
        Emulator.waitFor(Calculate.class);
        Emulator.press("Help");
        Emulator.waitFor(Help.class);
        Emulator.press("Back");
        Emulator.waitFor(Calculate.class);
        Emulator.press("Help");
        Emulator.waitFor(Help.class);
        Emulator.press("Exit");
        assertTrue(Emulator.ended());
    }
}
