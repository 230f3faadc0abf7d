package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.dialogs.addTasksView.components.ComboBoxKeyFilterManager;
import de.brivetor.client.function.FctChangeColor;
import de.brivetor.client.function.FctChangeSortOrder;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.components.IdxCheckBox;
import de.brivetor.client.indexdialog.components.IdxComboBox;
import de.brivetor.client.indexdialog.components.IdxLabel;
import de.brivetor.client.indexdialog.components.IdxTextField;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.NodeEditorPanel;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The upper part of the index dialog. Manages all the components above
 * the users index data.
 *
 */
public class IndexOptionsPanel extends EloPanel {

	private static final long serialVersionUID = -7351605819107462111L;

	/**
	 * Renders a sord type in a combobox.
	 */
	static final class SordTypeListCellRenderer extends ComboBoxCellRenderer<SordType> {

		private static final long serialVersionUID = -5052349213767933751L;
		private Workspace workspace;

		public SordTypeListCellRenderer(Workspace workspace) {
			this.workspace = workspace;
		}

		@Override
		public Component getListCellRendererComponent(JList<? extends SordType> list, SordType value, int index,
				boolean isSelected, boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {
				// Real sord types have IDs of 0 or more; entries with -1 stand for sord IDs, whose
				// icon is set elsewhere.
				if (value.getId() > -1) { // Only show the icons of sord types here, for sord IDs the icon will be set
											// separately
					try {
						ImageCache imageCache = workspace.getConnectionInfo().getImageCache();
						ImageIcon icon = imageCache.getLevelIcon(value.getId(), 0);
						setIcon(icon);
					} catch (Exception ex) {
						log.debug("no icon for sordType " + value.getId());
					}
				} else { // Set null for objects of type -1 (so we don't see any old icons...)
					// The renderer component is reused for every cell, so a missing icon has to be
					// cleared explicitly or the previous cell's icon would show.
					setIcon(null);
				}

				setText(getSordTypeDisplayName(value));
			}

			return this;
		}
	}

	/**
	 * Renders an encryption set in a combobox.
	 */
	static final class CryptInfoListCellRenderer extends ComboBoxCellRenderer<CryptInfo> {

		private static final long serialVersionUID = 7205449673099829935L;

		@Override
		public Component getListCellRendererComponent(JList<? extends CryptInfo> list, CryptInfo value, int index,
				boolean isSelected, boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {
				setText(value.getName());
			} else {
				// A single space rather than an empty string keeps the cell at normal text height.
				setText(" ");
			}

			return this;
		}

	}

	private static Log log = LogFactory.getLog(IndexOptionsPanel.class);

	private ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private ELODialog parentDialog;

	private JComboBox<String> filingPathCombo, docStateCombo, sortOrderCombo;
	private JComboBox<ListCache.ColorDataExt> markerColorCombo;
	private JComboBox<SordType> objectTypeCombo; // displays objects with id and name
	private JComboBox<CryptInfo> encryptionSetCombo;
	private JComboBox<PackageData> packageComboBox = new JComboBox<>();
	private JComboBox<PackageLevelData> packageLevelComboBox = new JComboBox<>();
	private DateTextField delDateTextField;
	private JCheckBox fullTextCB, limitedReleaseCB, replSetStartPointCB, documentContainerCB, translateSordNameCB;
	private JTextField fileNameTextField;

	private IdName[] filingPaths;
	private int defaultPathId;

	private SordType[] sordTypes;
	private FieldManager fieldManager;
	private IndexFieldChecker fieldChecker;
	private Workspace workspace;
	private CellConstraints cc = new CellConstraints();
	private QuickInfoLabel encryptionInfoLabel;

	public IndexOptionsPanel(Workspace workspace, FieldManager fieldManager, IndexFieldChecker fieldChecker,
			ELODialog currentDialog, SordType[] allSordTypes) {
		super("5dlu, left:pref:none, 4dlu, fill:10dlu:grow, 4dlu, fill:10dlu:grow, 5dlu", // columns
				"5dlu"); // rows
		this.workspace = workspace;
		this.fieldManager = fieldManager;
		this.fieldChecker = fieldChecker;
		parentDialog = currentDialog;
		sordTypes = allSordTypes;

		addKeyListener(parentDialog);
		createComponents();
	}

	// row specs used to build up the panel layout
	private RowSpec rsMin = RowSpec.decode("min");
	private RowSpec rsGap = RowSpec.decode("4dlu");
	private RowSpec rsSeparator = RowSpec.decode("20dlu");
	private RowSpec rsEmpty = RowSpec.decode("0dlu");

