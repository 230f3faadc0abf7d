/*
 * Static helpers that start the language load, look up languages by their internal names and sort
 * them by external name. Sorting goes through a TreeSet with LanguageNameComparator, so names
 * whose external text is equal collapse into one, and null entries are dropped. The
 * comma-separated string read by getSelOcrLanguages has the same format that SaveOcrLanguages
 * writes.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.ocr.LanguageName;

import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrLanguagesHelper {

    private static final Log                        log                 = LogFactory.getLog(OcrLanguagesHelper.class);
    private static LoadOcrLanguagesThread           loadOcrLangThread;
    private static final LanguageNameComparator     comparator          = new LanguageNameComparator();

    /**
     * Must be called before getOcrLanguages, which otherwise dereferences a null thread. A call
     * while a load is still running reuses that load; otherwise a new thread is started, but only
     * the first one queries the server.
     */
    public static synchronized void loadOcrLanguages(Workspace workspace) {
        log.debug("called");
        if (loadOcrLangThread != null && loadOcrLangThread.isAlive()) {
            return;
        }
        loadOcrLangThread = new LoadOcrLanguagesThread( workspace);
        loadOcrLangThread.start();
    }

    public static LanguageName[] getOcrLanguages() {
        log.debug("called");
        // This may block for up to five seconds inside LoadOcrLanguagesThread.getOcrLanguages
        // while the load is still running.
        return sortLanguageNames(loadOcrLangThread.getOcrLanguages());
    }

    public static LanguageName[] getSelOcrLanguages(String optStr) {
        log.debug("called");
        LanguageName[] allOcrLanguages = getOcrLanguages();
        // optStr must not be null. An empty string splits into one empty entry, which matches only
        // a language whose internal name is empty.
        String[] languages = optStr.split(",");
        LanguageName[] selOcrlanguages = new LanguageName[languages.length];
        for (int i = 0; i < languages.length; i++) {
            for (int index = 0; index < allOcrLanguages.length; index++) {
                // Entries with no matching internal name stay null in selOcrlanguages and are
                // dropped by the sort. For example, "a,x,b" where x is unknown gives an array of
                // three with a null in the middle, and two languages come back.
                if (allOcrLanguages[index].getInternal().equals(languages[i])) {
                    selOcrlanguages[i] = allOcrLanguages[index];
                    break;
                }
            }
        }
        return sortLanguageNames(selOcrlanguages);
    }

    public static LanguageName[] sortLanguageNames(LanguageName[] unsortedLanguageNames) {
        // Because the set is sorted by external name, adding a language whose external text equals
        // one already present leaves the set unchanged, so merged arrays come back without
        // duplicates.
        SortedSet<LanguageName> set = createLanguageNameSet();
        try {
            for (LanguageName ui : unsortedLanguageNames) {
                // languages that were not found are left out
                if (ui != null) {
                    set.add(ui);
                }
            }
        } catch (NullPointerException ex) {
            // A null array makes the loop throw at once, so the result is empty. A name whose
            // external text is null throws inside the comparator, so the result keeps only the
            // names added before it.
            log.debug("ocr not found: " + ex);
        }
        return set.toArray(new LanguageName[0]);
    }

    public static SortedSet<LanguageName> createLanguageNameSet() {

        return new TreeSet<LanguageName>(comparator);
    }

    public static LanguageName[] castToLanguageNames(Object[] objects) {

        LanguageName[] languageNames = new LanguageName[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // Throws ClassCastException if any element is not a LanguageName.
            languageNames[i] = (LanguageName) objects[i];
        }

        return languageNames;
    }

}
