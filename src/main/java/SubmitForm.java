/*
 * Sends one score to the score server as an HTTP GET on a thread started by send, then rewrites
 * its own items to show the result. run reads the name from the entry form, the total score from
 * the game canvas and the country field of the MIDlet, so all three must be set before send is
 * called.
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

/**
 * Sends the name from the entry form, the total score and the chosen country to the score server
 * on its own thread and shows the outcome; Back returns to the main menu.
 */
final class SubmitForm extends Form
implements CommandListener, Runnable
{
    private Alert errorAlert;

    MonkeyBusiness game;

    Command backCommand;

    HttpConnection connection;

    SubmitForm(MonkeyBusiness game)
    {
        super("Submit Score");

        this.game   = game;
        backCommand = new Command("Back", Command.BACK, 2);

        append("Submitting your score ... ");
        setCommandListener(this);

        errorAlert = new Alert("Connection Error");
        errorAlert.setString("Couldn't send the score to the server.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);
    }

    final void send()
    {
        new Thread(this).start();
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        if (cmd == backCommand)
        {
            game.menuCanvas.state = "menu";
            game.menuCanvas.selection = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    public final void run()
    {
        String name = game.entryForm.nameField.getString();
        try
        {
            // Name and country are percent-encoded before they go into the query; a null country
            // makes encode throw inside the try, so it ends like a failed connection.
            connection = (HttpConnection) Connector.open("http://highscores.example/backend/submitscore.asp?game=MonkeyBusiness&series=N240_320"
                + "&name=" + encode(name) + "&score=" + game.gameCanvas.totalScore + "&country=" + encode(game.country));

            // Any status other than 200 becomes an IOException, so it takes the same error path as
            // a network failure.
            int code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK)
                throw new IOException("HTTP " + code);
            InputStream rcvStream = connection.openInputStream();
            while (rcvStream.read() != -1) { }
            rcvStream.close();

            // Item 0 is the "Submitting" line from the constructor; on success it is replaced by
            // the two result lines.
            delete(0);
            append("Your score has been submitted.\n");
            append(name + " - " + game.gameCanvas.totalScore + " (" + game.country + ")");
        }
        catch (Exception e)
        {
            // The alert shows for its one-second timeout, then the display comes back to this
            // form, which by then holds only the Back prompt.
            game.display.setCurrent(errorAlert, this);
            while (this.size() > 0)
                delete(this.size() - 1);
            e.printStackTrace();
            append("Press \"Back\" to go back to the Main Menu.");
        }
        finally
        {
            if (connection != null)
                try { connection.close(); } catch (Exception e) {}
        }
        // Added only once either path has finished, so Back is not offered while the request runs.
        addCommand(backCommand);
    }

    /** Percent-encodes the UTF-8 bytes of s, leaving letters, digits and -_.~ as they are. */
    static final String encode(String s) throws IOException
    {
        byte[] bytes = s.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking turns the signed byte into 0..255; a byte such as 0xC3 would otherwise be
            // negative and the hex lookup below would fail. Example: ë is C3 AB in UTF-8 and comes
            // out as %C3%AB, a space as %20.
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0)
                out.append((char) b);
            else
                out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
        }
        return out.toString();
    }
}
