/*
 * Maps the separator-page option number to a recognition algorithm: 2 gives barcode recognition, 3
 * blank-page recognition, and 1, 4 or any other value no recognition. Option 4 is instead reported
 * by isSinglePages, which SeparateTiffFile checks before it asks for an algorithm.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.tiff.BarRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.NoSeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

/**
 * 
 * iTrennseitenoption:<br/>
 * 
 * 1: Keine Trennseitenerkennung<br/>
 * 2: Barcodebasierte Trennseitenerkennung<br/>
 * 3: Leerseitenerkennung<br/>
 * 4: Einzelne Seiten aufteilen<br/>
 *
 */
class SeparatorPageOption
{
    private static final int NO_SEPARATOR_PAGE = 1;
    private static final int BAR_SEPARATOR_PAGE = 2;
    private static final int BLANK_SEPARATOR_PAGE = 3;
    private static final int SINGLE_PAGES = 4;

    private final int option;
    private Globals globals;

    SeparatorPageOption(Int32 iTrennseitenoption, Globals globals)
    {
        option = (int)iTrennseitenoption.getValue();
        this.globals = globals;
    }

    SeparatorPageRecognitionAlgorithm algorithm()
    {
        // Settings are read from the connection options on every call, even for cases that do not
        // use them; the bar and blank-page algorithms share the same settings.
        BarRecognitionAlgorithm.Settings settings = new BarRecognitionAlgorithm.Settings(
            globals.workspace.getConnectionInfo().getOptions());
        switch (option) {
        case NO_SEPARATOR_PAGE:
            return new NoSeparatorPageRecognitionAlgorithm();
        case BAR_SEPARATOR_PAGE:
            return new BarRecognitionAlgorithm(settings);
        case BLANK_SEPARATOR_PAGE:
            return new BlankPageRecognitionAlgorithm(settings);
        // Unknown values such as 0 or 7 fall back to no recognition rather than failing.
        default:
            return new NoSeparatorPageRecognitionAlgorithm();
        }
    }

    boolean isSinglePages()
    {
        return option == SINGLE_PAGES;
    }
}
