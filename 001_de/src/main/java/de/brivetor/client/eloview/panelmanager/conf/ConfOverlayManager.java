/*
 * Runs an edit-mode overlay in which preview content types are dragged as tabs into slot areas on
 * one or more root panels, and the resulting layout is saved to a preview profile. The constructor
 * builds one ContentObject per placeable content type, and addRoot registers an overlay panel and
 * five slot areas for each root index. loadFromProfile copies the profile into a temporary
 * editProfile and docks its content through addContent. From then on, addContent and removeContent
 * keep the docked lists, each ContentObject's tabIndex and root, and editProfile in step. OK
 * copies editProfile back into the original profile and stores it; Cancel shows the previous
 * profile again. addRoot(0, ...) must run before any OK, Cancel or name-field handling, because
 * only root 0 builds the toolbar those steps read.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.panelmanager.ContentPosition;
import de.brivetor.client.eloview.panelmanager.EViewRootPanel;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewSlot;
import de.brivetor.client.eloview.panelmanager.PreviewProfileOptionsHelper;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Also serves as the ActionListener for the three toolbar buttons built for root 0.
 */
public class ConfOverlayManager implements ActionListener {
    private static final Log log = LogFactory.getLog(ConfOverlayManager.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Pixel sizes in glass pane coordinates: ContentWidth, ContentHeight and ContentPadding place
     * undocked tabs, and TabWidth with ContentPadding and TabHeight define the tab strip of an
     * area.
     */
    protected int AreaPadding = 10;
    protected int ContentPadding = 15;
    protected int ContentWidth = 125;
    protected int ContentHeight = 25;
    protected int TabWidth = 125;
    protected int TabHeight = 25;

    /**
     * Insertion order is the search order of getObjectAtPoint, which re-inserts each hit at the
     * end of the map.
     */
    protected LinkedHashMap<PreviewContent, ContentObject> contentObjects = new LinkedHashMap<PreviewContent, ContentObject>();
    /**
     * Five areas per root, one for each slot that createAreasForRoot registers.
     */
    protected HashMap<ContentPosition, AreaObject> areaObjects = new HashMap<ContentPosition, AreaObject>();

    /**
     * For each position, the docked content types in tab order; at the moment a type is added, its
     * list index equals its ContentObject's tabIndex.
     */
    protected HashMap<ContentPosition, ArrayList<PreviewContent>> docked =
        new HashMap<ContentPosition, ArrayList<PreviewContent>>();

    /**
     * Keyed by root index; index 0 is the main eView root and the only one with a toolbar.
     */
    protected HashMap<Integer, RootObject> rootPanels = new HashMap<Integer, RootObject>();

    protected ConfOverlayMouseAdapter mouseAdapter;

    private EView eView;
    /**
     * Left untouched while editing and rewritten only by saveProfileChanges.
     */
    private PreviewProfile originalProfile;
    /**
     * Working copy marked temporary; all drag edits and name changes go here.
     */
    private PreviewProfile editProfile;
    private Workspace workspace;

    private JButton buttonOk;
    private JButton buttonCancel;
    private JButton buttonAdditionalWindow;
    private JLabel toolbarTitle;
    private JTextField titleInput;

    /**
     * Construct a new ConfOverlayManager
     *
     * @param workspace
     * @param eView
     */
    public ConfOverlayManager(Workspace workspace, EView eView) {
        this.workspace = workspace;
        this.eView = eView;
        // One adapter instance is shared by the overlay panels of all roots.
        mouseAdapter = new ConfOverlayMouseAdapter(workspace, this);
        createContentObjects();
    }

    /**
     * Add a new overlay to a specific root pane
     *
     * @param rootIndex
     * @param glassPane
     */
    public ConfOverlayPanel addRoot(int rootIndex, JPanel glassPane, EViewRootPanel rootPanel) {
        log.debug("called");
        // A second call with the same rootIndex replaces the RootObject and the five areas of that
        // root.
        ConfOverlayPanel panel = new ConfOverlayPanel(this, rootIndex);
        panel.addMouseListener(mouseAdapter);
        panel.addMouseMotionListener(mouseAdapter);
        // BorderLayout is required because setEnabled adds the overlay at BorderLayout.CENTER.
        glassPane.setLayout(new BorderLayout());
        rootPanels.put(rootIndex, new RootObject(glassPane, rootPanel, panel));
        createAreasForRoot(rootIndex);

        if (rootIndex == 0) { // only for main eView root panel
            initMainRootToolbar(panel);
        }
        return panel;
    }

    private void initMainRootToolbar(final ConfOverlayPanel confPanel) {
        log.debug("called");
        // Enter saves only while OK is enabled, that is, while the name is valid; Escape always
        // cancels. The adapter is attached to the name field and to all three buttons.
        KeyAdapter keyAdapter = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                final int keyCode = e.getKeyCode();
                if (keyCode == KeyEvent.VK_ENTER) {
                    if (buttonOk.isEnabled()) {
                        handleOk();
                    }
                } else if (keyCode == KeyEvent.VK_ESCAPE) {
                    handleCancel();
                }
            }
        };

