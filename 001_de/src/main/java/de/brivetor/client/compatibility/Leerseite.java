/*
 * Decides whether a scanned page is skipped. A page is skipped only when the flag equals 1 and
 * blank-page recognition marks the image as a separator page.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.tiff.BarRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.WriteableImage;

class Leerseite {
  private final SeparatorPageRecognitionAlgorithm blank;
  private static final int SKIP_BLANK_PAGES = 1;
  private final int leerseite;

  Leerseite (Int32 iLeerseiten, Globals globals) {
    this.leerseite = (int)iLeerseiten.getValue();
    // The constructor reads the recognition settings from the workspace connection options right
    // away, so it needs an active workspace.
    this.blank = new BlankPageRecognitionAlgorithm(new BarRecognitionAlgorithm.Settings(globals.workspace
        .getConnectionInfo()
        .getOptions()));
  }

  boolean skip(WriteableImage image) {
    // The && short-circuits, so image recognition runs only when skipping is enabled.
    return isSkip() && image.isSeparatorPage(blank);
  }

  private boolean isSkip() {
    // Any flag value other than 1 keeps every page.
    return leerseite == SKIP_BLANK_PAGES;
  }
}
