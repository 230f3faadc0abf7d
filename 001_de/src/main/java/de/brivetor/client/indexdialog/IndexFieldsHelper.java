/*
 * Assembles a panel of index fields for one sord's document mask and carries the sord's values
 * into those fields. Each helper owns a FieldManager that is shared by its IndexFieldChecker,
 * IndexFieldFactory and IndexDataIO. setSord must run before any panel is built, because mask
 * lines, rights and locks are read from the sord held by IndexDataIO. Both getIndexFieldsPanel
 * variants pick mask lines, create fields through the factory, record each id's mask line, load
 * the sord data and lay the fields out in one reused panel. checkinIndexFields checks the sord in
 * when it has changes, and the static helpers fetch filing-path edit info from the server.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexFieldsHelper implements FieldCheckerDataInterface, IndexDataIO.ReadOnlyInterface{
	

	/**
	 * Inner (non-static) panel, so its accessors return the owning helper's field manager and data
	 * I/O.
	 */
	class IndexFieldPanel extends EloPanel{
		
	    FieldManager getFieldManager() {
	    	return fields;
	    }
	
	    IndexDataIO getDataIO() {
	    	return indexIO;
	    }
	    
	    public IndexFieldPanel(String colSpec, String rowSpec) {
	    	super(colSpec, rowSpec);
	    }

		private static final long serialVersionUID = -724420655067822410L;
	}

	private static Log log							   = LogFactory.getLog(IndexFieldsHelper.class);
	
	private final ResourceBundle versDlgText           = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

	private Workspace workspace;

	private int objId;

	private FieldManager fields;

	private IndexFieldChecker fieldChecker;

	private IndexFieldFactory fieldFactory;
	
	/**
	 * Maps each field id string to its mask line; it is filled by createIndexField and
	 * putDocMaskLine and read by getDocMaskLine.
	 */
	private final HashMap<String, DocMaskLine> maskMaskLines = new HashMap<String, DocMaskLine>();

	/**
	 * Field ids in the order their fields were created.
	 */
	private Vector<String> masklineStringIds = new Vector<String>();
	
	private CellConstraints cc = new CellConstraints();

	private IndexDialogMode indexDialogMode;

	private IndexDataIO indexIO;


    /**
     * One panel instance, which every fillIndexFieldsPanel call lays out again and returns.
     */
    private IndexFieldPanel indexFieldsPanel;


	/**
	 * The dialog serves as key listener, status interface and parent. The sord is then loaded
	 * through the list cache's edit info for objId and installed with setSord.
	 */
	public IndexFieldsHelper(Workspace workspace, int objId, ELODialog dialog) throws RemoteException {
		this(workspace, dialog, dialog, dialog);

		Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getSord();
		setSord(sord);
	}

	public IndexFieldsHelper(Workspace workspace, KeyListener keyListener, StatusInterface si, Container parent) {
		this.workspace = workspace;

        indexFieldsPanel = new IndexFieldPanel("", "");

        // Without a parent, the panel itself becomes the factory's parent, so the factory's
        // IndexDialog-only shortcuts and date menu stay off.
        if(parent==null)
            parent = indexFieldsPanel;

        fields = new FieldManager();
		fieldChecker = new IndexFieldChecker(workspace, fields, si, this);
		fieldFactory = new IndexFieldFactory(workspace, keyListener, fields, fieldChecker, parent);
		// getIndexDialogMode lazily creates the mode here, so IndexDataIO starts in edit mode with
		// keywording editable.
		indexIO = new IndexDataIO(workspace, getIndexDialogMode(), fields, null, this);

		maskMaskLines.clear();
		masklineStringIds.clear();

	}

	/** sets the sord whose index fields are shown */
	public void setSord(Sord sord) throws RemoteException {
		objId = sord.getId();

		DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask());
		// The active mask is set on the mode before the change flags are reset and the sord is
		// handed to indexIO.
		getIndexDialogMode().setActiveDocMask(workspace, mask);
		// unset the change state of the sord
		sord.setChangedMembers(0L);

        indexIO.setSord(sord);

	}

	/**
	 * Searches in the DocMask for Fields that have the same Name as the
	 * Strings-parameters.
	 * 
	 * @param isSearch
	 * @return IndexFieldsPanel contains all fields which have the same name as
	 *         the Strings in the param-Array
	 * @throws RemoteException
	 */
	public EloPanel getIndexFieldsPanel( String[] groupNames, boolean isSearch, boolean showIndexDialog, boolean allowEmpty ) throws RemoteException {
		// Returns null when groupNames is null or no mask line key matches any group name.
		EloPanel indexFieldsPanel = null;
		DocMaskLine[] maskLines = getDocMaskLines();

		if( groupNames == null )
		    return indexFieldsPanel;

        ArrayList<JLabel> jlabels = new ArrayList<JLabel>();
        ArrayList<JTextField> indexTextFields = new ArrayList<JTextField>();
        int shownIndexFields = 0;
        // The five-field limit is checked only before each group name, so one group whose name
        // matches several lines adds all of them.
        for (int i = 0; i < groupNames.length; i++) {
          if(shownIndexFields > 4){
            log.warn("maximum of 5 docMaskLines exceeded");
            break;
          }
          String groupName = groupNames[i];
          for (int j = 0; j < maskLines.length; j++) {
            // Matching ignores case, so a group name "invoice" matches a line key "INVOICE".
            if(groupName.equalsIgnoreCase(maskLines[j].getKey())){
              JLabel label = new JLabel(maskLines[j].getName());
              JTextField tf = createIndexField(maskLines[j], isSearch, showIndexDialog, allowEmpty );
              fields.putLabel(FieldManager.getObjKeyIdString(maskLines[j].getId()), label);
              jlabels.add(label);
              indexTextFields.add(tf);
              // hide the field, if wanted
              if (maskLines[j].isHidden()) {
                label.setVisible(false);
                tf.setVisible(false);
              }

              shownIndexFields += 1;
            }
          }
        }
        // Sord data is loaded only once the fields exist; this variant lays them out without a
        // title row.
        if(indexTextFields.size() > 0) {
          indexIO.setSordData();
          indexFieldsPanel = fillIndexFieldsPanel( indexTextFields, jlabels, false );
        }

        return indexFieldsPanel;
    }


	public JPanel getIndexFieldsPanel(boolean isSearch, boolean allowEmpty) throws RemoteException {
		DocMaskLine[] maskLines = getDocMaskLines();

		// wrap the fields in a formLayout
		ArrayList<JLabel> jlabels = new ArrayList<JLabel>();
		ArrayList<JTextField> indexTextFields = new ArrayList<JTextField>();

		int shownIndexFields = 0;
		for (int i = 0; i < maskLines.length; i++) {

			// After the fifth field is created, the counter is 5 and the loop stops before a sixth
			// line is looked at.
			if (shownIndexFields > 4) {
				log.warn("maximum of 5 docMaskLines exceeded");
				break;
			}

			DocMaskLine maskLine = maskLines[i];

			// Only lines flagged as version lines are shown here.
			if (!maskLine.isVersion())
				continue;

			// create the field name label
			JLabel fieldLabel = new JLabel(maskLine.getName());
			jlabels.add(fieldLabel);
			fields.putLabel(FieldManager.getObjKeyIdString(maskLine.getId()), fieldLabel);
			// create the field itself
			JTextField tf = createIndexField(maskLine, isSearch, true, allowEmpty);
			indexTextFields.add(tf);

			// hide the field, if wanted
			if (maskLine.isHidden()) {
				fieldLabel.setVisible(false);
				tf.setVisible(false);
			}

			shownIndexFields += 1;
		}
		if (indexTextFields.size() > 0) {
            indexIO.setSordData();
            JPanel indexFieldsPanel = fillIndexFieldsPanel( indexTextFields, jlabels, true );
            return indexFieldsPanel;
		}

		return null;
	}

	/**
	 * Row spec example: with two fields it is "pref, 5dlu, pref, 5dlu, pref". Row 1 holds the
	 * optional title, and field i goes on row i*2+3, so rows 3 and 5 here. Without a title, row 1
	 * stays empty.
	 */
	private EloPanel fillIndexFieldsPanel(ArrayList<JTextField> indexFields, ArrayList<JLabel> labels, boolean addTitleLabel) {
        StringBuffer rowLayout = new StringBuffer();
        rowLayout.append("pref");
        for (int i=0; i < indexFields.size(); i++){
          rowLayout.append(", 5dlu, pref");
        }

        indexFieldsPanel.setLayout(
                // columns
                "70dlu, 5dlu, fill:pref:grow"
                // rows
                ,rowLayout.toString()
        );
        indexFieldsPanel.setOpaque(false);

        // The title spans all three columns of the first row.
        if (indexFields != null && indexFields.size() > 0 && addTitleLabel) {
            // set titel
            JLabel indexDialogLabel = new JLabel(versDlgText.getString("IndexDialog"));
            // add title-label
            indexFieldsPanel.add(indexDialogLabel, cc.xyw(1, 1, 3));
          }

          for (int i=0; i < labels.size(); i++){
            indexFieldsPanel.add(labels.get(i), cc.xy(1, (i*2)+3));
            indexFieldsPanel.add(indexFields.get(i), cc.xy(3, (i*2)+3));
          }
        return indexFieldsPanel;
	}

	/**
	 * Reads the mask id from the sord held by indexIO, so setSord must have run first.
	 */
	private DocMaskLine[] getDocMaskLines() throws RemoteException {
		log.debug("called");
		int sordMaskId = indexIO.getSord().getMask();
	    DocMask currentMask = workspace.getConnectionInfo().getListCache().getDocMask(sordMaskId);
		DocMaskLine[] maskLines = currentMask.getLines();
		return maskLines;
	}
	
	/**
	 * Creates a field through the factory and then applies the object rights and lock on top of
	 * the mask line's own read-only handling.
	 */
	private JTextField createIndexField(final DocMaskLine maskLine, boolean isSearch, boolean isIndexDialog, boolean allowEmpty) {
		final String idString = FieldManager.getObjKeyIdString(maskLine.getId());
		JTextField tf = fieldFactory.getIndexField( idString, maskLine, isSearch, allowEmpty );

		// disable the field if the user has no rights to change the object
        int actUserId = workspace.getConnectionInfo().getActiveUserId();
        int lockId = indexIO.getSord().getLockId();
        // A lock id of -1 means unlocked. For example, lock id 7 with active user 3 counts as
        // locked by another user, and the field becomes non-editable.
        boolean lockedByOtherUser = lockId != -1 && actUserId != lockId;
		// access bit 2: edit right
		if( !workspace.getConnectionInfo().hasEditDocumentRight() || ( (indexIO.getSord().getAccess()&2) == 0 ) || lockedByOtherUser )
			tf.setEditable(false);
		
		// Registers the field in the manager, the id-to-mask-line map and the ordered id list.
		fields.put(idString, tf);
		maskMaskLines.put(idString, maskLine);
		masklineStringIds.add(idString);

		return tf;
	}

	/** checks in the index fields, saving the user's changes if requested */
	public void checkinIndexFields(boolean saveChanges) throws RemoteException {

		// The checkout state is saved before any data is written back and is passed to the
		// check-in.
		Checkin checkIn = new Checkin(workspace.getConnectionInfo());
		CheckoutState checkoutState = new CheckoutState(objId, workspace.getConnectionInfo());

		checkoutState.saveCheckoutState();

		// setSord resets the changed members to 0, so this flag covers only changes made since
		// then.
		boolean bChanged = indexIO.getSord().getChangedMembers() != 0;

		log.info("changed="+bChanged);
			
		// With saveChanges, the field values are written into the sord, and any change they report
		// is ORed into the flag; for example, an untouched sord with edited fields still gets
		// checked in.
		if ( saveChanges ) {
			// if user made changes, then save them
			// first save, then check-in when finished
			bChanged |= indexIO.setDataInSord(false);
		}
		
		if (bChanged) {
			// check-in changes to preserve them!
			checkIn.checkIn(saveChanges, checkoutState, indexIO.getSord(), true);
		}
	}

	/**
	 * Asks the server to create a new document's edit info with empty names, so that it supplies
	 * the path names and the default path. The elapsed time is logged at debug level.
	 */
	public static EditInfo getEditInfoFilingPaths(Workspace workspace) {

		try {
			long start = System.currentTimeMillis();
		    // get EDIT_INFO const for object class Z
			EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
			// The requested member mask is the sord's mask members plus marker, replication, path,
			// sord-type image and keyword members; the second argument requests all sord members.
			EditInfoZ myEditInfo = new EditInfoZ(
				workspace.getConnectionInfo().getConst().getSORD().getMbMask() |
				editInfoC.getMbMarkerNames() |
				editInfoC.getMbReplNames() |
				editInfoC.getMbPathNames() |
				editInfoC.getMbSordTypesJPG() |
				editInfoC.getMbKeywordMembers(),

				workspace.getConnectionInfo().getConst().getSORD().getMbAll());

			// get meta data documents names
			EditInfo basicEditInfo = workspace.getConnectionInfo().getIx().createDoc("", "", "", myEditInfo);
			log.debug("time : "+(System.currentTimeMillis()- start));

			return basicEditInfo;

		}
		catch (Exception ex) {
			// Any failure is logged and yields null; the callers below report it as an
			// IllegalStateException.
			log.error("Exception while setting up of the index options: ", ex);
		}

		return null;

	}

	/** returns the ids of the filing paths */
	public static IdName[] getFilingPaths(Workspace workspace) {
		return requireEditInfoFilingPaths(workspace).getPathNames();
	}

	/** returns the id of the default filing path */
	public static int getDefaultPathId(Workspace workspace) {
		return requireEditInfoFilingPaths(workspace).getSord().getPath();
	}

	/**
	 * Turns the null result of getEditInfoFilingPaths into an exception, so both public callers
	 * can dereference the result directly.
	 */
	private static EditInfo requireEditInfoFilingPaths(Workspace workspace) {
		EditInfo editInfo = getEditInfoFilingPaths(workspace);
		if (editInfo == null)
			throw new IllegalStateException("Edit info for the filing paths could not be retrieved, see the logged error");
		return editInfo;
	}

	public IndexFieldChecker getIndexFieldChecker() {
		return fieldChecker;
	}

	public FieldManager getFieldManager() {
		return fields;
	}

	public IndexFieldFactory getIndexFieldFactory() {
		return fieldFactory;
	}

	public IndexDataIO getIndexDataIO() {
		return indexIO;
	}

	/**
	 * Reads the extension of the sord's current document version.
	 */
	public String getFileExt() {
		String fileExt;
		fileExt = indexIO.getSord().getDocVersion().getExt();
		return fileExt;
	}

	public DocMaskLine getDocMaskLine(String fieldId) {
	  return maskMaskLines.get(fieldId);
	}

	public void putDocMaskLine(String fieldId, DocMaskLine maskLine) {
	  maskMaskLines.put(fieldId, maskLine);
	}

	public void clearDocMaskLines() {
	  maskMaskLines.clear();
	}

	public IndexDialogMode getIndexDialogMode() {
		// Created on first use in edit mode with keywording editable; later calls return the same
		// instance.
		if (indexDialogMode == null) {
			indexDialogMode = new IndexDialogMode();
			indexDialogMode.setMode(IndexDialogMode.Mode.EDIT);
			indexDialogMode.setCanEditKeywording(true);
		}
		return indexDialogMode;
	}

	public AdditionalInfoPanel getAdditionalInfoPanel() {
		return null;
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		// Stores the flag on the mode and then lets the field manager apply it to its fields.
		IndexDialogMode indexDialogMode = getIndexDialogMode();
		indexDialogMode.setReadOnly(readOnly);
		fields.setReadOnly(readOnly, indexDialogMode);
	}
}
