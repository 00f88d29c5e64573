package datepicker;

/**
 * Stands in for a Material date-picker internal whose click handler was merged into
 * ActionClickListener (its default type). No app code creates one.
 */
public interface DatePickerClickTarget {
    void S();
}
