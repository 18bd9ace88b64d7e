package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

/**
 * The images that the screens show and the sounds that Result and Congratulation play.
 */
public class ResourcesTest {

    @Test
    public void withSoundOffScreensShowTheirImagesAndPlayNothing() throws Exception {
        Emulator.start();
        assertNotNull(image(Emulator.waitFor(Statement.class)));
        Emulator.press("Yes");
        assertNotNull(image(Emulator.waitFor(Sound.class)));
        Emulator.press("No");

        Result result = count("4", Result.class);
        assertNotNull(image(result));
        assertNull(Emulator.field(result, "melodie"));
        Emulator.press("Back");
        Congratulation congratulation = count("0", Congratulation.class);
        assertNotNull(image(congratulation));
        assertNull(Emulator.field(congratulation, "melodie"));
    }

    @Test
    public void withSoundOnResultAndCongratulationGetAPlayer() throws Exception {
        Emulator.startAtSound();
        Emulator.press("Yes");

        assertNotNull(clip(count("4", Result.class)));
        Emulator.press("Back");
        assertNotNull(clip(count("0", Congratulation.class)));
    }

    /** Counts the given beers drunk an hour ago on the settings form. */
    private static <T> T count(String beers, Class<T> outcome) throws Exception {
        Calculate settings = Emulator.waitFor(Calculate.class);
        Emulator.fill(settings, "Beer [500cl]", beers);
        Emulator.fill(settings, "Time since last shot [h]", "1");
        Emulator.press("Count");
        return Emulator.waitFor(outcome);
    }

    /** The sound that the screen's player holds: null when its WAV could not be read. */
    private static Object clip(Form screen) throws Exception {
        return Emulator.field(Emulator.field(screen, "melodie"), "clip");
    }

    private static Object image(Form screen) {
        return ((ImageItem) screen.get(0)).getImage();
    }
}
