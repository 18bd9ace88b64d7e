package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program in MicroEmulator's headless device and presses its commands the way the
 * phone's soft keys do.
 */
final class Emulator {

    private Emulator() {
    }

    /**
     * Starts the MIDlet on a thread of its own, so that the test sees the splash as well, and
     * waits until it has replaced any MIDlet that an earlier test left running.
     */
    static Thread start() throws InterruptedException {
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Thread thread = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.C2H5OH"}));
        thread.start();
        for (int i = 0; i < 100 && (MIDletBridge.getCurrentMIDlet() == before || MIDletBridge.getCurrentMIDlet() == null); i++) {
            Thread.sleep(50);
        }
        return thread;
    }

    /** Starts the MIDlet and says Yes to the Statement, which opens the Sound question. */
    static Sound startAtSound() throws Exception {
        start();
        waitFor(Statement.class);
        press("Yes");
        return waitFor(Sound.class);
    }

    static Displayable current() {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        return access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
    }

    /** Waits until a screen of the given class is shown, and returns it. */
    static <T> T waitFor(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("expected " + screen.getSimpleName() + ", shown: " + current(), screen.isInstance(current()));
        return screen.cast(current());
    }

    /** Presses the command with the given label on the screen shown now. */
    static void press(String label) throws Exception {
        Displayable screen = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object command : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction((Command) command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static boolean ended() throws InterruptedException {
        for (int i = 0; i < 100 && MIDletBridge.getMIDletAccess() != null; i++) {
            Thread.sleep(50);
        }
        return MIDletBridge.getMIDletAccess() == null;
    }

    /** Types a value into the text field with the given label on a form. */
    static void fill(Form form, String label, String value) {
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextField && label.equals(form.get(i).getLabel())) {
                ((TextField) form.get(i)).setString(value);
                return;
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** Reads a private field of a screen. */
    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }
}
