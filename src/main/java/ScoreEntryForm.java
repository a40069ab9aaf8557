import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Takes the name to submit with the score to the global scorecard; OK goes on to the country
 * picker, Back returns to the main menu.
 */
final class ScoreEntryForm extends Form
implements CommandListener
{
    MonkeyBusiness game;

    TextField nameField;
    Command   okCommand;
    Command   backCommand;

    ScoreEntryForm(MonkeyBusiness game)
    {
        super("Submit Score");

        this.game   = game;
        nameField   = new TextField("Your name", "", 10, TextField.ANY);
        okCommand   = new Command("OK",   Command.OK,   1);
        backCommand = new Command("Back", Command.BACK, 2);

        append(nameField);
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d)
    {
        // An empty name is not taken.
        if (cmd == okCommand && nameField.getString().length() > 0)
        {
            game.menuCanvas.state = "setcountry";
            game.display.setCurrent(game.menuCanvas);
        }
        else if (cmd == backCommand)
        {
            game.menuCanvas.state = "menu";
            game.menuCanvas.selection = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }
}
