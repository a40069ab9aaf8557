/*
 * Shows the global top scores in a form. The constructor puts up a waiting message and starts a
 * thread that downloads the scores over HTTP, parses the reply and replaces the message with a
 * numbered list. The reply is split on "~~" into alternating name and score fields. Cancel or Back
 * return to the main menu at once and set cancelCommand to null, which the loader checks so it
 * leaves the form and display alone afterwards. On failure the loader shows an error alert, then
 * this form with a Back command and a hint.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreboardForm extends Form
implements CommandListener, Runnable
{

    /**
     * Shown for 1000 ms before the display returns to this form.
     */
    private Alert         errorAlert;

   MonkeyBusiness game;

    Command cancelCommand;
    Command backCommand;

    Thread          loaderThread;
    /**
     * Rows of name and score text filled in by showScores.
     */
    private String[][] scores;
    private String     responseText;

    /**
     * Kept in a field so the finally block can close it whatever happened.
     */
    HttpConnection connection;

    ScoreboardForm(MonkeyBusiness game)
    {
        super("Global Scorecard");

        this.game         = game;
        cancelCommand     = new Command("Cancel", Command.CANCEL, 2);
        backCommand       = new Command("Back",   Command.BACK,   2);

        append("Retrieving top 10 scores ... ");
        addCommand(cancelCommand);
        setCommandListener(this);

        errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't retrieve data from the server.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);

        // Started last, after the commands and listener are set, so the loader finds them ready.
        loaderThread = new Thread(this);
        loaderThread.start();
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        if (cmd == cancelCommand || cmd == backCommand)
        {
            // Cancel and Back act the same: both return to the main menu with the first entry
            // selected. A null cancelCommand tells a running loader to leave the display alone.
            cancelCommand = null;
            errorAlert    = null;
            backCommand   = null;
            game.menuCanvas.state = "menu";
            game.menuCanvas.selection = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    public final void run()
    {
      int code=0;
      InputStream rcvStream = null;
        try
        {
            // 11 rows, one more than are listed: after ten pairs, the closing separators fall into
            // row 10 rather than running into the row limit.
            scores   = new String[11][2];
            responseText = "";

          connection = (HttpConnection)  Connector.open("http://highscores.example/backend/globalhighscore.asp?game=MonkeyBusiness&series=N240_320&top=10");

    System.out.println("Connection established "+connection);

             rcvStream = connection.openInputStream();

    System.out.println("line executed " );

             // Read the message
             int    size        = (int) connection.getLength();

            // Only an OK answer is parsed; any other code shows the connection error.
            code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK)
                throw new IOException("HTTP " + code);

             // getLength returns -1 when the server sends no length, and the stream is then read
             // to its end. Each byte becomes one char, with no charset decoding.
             if (size > 0) {
                 int theChar = 0;
                 for (int a = 0; a < size && (theChar = rcvStream.read()) != -1; a++)
                     responseText += (char) theChar;
             } else { // size is unknown...
                 int theChar = 0;
                 while ((theChar = rcvStream.read()) != -1) {
                     responseText += (char) theChar;
                 }
             }

            // Cancelled during the download: the menu is already shown, so the form and display
            // are left as they are.
            if (cancelCommand == null)
                return;
            showScores();

            // On success, Cancel is swapped for Back, whose handler returns to the menu.
            removeCommand(cancelCommand);
            addCommand   (backCommand);

        }
        catch(Exception e)
        {
            if (cancelCommand == null)
                return;
            game.menuCanvas.state = "menu";
            // The alert shows first, then the display falls back to this form, whose items are
            // cleared and replaced by the hint.
            game.display.setCurrent(errorAlert, this);

            while(this.size()>0)
                delete(this.size()-1);

            e.printStackTrace();
             removeCommand(cancelCommand);
            addCommand   (backCommand);
            append("Press \"Back\" to go back to the Main Menu.");
        }
        finally
        {
            // The stream and the connection are closed on both success and failure.
            if (rcvStream != null)
                try { rcvStream.close();  } catch (Exception e) {}
            if (connection != null)
                try { connection.close();  } catch (Exception e) {}
        }

    }


    /**
     * Removes the waiting message, parses responseText into scores, clears the form and appends up
     * to 10 lines. Any exception is printed and leaves the form as it stands.
     */
    private final void showScores()
    {
        try
        {
            delete(0);

            int    field    = 0;
            int    line     = 0;

            scores[0][0] = "";


            /*
                Format: "name~~score~~name~~score~~...~~~~"
            */

            for(int i=0; i<responseText.length(); i++)
            {
                // A pair of tildes ends a field. After a name it starts the score, and after a
                // score it moves to the next row and starts its name; i++ skips the second tilde.
                // For example, "ann~~50~~bob~~40~~~~" gives rows (ann,50), (bob,40), then an empty
                // row.
                if (responseText.charAt(i) == '~' &&
                    i + 1 < responseText.length() &&
                    responseText.charAt(i+1) == '~')
                    {
                        if (field == 1)
                        {
                            field = 0;
                            line++;
                            // Stops before writing past the eleventh row.
                            if (line >= scores.length)
                                break;
                        }
                        else
                            field++;

                        scores[line][field] = "";
                        i++;

                    }
                else
                    scores[line][field] +=
                        responseText.charAt(i);
            }

            try
            {
                while (this.size() >0)
                    delete(this.size()-1);
            }
            catch(Exception e) { }

            append("Top 10 scores\n");
            for(int j=0; j<10; j++)
            {

                // Rows never reached stay null, and empty names left by trailing separators are
                // skipped. Only rows 0 to 9 are listed, numbered from 1.
                if( scores[j][0] != null && scores[j][0].length()!=0 && !scores[j][0].equals("null") )
                append((j+1)+". "+scores[j][0]+" - "+scores[j][1]+"\n");
            }

        }
        catch (Exception ex)
        {
          System.out.println("cud not format");
        }

    }

}
