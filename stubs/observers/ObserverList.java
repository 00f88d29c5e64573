// Stand-in for a list of observers.
package observers;

import java.util.ArrayList;

public class ObserverList extends ArrayList {
}
