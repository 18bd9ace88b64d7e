/*
 * Drives the settings form through the headless emulator and checks which screen each input leads
 * to: Result with a message and a level, an Alert for zero hours or an empty cell, or
 * Congratulation. The count helper fills the form and presses Count, and result and level read
 * back the shown text. Each test starts a fresh MIDlet through settings(), which answers No to the
 * Sound question. Later steps in a test reach the form again with Back and reuse it without
 * restarting.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Count and Save settings on the settings form, and the outcomes they lead to.
 */
public class CalculateTest {

    /**
     * Indices into the sex ChoiceGroup, which is item 1 of the settings form.
     */
    private static final int MALE = 0;
    private static final int FEMALE = 1;

    @Test
    public void countShowsTheBandMessageAndLevelOnResult() throws Exception {
        count(settings(), MALE, "188", "80", "Beer [500cl]", "4", "1");
        String text = result();
        assertTrue(text.contains("You start losing control ouver your body."));
        assertEquals(1.52, level(text), 0.01);

        // Back from Result shows the settings form of the same running MIDlet, so waitFor picks it
        // up instead of calling settings() again.
        Emulator.press("Back");
        count(Emulator.waitFor(Calculate.class), FEMALE, "165", "60", "Wine [100cl]", "3", "2");
        text = result();
        assertTrue(text.contains("Alcohol still maks you happy."));
        assertEquals(0.36, level(text), 0.01);

        Emulator.press("Exit");
        assertTrue(Emulator.ended());
    }

    @Test
    public void eachBmiBranchGivesItsOwnBodyWater() throws Exception {
        // The two runs differ only in height and weight, with the same four beers an hour ago, so
        // the different expected levels come from the body data alone.
        count(settings(), MALE, "99", "80", "Beer [500cl]", "4", "1");
        assertEquals(1.33, level(result()), 0.01);
        Emulator.press("Back");
        count(Emulator.waitFor(Calculate.class), MALE, "190", "60", "Beer [500cl]", "4", "1");
        assertEquals(1.98, level(result()), 0.01);
    }

    @Test
    public void countWithZeroHoursShowsTheLevelInAnAlertThatReturnsToSettings() throws Exception {
        // With zero hours the level is shown in an Alert rather than on Result, and OK on that
        // Alert leads back to the settings form.
        count(settings(), MALE, "188", "80", "Beer [500cl]", "4", "0");
        String text = Emulator.waitFor(Alert.class).getString();
        assertTrue(text.startsWith("You are still drinking! Now you have:"));
        assertTrue(text.endsWith(" promil. Keep trying to break record!"));
        Emulator.press("OK");
        Emulator.waitFor(Calculate.class);
    }

    @Test
    public void countSoberWithinTheHoursShowsCongratulation() throws Exception {
        count(settings(), MALE, "188", "80", "Beer [500cl]", "1", "5");
        Emulator.waitFor(Congratulation.class);
    }

    @Test
    public void countWithAnEmptyCellShowsAlertOnly() throws Exception {
        // The empty height must stop the count at an Alert, so no Result is waited for.
        count(settings(), MALE, "", "80", "Beer [500cl]", "4", "1");
        assertEquals("Some cells are empty", Emulator.waitFor(Alert.class).getString());
    }

    @Test
    public void savedSettingsAreReadBackByANewSettingsForm() throws Exception {
        // Save, then Help and Back, so the checked values come from the form shown after the round
        // trip and not from the fields typed into.
        Calculate settings = settings();
        ((ChoiceGroup) settings.get(1)).setSelectedIndex(FEMALE, true);
        Emulator.fill(settings, "Nick", "Night#owl");
        Emulator.fill(settings, "Height [cm]", "170");
        Emulator.fill(settings, "Weight [kg]", "65");
        Emulator.press("Save settings");
        Emulator.press("Help");
        Emulator.waitFor(Help.class);
        Emulator.press("Back");

        settings = Emulator.waitFor(Calculate.class);
        assertEquals(FEMALE, ((ChoiceGroup) settings.get(1)).getSelectedIndex());
        assertEquals("Night#owl", ((TextField) settings.get(2)).getString());
        assertEquals("170", ((TextField) settings.get(3)).getString());
        assertEquals("65", ((TextField) settings.get(4)).getString());
    }

    private static Calculate settings() throws Exception {
        Emulator.startAtSound();
        Emulator.press("No");
        return Emulator.waitFor(Calculate.class);
    }

    /** Fills in the personal data, one kind of drink and the hours, and presses Count. */
    private static void count(Calculate settings, int sex, String height, String weight, String drink, String glasses, String hours) throws Exception {
        ((ChoiceGroup) settings.get(1)).setSelectedIndex(sex, true);
        Emulator.fill(settings, "Height [cm]", height);
        Emulator.fill(settings, "Weight [kg]", weight);
        Emulator.fill(settings, drink, glasses);
        Emulator.fill(settings, "Time since last shot [h]", hours);
        Emulator.press("Count");
    }

    private static String result() throws Exception {
        return ((StringItem) Emulator.waitFor(Result.class).get(1)).getText();
    }

    /** The level in promil at the end of Result's text. */
    private static float level(String text) {
        // Takes the text between the last newline and "promil" and trims it, so a last line of
        // "1.52 promil" parses to 1.52.
        return Float.parseFloat(text.substring(text.lastIndexOf('\n') + 1, text.lastIndexOf("promil")).trim());
    }
}
