package de.brivetor.client.dialogs.linkdialog;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.linkdialog.actions.GotoSelectedLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.InseparableLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.MeshSelectedLinksAction;
import de.brivetor.client.dialogs.linkdialog.actions.OpenLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.RemoveSelectedLinkAction;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the panel that contains the list with the links and the 
 * buttons to the right of the list, to manage the links.
 *
 */
public class LinkPanel extends EloPanel implements	ListSelectionListener {
	
	private static final long serialVersionUID = -6896447408733348424L;

	private static final Log log = LogFactory.getLog(LinkPanel.class);
	
	private final ResourceBundle linkDlgText = ResourceBundle
    .getBundle("de.brivetor.client.translate.LinkPanel");

    private Workspace workspace;

    private LinkDialog linkDialog;
    
    private AbstractListListModel<Link> linkListModel;

    private ArrayList<Link> links;

    private JButton addButton;
    
    private JButton meshButton;
    
    private JButton removeButton;
    
    private JButton gotoButton;

    private RolloverList<LinkPanel.Link> linkList;

    private LinkPopupMenu popupMenu;

    private CellConstraints cc;

    private JButton inseparableButton;
    
    private JButton openButton;

    /**
     * Constructor of the LinkPanel.
     * 
     * @param workspace the workspace object of the main dialog
     * @param linkDlg linkdialog that called this panel
     */
    public LinkPanel(Workspace workspace, LinkDialog linkDlg) {

	// Column 6 through 8 and rows 2 through 4 hold the list. The add button sits in column 3, row
	// 3, and the button column in column 10 spans rows 2 through 5.
	super(
		"5dlu, fill:max(5dlu;pref), fill:max(30dlu;pref), fill:max(5dlu;pref), 2dlu, fill:default:grow, 2dlu, fill:default:grow, 7dlu, pref, 7dlu",
		"5dlu, fill:default:grow, fill:max(30dlu;pref), fill:default:grow, 10dlu");
	
	this.workspace = workspace;
	linkDialog = linkDlg;
	linkListModel = new AbstractListListModel<Link>();
	links = new ArrayList<Link>();
	cc = new CellConstraints();

	linkList = new RolloverList<Link>();
	// The dialog receives key events from the list and from every button, presumably so its own
	// shortcuts keep working whichever control has focus.
	linkList.addKeyListener(linkDialog);
	linkList.addKeyListener(new LinkSearchKeyListener());
	linkList.setModel(linkListModel);
	linkList.setCellRenderer(new LinkCellRenderer(workspace));
	linkList.addListSelectionListener(this);
	linkList.addKeyListener(createKeyListener());
	linkList.addMouseListener(createMouseListener());
	
	JScrollPane scroller = new JScrollPane(linkList);
	add(scroller, cc.xywh(6, 2, 3, 3));
	popupMenu = new LinkPopupMenu(workspace, linkDlg, this);

	ImageIcon icon;
	// the image icon depends on the reading direction
	if (LayoutUtils.isLeft2Right()) {
		icon = ImageCache.getImageIcon("fctIconAddLink", 32);
	} else {
		icon = ImageCache.getImageIcon("fctIconAddLink_r", 32);
	}
	
	addButton = new JButton(icon);
	addButton.setToolTipText(linkDlgText.getString("AddNewLink"));
	addButton.addKeyListener(linkDialog);
	add(addButton, cc.xy(3, 3));
	
	add(createButtonPanel(), cc.xywh(10, 2, 1, 4));
    }

    private EloPanel createButtonPanel() {

	EloPanel panel = new EloPanel(
		"pref",
		"default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, fill:default:grow");
	
	gotoButton = new JButton();
	gotoButton.setAction(new GotoSelectedLinkAction(workspace, linkDialog, this, true));
	gotoButton.addKeyListener(linkDialog);
	// All buttons start disabled until valueChanged sees a selection.
	gotoButton.setEnabled(false);
	gotoButton.setHorizontalAlignment(SwingConstants.LEFT);
	panel.add(gotoButton, cc.xy(1, 1));

	openButton = new JButton();
	openButton.setAction(new OpenLinkAction(workspace, this));
	openButton.addKeyListener(linkDialog);
	openButton.setEnabled(false);
	openButton.setHorizontalAlignment(SwingConstants.LEFT);
	panel.add(openButton, cc.xy(1, 3));
	
	meshButton = new JButton();
	meshButton.setAction(new MeshSelectedLinksAction(linkDialog, this, true));
	meshButton.addKeyListener(linkDialog);
	meshButton.setEnabled(false);
	meshButton.setHorizontalAlignment(SwingConstants.LEFT);
	panel.add(meshButton, cc.xy(1, 5));
	
	inseparableButton = new JButton();
	inseparableButton.setAction(new InseparableLinkAction(linkDialog, this, true));
	inseparableButton.addKeyListener(linkDialog);
	inseparableButton.setEnabled(false);
	inseparableButton.setHorizontalAlignment(SwingConstants.LEFT);
	panel.add(inseparableButton, cc.xy(1, 7));
	
	removeButton = new JButton();
	removeButton.setAction(new RemoveSelectedLinkAction(linkDialog, this, true));
	removeButton.addKeyListener(linkDialog);
	removeButton.setEnabled(false);
	removeButton.setHorizontalAlignment(SwingConstants.LEFT);
	panel.add(removeButton, cc.xy(1, 9));

	return panel;
    }