        toolbarTitle = new JLabel(commonText.getString("EditPreviewProfile"));
        toolbarTitle.setFont(EloFonts.BOLD);

        titleInput = new SelectedTextField();
        titleInput.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // The name is written to editProfile on every edit, whether or not it is valid;
                // only the OK button reflects validity.
                editProfile.setName(titleInput.getText());
                int length = titleInput.getText().length();
                int trimLength = titleInput.getText().trim().length();
                boolean contentOk = !titleInput.getText().contains("\u00b6");
                // Valid means at least one non-blank character, at most 50 characters counting
                // spaces, and no pilcrow sign. For example, "   " trims to length 0 and a
                // 51-character name exceeds the limit, so both disable OK.
                if (trimLength > 0 && length <= 50 && contentOk) {
                    buttonOk.setEnabled(true);
                    titleInput.setBackground(ELOColors.normalBackground);
                    titleInput.setToolTipText(null);
                } else {
                    buttonOk.setEnabled(false);
                    titleInput.setBackground(ELOColors.unfinishedBackground);
                    titleInput.setToolTipText(commonText.getString("PreviewProfileName_Tooltip"));
                }
            }
        });
        titleInput.addKeyListener(keyAdapter);

        buttonOk = new JButton(commonText.getString("OKButtonLabel"));
        buttonOk.addActionListener(this);
        buttonOk.addKeyListener(keyAdapter);

        buttonCancel = new JButton(commonText.getString("CancelButtonLabel"));
        buttonCancel.addActionListener(this);
        buttonCancel.addKeyListener(keyAdapter);

        buttonAdditionalWindow = new JButton(commonText.getString("AdditionalWindow"));
        buttonAdditionalWindow.setToolTipText(commonText.getString("AdditionalWindow_Tooltip"));
        buttonAdditionalWindow.addActionListener(this);
        buttonAdditionalWindow.addKeyListener(keyAdapter);

        confPanel.setLayout(new BorderLayout());

        CellConstraints cc = new CellConstraints();
        // Column 2 holds the label, 4 the 100dlu field, 6 the additional-window button, 10 OK and
        // 12 Cancel; the leading grow column pushes them to the right edge.
        EloPanel panel = new EloPanel("5dlu:grow,pref,2dlu, 100dlu, 2dlu,pref,2dlu, default ,2dlu,pref,2dlu,pref,5dlu",
                "3dlu,pref,3dlu");
        // Columns 8, 10 and 12 get equal widths, so OK and Cancel match each other, and the empty
        // column 8 adds a gap of the same width.
        panel.getLayout().setColumnGroups(new int[][] { { 8, 10, 12 } });
        panel.setBackground(ELOColors.DIALOG_SUBPANEL);
        panel.add(toolbarTitle, cc.xy(2, 2));
        panel.add(titleInput, cc.xy(4, 2));
        panel.add(buttonAdditionalWindow, cc.xy(6, 2));
        panel.add(buttonOk, cc.xy(10, 2));
        panel.add(buttonCancel, cc.xy(12, 2));

        confPanel.add(panel, BorderLayout.NORTH);
    }

    public void loadFromProfile(PreviewProfile profile) {
        log.debug("called");
        originalProfile = profile;
        // Edits go to this copy, so originalProfile stays as loaded if the user cancels.
        editProfile = new PreviewProfile(profile);
        editProfile.setTemporary(true);
        // Only the docking lists are cleared here. ContentObjects whose type is active are moved
        // by addContent below, and inactive ones go back to their default spots.
        docked.clear();

        if (titleInput != null) {
            titleInput.setText(profile.getName());
        }

        for (Entry<PreviewContent, ContentObject> contentObject : contentObjects.entrySet()) {
            if (!profile.isActive(contentObject.getKey())) {
                resetContentObjectToDefaults(contentObject.getValue());
            }
        }

        // Areas come in HashMap order, but within one slot the profile's content order is kept,
        // which sets the tab indexes 0, 1, 2 and so on.
        for (AreaObject area : areaObjects.values()) {
            ContentPosition contentPos = new ContentPosition(area.root, area.slot);
            for (PreviewContent type : profile.getSlotContent(area.root, area.slot)) {
                addContent(contentPos, type);
            }
        }

        for (RootObject rootObject : rootPanels.values()) {
            rootObject.confPanel.updatePositions(true);
        }
    }

    private void saveProfileChanges() {
        log.debug("called");
        // update the original profile to match our changes
        for (PreviewContent type : PreviewContent.values()) {
            ContentPosition oldPos = originalProfile.getContentLocation(type);
            if (oldPos != null) {
                originalProfile.removeSlotContent(oldPos.rootPanel, oldPos.slot, type);
            }
        }

        final Set<PreviewContent> orderedContents = editProfile.getContentOrder();
        for (PreviewContent type : orderedContents) {
            ContentPosition pos = editProfile.getContentLocation(type);
            originalProfile.addSlotContent(pos.rootPanel, pos.slot, type);
        }
        originalProfile.setName(editProfile.getName());
        // Clearing the temporary flag is what discardProfileChanges later relies on to tell a
        // saved profile from a new one.
        originalProfile.setTemporary(false);

        boolean editFromManageProfiles = eView.getPanelManager().isManageProfilesDialogActive();
        // Outside the manage-profiles dialog the profile goes straight to the stored options;
        // inside it, only the dialog's cached copy is updated.
        if (!editFromManageProfiles) {
            PreviewProfileOptionsHelper.get(workspace.getConnectionInfo().getOptions()).updateProfile(originalProfile);
        } else {
            eView.getPanelManager().getManagePreviewProfilesDialog().updateProfile(originalProfile);
        }
        eView.updateProfile(originalProfile);

        // Reloads the mask-assignment model so it sees the changed profile.
        workspace.getPreviewProfileMaskAssignmentsModel().load();
    }

    public void setFocusInProfileNameField() {
        log.debug("called");
        titleInput.requestFocus();
    }

    public void discardProfileChanges() {
        log.debug("called");
        boolean editFromManageProfiles = eView.getPanelManager().isManageProfilesDialogActive();
        // A new profile is one still marked temporary when not editing from the manage dialog, or
        // one absent from the dialog's cached profiles when editing from it. A new profile is
        // dropped by showing the restore profile, if any; otherwise the view returns to the
        // unchanged original.
        boolean isNewProfile = (!editFromManageProfiles && originalProfile.isTemporary())
                || (editFromManageProfiles && !eView.getPanelManager().getManagePreviewProfilesDialog()
                        .getCachedProfiles().containsValue(originalProfile));
        if (isNewProfile) {
            log.debug("add new profile abborted");
            PreviewProfile restoreProfile = eView.getPanelManager().getRestoreProfile();
            if (restoreProfile != null) {
                eView.updateProfile(restoreProfile);
            }
        } else {
            eView.updateProfile(originalProfile);
        }
    }

    /**
     * Notifies EView to recreate the pane for the edit profile
     */
    void triggerUpdate() {
        log.debug("called");
        // Makes eView rebuild its panes from the working copy, so each drag is shown at once.
        this.eView.updateProfile(editProfile);
    }

    /**
     * Returns an object at the given point location
     *
     * @param pt
     * @return
     */
    protected ContentObject getObjectAtPoint(Point pt) {
        log.debug("called");
        // pt is in screen coordinates. The area is looked up once, and each candidate object
        // converts pt into its own root's glass pane.
        AreaObject areaAtPoint = areaAtPoint(pt);
        Rectangle tabArea = null;
        if (areaAtPoint != null) {
            tabArea = getTabArea(areaAtPoint);
        }
        ContentObject foundObject = null;
        // for each object on the layer!
        for (ContentObject content : contentObjects.values()) {
            Point ptOnRoot = new Point(pt);
            SwingUtilities.convertPointFromScreen(ptOnRoot, rootPanels.get(content.root).glassPane);
            // Objects on a root whose window is not under the mouse, or whose bounds miss the
            // point, are skipped.
            if (!isMouseOnRoot(rootPanels.get(content.root)) || !content.contains(ptOnRoot)) {
                continue;
            }
            // point location on ContentObject
            if (areaAtPoint == null) {
                // no Area found
                foundObject = content;
                break;
            }
            // Area found
            if (areaAtPoint != null && !tabArea.contains(ptOnRoot)) {
                // no Tab found
                foundObject = content;
                break;
            }
            // Docked tabs of one slot share the area's full bounds, so inside the tab strip only
            // the object whose tabIndex equals the column under the pointer is taken.
            if (tabArea.contains(ptOnRoot)) {
                // Tab found
                if (getTabIndex(areaAtPoint, ptOnRoot) == content.tabIndex) {
                    foundObject = content;
                    break;
                }
            }
        }
        // Moving the hit to the end of the map makes it the last one this search tries next time.
        if (foundObject != null) {
            contentObjects.remove(foundObject.contentType);
            contentObjects.put(foundObject.contentType, foundObject);
        }
        return foundObject;
    }

    /**
     * Returns an {@link AreaObject} for a given screen point
     *
     * @param pt
     * @return
     */
    protected AreaObject areaAtPoint(Point pt) {
        log.debug("called");
        // Returns the first match in HashMap order, but only among roots whose dialog is visible
        // and whose window has the mouse over it.
        for (AreaObject area : areaObjects.values()) {
            if (!rootPanels.get(area.root).confPanel.isParentDialogVisible()) {
                continue;
            }
            if (!isMouseOnRoot(rootPanels.get(area.root))) {
                continue;
            }
            Point ptLoc = new Point(pt);
            SwingUtilities.convertPointFromScreen(ptLoc, rootPanels.get(area.root).glassPane);
            if (area.contains(ptLoc)) {
                return area;
            }
        }
        return null;
    }

    /**
     * Removes a {@link PreviewContent} from a specific content position
     *
     * @param slot
     * @param type
     */
    protected void removeContent(ContentPosition slot, PreviewContent type) {
        log.debug("called");
        // The slot must already have a list in docked, which addContent creates. The tabIndex
        // values of the remaining objects are not renumbered here.
        ArrayList<PreviewContent> contents = docked.get(slot);
        if (contents.contains(type)) {
            contents.remove(type);
            ContentObject contentObject = contentObjects.get(type);
            editProfile.removeSlotContent(slot.rootPanel, slot.slot, type);
            resetContentObjectToDefaults(contentObject);
        }
    }

    /**
     * Add a {@link PreviewContent} at a given content position
     *
     * @param slot
     * @param type
     */
    protected void addContent(ContentPosition slot, PreviewContent type) {
        log.debug("called");
        ArrayList<PreviewContent> contents = docked.get(slot);

        // Lists are created lazily on the first add to a position.
        if (contents == null) {
            contents = new ArrayList<PreviewContent>();
            docked.put(slot, contents);
        }

        AreaObject area = areaObjects.get(slot);
        ContentObject contentObject = contentObjects.get(type);
        // A docked object takes the whole area's bounds and root. Its tab index is the count
        // already docked there, so with two tabs present the new one gets index 2.
        contentObject.setBounds(area.getBounds());
        contentObject.tabIndex = contents.size();
        contentObject.root = area.root;

        contents.add(type);
        editProfile.addSlotContent(area.root, area.slot, type);
    }

    /**
     * Initialize eView main root areas for conf panel
     */
    private void createAreasForRoot(int rootIndex) {
        // Every root gets the same five slots; addContent needs the area for its position to exist
        // here.
        log.debug("rootIndex=" + rootIndex);
        areaObjects.put(new ContentPosition(rootIndex, PreviewSlot.LeftColumn),
                new AreaObject(rootIndex, PreviewSlot.LeftColumn));
        areaObjects.put(new ContentPosition(rootIndex, PreviewSlot.RightColumn),
                new AreaObject(rootIndex, PreviewSlot.RightColumn));
        areaObjects.put(new ContentPosition(rootIndex, PreviewSlot.UpperRow),
                new AreaObject(rootIndex, PreviewSlot.UpperRow));
        areaObjects.put(new ContentPosition(rootIndex, PreviewSlot.MidLeftColumn),
                new AreaObject(rootIndex, PreviewSlot.MidLeftColumn));
        areaObjects.put(new ContentPosition(rootIndex, PreviewSlot.MidRightColumn),
                new AreaObject(rootIndex, PreviewSlot.MidRightColumn));
    }

    /**
     * Creates the various available {@link PreviewContent}
     */
    private void createContentObjects() {
        log.debug("called");
        for (PreviewContent type : PreviewContent.values()) {
            // Empty and IndexPreview never get a draggable object, so contentObjects has no key
            // for them.
            if (type == PreviewContent.Empty || type == PreviewContent.IndexPreview) {
                // no content object for these types
                continue;
            }
            ContentObject cobj = new ContentObject();
            cobj.contentType = type;
            resetContentObjectToDefaults(cobj);
            contentObjects.put(type, cobj);
        }
    }

    /**
     * Returns the tab area for a given {@link AreaObject}
     *
     * @param area
     * @return the tab area
     */
    protected Rectangle getTabArea(AreaObject area) {
        // Top band of the area; with the default values its height is 15 + 25 = 40.
        return new Rectangle(area.x, area.y, area.width, ContentPadding + TabHeight);
    }

    /**
     * Find a new parent root for a moved {@link ContentObject}
     *
     * @param contentObject
     *            The moved ContentObject
     */
    public void relocateRoot(ContentObject contentObject) {
        RootObject oldRoot = rootPanels.get(contentObject.root);
        // Nothing changes unless the object's location has left the old root's glass pane or the
        // mouse has left that root's window.
        if (!oldRoot.glassPane.getBounds().contains(contentObject.getLocation()) || !isMouseOnRoot(oldRoot)) {
            for (Entry<Integer, RootObject> rootEntry : rootPanels.entrySet()) {
                if (!rootEntry.getValue().confPanel.isParentDialogVisible()) {
                    continue;
                }
                if (!isMouseOnRoot(rootEntry.getValue())) {
                    continue;
                }
                JPanel glassPane = rootEntry.getValue().glassPane;
                // The location is converted from the old root's glass pane into each candidate
                // glass pane. The first visible root under the mouse that contains the point takes
                // the object.
                Point rootPoint = SwingUtilities.convertPoint(oldRoot.glassPane, contentObject.getLocation(), glassPane);
                if (glassPane.getBounds().contains(rootPoint)) {
                    contentObject.root = rootEntry.getKey();
                    contentObject.setLocation(rootPoint);
                    rootEntry.getValue().confPanel.updatePositions(true);
                    glassPane.repaint();
                    break;
                }
            }
            // The old root is laid out again whether or not another root took the object.
            oldRoot.confPanel.updatePositions(true);
        }
        oldRoot.glassPane.repaint();
    }

    /**
     * Returns the current tab index for a given point
     *
     * @param area
     *            The AreaObject which knows where the first tab starts
     * @param p
     *            The Point where the mouse is
     */
    private int getTabIndex(AreaObject area, Point p) {
        // Columns are counted from the area's left edge plus padding. For example, area.x = 100
        // and p.x = 260 give (260 - 100 - 15) / 125 = 1.
        int tab = (p.x - area.x - ContentPadding) / TabWidth;
        // A point far enough left of the first tab gives a negative quotient, which is clamped to
        // tab 0.
        return (tab < 0) ? 0 : tab;
    }

    /**
     * Reset the Location of the ContentObject
     *
     * @param contentObject
     */
    void resetContentObjectToDefaults(ContentObject contentObject) {
        log.debug("called");
        // Undocked objects line up leftward from the top-right corner of eView, measured in the
        // workspace glass pane. Each is shifted by ordinal × (125 + 15) pixels, so with the corner
        // at x = 1000, ordinal 3 starts at x = 580.
        Rectangle eViewBounds = SwingUtilities.convertRectangle(eView.getParent(), eView.getBounds(),
                workspace.getWorkspaceGlassPane());
        Point endPoint = new Point(eViewBounds.x + eViewBounds.width, eViewBounds.y);
        contentObject.setBounds(new Rectangle(
                endPoint.x - contentObject.contentType.ordinal() * (ContentWidth + ContentPadding), endPoint.y,
                ContentWidth, ContentHeight));

        // A tabIndex of -1 marks the object as undocked, and root 0 puts it back on the main
        // overlay.
        contentObject.tabIndex = -1;
        contentObject.root = 0;
    }

    /**
     * Remove all content from additional windows
     * 
     */
    public void resetObjectsFromAdditionalWindows() {
        // reset docked to show only paneS from main root
        boolean needRepaint = false;
        for (Entry<ContentPosition, ArrayList<PreviewContent>> dockedSlot : docked.entrySet()) {
            if (dockedSlot.getKey().rootPanel != 0) {
                needRepaint = true;
                // The list is copied to an array first because removeContent removes entries from
                // that same list. The map itself keeps its keys, so the outer loop is unaffected.
                for (PreviewContent contentType : dockedSlot.getValue().toArray(new PreviewContent[0])) {
                    removeContent(dockedSlot.getKey(), contentType);
                }
            }
        }

        // reset all PreviewContent which where moved at additional windows
        for (ContentObject contentObject : contentObjects.values()) {
            if (contentObject.root != 0) {
                resetContentObjectToDefaults(contentObject);
                needRepaint = true;
            }
        }
        if (needRepaint) {
            // Only the main root's overlay is repainted, since every reset object now lives there.
            rootPanels.get(0).confPanel.repaint();
        }
    }

    public void setEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        // Disabling detaches each overlay and hides its glass pane; enabling re-adds the overlay
        // at CENTER and revalidates before showing it.
        if (!enabled) {
            for (RootObject rootObject : rootPanels.values()) {
                rootObject.glassPane.remove(rootObject.confPanel);
                rootObject.glassPane.setVisible(false);
            }
        } else {
            for (RootObject rootObject : rootPanels.values()) {
                rootObject.glassPane.add(rootObject.confPanel, BorderLayout.CENTER);
                rootObject.glassPane.revalidate();
                rootObject.glassPane.setVisible(true);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");
        Object source = event.getSource();
        // Sources are matched by identity against the three toolbar buttons.
        if (source == buttonOk) {
            handleOk();
        } else if (source == buttonCancel) {
            handleCancel();
        } else if (source == buttonAdditionalWindow) {
            workspace.getView().getPanelManager().openExternalWindow();
        }
    }

    private void handleCancel() {
        // Edit mode is left before the previous profile is shown again.
        workspace.getView().enableEditMode(false);
        discardProfileChanges();
    }

    private void handleOk() {
        // The profile list is taken from the same place saveProfileChanges will write to, which
        // depends on whether the manage dialog is active.
        boolean editFromManageProfiles = eView.getPanelManager().isManageProfilesDialogActive();
        TreeMap<String, PreviewProfile> profileList;
        if (!editFromManageProfiles) {
            profileList = PreviewProfileOptionsHelper.get(workspace.getConnectionInfo().getOptions()).getAllProfiles();
        } else {
            profileList = eView.getPanelManager().getManagePreviewProfilesDialog().getCachedProfiles();
        }

        boolean checkOverwriteOk = true;
        // The user is asked only when another profile object is stored under editProfile's GUID.
        // Editing a profile in place matches originalProfile by identity and skips the prompt.
        if (profileList.containsKey(editProfile.getGuid()) && originalProfile != profileList.get(editProfile.getGuid())) {
            checkOverwriteOk = queryOverwriteProfile(profileList.get(editProfile.getGuid()).getName());
            if (!checkOverwriteOk) {
                // On refusal edit mode stays on and focus returns to the name field.
                titleInput.requestFocus();
            }
        }

        if (checkOverwriteOk) {
            workspace.getView().enableEditMode(false);
            saveProfileChanges();
        }
    }

    private boolean queryOverwriteProfile(String profileName) {
        log.debug("profileName=" + profileName);
        ELODialog.Button res = MessageDialog.showResource(workspace, "OverwriteProfileTitle", "OverwriteProfile",
                MessageDialog.ICON_QUESTION, 2, profileName);
        // Only the OK button of the question dialog counts as consent to overwrite.
        return (res == ELODialog.Button.OK);
    }

    private static boolean isMouseOnRoot(RootObject root) {
        // returns the current Window, even if it has no focus
        return SwingUtilities.getWindowAncestor(root.glassPane).getMousePosition() != null;
    }
}
