/*
 * Builds the start area as a horizontal split, with the tile menu on the left and a tabbed panel
 * under a custom header on the right. The tabs are an optional configured start page, the news
 * feed and the last used documents. The right side can be swapped for the tile editor or a
 * did-you-know panel, and each swap keeps the divider where it was. init must run before update
 * does anything. activate and deactivate load and store the divider position and the selected tab
 * in the connection's options. dispose unregisters the ticket listener and clears the panel
 * references, so it must be the last call.
 */
package de.brivetor.client.navigation;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.layout.OverlappingFlowLayout;
import de.brivetor.client.ioutil.ConnectionTicketListener;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.didYouKnow.DidYouKnowPanel;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsPanel;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tilemenu.MenuPanel;
import de.brivetor.client.navigation.tiles.model.MenuData;
import de.brivetor.client.navigation.tiles.model.TilesManager;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.plaf.components.TabbedPane;
import de.brivetor.plaf.swing.TabbedPaneUI;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel for the main navigation.
 */
public class MainNavigationPanel extends EloPanel implements NavigationActions,
        ConnectionTicketListener {
    private static final long serialVersionUID = 3697579144454460915L;

    private static final Log log = LogFactory.getLog(MainNavigationPanel.class);

    private ResourceBundle mainMenuText;
    protected final ResourceBundle commonText;

    private Workspace workspace;
    private MenuPanel tileNavigationPanel = null;
    private TileConfigurationPanel tileConfigurationPanel;
    private JScrollPane tileConfigurationScollpane;
    private EloSplitPane splitter;
    /** The tabs. */
    private TabbedPane tabs;
    private MyEloPanel myEloPanel;
    private LastUsedSordsPanel lastUsedDocsPanel;
    /**
     * True while the tile editor fills the right side of the splitter; deactivate uses it to close
     * the editor.
     */
    private boolean editorActive = false;

    private MenuData mainModel;

    /**
     * Set by init; until then update returns at once, because mainModel is still null.
     */
    private boolean initialized = false;

    private boolean splitterListenersAdded = false;

    private DidYouKnowPanel didYouKnowPanel;

    /** Flag showing if "Did you know..." shall be visible */
    private boolean dykActive = false;

    /**
     * Holds the tabs and their header; it is the normal right component, and the splitter returns
     * to it when did-you-know is hidden.
     */
    private JPanel tabPanel;

    /**
     * Constructor.
     * 
     * @param workspace
     *            the workspace
     */
    public MainNavigationPanel(Workspace workspace) {
        super("fill:100dlu:grow", "fill:100dlu:grow");
        mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
        commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
        this.workspace = workspace;
        tileNavigationPanel = new MenuPanel(workspace);
        myEloPanel = new MyEloPanel(workspace);
        didYouKnowPanel = new DidYouKnowPanel(workspace, this);

        // Registered so that ticketChanged can refresh the news feed; dispose removes the
        // registration.
        workspace.getConnectionInfo().addTicketListener(this);

        lastUsedDocsPanel = new LastUsedSordsPanel(workspace);
        tabPanel = new JPanel();
        tabPanel.setLayout(new BorderLayout());
        tabs = new TabbedPane();
        // The tab strip is hidden; the buttons from createButtons are placed in the custom header
        // instead.
        tabs.setHideHeaders(true);
        TabbedPaneUI.registerTab(tabs, this);

        Options options = workspace.getConnectionInfo().getOptions();
        String startPageUrl = options.getString("elo.myelo.startpage.url");
        String startPageLabel = options.getString("elo.myelo.startpage.label");
        // A start page tab is added only when both URL and label are non-blank; it is then the
        // first tab, before the news feed and last used documents.
        if (StringUtils.isNotBlank(startPageUrl) && StringUtils.isNotBlank(startPageLabel)) {

            // relative start page URLs are resolved against the server of the archive
            if (startPageUrl.startsWith("/") || startPageUrl.startsWith("./")) {
                String ELOASAddress = workspace.getConnectionInfo().getArchiveLocation()
                        .toExternalForm();
                // The server part is everything in the archive address before its first /ix.
                String pathToServer = ELOASAddress.substring(0, ELOASAddress.indexOf("/ix"));
                // Example: ./page.html loses its leading dot and becomes /page.html, which is then
                // appended to the server part; /page.html is appended unchanged.
                if (startPageUrl.startsWith(".")) {
                    startPageUrl = startPageUrl.substring(startPageUrl.indexOf('/'));
                }
                startPageUrl = pathToServer + startPageUrl;
            }

            BrowserComponent browser = new BrowserComponent(workspace, null, false,
                    new GenericMessageHandler(workspace, "startpage"));
            browser.navigateToUrl(startPageUrl);
            tabs.add(startPageLabel, browser);
        }

        tabs.add(mainMenuText.getString("NewsFeed"), myEloPanel);
        tabs.add(mainMenuText.getString("LastUsedDocuments"), lastUsedDocsPanel);

        List<AbstractButton> buttons = tabs.createButtons();
        tabPanel.add(tabs, BorderLayout.CENTER);
        tabPanel.add(createHeader(buttons), BorderLayout.NORTH);

        splitter = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        ((SplitPaneDivider) ((BasicSplitPaneUI) splitter.getUI()).getDivider())
                .setLightWhite(true);
        splitter.setBackground(Color.WHITE);
        splitter.setLeftComponent(tileNavigationPanel);
        splitter.setRightComponent(tabPanel);
        splitter.setName("NavigationSplitter"); //$NON-NLS-1$

        add(splitter, CC.xy(1, 1));
    }

    /**
     * Gets the tile navigation panel.
     * 
     * @return The elo functions panel.
     */
    public MenuPanel getTileNavigationPanel() {
        return this.tileNavigationPanel;
    }

    /**
     * Create the header panel containing the title and the additional buttons.
     * 
     * @param buttons
     *            the buttons shown on the right side of the header
     * @return the header panel
     */
    private EloPanel createHeader(List<AbstractButton> buttons) {
        // Columns are margin, title, growing gap, buttons and margin; the growing gap pushes the
        // button panel to the right edge, and the rows pad the single content row.
        EloPanel header = new EloPanel("7dlu, pref, 5dlu:grow, pref, 7dlu", "3dlu, pref, 3dlu"); //$NON-NLS-1$ //$NON-NLS-2$
        header.setBackground(ELOColors.VIEW_HEADER);
        header.setBorder(Borders.BOTTOM_LINE_BORDER);

        // The title is a text field made read-only, borderless and transparent, so it shows as
        // plain text in the header.
        SelectedTextField descLabel = new SelectedTextField(commonText.getString("MyElo"));
        descLabel.setFont(EloFonts.MESSAGE_BIG);
        descLabel.setForeground(ELOColors.textHeader);
        descLabel.setEditable(false);
        descLabel.setBorder(null);
        descLabel.setOpaque(false);
        header.add(descLabel, CC.xy(2, 2));

        JPanel buttonPanel = new JPanel(new OverlappingFlowLayout());
        buttonPanel.setOpaque(false);

        for (JComponent button : buttons) {
            buttonPanel.add(button);
        }

        header.add(buttonPanel, CC.xy(4, 2));

        return header;
    }

    public LastUsedSordsPanel getLastUsedDocumentsPanel() {
        return lastUsedDocsPanel;
    }

    /**
     * Initializes the tile navigation with the menu data of the tiles manager.
     */
    public void init() {
        // Takes the menu model from the tiles manager, hands it to the tile panel, marks the panel
        // initialized and then runs the first update.
        TilesManager tilesMgr = workspace.getTilesManager();
        mainModel = tilesMgr.getMenuData();
        tileNavigationPanel.init(mainModel);
        initialized = true;

        update();
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void activate() {
        myEloPanel.activate();
        // The layout is loaded on every activation. The divider mouse listener and the resize
        // listener are added only on the first call.
        loadConfig();
    }

    public void deactivate() {
        // Stores the layout first, then closes the tile editor and hides did-you-know, so the
        // right side shows the tab panel again. closeTileEditor may show did-you-know briefly
        // before it is hidden.
        storeConfig();

        if (editorActive) {
            closeTileEditor();
        }
        if (dykActive) {
            setDidYouKnowVisible(false);
        }
    }

    /**
     * store options
     */
    public void storeConfig() {
        // Saves the tile layout through the tiles manager and records whether the last used
        // documents tab is selected; loadConfig reads that flag back.
        Options options = workspace.getConnectionInfo().getOptions();
        workspace.getTilesManager().serialize();
        boolean showLastUsedDocs = tabs.getSelectedComponent() == lastUsedDocsPanel;
        options.setBoolean("EloJ.B.ShowLastUsedDocs", showLastUsedDocs);
    }

    /**
     * 
     * @return divider location of the split pane
     */
    public int getSplitterPos() {
        return splitter.getDividerLocation();
    }

    public void loadConfig() {
        // read options
        Options options = workspace.getConnectionInfo().getOptions();

        // The stored position is unscaled: it is scaled for the display here, and unscaled again
        // with invertScale when it is saved on mouse release.
        int splitterPos = ELODPIScaler.getScaled(options
                .getInteger("EloJ.I.MainNavSplitter"));
        log.debug("splitterPos=" + splitterPos);

        // splitter pos must not be smaller than the tile navigation
        Dimension minDimension = tileNavigationPanel.getMinimumSize();
        // Example: if the scaled value is 180 and the tile panel's minimum width is 240, the
        // divider is placed at 240.
        if (splitterPos < minDimension.width) {
            splitterPos = minDimension.width;
        }

        // Both containers are validated before the divider is placed, so the layout is current
        // when the location is applied.
        workspace.getContentPane().validate();
        workspace.getNavigationBar().validate();
        splitter.setDividerLocation(splitterPos, true);

        // Without this flag each activation would add another pair of listeners, and each of them
        // would write the option or reset the divider.
        if (!splitterListenersAdded) {
            splitterListenersAdded = true;
            ((BasicSplitPaneUI) splitter.getUI()).getDivider().addMouseListener(
                    new MouseAdapter() {

                        // The position is saved only when a divider drag ends, unscaled, as
                        // loadConfig expects.
                        public void mouseReleased(MouseEvent e) {
                            options.setInteger("EloJ.I.MainNavSplitter", ELODPIScaler
                                    .invertScale(splitter.getDividerLocation()));
                        }
                    });
            // Reset divider when the splitter is resized
            splitter.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(final ComponentEvent e) {
                    int splitterPos = ELODPIScaler.getScaled(options
                            .getInteger("EloJ.I.MainNavSplitter"));
                    Dimension minDimension = tileNavigationPanel.getMinimumSize();
                    if (splitterPos < minDimension.width) {
                        splitterPos = minDimension.width;
                    }
                    splitter.setDividerLocation(splitterPos, true);
                }
            });
        }

        boolean showLastUsedDocs = options.getBoolean("EloJ.B.ShowLastUsedDocs");
        // Only a true value switches tabs; when it is false, the current selection stays as it is.
        if (showLastUsedDocs) {
            tabs.setSelectedComponent(lastUsedDocsPanel);
        }

    }

    /**
     * Updates the tile navigation, the navigation bar and the shortcuts of the status bar.
     */
    public void update() {
        // Before init, mainModel is null, so nothing is updated.
        if (!initialized) {
            return;
        }
        tileNavigationPanel.update();
        workspace.getNavigationBar().updateNavigationBar();
        // The status bar shortcuts are rebuilt from the menu model's shortcut tile list on every
        // update.
        workspace.getStatusBar().createShortcuts(mainModel.getShortcutTileList());
    }

    // ----------------------------------------
    // tile config
    // ----------------------------------------

    /**
     * Opens the tile editor.
     * 
     * @param button
     *            the button to be edited
     */
    public void editTile(TileButtonInterface button) {
        // The editor panel and its scroll pane are created on first use and then reused for every
        // later tile.
        if (tileConfigurationPanel == null) {
            tileConfigurationPanel = new TileConfigurationPanel(workspace, this);
            tileConfigurationScollpane = new JScrollPane(tileConfigurationPanel);
            tileConfigurationScollpane.setBorder(null);
            tileConfigurationScollpane.getVerticalScrollBar().setUnitIncrement(20);
            tileConfigurationScollpane.getHorizontalScrollBar().setUnitIncrement(20);
        }
        tileConfigurationPanel.setButton(button);
        // The divider location is read before the right component is swapped and set again
        // afterwards, so opening the editor does not move the divider.
        int pos = splitter.getDividerLocation();
        splitter.setRightComponent(tileConfigurationScollpane);
        splitter.setDividerLocation(pos);
        editorActive = true;
    }

    public boolean isActiveEditor(TileButtonInterface button) {
        // Compares by identity, so only the very button object being edited matches; the result is
        // false if the editor was never opened.
        return tileConfigurationPanel != null && tileConfigurationPanel.getButton() == button;
    }

    public boolean isTileEditorActive() {
        return editorActive;
    }

    /**
     * Closes the tile editor and shows the previous right component again.
     */
    public void closeTileEditor() {
        log.debug("called");
        // Restores whichever right component was shown before the editor, either the did-you-know
        // panel or the tabs, and keeps the divider position.
        setDidYouKnowVisible(dykActive);
        editorActive = false;
        repaint();
    }

    // ----------------------------------------
    // NavigationActions
    // ----------------------------------------

    @Override
    public boolean refresh(int refreshFlags) {
        // Passes the flags to the news feed panel and returns its result.
        return myEloPanel.refresh(refreshFlags);
    }

    @Override
    public void clear() {
    }

    // ----------------------------------------
    // own public methods
    // ----------------------------------------

    public void dispose() {
        // Unregisters the ticket listener first, then disposes the child panels and clears the
        // fields. No other method may be called afterwards, because they dereference these fields.
        workspace.getConnectionInfo().removeTicketListener(this);
        this.removeAll();
        lastUsedDocsPanel.dispose();
        lastUsedDocsPanel = null;
        didYouKnowPanel = null;
        myEloPanel.disposeBrowser();
        myEloPanel = null;
        tileConfigurationPanel = null;
        tileConfigurationScollpane = null;
        tileNavigationPanel = null;
        tabs = null;
        mainMenuText = null;
        mainModel = null;
        splitter = null;
        workspace = null;
    }

    public void setOwnerView(NavigationView view) {
        // Lets the news feed's message handler report to the given view; MainNavigationView calls
        // this from its constructor.
        myEloPanel.getMessageHandler().setOwnerView(view);
    }

    private void setDidYouKnowVisible(boolean visible) {
        // The divider location is kept across the swap, as in editTile, and dykActive is updated
        // to match the shown panel.
        int pos = splitter.getDividerLocation();
        if (visible) {
            splitter.setRightComponent(didYouKnowPanel);
        } else {
            splitter.setRightComponent(tabPanel);
        }
        splitter.setDividerLocation(pos);
        dykActive = visible;
        repaint();
    }

    public void toggleDidYouKnow() {
        setDidYouKnowVisible(!dykActive);
    }

    @Override
    public void ticketChanged() {
        // A changed connection ticket reloads the news feed with the REFRESH_MY_ELO flag.
        myEloPanel.refresh(NavigationActions.REFRESH_MY_ELO);
    }
}
