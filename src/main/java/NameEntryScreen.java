import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name after a game that reached the local top five, stores it with the
 * total score and then opens the offer to submit the score to the global scorecard.
 */
final class NameEntryScreen extends Form
implements CommandListener
{
    MonkeyBusiness game;

    TextField nameField;
    Command   okCommand;

    NameEntryScreen(MonkeyBusiness game)
    {
        super("New Top Score");

        this.game = game;
        nameField = new TextField("Your name", "", 10, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);

        append("Score: " + game.gameCanvas.totalScore);
        append(nameField);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        // An empty name is not taken; the screen stays until one is given.
        if (cmd == okCommand && nameField.getString().length() > 0)
        {
            // The sixth slot is the one Top Score does not draw; saveScores sorts it into place.
            RecordStorage.scoreN[5] = nameField.getString();
            RecordStorage.scoreV[5] = game.gameCanvas.totalScore;
            RecordStorage.saveScores(RecordStorage.scoreN, RecordStorage.scoreV);

            game.menuCanvas.scrollOffset = 0;
            game.menuCanvas.state = "wannacompete";
            game.display.setCurrent(game.menuCanvas);
        }
    }
}
