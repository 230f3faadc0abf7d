/*
 * Cover tab that shows the form workflow of the business region holding the selected archive
 * document or folder. When the entry is not in a region, or the view is not an archive view, it
 * shows a "no form" message. The panel's single centre child is switched between the message panel
 * and the browser as needed. Updates and disposal are skipped while the form has unsaved edits.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.eloview.preview.communication.FormularPanelMessageHandler;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.awt.Component;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CoverPanel extends AbstractWebPanel {
	private static final long serialVersionUID = -6626367630533171825L;
	private static Log log = LogFactory.getLog(CoverPanel.class);

	public CoverPanel(Workspace workspace) {
		super(workspace);
		setName(workspace.commonText.getString("PreviewContent.Cover"));
	}

	@Override
	public void updateContent(EViewData viewData) {
		log.debug("viewMode=" + viewData.getViewMode());
		// Skipping the update keeps unsaved edits in the form from being replaced.
		if (isDirty()) {
			log.debug("edited, abort update");
			return;
		}

		// The panel holds exactly one child at a time, either the message panel or a browser, so
		// index 0 shows which mode is active.
		Component comp = getComponent(0);

		switch (viewData.getViewMode()) {
		case ARCHIVE_DOCUMENT:
		case ARCHIVE_FOLDER:
			int regionId = getRegionId(viewData.getSord());
			if (regionId > 0) {
				// The swap happens only from message mode, so repeated updates reuse the browser
				// that is already shown.
				if (comp instanceof EViewMessagePanel) {
					removeComponent(comp);
					addBrowserComponent();
				}

				// The form shown belongs to the region's own entry, loaded from the list cache,
				// not to the selected document.
				EditInfo regionEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(regionId, false);
				EViewData regionViewData = new EViewData(workspace, regionEditInfo);
				FormWorkflowHelper.showFormWorkflow(this.workspace, regionViewData, browserComponent, ieComponent);
				break;
			}
			// not in a business region: fall through and show the message panel

		default:
			if (comp instanceof BrowserComponent || comp instanceof InternetExplorerComponent) {
				if (comp instanceof InternetExplorerComponent) {
					// The ActiveX container is hidden before the IE component is removed,
					// reversing the order used in addBrowserComponent.
					ieComponent.setActiveXContainerVisible(false);
				}
				removeComponent(comp);
				this.add(eviewMessagePanel, BorderLayout.CENTER);
			}
			eviewMessagePanel.showNoFormularMessage();
			break;
		}
	}

	@Override
	public void hideContent() {
		log.debug("called");
		// The browser is kept alive while edits are unsaved, so they survive switching away from
		// the tab.
		if (!isDirty()) {
			disposeBrowser();
		}
	}

	@Override
	protected MessageHandlerImpl getMessageHandler() {
		// Each browser creation gets a new handler tagged with the COVER component name.
		return new FormularPanelMessageHandler(workspace, this, CONSTANTS.BROWSER_COMPONENT_NAME.COVER.toString());
	}

	@Override
	protected boolean isUseTitleChangeListener() {
		return false;
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	/**
	 * @return whether the given sord is in a business region.
	 */
	public static boolean isInBusinessRegion(Sord sord) {
		return sord != null && sord.getRegionId() > 0;
	}

	/**
	 * @return the region id of the given sord, or -1 if it is not in a business
	 *         region.
	 */
	public static int getRegionId(Sord sord) {
		if (isInBusinessRegion(sord)) {
			// A sord that is itself a region returns its own id, for example 42 for sord 42; a
			// sord inside region 7 returns 7.
			return sord.getDetails().isRegion() ? sord.getId() : sord.getRegionId();
		} else {
			return -1;
		}
	}
}
