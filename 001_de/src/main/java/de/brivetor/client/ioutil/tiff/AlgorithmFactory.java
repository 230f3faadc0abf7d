/*
 * Builds one fixed, ordered array of separator-page recognizers from the workspace's connection
 * options and serves it both as a combo box model and as a lookup by index. The bar and blank-page
 * recognizers share one Settings object that is created once, at construction.
 */
package de.brivetor.client.ioutil.tiff;

import de.brivetor.client.ioutil.imaging.datev.DATEVRecognitionAlgorithm;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class AlgorithmFactory {

    /**
     * The order is a contract: the combo box lists entries in this order and
     * createSeparatorAlgorithm indexes into it, so index 0 is NoSeparatorPageRecognitionAlgorithm,
     * 1 bar, 2 blank page and 3 DATEVRecognitionAlgorithm.
     */
    private final SeparatorPageRecognitionAlgorithm[] algorithms;

    public AlgorithmFactory (Workspace workspace) {
        BarRecognitionAlgorithm.Settings settings = new BarRecognitionAlgorithm.Settings(workspace.getConnectionInfo().getOptions());
        algorithms = new  SeparatorPageRecognitionAlgorithm[] {
                new NoSeparatorPageRecognitionAlgorithm(),
                new BarRecognitionAlgorithm(settings),
                new BlankPageRecognitionAlgorithm(settings),
		new DATEVRecognitionAlgorithm() };
    }

    public ComboBoxModel<SeparatorPageRecognitionAlgorithm> createComboBoxModel() {
        return new DefaultComboBoxModel<>(algorithms);
    }

    public SeparatorPageRecognitionAlgorithm createSeparatorAlgorithm(ScanProfileModel model) {
        // A value outside 0..3 throws ArrayIndexOutOfBoundsException, and every call returns the
        // same shared instance.
        return algorithms[model.getUseTrenn()];
    }

}
