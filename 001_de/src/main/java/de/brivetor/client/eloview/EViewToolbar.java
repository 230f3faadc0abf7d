/*
 * Shows a toolbar above the document preview with five note-related buttons, and keeps its title,
 * subtitle and preview tabs in step with the entry being shown. The constructor builds the buttons
 * once. After that, update is called with each new view data: it can reset the title and subtitle,
 * passes the entry or the whole view data to each button, and sets the form and web application
 * tabs. updateWorkflows and updateLinks refresh a single button outside that cycle;
 * updateWorkflows first reloads the active entry from the server.
 */
package de.brivetor.client.eloview;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.eloview.notes.NotesToolBar;
import de.brivetor.client.eloview.notes.buttons.AiAssistentButton;
import de.brivetor.client.eloview.notes.buttons.AttachmentButton;
import de.brivetor.client.eloview.notes.buttons.LinksButton;
import de.brivetor.client.eloview.notes.buttons.SignatureButton;
import de.brivetor.client.eloview.notes.buttons.WorkflowsButton;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.Borders;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewToolbar extends AbstractPreviewToolbar {
	private static final long					serialVersionUID	= -5964359575568908812L;
	private static Log							log					= LogFactory
																			.getLog(EViewToolbar.class);

	private ResourceBundle						commonText			= ResourceBundle
																			.getBundle("de.brivetor.client.translate.CommonText");

	private WorkflowsButton						workflowsButton;
	private LinksButton							linksButton;
	private SignatureButton						signatureButton;
	private AttachmentButton					attachmentButton;
	private AiAssistentButton					aiAssistentButton;

	public static final int PREVIEW_TYPE_ORIGINAL_DOC = 1;
	public static final int PREVIEW_TYPE_PREVIEW_DOC = 2;
	public static final int PREVIEW_TYPE_FULLTEXT_DOC = 3;

	/**
	 * creates a new eview toolbar
	 * 
	 * @param workspace
	 * @param eView
	 */
	public EViewToolbar(Workspace workspace, EView eView) {
		super(workspace, eView);
		EViewToolbar.log.debug("create eview toolbar");
		// Clicking the toolbar background sends keyboard focus back to the workspace display
		// component.
		addMouseListener(new ToolbarMouseListener());
		// buttons
		IconFactory icons = new IconFactory(workspace);
		icons.setIconPrefix("");
		// All five buttons share the notes toolbar's icon factory, so their icons match the notes
		// toolbar.
		final IconFactory notesIconFactory = new IconFactory(NotesToolBar.class, workspace);
		workflowsButton = new WorkflowsButton(workspace, notesIconFactory);
		workflowsButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		addButton(workflowsButton);
		linksButton = new LinksButton(workspace, notesIconFactory);
		linksButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		addButton(linksButton);
		signatureButton = new SignatureButton(workspace, notesIconFactory);
		signatureButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		addButton(this.signatureButton);
		attachmentButton = new AttachmentButton(workspace, notesIconFactory);
		attachmentButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		addButton(this.attachmentButton);
		aiAssistentButton = new AiAssistentButton(workspace, notesIconFactory);
		aiAssistentButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		addButton(this.aiAssistentButton);
		// The generic preview title stays until an update call replaces it.
		setTitle(this.commonText.getString("previewTitle"));
		EViewToolbar.log.debug("created");
	}

	/**
	 * Does nothing for a null preview. The two instanceof checks are independent, so a preview of
	 * both types gets both treatments. A browser preview only has its visibility switched. An
	 * office preview also closes its document when hidden, and waitForClose is called right after
	 * the close request.
	 */
	public void setIEDocumentPreviewComponentVisible(DocumentPreview documentPreview, boolean visible) {
		EViewToolbar.log.debug("visible=" + visible);
		if (null == documentPreview) {
			EViewToolbar.log.debug("document preview is null");
			return;
		}
		if (documentPreview instanceof BrowserPreview) {
			((BrowserPreview) documentPreview).setBrowserComponentVisible(visible);
		}
		if (documentPreview instanceof EloOfficePreview) {
			EloOfficePreview eloOfficePreview = (EloOfficePreview) documentPreview;
			eloOfficePreview.setComponentVisible(visible);
			if (!visible) {
				eloOfficePreview.closeDocument();
				eloOfficePreview.waitForClose();
			}
		}
	}

	/**
	 * Only mouseClicked reacts; the other four callbacks are left empty.
	 */
	class ToolbarMouseListener implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent me) {
			EViewToolbar.log.debug(me);
			EViewToolbar.this.workspace.setFocusToDisplayComponent();
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}
	}

	/**
	 * viewData must not be null; its entry may be null. The title and subtitle change only when
	 * resetBreadcrump is true, but the buttons and tabs are refreshed on every call.
	 */
	public void update(EViewData viewData, boolean resetBreadcrump) {
		updateArrowButtons();

		// should title be reset?
		final Sord sord = viewData.getSord();
		if (resetBreadcrump) {
			final AppointmentData wf = viewData.getAppointmentData();
			// A FLOW or FLOWWITHFORM task takes precedence over the entry. The title becomes the
			// node name and the subtitle becomes the entry name. For example, a FLOW task on an
			// entry named Invoice shows the node name over "Invoice".
			if (wf != null
				&& (wf.getTaskType().equals(TaskType.FLOW) || wf.getTaskType().equals(
					TaskType.FLOWWITHFORM))) {
				setTitle(wf.getNodeName());
				if (sord == null) {
					setVersionDesc("");
				}
				else {
					setVersionDesc(sord.getName());
				}
			}
			else if (sord != null) {
				setTitle(sord.getName());
				StringBuilder sb = new StringBuilder();
				sb.append(SordUtil.getMaskName(this.workspace, sord.getMask()));
				DocVersion version = sord.getDocVersion();
				// Without a document version, the subtitle is just the mask name.
				if (version != null) {
					sb.append("  ");
					sb.append(StringUtils.insertParameter(
						this.commonText.getString("previewVersDesc"),
						version.getVersion(),
						DateUtil.displayDateFromIso(version.getCreateDateIso())));
					sb.append("  ");
					sb.append(version.getOwnerName());
				}
				setVersionDesc(sb.toString());
			}
			else {
				setTitle(this.commonText.getString("previewTitle"));
				setVersionDesc("");
			}
		}

		// The signature and attachment buttons get the whole view data; the other buttons get only
		// the entry, which may be null.
		this.workflowsButton.update(sord);
		this.linksButton.update(sord);
		this.signatureButton.update(viewData);
		this.attachmentButton.update(viewData);
		this.aiAssistentButton.update(sord);
		updateTabHeader(viewData);
	}

	/**
	 * Updates the header of the panel tabs.
	 * @param viewData
	 */
	protected void updateTabHeader(EViewData viewData) {
		// Unlike update, a plain FLOW task counts here only if it uses the default form.
		boolean isFormWorkflow = viewData.getAppointmentData() != null
			&& (viewData.getAppointmentData().getTaskType() == TaskType.FLOWWITHFORM || viewData
				.getAppointmentData().useDefaultForm());
		final MaskName mask = (viewData.getSord() != null) ?
			this.workspace.getConnectionInfo().getListCache().getMaskName(viewData.getSord().getMask())
			: null;
		final boolean isMaskWithForm = mask != null
			&& this.workspace.getClientInfoManager().isFormDefined(mask.getGuid());
		final boolean isAspectMask = mask != null && SordUtil.isAspectMask(this.workspace, mask.getId());

		// Because && binds tighter than ||, this reads (!isFormWorkflow && !isMaskWithForm) ||
		// isAspectMask. So an aspect mask always gets the index preview header, even when a form
		// is defined for it.
		String newHeader = this.commonText
			.getString(!isFormWorkflow && !isMaskWithForm || isAspectMask ? "PreviewContent.IndexPreview"
				: "PreviewContent.Formular");
		// The Formular tab key is fixed; only its displayed text switches.
		eView.getPanelManager().setTabHeader(PreviewProfile.PreviewContent.Formular, newHeader);

		final ClientInfoManager.ClientInfo cachedClientInfo = viewData.getSord() != null ? workspace
			.getClientInfoManager().getPreview(viewData.getSord()) : null;
		// The web application tab is shown only when the cached client info reports a web app. If
		// getWeb returns null, the tab stays visible with whatever header it had before.
		if (cachedClientInfo != null && cachedClientInfo.hasWebApp()) {
			this.eView.getPanelManager().setTabVisible(PreviewProfile.PreviewContent.WebApplication, true);
			if (cachedClientInfo.getWeb() != null) {
				this.eView.getPanelManager().setTabHeader(PreviewProfile.PreviewContent.WebApplication,
					cachedClientInfo.getWeb().getName());
			}
		}
		else {
			this.eView.getPanelManager().setTabVisible(PreviewProfile.PreviewContent.WebApplication, false);
		}
	}	

	/**
	 * The active object id is converted from int to string and fresh edit info is fetched from the
	 * server. On a RemoteException the failure is only logged and the button keeps its previous
	 * state.
	 */
	public void updateWorkflows() {
		try {
			final String objId = Integer.toString(this.workspace.getView().getActiveObjectId());
			EditInfo newEditInfo = this.workspace.getConnectionInfo().getListCache()
				.getEditInfoFromServer(objId, false);
			this.workflowsButton.update(newEditInfo.getSord());
		} catch (RemoteException exc) {
			log.warn("Could not get the editInfo from server: ", exc);
		}
	}

	/**
	 * Refreshes only the links button; the title and other buttons are left as they are.
	 */
	public void updateLinks(Sord sord) {
		EViewToolbar.log.debug("called");
		this.linksButton.update(sord);
	}
}