	/**
	 * Create and layout all components.
	 */
	private void createComponents() {
		log.debug("called");

		// The grid starts with a 5dlu row, so content begins at row 2. Each field adds a content
		// row plus a spacer row, which is why row moves in steps of 2; columns 2 and 4 are the
		// label and field columns.
		int row = 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("PersonalDataUID", 2, row);
		createPersonalDataUIDTextField(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("PersonalDataDeleteAt", 2, row);
		createPersonalDataDateField(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		// The taller 20dlu spacer separates this group from the next one.
		getLayout().appendRow(rsSeparator);
		createLabel("DelDate", 2, row);
		createDelDateTextField(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("ObjectType", 2, row);
		createObjTypComboBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("Color", 2, row);
		createMarkerColorComboBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("SortOrder", 2, row);
		createSortComboBox(4, row);
		row += 2;

		// A 0dlu spacer keeps consecutive checkboxes packed tightly together.
		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsEmpty);
		createDocumentContainerCheckBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsSeparator);
		createTranslateSordNameCheckBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("ArchivingMode", 2, row);
		createDocStateComboBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("FilingPath", 2, row);
		createFillingPathComboBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabelAndQuickInfo("EncryptionSet", getEncryptionInfoLabel(), 2, row);
		createEncriptionSetComboBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsEmpty);
		createFulltextCheckBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsEmpty);
		createLimitedReleaseCheckBox(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsSeparator);
		createReplStartPointCheckBox(4, row);
		row += 2;

		// package name and package level take two rows
		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createPackageComboboxes(4, row);
		row += 4;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("ObjectID", 2, row);
		createObjIdTextField(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("Owner", 2, row);
		createOwnerTextField(4, row);
		row += 2;

		getLayout().appendRow(rsMin);
		getLayout().appendRow(rsGap);
		createLabel("FileName", 2, row);
		createFileNameTextField(4, row);
		row += 2;

		// Bottom margin that matches the 5dlu top row.
		getLayout().appendRow(RowSpec.decode("5dlu"));

	}

	private void createLabel(String fieldName, int x, int y) {
		log.debug(fieldName);

		IdxLabel label = new IdxLabel(indexDialogText.getString(fieldName));
		label.addKeyListener(parentDialog);
		fieldManager.putLabel(fieldName, label);
		add(label, cc.xy(x, y));
	}

	private void createLabelAndQuickInfo(String fieldName, QuickInfoLabel quickInfoLabel, int x, int y) {
		log.debug(fieldName);
		EloPanel panel = new EloPanel("default, 5dlu, default", "default");

		IdxLabel label = new IdxLabel(indexDialogText.getString(fieldName));
		label.addKeyListener(parentDialog);

		panel.add(label, cc.xy(1, 1));
		panel.add(quickInfoLabel, cc.xy(3, 1));

		fieldManager.putLabel(fieldName, panel);
		add(panel, cc.xy(x, y));
	}

	/**
	 * Unified information display for the encryption set combobox
	 */
	public QuickInfoLabel getEncryptionInfoLabel() {
		// Created lazily and cached, so later calls return the same label.
		if (encryptionInfoLabel == null) {
			encryptionInfoLabel = new QuickInfoLabel(indexDialogText.getString("EncryptionSetInfoTitle"),
					indexDialogText.getString("EncryptionSetInfoText"));
		}
		return encryptionInfoLabel;
	}

	/**
	 * Object types combobox
	 */
	private void createObjTypComboBox(int x, int y) {
		log.debug("called");

		objectTypeCombo = new IdxComboBox<>();
		objectTypeCombo.setOpaque(false);
		objectTypeCombo.addKeyListener(parentDialog);

		objectTypeCombo.setRenderer(new SordTypeListCellRenderer(workspace));

		fieldManager.put("ObjectType", objectTypeCombo);
		add(objectTypeCombo, cc.xyw(x, y, 3));
	}

	/**
	 * Displays object's owner in a textfield. The owner is the "AchivedBy"
	 * attribute. This can be confusing, but the object field is called just that,
	 * therefore we adopt the name.
	 */
	private void createOwnerTextField(int x, int y) {
		log.debug("called");
		IdxTextField ownerTextField = new IdxTextField();
		ownerTextField.addKeyListener(parentDialog);
		ownerTextField.setEditable(false);
		fieldManager.put("AchivedBy", ownerTextField);
		add(ownerTextField, cc.xyw(x, y, 3));
	}

	/**
	 * Marker color combobox
	 */
	private void createMarkerColorComboBox(int x, int y) {
		log.debug("called");

		markerColorCombo = new IdxComboBox<>();
		markerColorCombo.setOpaque(false);
		markerColorCombo.addKeyListener(parentDialog);
		fieldManager.put("Color", markerColorCombo);
		add(markerColorCombo, cc.xyw(x, y, 3));
	}

	/**
	 * The archiving mode of a document (read-write, version, read-only).
	 */
	private void createDocStateComboBox(int x, int y) {
		log.debug("called");

		docStateCombo = new IdxComboBox<>();
		docStateCombo.setOpaque(false);
		docStateCombo.addKeyListener(parentDialog);

		docStateCombo.addItem(indexDialogText.getString("ArchiveReadWrite"));
		docStateCombo.addItem(indexDialogText.getString("ArchiveVersion"));
		docStateCombo.addItem(indexDialogText.getString("ArchiveReadOnly"));
		// Index 1 is the version entry, given the order of the three addItem calls above.
		docStateCombo.setSelectedIndex(1); // set ArchiveVersion as default

		fieldManager.put("ArchivingMode", docStateCombo);

		docStateCombo.addActionListener(createDocStateComboBoxActionListener());

		add(docStateCombo, cc.xyw(x, y, 3));
	}

