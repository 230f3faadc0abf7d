/*
 * Gives the search key adapter each language's external text, the same text the renderer shows.
 */
package de.brivetor.client.newoptiondialog.ocr;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.ix.ocr.LanguageName;

public class OcrLanguagesListSearchKeyListener extends SearchKeyAdapter<LanguageName> {

    public OcrLanguagesListSearchKeyListener() {
        super();
    }

    @Override
	public String GetDisplayedString(LanguageName languageName){
    	
    	return languageName.getExternal();
    }
}
