// Stand-in for Media3 SessionCommands (EMPTY, commands).
package session;

import java.util.HashSet;
import java.util.Iterator;

public class CommandSet {
    public static final CommandSet EMPTY = new CommandSet();
    public final Commands commands = new Commands();

    public static class Commands extends HashSet<SessionCommand> {
        public Iterator<SessionCommand> iterate() {
            return iterator();
        }
    }
}