	/**
	 * Update the limited release checkbox when the archive mode gets changed.
	 */
	private ActionListener createDocStateComboBoxActionListener() {
		log.debug("called");
		ActionListener actionListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				log.debug("ArchivingModechanged");

				// Only users with author rights get the checkbox toggled, and only while the
				// archiving mode field is enabled; read-write mode disables limited release, the
				// other modes enable it.
				if (workspace.getConnectionInfo().hasAuthorRight() && fieldManager.get("ArchivingMode").isEnabled()) {
					limitedReleaseCB.setEnabled(
							!docStateCombo.getSelectedItem().equals(indexDialogText.getString("ArchiveReadWrite")));
				}
			}
		};

		return actionListener;
	}

	/*
	 * sort order dropdown
	 */
	private void createSortComboBox(int x, int y) {
		log.debug("called");
		sortOrderCombo = SordUtil.getSortOrderComboBox(indexDialogText);
		sortOrderCombo.addKeyListener(parentDialog);

		// Picks the entry at index 6 of the list built by SordUtil; this index changes meaning if
		// that list is reordered.
		sortOrderCombo.setSelectedIndex(6); // default selection

		fieldManager.put("SortOrder", sortOrderCombo);
		add(sortOrderCombo, cc.xyw(x, y, 3));
	}

	/**
	 * Filling paths combobox
	 */
	private void createFillingPathComboBox(int x, int y) {
		log.debug("called");

		filingPathCombo = new IdxComboBox<>();
		filingPathCombo.setOpaque(false);
		filingPathCombo.addKeyListener(parentDialog);

		fieldManager.put("FilingPath", filingPathCombo);
		add(filingPathCombo, cc.xyw(x, y, 3));
	}

	/*
	 * del date text field
	 */
	private void createDelDateTextField(int x, int y) {
		log.debug("called");
		delDateTextField = new DateTextField(parentDialog.getWorkspace());

		delDateTextField.addKeyListener(parentDialog);
		delDateTextField.addFocusListener(fieldChecker); // react on focus lost
		delDateTextField.getDocument().addDocumentListener(fieldChecker); // react on insert a char
		fieldManager.putDocument(delDateTextField.getDocument(), "DelDate");

		fieldManager.put("DelDate", delDateTextField);
		add(delDateTextField, cc.xyw(x, y, 1)); // 1 = width is one column
	}

	/*
	 * full text checkbox
	 */
	private void createFulltextCheckBox(int x, int y) {
		log.debug("called");

		fullTextCB = new IdxCheckBox(indexDialogText.getString("AddToFulltext"));
		fullTextCB.addKeyListener(parentDialog);
		fullTextCB.setOpaque(false);

		fieldManager.put("AddToFulltext", fullTextCB);
		add(fullTextCB, cc.xyw(x, y, 3)); // make checkbox label span three columns
	}

	/*
	 * limited release checkbox
	 */
	private void createLimitedReleaseCheckBox(int x, int y) {
		log.debug("called");

		limitedReleaseCB = new IdxCheckBox(indexDialogText.getString("LimitedRelease"));
		limitedReleaseCB.addKeyListener(parentDialog);
		limitedReleaseCB.setOpaque(false);

		fieldManager.put("LimitedRelease", limitedReleaseCB);

		// Without author rights the checkbox is disabled, and it is flagged disabled in the field
		// manager as well.
		if (!workspace.getConnectionInfo().hasAuthorRight()) {
			limitedReleaseCB.setEnabled(false);
			fieldManager.setFieldDisabled("LimitedRelease");
		}

		// Also sets the field manager's enabled state from the same right, so it agrees with the
		// branch above.
		fieldManager.setFieldEnabled("LimitedRelease", workspace.getConnectionInfo().hasAuthorRight());

		add(limitedReleaseCB, cc.xyw(x, y, 3)); // make checkbox label span three columns
	}

	/*
	 * replication-set-startpoint indicator
	 */
	private void createReplStartPointCheckBox(int x, int y) {
		log.debug("called");

		replSetStartPointCB = new IdxCheckBox(indexDialogText.getString("ReplicationSetStartPoint"));
		replSetStartPointCB.addKeyListener(parentDialog);
		replSetStartPointCB.setOpaque(false);

		fieldManager.put("ReplSetStartPoint", replSetStartPointCB);
		add(replSetStartPointCB, cc.xyw(x, y, 3));
	}

	/*
	 * document container checkbox
	 */
	private void createDocumentContainerCheckBox(int x, int y) {
		log.debug("called");

		documentContainerCB = new IdxCheckBox(indexDialogText.getString("DocumentContainer"));
		documentContainerCB.addKeyListener(parentDialog);
		documentContainerCB.setOpaque(false);

		fieldManager.put("DocumentContrainer", documentContainerCB);
		add(documentContainerCB, cc.xyw(x, y, 3));
	}

	/*
	 * translate sord name checkbox
	 */
	private void createTranslateSordNameCheckBox(int x, int y) {
		log.debug("called");

		translateSordNameCB = new IdxCheckBox(indexDialogText.getString("TranslateSordName"));
		translateSordNameCB.addKeyListener(parentDialog);
		translateSordNameCB.setOpaque(false);

		fieldManager.put("TranslateSordName", translateSordNameCB);
		add(translateSordNameCB, cc.xyw(x, y, 3));
	}

	/*
	 * encryption set list
	 */
	private void createEncriptionSetComboBox(int x, int y) {
		log.debug("called");

		encryptionSetCombo = new IdxComboBox<>();
		encryptionSetCombo.setOpaque(false);
		encryptionSetCombo.setRenderer(new CryptInfoListCellRenderer());
		encryptionSetCombo.addKeyListener(parentDialog);

		encryptionSetCombo.setKeySelectionManager(new ComboBoxKeyFilterManager());

		// add items
		loadEncrSetsInComboBox();
		encryptionSetCombo.setEditable(false);

		fieldManager.put("EncryptionSet", encryptionSetCombo);
		// Starts disabled and registered as disabled in the field manager; something else has to
		// enable it.
		encryptionSetCombo.setEnabled(false);
		fieldManager.setFieldDisabled("EncryptionSet");
		encryptionSetCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				log.debug("encryption-set changed");
				boolean fulltextEnabled = false;
				Object obj = encryptionSetCombo.getSelectedItem();
				if (obj instanceof CryptInfo) {
					CryptInfo encryptionInfo = (CryptInfo) obj;
					log.debug("encryption-set is [" + encryptionInfo.getName() + "]");
					boolean encrDocsInFulltext = workspace.getConnectionInfo().getOptions()
							.getBoolean("EloJ.B.EncryptedDocumentsInFulltext");
					// IDs below 1 ("no encryption" is ID 0) always allow fulltext; an encrypted
					// set allows it only when the server option permits encrypted documents in
					// fulltext.
					if (encryptionInfo.getId() < 1 || encrDocsInFulltext) {
						fulltextEnabled = true;
					}
				}
				// The listener can fire while the encryption combo is being built, which happens
				// before the fulltext checkbox is created.
				if (fullTextCB != null) {
					fullTextCB.setEnabled(fulltextEnabled);
					// Clearing the box as well as disabling it keeps an earlier choice from being
					// saved for an encrypted document.
					if (!fulltextEnabled) {
						fullTextCB.setSelected(false);
					}
				}
			}
		});
		add(encryptionSetCombo, cc.xyw(x, y, 3));
	}

	/*
	 * Our cached encryption sets, with "no encryption" (ID 0) always first in the
	 * list.
	 */
	private void loadEncrSetsInComboBox() {
		log.debug("called");
		// The entry for ID 0 is added first, so index 0 is always "no encryption", followed by the
		// cached sets.
		encryptionSetCombo.addItem(workspace.getConnectionInfo().getListCache().getCryptInfo(0));
		CryptInfo[] cryptInfos = workspace.getConnectionInfo().getListCache().getCryptInfos();
		if (cryptInfos != null) {
			for (CryptInfo ci : cryptInfos) {
				encryptionSetCombo.addItem(ci);
			}
		}
	}

	/**
	 * Text field displaying the elo object's ID.
	 */
	private void createObjIdTextField(int x, int y) {
		log.debug("called");
		IdxTextField objIdField = new IdxTextField();
		objIdField.addKeyListener(parentDialog);
		objIdField.setEditable(false);

		fieldManager.put("ObjectID", objIdField);
		add(objIdField, cc.xyw(x, y, 3)); // width is three cells
	}

	/**
	 * Text field displaying the elo object's file name.
	 */
	private void createFileNameTextField(int x, int y) {
		log.debug("called");
		fileNameTextField = new IdxTextField();
		fileNameTextField.addKeyListener(parentDialog);
		fileNameTextField.addFocusListener(fieldChecker); // react on focus lost
		fileNameTextField.getDocument().addDocumentListener(fieldChecker); // react on insert a char
		fieldManager.putDocument(fileNameTextField.getDocument(), "FileName");

		fieldManager.put("FileName", fileNameTextField);
		add(fileNameTextField, cc.xyw(x, y, 3)); // make text field span three columns
	}

	/**
	 * Text field displaying the PersonalDataUID.
	 */
	private void createPersonalDataUIDTextField(int x, int y) {
		log.debug("called");
		IdxTextField textField = new IdxTextField();
		textField.addKeyListener(parentDialog);
		textField.addFocusListener(fieldChecker); // react on focus lost
		textField.getDocument().addDocumentListener(fieldChecker); // react on insert a char
		fieldManager.putDocument(textField.getDocument(), "PersonalDataUID");

		fieldManager.put("PersonalDataUID", textField);
		add(textField, cc.xyw(x, y, 3)); // make text field span three columns
	}

	/**
	 * Date field displaying the PersonalDataDeleteAt date.
	 */
	private void createPersonalDataDateField(int x, int y) {
		log.debug("called");
		IdxTextField textField = new DateTextField(parentDialog.getWorkspace());
		textField.addKeyListener(parentDialog);
		textField.addFocusListener(fieldChecker); // react on focus lost
		textField.getDocument().addDocumentListener(fieldChecker); // react on insert a char
		fieldManager.putDocument(textField.getDocument(), "PersonalDataDeleteAt");

		fieldManager.put("PersonalDataDeleteAt", textField);
		add(textField, cc.xyw(x, y, 1)); // make text field span 1 columns
	}

	/**
	 * Shows combo boxes with available package names and package levels.
	 */
	private void createPackageComboboxes(int x, int y) {

		QuickInfoLabel qi = new QuickInfoLabel(indexDialogText.getString("PackageName.Info"),
				indexDialogText.getString("PackageName.Desc"));

		// create package name combo box
		createLabelAndQuickInfo("PackageName", qi, 2, y);

		// create package level combo
		createLabel("PackageLevel", 2, y + 2);

		fieldManager.put("PackageName", packageComboBox);
		fieldManager.put("PackageLevel", packageLevelComboBox);

		// layout
		add(packageComboBox, cc.xyw(x, y, 1)); // just span one column
		add(packageLevelComboBox, cc.xyw(x, y + 2, 1)); // span one column

		// prepare comboboxes
		NodeEditorPanel.fillPackageCB(workspace, packageComboBox, packageLevelComboBox);
	}

	/**
	 * Get the currently selected object type's ID. The object type is listed in the
	 * dropdown combo.
	 */
	public int getSelectedObjectTypeId() {
		log.debug("called");
		SordType selItem = (SordType) objectTypeCombo.getSelectedItem();
		if (selItem == null) {
			return -1;
		}

		String name = selItem.getName();
		log.debug("name=" + name);
		return selItem.getId();
	}

	/**
	 * Get the ID of the selected filing path.
	 */
	public int getFilingPathId() {
		log.debug("called");

		String name = (String) filingPathCombo.getSelectedItem();
		int path = -1;

		// Paths are matched by display name, so with two paths of the same name the first one's ID
		// wins. Throws if setFilingPaths has not run yet.
		for (int i = 0; i < filingPaths.length; i++) {
			if (filingPaths[i].getName().equals(name)) {
				path = filingPaths[i].getId();
				break;
			}
		}

		if (path < 0) {
			log.error("could not find selected FilingPath nr " + name);
		}

		return path;
	}

	/*
	 * get the ID of the selected marker color.
	 */
	public int getMarkerColorId() {
		log.debug("called");
		int colorId = -1;

		ListCache.ColorDataExt selColor = (ListCache.ColorDataExt) markerColorCombo.getSelectedItem();
		if (selColor != null) {
			colorId = selColor.getId();
		}

		if (colorId < 0) {
			log.error("could not find the selected color ");
		}

		return colorId;
	}

	/**
	 * Translate a sord type number to a readable name.
	 */
	public static String getSordTypeText(Workspace workspace, int type) {

		log.debug("sordType=[" + type + "]");
		SordType sordType = workspace.getConnectionInfo().getListCache().getSordType(type);

		if (sordType != null) {
			log.debug("name=[" + sordType.getName() + "] typeId=" + type);
			return getSordTypeDisplayName(sordType);
		} else {
			log.warn("unknown sord type : " + type);
			// Unknown types give an empty string, not null.
			return "";
		}
	}

	public static String getSordTypeDisplayName(SordType sordType) {
		// Falls back to the internal name when the display name is null or empty.
		return StringUtils.isNotEmpty(sordType.getDisplayName()) ? sordType.getDisplayName() : sordType.getName();
	}

	/**
	 * Set the value of the sord type combo box.
	 */
	public void setSordType(int type, SordTypeEnum objectType) {

		log.debug("sordType=[" + type + "]");
		SordType sordType = workspace.getConnectionInfo().getListCache().getSordType(type);
		SordTypeEnum typeEnum = (sordType != null) ? sordType.getType() : null;

		// try some best-guess if nothing is set
		if (typeEnum == null) {
			SordC sordc = workspace.getConnectionInfo().getConst().getSORD();
			if (type == sordc.getLBT_ARCHIVE()) {
				typeEnum = SordTypeEnum.ARCHIVE;
			} else if (SordUtil.isDocument(type, null)) {
				typeEnum = SordTypeEnum.DOCUMENT;
			} else {
				typeEnum = SordTypeEnum.FOLDER;
			}
		}

		boolean bothDocType = objectType.equals(SordTypeEnum.DOCUMENT) && typeEnum.equals(SordTypeEnum.DOCUMENT);
		boolean bothNonDocType = (!objectType.equals(SordTypeEnum.DOCUMENT) && !typeEnum.equals(SordTypeEnum.DOCUMENT));

		// A document type is only accepted for a document object and a non-document type only for
		// a non-document object; any other pairing leaves the combo unchanged.
		if (bothDocType || bothNonDocType) {
			switch (typeEnum) {
			case ARCHIVE:
				showStructAndRootSordTypes();
				break;
			case DOCUMENT:
				showDocumentSordTypes();
				break;
			case FOLDER:
				showStructureSordTypes();
				break;
			default:
			}
		} else {
			log.debug("incompatible type, not changing");
			return;
		}

		int sel = -1;
		for (int i = 0; i < objectTypeCombo.getItemCount(); i++) {
			int typeID = (objectTypeCombo.getItemAt(i)).getId();
			if (type == typeID) {
				sel = i;
				break;
			}
		}

		if (sel > -1) {
			objectTypeCombo.setSelectedIndex(sel);
			log.debug("sordType combo selected " + sel);
		} else {
			// Reaching type 1 without a match stops the recursion here, so the count-down below
			// never goes past 1 for positive input.
			if (type == 1) {
				log.error("sordType 1 not found");
			} else {
				log.error("sordType not found, trying type-1");
				if (type <= 0) {
					log.error("sordType 0 not found, stopping search");
					return;
				}

				// Recursive fallback: an unknown ID steps down one at a time until a listed type
				// matches, type 1 is reached, or the ID drops to zero or below. Each step redoes
				// the enum guess and refills the combo for the smaller ID.
				setSordType(type - 1, objectType);
			}
		}
	}

	/*
	 * Select the filing path with the given ID; falls back to the default path if
	 * the ID is not found.
	 */
	public void setFilingPath(int pathId) {
		log.debug("pathId=[" + pathId + "]");
		int pos = -1;
		int defaultPos = -1;
		// The loop breaks on the first ID match, so defaultPos is set only if the default path
		// comes before the requested one; when the requested ID is missing the whole array is
		// scanned.
		for (int i = 0; i < filingPaths.length; i++) {
			if (filingPaths[i].getId() == pathId) {
				pos = i;
				break;
			}

			if (filingPaths[i].getId() == defaultPathId) {
				defaultPos = i;
			}
		}

		if (pos == -1) {
			pos = defaultPos;
		}

		if (pos < 0) {
			log.warn("error setting filingPath, id " + pathId + " and no standardPath found");
		}

		// pos can still be -1 here, which clears the selection instead of failing.
		filingPathCombo.setSelectedIndex(pos);
	}

	/**
	 * Set the "delete date" text field.
	 */
	public void setDelDate(String delDate) {
		log.debug("delDate=" + delDate);
		delDateTextField.setIsoDate(delDate);
	}

	/*
	 * Set the marker color.
	 */
	public boolean setMarkerColor(int markerId) {
		log.debug("markerId=[" + markerId + "]");
		int pos = -1;
		for (int i = 0; i < markerColorCombo.getItemCount(); i++) {
			if ((markerColorCombo.getItemAt(i)).getId() == markerId) {
				pos = i;
				break;
			}
		}

		if (pos > -1) {
			markerColorCombo.setSelectedIndex(pos);
		} else {
			// check if we have a color in the list cache
			ListCache.ColorDataExt unselectable = workspace.getConnectionInfo().getListCache().getColorData(markerId);
			// A color that is known but not offered in the list is shown by briefly making the
			// combo editable, because setSelectedItem on a non-editable combo ignores items that
			// are not in its model.
			if (unselectable != null) {
				// the color is not in the selectable list, so set it as the current value
				// of the temporarily editable combobox
				markerColorCombo.setEditable(true);
				markerColorCombo.setSelectedItem(unselectable);
				markerColorCombo.setEditable(false);
				log.debug("MarkerColor found, not selectable by user");
				// false tells the caller the color is shown but cannot be chosen; true is also
				// returned when no color with this ID is found anywhere.
				return false;
			}

			log.error("could not find MarkerColor with id " + markerId);
		}

		return true;
	}

	/**
	 * Check if we have a document type.
	 */
	private boolean isDocumentType(SordType sordType) {
		log.debug("sordType=" + sordType);

		// Prefers the server-supplied enum; when there is none, SordUtil classifies by numeric ID.
		if (sordType.getType() != null) {
			return sordType.getType().equals(SordTypeEnum.DOCUMENT);
		}

		int type = sordType.getId();
		return SordUtil.isDocument(type, null);
	}

	private void addSordType(SordType sordType) {
		log.debug("sordType=" + sordType);
		objectTypeCombo.addItem(sordType);
	}

	/**
	 * Fill the object types combobox with document types.
	 */
	public void showDocumentSordTypes() {
		log.debug("called");

		objectTypeCombo.removeAllItems();

		// Only the first entry decides the branch: if it carries an enum, every entry is assumed
		// to, and an entry with a null type would throw in the filter below. Throws on an empty
		// sordTypes array.
		if (sordTypes[0].getType() != null) {
			Arrays.stream(sordTypes).filter(t -> t.getType().equals(SordTypeEnum.DOCUMENT))
					.forEach(this::addSordType);
		} else {
			for (SordType st : sordTypes) {
				if (isDocumentType(st)) {
					addSordType(st);
				}
			}
		}
	}

	/**
	 * Fill the object types combobox with all structure types (no documents, no
	 * archive root).
	 */
	public void showStructureSordTypes() {
		log.debug("called");

		objectTypeCombo.removeAllItems();

		if (sordTypes[0].getType() != null) {
			Arrays.stream(sordTypes).filter(t -> t.getType().equals(SordTypeEnum.FOLDER)).forEach(this::addSordType);
		} else {
			for (SordType st : sordTypes) {
				// Without enums, ID 9999 is left out of the structure list;
				// showStructAndRootSordTypes keeps it.
				if (!isDocumentType(st) && st.getId() != 9999) {
					addSordType(st);
				}
			}
		}
	}

	/**
	 * Fill the object types combobox with all structure types. We include the
	 * archive root, too.
	 */
	public void showStructAndRootSordTypes() {
		log.debug("called");

		objectTypeCombo.removeAllItems();

		if (sordTypes[0].getType() != null) {
			Arrays.stream(sordTypes).filter(t -> !t.getType().equals(SordTypeEnum.DOCUMENT)).forEach(this::addSordType);
		} else {
			for (SordType st : sordTypes) {
				if (!isDocumentType(st)) {
					addSordType(st);
				}
			}
		}
	}

	/*
	 * Fill the marker color combo with all colors of the list cache and clear the
	 * selection.
	 */
	public void setupMarkerColors() {
		log.debug("called");

		markerColorCombo.removeAllItems();

		// fill with color data objects
		workspace.getConnectionInfo().getListCache().getColorList().forEach(color -> markerColorCombo.addItem(color));

		// render function
		markerColorCombo.setRenderer(new FctChangeColor.ColorCellRenderer());

		// reset selected item
		markerColorCombo.setSelectedIndex(-1);
	}

	/**
	 * Set up the filing paths array.
	 */
	protected void setFilingPaths() {
		filingPaths = IndexFieldsHelper.getFilingPaths(workspace);
		defaultPathId = IndexFieldsHelper.getDefaultPathId(workspace);
	}

	/**
	 * Fill the FilingPath drop down combo.
	 */
	public void setFilingPathComboBox() {
		filingPathCombo.removeAllItems();
		for (IdName path : filingPaths) {
			filingPathCombo.addItem(path.getName());
			log.debug("id=" + path.getId() + ", name=" + path.getName());
		}
	}

	/**
	 * Get the encryption set combo box.
	 */
	public JComboBox<CryptInfo> getEncrComboBox() {
		return encryptionSetCombo;
	}

	/**
	 * Get the encryption set of the selected encryption set name.
	 */
	public int getSelectedEncrSet() {
		CryptInfo selectedEncryption = (CryptInfo) encryptionSetCombo.getSelectedItem();
		// Throws if nothing is selected; the constructor always adds the ID 0 entry, so a
		// selection is normally there.
		return selectedEncryption.getId();
	}

	/**
	 * En/disable the "replication root" checkbox.
	 */
	public void setReplRootCheckBoxEnabled(boolean enabled) {
		replSetStartPointCB.setEnabled(enabled);
	}

	/**
	 * En/disable the "limited release" checkbox.
	 */
	public void setLimitedReleaseComboBoxEnabled(boolean enabled) {
		limitedReleaseCB.setEnabled(enabled);
	}

	/**
	 * en/disable the fulltext checkbox based on the current encryption setting -
	 * for an encrypted document the document itself can't be indexed in fulltext.
	 */
	public void updateFulltextCheckBox() {
		log.debug("called");

		boolean encrDocsInFulltext = workspace.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.EncryptedDocumentsInFulltext");
		boolean noEncryptedElement = false;

		Object selItem = encryptionSetCombo.getSelectedItem();
		// The combo is filled with CryptInfo objects; an ID below 1 ("no encryption" is ID 0)
		// means the document is not encrypted.
		if (selItem instanceof CryptInfo) {
			CryptInfo encryptionInfo = (CryptInfo) selItem;
			noEncryptedElement = encryptionInfo.getId() < 1;
		}

		if (!encrDocsInFulltext && !noEncryptedElement) {
			fullTextCB.setEnabled(false);
			fieldManager.setFieldDisabled("AddToFulltext");
		} else {
			fullTextCB.setEnabled(true);
		}
	}

	/*
	 * Get indicator for replication start point.
	 */
	public JCheckBox getReplSetStartCB() {
		return replSetStartPointCB;
	}

	/**
	 * Get indicator for replication start point.
	 */
	public boolean isReplSetStartPoint() {
		return replSetStartPointCB.isSelected();
	}

	/**
	 * Set indicator for replication start point.
	 *
	 * @param replSetStartPoint : if true the object will be a start point for
	 *                          replication
	 */
	public void setReplSetStartPoint(boolean replSetStartPoint) {
		replSetStartPointCB.setSelected(replSetStartPoint);
	}

	/**
	 * Get the fulltext checkbox.
	 */
	public JCheckBox getFullTextComboBox() {
		return fullTextCB;
	}

	/**
	 * Get the "limited release" checkbox.
	 */
	public JCheckBox getLimitedReleaseComboBox() {
		return limitedReleaseCB;
	}

	/**
	 * Get the "document container" checkbox.
	 */
	public JCheckBox getDocumentContainerCheckBox() {
		return documentContainerCB;
	}

	/**
	 * Get the "translate sord name" checkbox.
	 */
	public JCheckBox getTranslateSordNameCheckBox() {
		return translateSordNameCB;
	}

	/**
	 * Get the combo box with available object types (Documents, regions, etc.)
	 */
	public JComboBox<SordType> getObjectTypeCombo() {
		return objectTypeCombo;
	}

	/**
	 * Get the color combo box.
	 */
	public JComboBox<ListCache.ColorDataExt> getMarkerColorCombo() {
		return markerColorCombo;
	}

	/**
	 * Get the filing paths combo box.
	 */
	public JComboBox<String> getFillingPathsCombo() {
		return filingPathCombo;
	}

	/**
	 * Get the archiving mode combo box (2000-2002: read-write, version, read-only).
	 */
	public JComboBox<String> getDocStateComboBox() {
		return docStateCombo;
	}

	/**
	 * Get the archiving mode as integer value (2000-2002)
	 *
	 * @return 2000 if the selected combo entry has no matching id
	 */
	public int getSelectedArchivingMode() {
		log.debug("called");

		String selDocStateValue = (String) docStateCombo.getSelectedItem();

		if (selDocStateValue.equals(indexDialogText.getString("ArchiveReadWrite"))) {
			return 2000;
		} else if (selDocStateValue.equals(indexDialogText.getString("ArchiveVersion"))) {
			return 2001;
		} else if (selDocStateValue.equals(indexDialogText.getString("ArchiveReadOnly"))) {
			return 2002;
		}

		// default is read-write
		return 2000;
	}

	/**
	 * Get the sort order as integer value
	 *
	 */
	public int getSelectedSortOrder() {
		log.debug("called");

		// check for valid item
		Object selItem = sortOrderCombo.getSelectedItem();
		if (selItem == null) {
			// With no selection this returns the fixed value 1000 without calling
			// FctChangeSortOrder.
			return 1000;
		}

		String sortOrderString = (String) selItem;
		int sortOrder = FctChangeSortOrder.getSortOrderInt(sortOrderString, indexDialogText);

		return sortOrder;
	}

	/**
	 * Set the selected sort order in the comboBox. If the sort order is invalid it
	 * will not change the selection
	 */
	public void setSelectedSortOrder(int sortOrder) {
		log.debug("sortOrder=" + sortOrder);
		String sortOrderString = FctChangeSortOrder.getSortOrderString(sortOrder, indexDialogText);
		int pos = -1;
		int itemCount = sortOrderCombo.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			String currSortOrder = sortOrderCombo.getItemAt(i);
			// Matches by translated text, so the item text has to equal what FctChangeSortOrder
			// produces from the same bundle.
			if (currSortOrder.equals(sortOrderString)) {
				pos = i;
				break;
			}
		}

		if (pos > -1) {
			sortOrderCombo.setSelectedIndex(pos);
		} else {
			log.error("could not find sort order: " + sortOrder);
		}
	}

	/**
	 * Set the archiving mode as integer value (2000-2002). 2001 will be selected by
	 * default and fallback. The documents property "archiving mode" (2000 - no
	 * version control; 2001 - version control; 2002 - read-only).
	 *
	 * @param archivingMode: an integer value within the range of 2000 to 2002
	 */
	public void setSelectedArchivingMode(int archivingMode) {
		log.debug("archivingMode=" + archivingMode);

		// ArchiveVersion is the default
		String archivModeName = indexDialogText.getString("ArchiveVersion");

		if (archivingMode == 2000) {
			archivModeName = indexDialogText.getString("ArchiveReadWrite");
		}

		if (archivingMode == 2002) {
			archivModeName = indexDialogText.getString("ArchiveReadOnly");
		}

		for (int i = 0; i < docStateCombo.getItemCount(); i++) {
			String item = docStateCombo.getModel().getElementAt(i);
			if (archivModeName.equals(item)) {
				docStateCombo.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Get the archiving mode as a dropdown combobox string. If the archivingMode
	 * can't be identified, the text for version control is returned.
	 *
	 * @param archivingMode:  an integer value within the range of 2000 to 2002
	 * @param indexDialogText text resource bundle
	 */
	public static String getArchivingModeText(int archivingMode, ResourceBundle indexDialogText) {
		log.debug("archivingMode=" + archivingMode);

		String archivModeName;
		if (archivingMode == 2000) {
			archivModeName = indexDialogText.getString("ArchiveReadWrite");
		} else if (archivingMode == 2002) {
			archivModeName = indexDialogText.getString("ArchiveReadOnly");
		} else {
			archivModeName = indexDialogText.getString("ArchiveVersion");
		}

		return archivModeName;
	}

	/**
	 * Get the object deletion date text field.
	 */
	public DateTextField getDelDateTextField() {
		return delDateTextField;
	}

	/**
	 * Get the current text value of the deletion date date.
	 */
	public String getSelectedDelDate() {
		return delDateTextField.getIsoDate();
	}

	/**
	 * Tell the comboboxes to select the given package and the corresponding level.
	 */
	public void setSelectedPackage(String levelGuid) {
		NodeEditorPanel.selectPackage(workspace, packageComboBox, packageLevelComboBox, levelGuid);
	}

	/**
	 * Get the selected package GUID.
	 */
	public String getSelectedPackage() {
		PackageLevelData selectedPackageLevel = (PackageLevelData) packageLevelComboBox.getSelectedItem();
		// null when no package level is selected.
		return selectedPackageLevel != null ? selectedPackageLevel.getGuid() : null;
	}

	/**
	 * Get the file name text field.
	 */
	public JTextField getFileNameTextField() {
		return fileNameTextField;
	}

}
