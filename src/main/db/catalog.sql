-- catalog.db (R.string.catalog_local_filename): the translation/tafseer databases known to the app.
-- Built by build/make-dbs.sh. The one row is the default tafseer, with the values
-- GlobalApplication.getTranslationDatabase writes when it restores the default.
PRAGMA auto_vacuum = FULL;
PRAGMA user_version = 1;

CREATE TABLE translations (
    name               TEXT,
    name_foreign       TEXT,
    translator         TEXT,
    translator_foreign TEXT,
    filename           TEXT NOT NULL,
    url                TEXT,
    language_code      TEXT,
    "order"            INTEGER,
    version            INTEGER
);

INSERT INTO translations VALUES ('Arabic Muyassar Tafseer', 'التفسير الميسر', 'Muyassar', 'الميسر',
    'quran.ar.muyassar.db',
    'https://github.com/example-user/QuranMoyasar/raw/refs/heads/main/databases/translations/quran.ar.muyassar.db',
    'ar', 1, 10);
