/*
 * Shown when the minute-by-minute simulation brings the level below the sober threshold. It
 * displays a trophy image and a message, and plays a sound only if Sound.soundON was set on the
 * Sound screen. Back stops any player and returns to a new Calculate, which reloads saved
 * settings. Exit leaves through the midlet.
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
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Congratulation extends Form implements CommandListener{
    
    private final C2H5OH midlet;
    private Image image;
    private ImageItem atencion;
    private StringItem congratulation;
    private Command back;
    private Command exit;
    private Player melodie = null;
    
    public Congratulation(C2H5OH _midlet) {
        super("C2H5OH");
        midlet = _midlet;
        atencion = new ImageItem(null, getImage(0), ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "ATENCION!");
        append(atencion);        
        congratulation = new StringItem(null, "Congratulation after all you are souber and seat behind th while!\n\nSee you to next use C2H5OH");
        append(congratulation);
        back = new Command("Back", Command.BACK, 1);
        exit = new Command("Exit", Command.EXIT, 1);
        addCommand(back);
        addCommand(exit);
        setCommandListener(this);
        // soundON is a static flag read only here, while the form is built. Changing it later does
        // not affect this form.
        if(Sound.soundON)
        playMID("/sounds/apluse");
    }
    
    public void commandAction(Command command, Displayable displayable) {
        if(command == back){
            // melodie stays null when sound was off or the player could not be created. Closing it
            // frees the player before the form is left.
            if(melodie != null)
            melodie.close();
            midlet.getMidletDisplay().setCurrent(new Calculate(midlet));
        } else if(command == exit){
            midlet.Exit();
        }
    }
    
    /**
     * Only number 0 loads the trophy image. Otherwise the image field is returned unchanged.
     */
    public Image getImage(int number){
        if(number == 0){
            try {
                image = Image.createImage("/images/trophy.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return image;
    }

    /**
     * ".wav" is appended to the path. If creation fails, melodie stays null and the calls in the
     * second block throw into an empty catch, so no sound plays and no error is shown. realize
     * comes before prefetch and start, as the Player states require.
     */
    public void playMID(String filePath){
        try {
                melodie = Manager.createPlayer(this.getClass().getResourceAsStream(filePath+".wav"), "audio/x-wav");
                melodie.realize();
                }
        catch (Exception e) {
        }
        try {
                melodie.prefetch();
                melodie.start();
                }
        catch (Exception e) {
        }

    }
    
}
