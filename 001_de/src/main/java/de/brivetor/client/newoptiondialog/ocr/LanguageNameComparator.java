/*
 * Orders language names by their external text using String.compareTo, which compares
 * case-sensitively by character code.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.ix.ocr.LanguageName;

import java.util.Comparator;

public class LanguageNameComparator implements Comparator<LanguageName> {

    @Override
    public int compare(LanguageName firstLang, LanguageName secondLang) {

        return firstLang.getExternal().compareTo(secondLang.getExternal());
    }

}
