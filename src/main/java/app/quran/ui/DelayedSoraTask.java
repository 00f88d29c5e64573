/*
 * A Runnable that, when run, marks a stored row position as selected in an AyahAdapter. Both
 * switch branches call setSelectedPosition with the same position, so kind does not change what
 * happens.
 */
package app.quran.ui;

public final class DelayedSoraTask implements Runnable {
    public final int kind;
    public final AyahAdapter owner;
    public final int position;

    public DelayedSoraTask(AyahAdapter ayahAdapter, int position, int kind) {
        this.kind = kind;
        this.owner = ayahAdapter;
        this.position = position;
    }

    @Override
    public final void run() {
        int position = this.position;
        AyahAdapter ayahAdapter = this.owner;
        switch (this.kind) {
            case 0:
                ayahAdapter.setSelectedPosition(position);
                break;
            default:
                ayahAdapter.setSelectedPosition(position);
                break;
        }
    }
}
