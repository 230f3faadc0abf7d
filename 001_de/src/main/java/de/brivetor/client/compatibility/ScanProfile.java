/*
 * Turns a scan profile index into the separator page recognition algorithm used while scanning.
 * Index -1 selects an algorithm without separator recognition. Any other value picks that entry
 * from the profiles loaded for the active user and passes it to AlgorithmFactory.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.ioutil.tiff.AlgorithmFactory;
import de.brivetor.client.ioutil.tiff.NoSeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;

import java.util.List;

class ScanProfile {
	private static final int IGNORE = -1;
	
	private final int index;
	private final Globals globals;
	
	ScanProfile(final Int32 iScanProfil, final Globals globals) {
		this.globals = globals;
		this.index = (int) iScanProfil.getValue();
	}
	
	SeparatorPageRecognitionAlgorithm algorithm() {
		if (isIgnore()) {
			return new NoSeparatorPageRecognitionAlgorithm();
		}
		final ScanProfileManager scanProfileManager = ScanProfileManager.getInstance(globals.workspace);
		// Profiles are loaded again on every call, so the index refers to the list as it is now.
		// An index outside that list makes List.get throw IndexOutOfBoundsException.
		final List<ScanProfileModel> profiles = scanProfileManager.load(globals.workspace.getConnectionInfo().getActiveUser());
		final ScanProfileModel profile = profiles.get(index);
		return new AlgorithmFactory(globals.workspace).createSeparatorAlgorithm(profile);
	}
	
	boolean isIgnore() {
		return (this.index == IGNORE);
	}
}
