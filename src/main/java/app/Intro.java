package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Splash screen that startApp shows for three seconds before Statement replaces it. Its Exit
 * command goes to the midlet, whose commandAction ends the application.
 */
public class Intro extends Form {

    private final C2H5OH midlet;
    private StringItem name;
    private Command exit;

    public Intro(C2H5OH _midlet) {
        super("C2H5OH");
        midlet = _midlet;
        name = new StringItem(null, "C2H5OH");
        append(name);
        exit = new Command("Exit", Command.EXIT, 1);
        addCommand(exit);
        setCommandListener(midlet);
    }
}
