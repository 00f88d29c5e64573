package base;

/**
 * The app's screens' base class: AppCompatActivity (through h.BaseActivity, the name AppUtils uses).
 */
public class BaseActivity extends h.BaseActivity {
}