	private KeyListener createKeyListener() {
	log.debug("called");
	final LinkPanel myself = this;
	return new KeyListener() {

	    @Override
		public void keyPressed(KeyEvent keyEvent) {

		// Delete removes the selection directly, bypassing the remove button's enabled state.
		// Permanent links are still skipped by removeSelectedLinks.
		if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
		    new RemoveSelectedLinkAction(linkDialog, myself, false)
			    .removeSelectedLinks();
		}
	    }

	    @Override
		public void keyReleased(KeyEvent ke) {
	    }

	    @Override
		public void keyTyped(KeyEvent ke) {
	    }
	};
    }

    private MouseListener createMouseListener() {

	log.debug("called");
	final LinkPanel myself = this;

	MouseAdapter mListener = new MouseAdapter() {

	    @Override
		public void mouseClicked(MouseEvent event) {
		log.debug("called");
		if (event.getButton() == MouseEvent.BUTTON1
			&& event.getClickCount() == 2) {
		    // A left double-click acts on the selection the first click already made.
		    new GotoSelectedLinkAction(workspace, linkDialog, myself, false)
			    .gotoSelectedLink();
		}
		if (event.getButton() == MouseEvent.BUTTON3) {
		    // When at most one item is selected, a right-click moves the selection to the clicked
		    // row. A larger multi-selection is kept, so the popup can act on all of it. Clicking
		    // below the last row makes locationToIndex return the last index, or -1 on an empty
		    // list.
		    if (linkList.getSelectedValuesList().size() <= 1) {
			linkList.requestFocus();
			int indexToSelect = linkList.locationToIndex(event
				.getPoint());
			linkList.setSelectedIndex(indexToSelect);
		    }
		    popupMenu.updateMenuItems();
		    popupMenu.show(linkList, event.getX(), event.getY());
		}
	    }
	};
	return mListener;
    }

    /**
     * Add ActionListener for the new link button.
     * 
     * @param actListener ActionListener for the new link button
     */
    public void addActionListener(ActionListener actListener) {

	log.debug("called");
	addButton.addActionListener(actListener);
    }

    /**
     * With this method one can add a DropTarget to the link list.
     * @param dt DropTarget object
     */
    public void addDropTarget(DropTarget dt) {

	linkList.setDropTarget(dt);
	// The drop target is set on both the list and the panel, so a drop lands anywhere in the
	// panel.
	this.setDropTarget(dt);
    }

    /**
     * Method to access the add button of this panel.
     * @return add button
     */
    public JButton getAddButton() {
    
	return addButton;
    }

    /**
     * Method to access the remove button of this panel.
     * @return remove button
     */
    public JButton getRemoveButton() {
    
	return removeButton;
    }

    /**
     * Method to access the goto button of this panel.
     * @return goto button
     */
    public JButton getGotoButton() {
    
    	return gotoButton;
    }

    /**
     * Method to access the mesh links button of this panel.
     * @return mesh links button
     */
    public JButton getMeshButton() {
    
	return meshButton;
    }

    /**
     * Method to access the inseparable link button of this panel.
     * @return inseparable link button
     */
    public JButton getInseparableLinkButton() {
    
    	return inseparableButton;
        }

    /**
     * Method to get the id of the selected link object.
     * @return id of the select link object
     */
    public String getSelectedLinkId() {
    
	log.debug("called");
	Object selValue = linkList.getSelectedValue();
	if (selValue == null) {
	    return null;
	}
	
	Link selLink = (Link) selValue;
	log.debug("selected link id : " + selLink.id);
	return selLink.id;
    }

    /**
     * The number of links.
     * 
     * @return number of links
     */
    protected int getLinkCount() {
    
	return links.size();
    }

    /**
     * Method to access the linklist of this panel.
     * @return linklist
     */
    public JList<Link> getLinkList() {
	
        return linkList;
    }

    /**
     * Method to get the selected link objects from {@link JList}.
     * 
     * @return the selected link objects
     */
    public ArrayList<Link> getSelectedLinks() {
    
	log.debug("called");
	List<Link> sels = linkList.getSelectedValuesList();
	// A new list is returned, so callers may modify it without touching the JList.
	return new ArrayList<LinkPanel.Link>(sels);
    }

    /**
     * Check if link with the given id extists in the list.
     * 
     * @param objId id of a sord
     * @return true if link was found, otherwise false
     */
    protected boolean containsLink(int objId) {
    
	log.debug("objId=" + objId);
	boolean linkFound = false;
	Link currLink;
	for (int i=0; i < links.size(); i++) {
	    currLink = links.get(i);
	    // This assumes every stored id is numeric, which addLink ensures by converting GUIDs. Any
	    // other id throws NumberFormatException.
	    if (Integer.parseInt(currLink.id) == objId) {
		linkFound = true;
		break;
	    }
	}
	return linkFound;
    }

    /**
     * Select the link with the given id in the list.
     * 
     * @param objId id of a sord
     * @return true if link was found, otherwise false
     */
    protected boolean selectLink(int objId) {
    
	log.debug("objId=" + objId);
	boolean linkFound = false;
	Link currLink;
	
	ListModel<Link> listModel = linkList.getModel();
	for (int i=0; i < listModel.getSize(); i++) {
	    currLink = listModel.getElementAt(i);
	    int currId = Integer.parseInt(currLink.id);
	    if (currId == objId) {
		linkFound = true;
		// Only the first match is selected, and any earlier selection is replaced.
		linkList.getSelectionModel().setSelectionInterval(i, i);
		break;
	    }
	}
	return linkFound;
    }

    /**
     * Select all links.
     * 
     * @return number of selected links
     */
    protected int selectAllLinks() {
    
	log.debug("called");
	ListModel<Link> listModel = linkList.getModel();
	int size = listModel.getSize();
	if (size > 0) {
	    // On an empty list nothing is selected and 0 is returned.
	    linkList.getSelectionModel().setSelectionInterval(0, size - 1);
	}
	return size;
    }

    /**
     * Clear link selection(s).
     */
    public void clearSelection() {
    
	log.debug("called");
	linkList.clearSelection();
    }

    /**
     * Add link. 
     * 
     * @param id id of the linked sord
     * @param name name of the linked sord
     * @param type type of the linked sord
     * @param typeOverlay type-overlay of the linked sord
     * @param newLink 
     * @param isPermanent 
     * @return true if link was added otherwise false
     */
    public boolean addLink(String id, String name, int type, int typeOverlay, boolean newLink, boolean isPermanent) {
    
	log.debug("id=" + id + ", name=" + name + ", type=" + type
		+ ", typeOverlay=" + typeOverlay);

	// an id starting with a round bracket is a GUID; check out the sord to get its numeric id
	if (id.charAt(0) == '(') {
	    ConnectionInfo conninfo = workspace.getConnectionInfo();
	    EditInfoC editInfoC = conninfo.getConst().getEDIT_INFO();
		try {
			// The sord is only checked out with LockC.NO to read its numeric id, so no lock is
			// left behind. If this fails, the link is dropped and false is returned rather than
			// storing a GUID that later parsing would reject.
			EditInfo edinfo = conninfo.getIx().checkoutSord(id, editInfoC.getMbOnlyId(), LockC.NO);
			id = Integer.toString(edinfo.getSord().getId());
		} catch (RemoteException e) {
			log.warn("Cannot translate GUID to ID, Link ignored: " + id);
			return false;
		}
	}

	Link link = new Link(id, name, type, typeOverlay, newLink, isPermanent);
	// Link.equals compares id, name, type, typeOverlay and isPermanent but not newLink or
	// mashGroup, so the same sord added again with an equal name and type is rejected as a
	// duplicate. Link has no hashCode override, so only list lookups such as contains and remove
	// rely on this equality.
	if (!links.contains(link)) {
	    links.add(link);
	    // The whole list is pushed to the model again after each add, so the model always mirrors
	    // the links field and its insertion order.
	    linkListModel.setData(links);
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Check for permanent links
     * @return true when at least 1 permanent link
     */
    public boolean selectionHasPermanentLink(){
		List<Link> selectedLinks = linkList.getSelectedValuesList();
		if(selectedLinks != null) for(Object lo: selectedLinks){
			Link l = (Link)lo;
			if(l.isPermanent)
				return true;
		}
		return false;
    }
    
    /**
     * Remove all selected links. 
     * 
     * @return arraylist with all removed links
     */
    public ArrayList<Link> removeSelectedLinks() {

	log.debug("called");
	// The selection is read before links is changed and setData is called, because resetting the
	// model may clear or shift the selection indices.
	List<Link> selectedLinks = linkList.getSelectedValuesList();
	if (selectedLinks != null) {
	    ArrayList<Link> removedLinks = new ArrayList<Link>();
	    // Permanent links are skipped silently, so the returned list can be shorter than the
	    // selection and can even be empty. The caller cannot tell from this list alone that
	    // something was skipped.
	    for (Object lo : selectedLinks) {
	    	Link l = (Link)lo;
	    	if(l.isPermanent)
	    		continue;
		    removedLinks.add(l);
		    links.remove(l);
	    }
	    linkListModel.setData(links);
	    return removedLinks;
	} else {
	    return null;
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
     * .ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
    
	int[] selIndices = linkList.getSelectedIndices();
	log.debug("selected indices length: " + selIndices.length);
	if (selIndices.length == 0) {
	    setButtonsEnabled(false);
	} else {
	    // Remove is enabled for any non-empty selection unless it contains a permanent link,
	    // because removeSelectedLinks would skip those links anyway.
	    removeButton.setEnabled(!selectionHasPermanentLink());

	    if (selIndices.length == 1) {
		gotoButton.setEnabled(true);
		openButton.setEnabled(true);
		// Index 0 is never allowed to become inseparable. The popup menu applies the same rule, so
		// any change to this condition has to be made in both places.
		inseparableButton.setEnabled(selIndices[0] != 0 && !selectionHasPermanentLink());	
		meshButton.setEnabled(false);
		
		// With exactly one index selected, getSelectedValue is that link. Its id must be numeric
		// or valueOf throws NumberFormatException.
		Link link = linkList.getSelectedValue();
		String linkPath = StatusMsgHelper.getElementPath(workspace, Integer
			.valueOf(link.id));
		if (linkPath == null) {
		    log
			    .debug("Could not get the link path, execution will be aborted");
		    // An unresolved path returns early, so the status text keeps whatever the previous
		    // selection left there. The buttons have already been updated by this point.
		    return;
		}
		
		// strip the name of the root folder
		String rootElemName = workspace.getConnectionInfo()
			.getArchiveName()
			+ " // ";
		if (linkPath.startsWith(rootElemName)) {
		    linkPath = linkPath.substring(rootElemName.length());
		}

		linkDialog.setStatus(linkPath);
	    } else if (selIndices.length > 1) {
		gotoButton.setEnabled(false);
		openButton.setEnabled(false);
		inseparableButton.setEnabled(false);
		meshButton.setEnabled(true);
		linkDialog.setStatus("");
	    }
	}
    }

    /**
     * Enable or disable all buttons associated with this panel.
     * 
     * @param enabled true or false
     */
    private void setButtonsEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	gotoButton.setEnabled(enabled);
	openButton.setEnabled(enabled);
	meshButton.setEnabled(enabled);
	inseparableButton.setEnabled(enabled);
	removeButton.setEnabled(enabled);
    }
    
    /**
     * This class is used to store all informations of a link. Beside the
     * informations about the linked Sord object it also contains its
     * mesh group.
     */
    public class Link {

	// informations of the linked sord
	public String id;
	
	public String name;
	
	public int type;
	
	public int typeOverlay;

	public boolean newLink;
	
	public boolean isPermanent;

	// mesh/inseparable links flags
	public int mashGroup = -1;

	/**
	 * Creates a new Link object
	 *
	 */
	public Link(String id, String name, int type, int typeOverlay,
		boolean newLink, boolean isPermanent) {
	    super();
	    this.id = id;
	    this.name = name;
	    this.type = type;
	    this.typeOverlay = typeOverlay;
	    this.newLink = newLink;
	    this.isPermanent = isPermanent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
	    if (o instanceof Link) {
		Link l = (Link) o;
		if (id.equals(l.id) && name.equals(l.name)
			&& type == l.type && typeOverlay == l.typeOverlay && isPermanent == l.isPermanent) {
		    return true;
		}
	    }
	    return false;
	}
	
    }

    public class LinkSearchKeyListener extends SearchKeyAdapter<Link> {

	public String GetDisplayedString(Link link) {
	    return link.name;
	}
    }
    
}
