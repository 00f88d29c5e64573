package h;

/**
 * AppCompatActivity under its short name. It is a base.BaseActivity (and so an h.BaseActivity, which
 * holds the short-named members l(), m and j()), so code typed by either name takes these screens.
 */
public class j_2 extends base.BaseActivity {
}
