-- preferences.db (R.string.preferences_local_filename, also R.string.history_db_name): the
-- user's verse bookmarks, zekr bookmarks and reading history. Ships empty. Built by
-- build/make-dbs.sh. Columns are read by position after SELECT *: keep their order.
PRAGMA auto_vacuum = FULL;
PRAGMA user_version = 1;

CREATE TABLE ayahs_bookmarks (
    id         INTEGER PRIMARY KEY AUTOINCREMENT,
    soraid     INTEGER,
    ayaid      INTEGER,
    created_at DATETIME
);

CREATE TABLE azkar_bookmarks (
    id          INTEGER PRIMARY KEY AUTOINCREMENT,
    zekr_id     INTEGER,
    category_id INTEGER,
    created_at  DATETIME
);

-- The same table DatabaseHelper.onUpgrade creates for older history databases.
CREATE TABLE verses_read_history (
    id         INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    chapter    INTEGER,
    verse      INTEGER,
    created_at DATETIME
);
