/*
 * Builds the bands of a ribbon tab. Each standard band is filled with script buttons from the
 * ScriptButtonManager, and extra script-defined bands are inserted after it. addStandardBand names
 * the band, fills it, and keeps it only if it has components or forceEmpty is set. It then adds
 * extra bands for nine consecutive positions. Each script button is created through RibbonFactory,
 * wired to the user-defined-button action, pinned from its data, registered with the manager and
 * added to the band.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonConstants.RibbonGroup;
import de.brivetor.client.maindialog.ribbon.RibbonConstants.RibbonTab;
import de.brivetor.client.scripting.ScriptButtonManager;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptBand;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.action.ActionComponent;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BandFactory {
	private static final Log log = LogFactory.getLog(BandFactory.class);
	private ScriptButtonManager scriptButtonManager;
	private RibbonFactory ribbonFactory;
	private final Workspace workspace;

	public BandFactory(ScriptButtonManager scriptButtonManager, RibbonFactory ribbonFactory, Workspace workspace) {
		this.scriptButtonManager = scriptButtonManager;
		this.ribbonFactory = ribbonFactory;
		this.workspace = workspace;
	}

	/**
	 * A null button is silently ignored, while any other component that is not an ActionComponent
	 * throws. The intersection cast lets the band take the object as both a Component and an
	 * ActionComponent.
	 */
	public void add2Band(RibbonBand band, Component button) {
		if (button instanceof ActionComponent) {
			band.addActionComponent((Component & ActionComponent) button);
		} else if (button != null)
			throw new RuntimeException("button must implement ActionComponent interface");
	}

	public void removeCommandButton(RibbonBand band, JComponent button) {
		if (button instanceof ActionComponent) {
			band.removeActionComponent((Component & ActionComponent) button);
		} else if (button != null)
			throw new RuntimeException("button must implement ActionComponent interface");
	}

	public void addExtraBands(ArrayList<RibbonBand> bands, String tabId, int position) {
		List<RibbonScriptBand> extraBands = scriptButtonManager.getExtraBands(tabId, position);

		for (RibbonScriptBand bandData : extraBands) {
			List<RibbonScriptButton> fcts = scriptButtonManager.getScriptButtons(tabId, bandData
					.getId());

			// An extra band with no script buttons is skipped, so the tab never shows an empty
			// script band.
			if (fcts.size() > 0) {
				RibbonBand band = new RibbonBand(bandData.getTitle());
				addScriptButtons(fcts, band);
				bands.add(band);
			} else {
				log.debug("no buttons in band [" + bandData.getId() + "], skipping band");
			}
		}
	}

	public void addScriptButtons(List<RibbonScriptButton> fcts, RibbonBand band) {
		for (RibbonScriptButton data : fcts) {
			// Each button has its own try block, so one failing button is only logged and the
			// remaining buttons are still added.
			try {

				int fctNr = data.getFctNr();
				AbstractButton scriptButton = ribbonFactory.createButton(fctNr, false, null);
				scriptButton.addActionListener(ActionKeys.CLICKED_USER_DEFINED_BUTTON
						.actionListener(workspace));
				((ActionComponent) scriptButton).setFixed(data.getDefaultPinState());

				scriptButtonManager.addButton(fctNr);
				add2Band(band, scriptButton);
			} catch (Exception ex) {
				int sbNr = data.getFctNr() - 9000;
				log.warn(
						"could not add button " + sbNr + " at position [" + data.getPositions()
								+ "] : ", ex);
			}
		}
	}

	private void addScriptButtons(String tabId, String bandId, RibbonBand band) {
		List<RibbonScriptButton> fcts = scriptButtonManager.getScriptButtons(tabId, bandId);
		addScriptButtons(fcts, band);
	}
	
	/**
	 * Same as the six-argument overload with forceEmpty false, so the band is dropped when it
	 * stays empty.
	 */
	public int addStandardBand(RibbonTab tabId, RibbonGroup bandId,
			ArrayList<RibbonBand> bands, RibbonBand band, int pos) {
		return addStandardBand(tabId, bandId, bands, band, pos, false);
	}

	public int addStandardBand(RibbonTab tabId, RibbonGroup bandId,
			ArrayList<RibbonBand> bands, RibbonBand band, int pos, boolean forceEmpty) {
		return addStandardBand(tabId.getScriptingName(), bandId, bands, band, pos, forceEmpty);
	}

	public int addStandardBand(String tabId, RibbonGroup bandId,
			ArrayList<RibbonBand> bands, RibbonBand band, int pos, boolean forceEmpty) {
		// The band is named tabId plus "_" plus the group's scripting name before it is filled.
		setBandName(band, tabId, bandId);
		addScriptButtons(tabId, bandId.getScriptingName(), band);
		
		if (forceEmpty || band.getAllComponents().size() > 0) {
			bands.add(band);
		}
		// add script bands for the following positions after the standard band
		for (int i = 1; i < 10; i++) {
			// Nine positions are checked for extra bands. For example, pos 3 checks positions 3 to
			// 11 and returns 12.
			addExtraBands(bands, tabId, pos++);
		}
		// The returned position is the first one not yet checked, ready to pass to the next
		// standard band.
		return pos;
	}

	private void setBandName(RibbonBand band, String tabId, RibbonGroup group) {
		band.setName(tabId + "_" + group.getScriptingName());
	}
}
