/*
 * Writes the internal names of an OcrLanguagesList into the options as one comma-separated string,
 * in list order, under EloJ.S.OcrRecognizeLanguages. For example, a list whose entries have the
 * internal names a and b stores "a,b". That is the format OcrLanguagesHelper.getSelOcrLanguages
 * splits again. When registered as a list data listener, it saves only on contentsChanged;
 * additions and removals are just logged.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.ioutil.Options;
import de.brivetor.ix.ocr.LanguageName;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SaveOcrLanguages implements ListDataListener {

    private static final Log      log = LogFactory.getLog(SaveOcrLanguages.class);

    private final OcrLanguagesList list;
    private final Options          localOptions;

    public SaveOcrLanguages(Options options, OcrLanguagesList ocrLanguagesList) {
        localOptions = options;
        this.list = ocrLanguagesList;
    }

    public void save() {
        // An empty list yields an empty string array, which StringUtils.join turns into an empty
        // string, so the option is then set to "".
        String value = StringUtils.join(strings(languages()), ",");
        log.debug("value=" + value);
        localOptions.setString("EloJ.S.OcrRecognizeLanguages", value);
    }

    private LanguageName[] languages() {
        log.debug("called");
        List<LanguageName> result = new ArrayList<LanguageName>();
        ListModel<?> model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // Every element must be a LanguageName; any other value throws ClassCastException.
            result.add((LanguageName) model.getElementAt(i));
        }

        return result.toArray(new LanguageName[0]);
    }

    private static String[] strings(LanguageName[] languages) {
        log.debug("called");
        if (ArrayUtils.isEmpty(languages)) {
            return new String[0];
        }
        List<String> result = new ArrayList<String>();

        for (LanguageName language : languages) {
            result.add(language.getInternal());
        }

        return result.toArray(new String[languages.length]);
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        log.debug("called");
        // This is the only list event that saves.
        save();
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
        log.debug("called");
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
        log.debug("called");
    }

}
