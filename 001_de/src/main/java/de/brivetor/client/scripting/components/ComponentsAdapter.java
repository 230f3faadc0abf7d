/*
 * Builds client components for scripts, all bound to one Workspace, and looks up browser
 * components that already exist in the client. Each create method logs its arguments, measures
 * construction time with System.currentTimeMillis, writes it to the "time." logger and returns the
 * new object. getClientBrowserComponent maps a CONSTANTS.BROWSER_COMPONENT_NAME string to the
 * matching panel and wraps that panel's browser in a scripting BrowserComponent. It returns null
 * when the name is unknown or the panel is not showing. getWebViewBrowser does the same for a
 * client-info region view.
 */
package de.brivetor.client.scripting.components;

import de.brivetor.client.eloview.contentpanels.FeedPanel;
import de.brivetor.client.eloview.contentpanels.FormularPanel;
import de.brivetor.client.eloview.contentpanels.IndexPanel;
import de.brivetor.client.eloview.panelmanager.EViewPanelManager;
import de.brivetor.client.function.FctShowFormularDesigner;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloView;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.dialog.GridPanel;
import de.brivetor.client.scripting.internal.tree.ExtraETree;
import de.brivetor.client.scripting.internal.tree.TreeEventListener;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.webview.WebViewPanel;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComponentsAdapter {

	private static Log log = LogFactory.getLog(ComponentsAdapter.class);
	private static Log timelog = LogFactory.getLog("time."
			+ ComponentsAdapter.class.getCanonicalName());
	/**
	 * Shared with every component this adapter creates; each one is constructed with it.
	 */
	private Workspace workspace;

	public ComponentsAdapter(Workspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * Creates a tree starting at the given root sord.
	 * 
	 * @param rootSord
	 *            root of the tree
	 * @param sordProvider
	 * @param eventSelection
	 *            name of the event fired on selection
	 * @return the created tree
	 */
	public SordTree createSordTree(Sord rootSord, String sordProvider,
			String eventSelection) {
		log.debug("called");
		long start = System.currentTimeMillis();
		TreeEventListener listener = new TreeEventListener(workspace,
				eventSelection);
		// Fixed tree options: select mode 1, and full content rather than structure only.
		// sordProvider is passed through unchanged.
		int selectMode = 1;
		boolean onlyStructure = false;
		ExtraETree tree = new ExtraETree(workspace, listener,
				selectMode, onlyStructure, rootSord, sordProvider);
		boolean makeRootVisible = true;
		// rootSord must be non-null, because its id and name are read once the tree exists. The
		// root's name is passed twice, as the display name and as the new archive name.
		int startId = rootSord.getId();
		String newArchiveName = rootSord.getName();
		tree.prepare(makeRootVisible, startId, rootSord.getName(),
				newArchiveName);

		// The prepared ExtraETree is placed inside a SordTree panel, which is what the script
		// receives.
		SordTree sordTree = new SordTree(workspace, tree);
		long end = System.currentTimeMillis();

		timelog.debug((end - start) + " ms creating SordTree");
		return sordTree;
	}
	
	/**
	 * Creates a calendar component which can show multiple months
	 * 
	 * @return the created calendar component
	 */
	public CalendarComponent createCalendar() {
		log.debug("called");
		long start = System.currentTimeMillis();
		CalendarComponent comp = new CalendarComponent(workspace);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating CalendarComponent");
		return comp;
	}
	
	public BasicKeywordingComponent createBasicKeywording() {
		log.debug("called");
		long start = System.currentTimeMillis();
		BasicKeywordingComponent comp = new BasicKeywordingComponent(workspace);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating BasicKeywordingComponent");
		return comp;
	}
	
	public PreviewToolbar createPreviewToolbar(String title) {
		log.debug("title=" + title);
		long start = System.currentTimeMillis();
		// The toolbar is bound to the workspace's view as it is at creation time.
		PreviewToolbar toolbar = new PreviewToolbar(workspace,
				workspace.getView(), title);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating PreviewToolbar");
		return toolbar;
	}

	public Toolbar createToolbar(int buttonCount) {
		log.debug("buttonCount=" + buttonCount);
		long start = System.currentTimeMillis();
		Toolbar toolbar = new Toolbar(workspace, buttonCount);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating Toolbar");
		return toolbar;
	}

	public GridPanel createGridPanel(int columns, int rows) {
		log.debug("columns=" + columns + ", rows=" + rows);
		long start = System.currentTimeMillis();
		GridPanel panel = ScriptingHelper.createGridPanel(workspace, null,
				columns, rows);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating GridPanel");
		return panel;
	}

	public BrowserComponent createBrowser() {
		log.debug("called");
		long start = System.currentTimeMillis();
		BrowserComponent browserComponent = new BrowserComponent(workspace);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating browser component");
		return browserComponent;
	}

	public BrowserComponent createBrowser(String browserCompName) {
		log.debug("browserCompName=" + browserCompName);
		long start = System.currentTimeMillis();
		BrowserComponent browserComponent = new BrowserComponent(workspace,
				browserCompName);
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms creating browser component");
		return browserComponent;
	}

	public BrowserComponent getClientBrowserComponent(String browserCompName) {
		log.debug("browserCompName=" + browserCompName);
		// A null name returns null at once, before any equals call could throw.
		if (browserCompName == null)
			return null;
		// Names are matched case-sensitively against the toString values of the enum constants,
		// with one branch per constant. A name that matches none falls through to the final null.
		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.FEED.toString())) {
			FeedPanel feedPanel = workspace.getView().getFeedPanel();
			EViewPanelManager panelManager = workspace.getView()
					.getPanelManager();
			// The feed's browser is handed out only while the feed panel is both component-visible
			// and root-visible in the panel manager; otherwise the result is null.
			if (panelManager.isComponentVisible(feedPanel)
					&& panelManager.isRootVisible(feedPanel)) {
				de.brivetor.client.eloview.preview.BrowserComponent browserComp = feedPanel
						.getBrowserComponent();
				return new BrowserComponent(workspace,
						CONSTANTS.BROWSER_COMPONENT_NAME.FEED.toString(),
						browserComp);
			}
			return null;
		}

		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.INDEX_PREVIEW
						.toString())) {
			IndexPanel indexPanel = workspace.getView().getIndexPanel();
			EViewPanelManager panelManager = workspace.getView()
					.getPanelManager();
			// Applies the same two visibility tests as the feed branch, here to the index panel.
			if (panelManager.isComponentVisible(indexPanel)
					&& panelManager.isRootVisible(indexPanel)) {
				de.brivetor.client.eloview.preview.BrowserComponent browserComp = indexPanel
						.getBrowserComponent();
				return new BrowserComponent(
						workspace,
						CONSTANTS.BROWSER_COMPONENT_NAME.INDEX_PREVIEW
								.toString(), browserComp);
			}
			return null;
		}

		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_PANEL
						.toString())) {
			FormularPanel formularPanel = workspace.getView()
					.getFormularPanel();
			EViewPanelManager panelManager = workspace.getView()
					.getPanelManager();
			// Applies the same two visibility tests to the form panel.
			if (panelManager.isComponentVisible(formularPanel)
					&& panelManager.isRootVisible(formularPanel)) {
				de.brivetor.client.eloview.preview.BrowserComponent browserComp = formularPanel
						.getBrowserComponent();
				return new BrowserComponent(
						workspace,
						CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_PANEL
								.toString(), browserComp);
			}
			return null;
		}

		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_DESIGNER
						.toString())) {
			// The function registered under 160 is cast to FctShowFormularDesigner. Its browser is
			// reached through the designer dialog and its panel, and is returned only while the
			// designer is visible.
			FctShowFormularDesigner fctShowFormDesigner = (FctShowFormularDesigner) workspace
					.getFunctionManager().getFunction(160);
			if (fctShowFormDesigner.isFormDesignerVisible()) {
				de.brivetor.client.eloview.preview.BrowserComponent browserComp = fctShowFormDesigner
						.getFormularDesignerDlg().getFormularDesignerPanel()
						.getBrowserComponent();
				return new BrowserComponent(
						workspace,
						CONSTANTS.BROWSER_COMPONENT_NAME.FORMULAR_DESIGNER
								.toString(), browserComp);
			}
			return null;
		}

		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.SELECT_TEMPLATES
						.toString())) {
			// Always returns a wrapper, but with no underlying browser component passed.
			return new BrowserComponent(
					workspace,
					CONSTANTS.BROWSER_COMPONENT_NAME.SELECT_TEMPLATES
							.toString(), null);
		}

		if (browserCompName.equals(CONSTANTS.BROWSER_COMPONENT_NAME.EVIEW
				.toString())) {
			// There is no visibility check in this branch: the main view's browser component is
			// always wrapped.
			return new BrowserComponent(workspace,
					CONSTANTS.BROWSER_COMPONENT_NAME.EVIEW.toString(),
					workspace.getView().getBrowserComponent());
		}

		if (browserCompName
				.equals(CONSTANTS.BROWSER_COMPONENT_NAME.MY_ELO.toString())) {
			NavigationView activeView = workspace
					.getNavigationBar().getActive();
			// Applies only when the active navigation view is a MyEloView. Its display component
			// is then cast to the preview BrowserComponent type, which throws ClassCastException
			// if it is of another type.
			if (activeView instanceof MyEloView) {
				de.brivetor.client.eloview.preview.BrowserComponent browserComp = (de.brivetor.client.eloview.preview.BrowserComponent) ((MyEloView) activeView)
						.getDisplayComponent();
				return new BrowserComponent(workspace,
						CONSTANTS.BROWSER_COMPONENT_NAME.MY_ELO.toString(),
						browserComp);
			}
			return null;
		}

		return null;
	}

	public BrowserComponent getWebViewBrowser(String clientInfoId) {
		// Returns null when no region view is registered under clientInfoId. Otherwise the view's
		// display component is cast to WebViewPanel, and its browser is wrapped with the id as the
		// component name.
		WebView view = workspace.getClientInfoManager().getRegionView(
				clientInfoId);
		if (view != null) {
			de.brivetor.client.eloview.preview.BrowserComponent browser = ((WebViewPanel) view
					.getDisplayComponent()).getBrowserComponent();
			return new BrowserComponent(workspace, clientInfoId, browser);
		} else
			return null;
	}

}
