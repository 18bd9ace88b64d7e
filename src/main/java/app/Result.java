/*
 * Shows the result for the band chosen in Calculate. The band number selects both the image
 * /images/smiles/<n>.png and message text[n], and the level is appended to the message. If sound
 * is on, it plays a crash sound. Back stops the player and returns to a new Calculate; Exit quits.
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

public class Result extends Form implements CommandListener {

    private final C2H5OH midlet;
    private final int imageNo;
    private Image image;
    private ImageItem smile;
    private StringItem result;
    private String resultText;
    /**
     * Holds exactly ten entries, all null when created, and the constructor sets every entry
     * before reading one. imageNo must be 0 to 9, or text[imageNo] throws
     * ArrayIndexOutOfBoundsException. Calculate only passes 0 to 9.
     */
    private String[] text = {resultText, resultText, resultText, resultText, resultText, resultText, resultText, resultText, resultText, resultText};
    private float alcoholInBlood;
    private Command back;
    private Command exit;
    private Player melodie = null;

    public Result(C2H5OH _midlet, int _imageNo, float _alcoholInBlood) {
        super("Result");
        midlet = _midlet;
        imageNo = _imageNo;
        alcoholInBlood = _alcoholInBlood;

        // The image index is the same band number that picks the text below.
        smile = new ImageItem(null, getImage(imageNo), ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, "Smile");
        append(smile);


        // Each message ends with the level as an unrounded float followed by " promil".
        text[0] = "Don't drive!\nYou have got some alcohol still in your vains.\n\n" + alcoholInBlood + " promil";
        text[1] = "Don't drive!\nAlcohol still maks you happy.\n\n" + alcoholInBlood + " promil";
        text[2] = "Don't drive!\nLets be honest you are a little drunk.\n\n" + alcoholInBlood + " promil";
        text[3] = "Don't drive!\nYou are in the best psychical state as is known. Keep rolling on the floor.\n\n" + alcoholInBlood + " promil";
        text[4] = "Don't drive!\nYou start losing control ouver your body.\n\n" + alcoholInBlood + " promil";
        text[5] = "Don't drive!\nYou would not kill a fly. Power flower!\n\n" + alcoholInBlood + " promil";
        text[6] = "Don't drive!\nOK, now you are drunk.\n\n" + alcoholInBlood + " promil";
        text[7] = "Don't drive!\nIt was too, too much.\n\n" + alcoholInBlood + " promil";
        text[8] = "Don't drive!\nYou are probably lying on the ground and you wan't remember that tomorrow. But here is posibility that you would be able to crowl back home.\n\n" + alcoholInBlood + " promil";
        text[9] = "Don't drive!\nYou should be dead but if you are polish or russian tomorrow you would like rather be dead than live with suche a hang over.\n\n" + alcoholInBlood + " promil";
        result = new StringItem(null, text[imageNo]);
        append(result);
        back = new Command("Back", Command.BACK, 1);
        exit = new Command("Exit", Command.EXIT, 1);
        addCommand(back);
        addCommand(exit);
        setCommandListener(this);
        if (Sound.soundON) {
            playMID("/sounds/crash");
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == back) {
            // melodie is null when sound is off or creation failed, so it is closed only when it
            // exists.
            if (melodie != null) {
                melodie.close();
            }
            midlet.getMidletDisplay().setCurrent(new Calculate(midlet));
        } else if (command == exit) {
            midlet.Exit();
        }
    }

    /**
     * Builds the path from the number, for example "/images/smiles/2.png". On IOException the
     * trace is printed and the image field is returned, which is still null on a new Result.
     */
    public Image getImage(int number) {
        try {
            image = Image.createImage("/images/smiles/" + number + ".png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return image;
    }

    /**
     * The player is created from the resource path plus ".wav" and realized before it is
     * prefetched and started. Any failure is swallowed, so the form still shows without sound.
     */
    public void playMID(String filePath) {
        try {
            melodie = Manager.createPlayer(this.getClass().getResourceAsStream(filePath + ".wav"), "audio/x-wav");
            melodie.realize();
        } catch (Exception e) {
        }
        try {
            melodie.prefetch();
            melodie.start();
        } catch (Exception e) {
        }
    }
}
