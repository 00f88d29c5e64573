// Stand-in for Media3 SessionCommand (commandCode 0 is a custom command).
package session;

import android.os.Bundle;

public class SessionCommand {
    public final int commandCode;
    public final String customAction;
    public final Bundle customExtras;

    public SessionCommand(String customAction, Bundle extras) {
        this.commandCode = 0;
        this.customAction = customAction;
        this.customExtras = extras;
    }
}
