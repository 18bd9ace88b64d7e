/*
 * A settings form that takes personal data and drink counts, then estimates a blood alcohol level
 * in per mille. The constructor opens the record store, reads the saved "sex#nick#height#weight#"
 * text, closes the store and fills the fields from it. Count converts drinks to grams of ethanol
 * and divides by a body-weight share. It then removes alcohol one minute at a time for the hours
 * entered and shows either a Result band or Congratulation. The shared rs field must be opened
 * before any read or write and closed after.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class Calculate extends Form implements CommandListener {

    private final C2H5OH midlet;
    private Image image;
    private String saveString;
    private ChoiceGroup sex;
    private String[] sexElements = {"Male", "Female"};
    private TextField nick;
    private TextField height;
    private TextField weight;
    private TextField beerGlsses;
    private TextField vodkaGlsses;
    private TextField wineGlsses;
    private TextField drinkGlsses;
    private TextField timeSLS;
    private String personal;
    private String alkohols;
    private String time;
    private Command count;
    private Command exit;
    private Command help;
    private Command save;
    private Alert alert_msg;
    private RecordStore rs = null;
    /**
     * Name of the record store that holds the saved settings. writeRecord keeps them in a single
     * record with id 1.
     */
    private static final String REC_STORE = "ReadWriteRMS";

    public Calculate(C2H5OH _midlet) {
        super("Settings");
        midlet = _midlet;

        personal = new String("Personal data:");
        append(personal);
        sex = new ChoiceGroup("Sex", Choice.EXCLUSIVE, sexElements, null);
        append(sex);
        nick = new TextField("Nick", "Bed buster", 16, TextField.ANY);
        height = new TextField("Height [cm]", "188", 3, TextField.NUMERIC);
        weight = new TextField("Weight [kg]", "80", 3, TextField.NUMERIC);
        append(nick);
        append(height);
        append(weight);
        // readRecords works on rs, so the store is opened first. If opening fails, rs stays null
        // and readRecords returns an empty string, so the loop below never runs and the defaults
        // above remain.
        openRecStore();
        saveString = readRecords();
        closeRecStore();

        System.out.println("saveString: " + saveString);

        StringBuffer copyToMe = new StringBuffer();

        // saved settings have the form "sex#nick#height#weight#"
        for (int i = 0, j = 0; i < saveString.length();) {
            // Reads one character at a time, and each "#" closes a field. There is no escaping, so
            // the nick, which may hold "#" itself, ends only at the "#" that just two more follow.
            // Text after the fourth "#", or with no closing "#", is dropped.
            String piece = saveString.substring(i, ++i);
            copyToMe.append(piece);

            // Worked case: "1#a#b#180#75#". At the "#" at index 3, the next two "#" are at 5 and
            // 9, and 9 is not the last index, so the "#" stays in the nick. At index 5, the next
            // two are at 9 and 12, the last index, so the nick closes as "a#b". Height and weight
            // then become "180" and "75".
            if (piece.equals("#") && (j != 1 || saveString.indexOf('#', saveString.indexOf('#', i) + 1) == saveString.length() - 1)) {
                // The closing "#" was appended just before this test, so it is removed here to
                // keep it out of the stored value.
                copyToMe.deleteCharAt(copyToMe.length() - 1);
                if (j == 0) {
                    // Only the exact text "0" selects index 0. Any other first field selects index
                    // 1.
                    if (copyToMe.toString().equals("0")) {
                        sex.setSelectedIndex(0, true);
                    } else {
                        sex.setSelectedIndex(1, true);
                    }
                    j = 1;
                    copyToMe = new StringBuffer();
                } else if (j == 1) {
                    nick.setString(copyToMe.toString());
                    j = 2;
                    copyToMe = new StringBuffer();
                } else if (j == 2) {
                    height.setString(copyToMe.toString());
                    j = 3;
                    copyToMe = new StringBuffer();
                } else if (j == 3) {
                    weight.setString(copyToMe.toString());
                    j = 4;
                    copyToMe = new StringBuffer();
                }
            }
        }

        alkohols = new String("Drank alcohols:");
        append(alkohols);
        // Each count field is NUMERIC and holds at most two characters. Each starts at "0".
        beerGlsses = new TextField("Beer [500cl]", "0", 2, TextField.NUMERIC);
        vodkaGlsses = new TextField("Vodka [25cl]", "0", 2, TextField.NUMERIC);
        wineGlsses = new TextField("Wine [100cl]", "0", 2, TextField.NUMERIC);
        drinkGlsses = new TextField("Drink [200cl]", "0", 2, TextField.NUMERIC);
        append(beerGlsses);
        append(vodkaGlsses);
        append(wineGlsses);
        append(drinkGlsses);
        time = new String("Time:");
        append(time);
        timeSLS = new TextField("Time since last shot [h]", "0", 2, TextField.NUMERIC);
        append(timeSLS);
        count = new Command("Count", Command.OK, 1);
        exit = new Command("Exit", Command.EXIT, 1);
        help = new Command("Help", Command.ITEM, 2);
        save = new Command("Save settings", Command.ITEM, 3);
        addCommand(count);
        addCommand(exit);
        addCommand(help);
        addCommand(save);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == count) {

            // Empty fields are caught here because Integer.parseInt would throw on them below.
            // Once the alert is dismissed, a new Calculate is shown: it reloads the saved personal
            // data and resets the drink and time fields to "0".
            if (nick.getString().length() == 0 || height.getString().length() == 0 || weight.getString().length() == 0 || beerGlsses.getString().length() == 0 || vodkaGlsses.getString().length() == 0 || wineGlsses.getString().length() == 0 || drinkGlsses.getString().length() == 0 || timeSLS.getString().length() == 0) {
                alert_msg = new Alert(null, "Some cells are empty", getImage(0), AlertType.ERROR);
                alert_msg.setTimeout(Alert.FOREVER);
                midlet.getMidletDisplay().setCurrent(alert_msg, new Calculate(midlet));
                return;
            }

            int w, beer, vodka, wine, drink, tSLS;
            float h, procent, wOut, wAlcohol, wAlcoholOutPerMin, BMI, wBMI, alcoholInBlood;
            h = Integer.parseInt(height.getString());
            w = Integer.parseInt(weight.getString());
            beer = Integer.parseInt(beerGlsses.getString());
            vodka = Integer.parseInt(vodkaGlsses.getString());
            wine = Integer.parseInt(wineGlsses.getString());
            drink = Integer.parseInt(drinkGlsses.getString());
            // Hours become minutes because the elimination loop below runs one step per minute.
            // For example, 2 h gives 120 steps.
            tSLS = Integer.parseInt(timeSLS.getString()) * 60;
            // Height is in cm, so it is divided by 100 to get metres. Example: 80 kg at 188 cm
            // gives 80 / (1.88 × 1.88) ≈ 22.6.
            BMI = w / ((h / 100) * (h / 100));


            // Index 0 (Male) uses 0.7 of body weight and an elimination factor of 10. Index 1 uses
            // 0.6 and 8.
            if (sex.getSelectedIndex() == 0) {
                procent = (float) 0.7;
                wOut = 10;
            } else {
                procent = (float) 0.6;
                wOut = 8;
            }


            // The value kept in each branch is procent × w, adjusted by 0.15 × (BMI − limit) ×
            // height² in metres. That term is added above 25. Below 18.5 it is subtracted, and
            // since it is negative there, the mass grows. Example: 80 kg, 188 cm, male gives BMI
            // 22.6, the middle branch, so 0.7 × 80 = 56.
            if ((25 - BMI) < 0) {
                wBMI = w - ((BMI - 25) * (h / 100) * (h / 100));
                wBMI = procent * w;
                wBMI += (float) (0.15 * (BMI - 25) * (h / 100) * (h / 100));

            } else if ((18.5 - BMI) > 0) {

                wBMI = (float) (w + (BMI - 18.5) * (h / 100) * (h / 100));
                wBMI = procent * w;
                wBMI -= (float) (0.15 * (BMI - 18.5) * (h / 100) * (h / 100));
            } else {
                wBMI = w;
                wBMI = procent * w;
            }
            // Grams of ethanol = count × volume × strength × 0.79. Per unit: beer 500 × 0.06 ×
            // 0.79 = 23.7, vodka 7.9, wine 8.69, drink 31.6.
            wAlcohol = (float) (beer * 500 * 0.06 * 0.79 + vodka * 25 * 0.40 * 0.79 + wine * 100 * 0.11 * 0.79 + drink * 200 * 0.2 * 0.79);
            // Example: two beers give 47.4 g, and 47.4 / 56 ≈ 0.85 per mille.
            alcoholInBlood = wAlcohol / wBMI;

            // Zero hours shows the current level in an alert and then a new Calculate. A negative
            // time matches neither branch, so nothing is shown.
            if (tSLS == 0) {
                alert_msg = new Alert(null, "You are still drinking! Now you have:" + alcoholInBlood + " promil. Keep trying to break record!", getImage(0), AlertType.ERROR);
                alert_msg.setTimeout(Alert.FOREVER);
                midlet.getMidletDisplay().setCurrent(alert_msg, new Calculate(midlet));
            } else if (tSLS > 0) {
                boolean drunk = true;
                // simulate alcohol elimination minute by minute
                do {
                    // Each minute removes wOut × A / (4.2 + A) / 60 grams. This stays near wOut
                    // grams per hour when A is large and shrinks toward zero as A falls. Example:
                    // A = 47.4 and wOut = 10 give about 0.153 g this minute.
                    wAlcoholOutPerMin = (float) (wOut * wAlcohol / (4.2 + wAlcohol) / 60);
                    // The level is taken from the amount left after this minute's removal, which
                    // is the same amount the next line stores in wAlcohol.
                    alcoholInBlood = (wAlcohol - wAlcoholOutPerMin) / wBMI;
                    wAlcohol -= wAlcoholOutPerMin;
                    tSLS--;
                    // Below 0.004 the user counts as sober. Setting tSLS to 0 ends the loop early,
                    // and drunk = false sends the flow to Congratulation.
                    if (alcoholInBlood < 0.004) {
                        alcoholInBlood = 0;
                        drunk = false;
                        tSLS = 0;
                    }
                } while (tSLS != 0);
                // drunk stays true only if the last level was at least 0.004. The bands then run
                // 0–0.3, 0.3–0.6, 0.6–1.0, and 0.5 wide up to 4.0. Example: 0.85 falls in band 2.
                // The band number is both Result's image index and its text index.
                if (drunk) {
                    if (alcoholInBlood > 0 && alcoholInBlood < 0.3) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 0, alcoholInBlood));
                    } else if (alcoholInBlood >= 0.3 && alcoholInBlood < 0.6) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 1, alcoholInBlood));
                    } else if (alcoholInBlood >= 0.6 && alcoholInBlood < 1.0) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 2, alcoholInBlood));
                    } else if (alcoholInBlood >= 1.0 && alcoholInBlood < 1.5) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 3, alcoholInBlood));
                    } else if (alcoholInBlood >= 1.5 && alcoholInBlood < 2.0) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 4, alcoholInBlood));
                    } else if (alcoholInBlood >= 2.0 && alcoholInBlood < 2.5) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 5, alcoholInBlood));
                    } else if (alcoholInBlood >= 2.5 && alcoholInBlood < 3.0) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 6, alcoholInBlood));
                    } else if (alcoholInBlood >= 3.0 && alcoholInBlood < 3.5) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 7, alcoholInBlood));
                    } else if (alcoholInBlood >= 3.5 && alcoholInBlood < 4.0) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 8, alcoholInBlood));
                    } else if (alcoholInBlood >= 4.0) {
                        midlet.getMidletDisplay().setCurrent(new Result(midlet, 9, alcoholInBlood));
                    }
                } else {
                    midlet.getMidletDisplay().setCurrent(new Congratulation(midlet));
                }
            }
        } else if (command == help) {
            midlet.getMidletDisplay().setCurrent(new Help(midlet));
        } else if (command == save) {

            openRecStore();
            // This writes the same "#"-separated format the constructor parses. Drink counts and
            // time are not saved.
            writeRecord("" + sex.getSelectedIndex() + "#" + nick.getString() + "#" + height.getString() + "#" + weight.getString() + "#");
            closeRecStore();
            openRecStore();
            readRecords();
            closeRecStore();

        } else if (command == exit) {
            // Exit calls destroyApp and notifyDestroyed on the midlet.
            midlet.Exit();
        }
    }

    /**
     * Only number 0 loads an image. Any other number returns whatever image was loaded last, which
     * is null on a new form.
     */
    public Image getImage(int number) {
        if (number == 0) {
            try {
                image = Image.createImage("/images/signs/atencion.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return image;
    }

    public void openRecStore() {
        try {
            // Passing true creates the store if it does not exist. Failures are swallowed, so rs
            // keeps its previous value.
            rs = RecordStore.openRecordStore(REC_STORE, true);
        } catch (Exception e) {
        }
    }

    public void closeRecStore() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * rs must already be open. In a new store the first added record gets id 1, and every later
     * save overwrites that record, so the store keeps one settings record.
     */
    public void writeRecord(String record) {

        byte[] rec = record.getBytes();
        try {
            if (rs.getNumRecords() == 0) {
                rs.addRecord(rec, 0, rec.length);
            } else {
                rs.setRecord(1, rec, 0, rec.length);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Joins the bytes of all records, in id order, into one string. The buffer grows only when a
     * record is larger than it, and len limits each string to the bytes just read. Any exception,
     * including a null rs, stops reading and returns what was gathered so far.
     */
    public String readRecords() {
        StringBuffer sb = new StringBuffer();
        try {
            byte[] recData = new byte[1];
            int len;
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                if (rs.getRecordSize(i) > recData.length) {
                    recData = new byte[rs.getRecordSize(i)];
                }
                len = rs.getRecord(i, recData, 0);
                sb.append(new String(recData, 0, len));
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
