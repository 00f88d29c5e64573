package appcompatwidget;

/**
 * Stand-in for AppCompat's DropDownListView (package-private), whose list selection can be hidden
 * while the user types and shown again once an item is selected.
 */
public class DropDownListView {
    public boolean listSelectionHidden;

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }
}
