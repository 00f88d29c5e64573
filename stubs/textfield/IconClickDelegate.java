package textfield;

/**
 * Stands in for Material's package-private end-icon delegate of a text field, whose click handler
 * was merged into ActionClickListener (type 5). No app code creates one.
 */
public interface IconClickDelegate {
    void onIconClicked();
}
