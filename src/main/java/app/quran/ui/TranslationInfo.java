/*
 * Holds a translation's catalog fields, fixed at construction, plus mutable fields filled per
 * verse. Equality and hashing use only the six constructor fields, so changing order, label, text
 * or fallback never changes either one. An instance therefore keeps its place in a hash-based
 * collection while those fields are updated.
 */
package app.quran.ui;

import java.util.Objects;

/**
 * One translation's catalog entry (the `translations` row), plus the verse text read from its
 * database when loaded for a verse.
 */
public final class TranslationInfo {
    public final String name;
    /** The foreign (native-script) name, shown as the language. */
    public final String language;
    public final String translator;
    public final String filename;
    public final String languageCode;
    public final String version;
    /** The catalog order; blank in the catalog means the default, 1. */
    public String order = "1";
    /**
     * label, text and fallback start as empty strings, not null, until a verse is loaded.
     */
    public String label = "";
    public String text = "";
    public String fallback = "";

    /**
     * nameForeign is stored as language, and translatorForeign is stored as translator.
     */
    public TranslationInfo(String name, String nameForeign, String translatorForeign, String filename,
            String languageCode, String version) {
        this.name = name;
        this.language = nameForeign;
        this.translator = translatorForeign;
        this.filename = filename;
        this.languageCode = languageCode;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TranslationInfo)) {
            return false;
        }
        TranslationInfo info = (TranslationInfo) other;
        return Objects.equals(name, info.name) && Objects.equals(language, info.language)
                && Objects.equals(translator, info.translator) && Objects.equals(filename, info.filename)
                && Objects.equals(languageCode, info.languageCode) && Objects.equals(version, info.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, language, translator, filename, languageCode, version);
    }
}
