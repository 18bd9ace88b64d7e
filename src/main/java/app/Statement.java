/*
 * A confirmation form shown after the intro. Yes opens the Sound form and No quits through the
 * midlet's Exit. The attention image comes from getImage, which loads it only for number 0.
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

public class Statement extends Form implements CommandListener{
    
    private final C2H5OH midlet;
    private Image image;
    private ImageItem atencion;
    private StringItem statement;
    private Command yes;
    private Command no;
    
    public Statement(C2H5OH _midlet) {
        super("Statment");
        midlet = _midlet;
        atencion = new ImageItem(null, getImage(0), ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "ATENCION!");
        append(atencion);        
        statement = new StringItem(null, "I am over 18 and I am aware that drinking alcohol and driving is illegal.");
        append(statement);
        // Yes has type BACK and No type EXIT. Those types only guide where the device shows them,
        // since commandAction tells them apart by object.
        yes = new Command("Yes", Command.BACK, 1);
        no = new Command("No", Command.EXIT, 1);
        addCommand(yes);
        addCommand(no);
        setCommandListener(this);
    }
    
    /**
     * Yes leads to the Sound prompt, No ends the application, and any other command does nothing.
     */
    public void commandAction(Command command, Displayable displayable) {
        if(command == yes){
            midlet.getMidletDisplay().setCurrent(new Sound(midlet));
        } else if(command == no){
            midlet.Exit();
        }
    }
    
    /**
     * Loads the image only for number 0. If loading fails, the trace is printed and the image
     * field, still null here, is returned.
     */
    public Image getImage(int number){
        if(number == 0){
            try {
                image = Image.createImage("/images/signs/atencion.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return image;
    }
}
