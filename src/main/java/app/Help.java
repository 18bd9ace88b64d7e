/*
 * A fixed About form showing usage text, credits and a version string. Back builds a new
 * Calculate, which reloads the saved personal data and resets the drink and time fields. Exit goes
 * through the midlet's Exit.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class Help extends Form implements CommandListener {

    private C2H5OH midlet;
    private StringItem helpHowToUse;
    private StringItem helpAutor;
    private StringItem helpApp;
    private StringItem helpVersion;
    private Command back;
    private Command exit;

    public Help(C2H5OH _midlet) {
        super("About");
        this.midlet = _midlet;
        // Each StringItem is appended in turn, so the labelled sections show in this order.
        helpHowToUse = new StringItem("How to use:","As you are adult and probably a little drunk just fill cells with amount of shots, glasses, pints you have drunk. The result will be more accurate if you will remember them all and your personal data woud be real. When you finsh this hard task try to click 'count' button and wait for new Guinness record.\n\nHave a safe way back home and remember to prepare some water for morrning. \nResult is not accurate!\n\n");
        append(helpHowToUse);
        helpAutor = new StringItem("Autor:", "Adam Nowak\n\n");
        append(helpAutor);
        helpApp = new StringItem("App:","Open source application was created as a semester project on Integrated Systems. " +
                "Under supervision from PhD. M. Zielinski - Institute of Electronic TUL.\n\n");
        append(helpApp);
        helpVersion = new StringItem("Version:","1.0.0");
        append(helpVersion);
        back = new Command("Back", Command.BACK, 1);
        exit = new Command("Exit", Command.EXIT, 1);
        addCommand(back);
        addCommand(exit);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // This checks the command type rather than the object. back is the only BACK command here
        // and exit the only EXIT command, so each type maps to exactly one of them.
        if (command.getCommandType() == Command.BACK) {
            midlet.getMidletDisplay().setCurrent(new Calculate(midlet));
        } else if (command.getCommandType() == Command.EXIT) {
            midlet.Exit();
        }
    }
}
