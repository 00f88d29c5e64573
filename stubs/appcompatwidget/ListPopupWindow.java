package appcompatwidget;

/**
 * Stand-in for AppCompat's ListPopupWindow as ItemSelectedListener's merged popup branch
 * sees it: dropDownList is its drop-down list (package-private in AppCompat).
 */
public class ListPopupWindow {
    public DropDownListView dropDownList;
}
