/*
 * Sets up the midlet's one Display and runs the opening sequence. startApp makes an Intro screen
 * current, waits three seconds, then shows Statement. From there each form builds the next and
 * passes this midlet along. Forms reach the screen through getMidletDisplay and quit through Exit.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class C2H5OH extends MIDlet implements CommandListener {
    
    private Display display;

    public C2H5OH() {
        display = Display.getDisplay(this);
    }
    
    public Display getMidletDisplay() {
        return display;
    }
    
    public void startApp() {
        display.setCurrent(new Intro(this));
        try{
            // The sleep blocks the thread that called startApp, so startApp does not return until
            // the three seconds pass. Only then is Statement set as the current screen.
            Thread.sleep(3000);
        } catch(InterruptedException ex){
            ex.printStackTrace();
        }
        display.setCurrent(new Statement(this));

    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
    
    public void startUI(){
        display.setCurrent(new Statement(this));
         
    }
    
    public void Exit() {
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Only a command of type EXIT acts here. Any other type falls through the switch and is
     * ignored.
     */
    public void commandAction(Command command, Displayable displayable) {
        switch (command.getCommandType()) {
            case Command.EXIT:
                destroyApp(false);
                notifyDestroyed();
                break;
        }
    }
}
