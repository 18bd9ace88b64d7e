/*
 * Asks whether to enable sound and stores the answer in the static soundON flag. Result and
 * Congratulation read that flag when they are built. Either answer then opens a new Calculate.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class Sound extends Form implements CommandListener {

    private final C2H5OH midlet;
    private Image image;
    private ImageItem atencion;
    private StringItem statement;
    /**
     * Static, so the choice is kept across forms for as long as the class stays loaded. It is
     * false until Yes is chosen.
     */
    public static boolean soundON = false;
    private Command yes;
    private Command no;

    public Sound(C2H5OH _midlet) {
        super("Sound");
        midlet = _midlet;
        atencion = new ImageItem(null, getImage(0), ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "ATENCION!");
        append(atencion);
        statement = new StringItem(null, "Would you like to enable sound?");
        append(statement);
        // Yes carries type BACK and No type EXIT, which only hint where the device places them.
        // commandAction tells the two apart by object, not by type.
        yes = new Command("Yes", Command.BACK, 1);
        no = new Command("No", Command.EXIT, 1);
        addCommand(yes);
        addCommand(no);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == yes) {
            soundON = true;
        } else if (command == no) {
            soundON = false;
        }
        // Runs after either answer, and for any other command, so the Calculate form always
        // follows this screen.
        midlet.getMidletDisplay().setCurrent(new Calculate(midlet));
    }

    public Image getImage(int number) {
        if (number == 0) {
            try {
                image = Image.createImage("/images/signs/sound.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return image;
    }
}
