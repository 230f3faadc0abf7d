/*
 * Builds the Swing panel where preview profiles are listed, created, edited and deleted, and where
 * a profile is assigned to each of six views and to single masks. The constructor fills a grid in
 * a fixed order: profile header, list with its buttons, view header, view combo boxes, mask header
 * and mask rows. It then gives the list and the combo boxes empty models. The parent dialog is
 * registered as action, key and list-selection listener, so button presses, keys and selection
 * changes go to it, while any combo-box item change only flags unsaved changes there. Mask rows
 * are rebuilt from a PreviewProfileMaskAssignmentsModel through updateMaskConf, and the insert
 * button appends a blank row.
 */
package de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.conf.ProfileListCellRenderer;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GUI elements of the panel for managing preview profiles
 */
public class ManagePreviewProfilesPanel extends EloPanel {
	private static final long serialVersionUID = 5649861535979036779L;
	private static final Log log = LogFactory.getLog(ManagePreviewProfilesPanel.class);

	/**
	 * All labels and tooltips come from this bundle; ResourceBundle.getString throws
	 * MissingResourceException for a key it lacks.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private JScrollPane listScrollPane;
	private JList<PreviewProfile> profileList;
	private HeaderPanel profileListHeader;
	private HeaderPanel viewConfHeader;
	private HeaderPanel maskConfHeader;

	/**
	 * The six view combo boxes are built by field initializers, which run before the constructor
	 * body, so setComboBoxItemListener and createViewsConf can use them; getProfileComboBox maps
	 * view types 1 to 6 onto them.
	 */
	private JComboBox<PreviewProfile> archiveProfile = new JComboBox<PreviewProfile>();
	private JComboBox<PreviewProfile> intrayProfile = new JComboBox<PreviewProfile>();
	private JComboBox<PreviewProfile> clipboardProfile = new JComboBox<PreviewProfile>();
	private JComboBox<PreviewProfile> appointmentProfile = new JComboBox<PreviewProfile>();
	private JComboBox<PreviewProfile> checkoutProfile = new JComboBox<PreviewProfile>();
	private JComboBox<PreviewProfile> searchProfile = new JComboBox<PreviewProfile>();

	private JButton newProfile;
	private JButton editProfile;
	private JButton deleteProfile;
	private JButton insertButton;

	private ManagePreviewProfilesDialog parentDialog;

	private EloPanel maskConfPanel;
	private EloPanel maskProfilePanel;

	/**
	 * One CellConstraints object is reused for every add call; each xy or xyw call overwrites its
	 * position before use.
	 */
	private CellConstraints cc = new CellConstraints();

	public ManagePreviewProfilesPanel(ManagePreviewProfilesDialog parentDialog) {
		// Column 2 grows and holds headers and the list, column 4 holds the buttons; rows 2, 4, 6,
		// 8, 10 and 12 hold profile header, list, view header, view boxes, mask header and mask
		// rows, and only row 4 grows.
		super("5dlu, default:grow, 5dlu, default, 5dlu",
				"5dlu, default, 5dlu, default:grow, 7dlu, default, 7dlu, default, 7dlu, default, 7dlu, default, 10dlu");
		this.parentDialog = parentDialog;
		// Every create step adds to its own fixed grid cell, so this order does not change the
		// layout, but profileList must exist before the set-up code below uses it.
		createProfileHeader();
		createList();
		createButtonPanel();
		createViewsHeader();
		setComboBoxItemListener();
		createViewsConf();
		createMaskConfHeader();
		createMaskConf();

		ProfileListCellRenderer cellRenderer = new ProfileListCellRenderer();

		// init the combo boxes and set the parentDialog as a KeyListener
		for (int i = 1; i <= 9; i++) {
			// The loop runs to 9, but getProfileComboBox returns null for 7, 8 and 9, so only the
			// six view boxes are set up; for example i = 4 gives appointmentProfile.
			JComboBox<PreviewProfile> viewComboBox = getProfileComboBox(i); // some views are not supported
			if (viewComboBox != null) {
				// The prototype value fixes the preferred width without measuring each item.
				viewComboBox.setPrototypeDisplayValue(PreviewProfile.renderPrototype);
				// Each box starts with an empty model, so its items must be added through that
				// model.
				viewComboBox.setModel(new DefaultComboBoxModel<PreviewProfile>());
				viewComboBox.addKeyListener(parentDialog);
			}
		}

		// init the list box
		profileList.setPrototypeCellValue(PreviewProfile.renderPrototype);
		profileList.setCellRenderer(cellRenderer);
		// DefaultComboBoxModel is also a ListModel, so it can back the JList; the list starts
		// empty.
		profileList.setModel(new DefaultComboBoxModel<PreviewProfile>());
		profileList.addKeyListener(parentDialog);
	}

	/**
	 * Get the reference to the combo box of the given viewType, or null if the view is not supported
	 */
	public JComboBox<PreviewProfile> getProfileComboBox(int viewType) {
		log.debug("viewType=" + viewType);
		// Any viewType outside 1 to 6, such as 0 or 7, falls through to null, so callers must
		// check the result.
		switch (viewType) {
		case 1:
			return archiveProfile;

		case 2:
			return intrayProfile;

		case 3:
			return clipboardProfile;

		case 4:
			return appointmentProfile;

		case 5:
			return checkoutProfile;

		case 6:
			return searchProfile;
		}

		return null;
	}

	public void setComboBoxItemListener() {
		log.debug("called");
		// One listener serves all six boxes; a selection change fires a deselect and a select
		// event, and both only set the unsaved flag.
		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				parentDialog.setUnsavedChanges(true);
			}
		};
		archiveProfile.addItemListener(itemListener);
		intrayProfile.addItemListener(itemListener);
		clipboardProfile.addItemListener(itemListener);
		appointmentProfile.addItemListener(itemListener);
		checkoutProfile.addItemListener(itemListener);
		searchProfile.addItemListener(itemListener);
	}

	public JList<PreviewProfile> getProfileList() {
		return profileList;
	}

	public JButton getEditButton() {
		return editProfile;
	}

	public JButton getNewButton() {
		return newProfile;
	}

	public JButton getDeleteButton() {
		return deleteProfile;
	}

	/**
	 * Moves the focus to the preview profile with position profPos
	 * 
	 * @return false if profPos is outside the list
	 */
	public boolean selectProfile(int profPos) {
		log.debug("profPos=" + profPos);
		// Example: with 3 profiles, profPos 2 selects the third row, while 3 or -1 returns false
		// and leaves the selection as it was.
		int profilesCount = profileList.getModel().getSize();
		if ((profPos >= 0) && (profPos < profilesCount)) {
			// An interval from profPos to profPos replaces any earlier selection with that single
			// row.
			profileList.getSelectionModel().setSelectionInterval(profPos, profPos);
			return true;
		} else {
			log.debug("Illegal input for the profile position, execution will be aborted");
			return false;
		}
	}

	private void createProfileHeader() {
		log.debug("called");
		profileListHeader = new HeaderPanel(commonText.getString("PreviewProfiles"));
		add(profileListHeader, cc.xyw(2, 2, 3));
	}

	private void createList() {
		log.debug("called");
		profileList = new RolloverList<PreviewProfile>();
		profileList.addListSelectionListener(parentDialog);
		profileList.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Delete acts only while the delete button is enabled, so the key follows the same
				// state as the button, which starts disabled.
				if (e.getKeyCode() == KeyEvent.VK_DELETE && deleteProfile.isEnabled()) {
					parentDialog.deleteSelectedProfiles();
				}
			}
		});
		profileList.addMouseListener(createMouseListener());
		listScrollPane = new JScrollPane(profileList);
		listScrollPane.setBorder(null);
		listScrollPane.addKeyListener(parentDialog);
		add(listScrollPane, cc.xy(2, 4, "fill,fill"));
	}

	private MouseListener createMouseListener() {
		log.debug("called");
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();
				// A single right click focuses the list and selects the row it hits, so a right
				// click acts on that row.
				if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
					profileList.requestFocus();
					// locationToIndex returns the nearest cell, so a click below the last row
					// selects the last row; it returns -1 when the list is empty.
					int indexToSelect = profileList.locationToIndex(event.getPoint());
					profileList.setSelectedIndex(indexToSelect);
				}
			}
		};
	}

	private void createButtonPanel() {
		log.debug("called");
		// Buttons sit in rows 1, 3 and 5 with 3dlu gaps; the last 0dlu:grow row takes any extra
		// height so the buttons stay packed at the top.
		EloPanel buttonPanel = new EloPanel("default", "default, 3dlu, default, 3dlu, default, 0dlu:grow");
		newProfile = new JButton(commonText.getString("NewPreviewProfile"));
		newProfile.setToolTipText(commonText.getString("NewPreviewProfileTooltip"));
		newProfile.setIcon(ImageCache.getImageIcon("iconNew"));
		newProfile.setHorizontalAlignment(SwingConstants.LEFT);
		newProfile.addActionListener(parentDialog);
		newProfile.addKeyListener(parentDialog);
		editProfile = new JButton(commonText.getString("GenericEdit"));
		editProfile.setToolTipText(commonText.getString("EditPreviewProfileInDlgTooltip"));
		editProfile.setIcon(ImageCache.getImageIcon("iconEdit"));
		editProfile.setHorizontalAlignment(SwingConstants.LEFT);
		editProfile.addActionListener(parentDialog);
		// Edit and delete start disabled; the getters let other code enable them.
		editProfile.setEnabled(false);
		editProfile.addKeyListener(parentDialog);
		deleteProfile = new JButton(commonText.getString("GenericDelete"));
		deleteProfile.setToolTipText(commonText.getString("DeletePreviewProfileTooltip"));
		deleteProfile.setIcon(ImageCache.getImageIcon("iconDelete"));
		deleteProfile.setHorizontalAlignment(SwingConstants.LEFT);
		deleteProfile.addActionListener(parentDialog);
		deleteProfile.setEnabled(false);
		deleteProfile.addKeyListener(parentDialog);
		buttonPanel.add(newProfile, cc.xy(1, 1));
		buttonPanel.add(editProfile, cc.xy(1, 3));
		buttonPanel.add(deleteProfile, cc.xy(1, 5));
		add(buttonPanel, cc.xy(4, 4, "right,top"));
	}

	private void createViewsHeader() {
		log.debug("called");
		viewConfHeader = new HeaderPanel(commonText.getString("PreviewProfileAreaAssignments"));
		add(viewConfHeader, cc.xyw(2, 6, 3));
	}

	private void createViewsConf() {
		log.debug("called");

		EloPanel viewsConfPanel = new EloPanel("default, 2dlu, default:grow, 5dlu,default, 2dlu, default:grow",
				"default, 3dlu, default, 3dlu, default");
		// Column groups give both label columns and both combo columns equal widths, and the row
		// group gives the three rows equal height.
		viewsConfPanel.getLayout().setColumnGroups(new int[][] { { 1, 5 }, { 3, 7 } });
		viewsConfPanel.getLayout().setRowGroups(new int[][] { { 1, 3, 5 } });

		viewsConfPanel.add(new JLabel(commonText.getString("Archive")), cc.xy(1, 1));
		viewsConfPanel.add(archiveProfile, cc.xy(3, 1));

		viewsConfPanel.add(new JLabel(commonText.getString("InTrayList")), cc.xy(1, 3));
		viewsConfPanel.add(intrayProfile, cc.xy(3, 3));

		viewsConfPanel.add(new JLabel(commonText.getString("Clipboard")), cc.xy(1, 5));
		viewsConfPanel.add(clipboardProfile, cc.xy(3, 5));

		viewsConfPanel.add(new JLabel(commonText.getString("Appointment")), cc.xy(5, 1));
		viewsConfPanel.add(appointmentProfile, cc.xy(7, 1));

		// Check-out goes to row 5 and search to row 3, so the right column reads Appointment,
		// Search, Check-out whatever the call order.
		viewsConfPanel.add(new JLabel(commonText.getString("CheckOutList")), cc.xy(5, 5));
		viewsConfPanel.add(checkoutProfile, cc.xy(7, 5));

		viewsConfPanel.add(new JLabel(commonText.getString("Search")), cc.xy(5, 3));
		viewsConfPanel.add(searchProfile, cc.xy(7, 3));

		add(viewsConfPanel, cc.xyw(2, 8, 3));
	}

	private void createMaskConfHeader() {
		log.debug("called");
		maskConfHeader = new HeaderPanel(commonText.getString("PreviewProfileMaskAssignments"));
		add(maskConfHeader, cc.xyw(2, 10, 3));
	}

	private void createMaskConf() {
		log.debug("called");
		// Row 2 holds the growing stack of mask rows and row 4 the insert button below it.
		maskConfPanel = new EloPanel(" 5dlu, default, 5dlu, fill:default:grow, 5dlu, ",
				"5dlu, fill:default:grow, 5dlu, default, 5dlu");
		maskProfilePanel = new EloPanel();
		maskProfilePanel.setOpaque(false);
		// BoxLayout along Y stacks one PreviewProfileMaskAssignmentsPanel per mask from top to
		// bottom.
		maskProfilePanel.setLayout(new BoxLayout(maskProfilePanel, BoxLayout.Y_AXIS));
		maskConfPanel.add(maskProfilePanel, cc.xyw(2, 2, 3));
		addInsertButton();
		add(maskConfPanel, cc.xyw(2, 12, 3));
	}

	public void updateMaskConf(PreviewProfileMaskAssignmentsModel previewProfileMaskAssignmentsModel) {
		// All rows are removed first so a reload does not add to the old ones; the mask ids come
		// from a TreeMap key set, so rows appear in ascending mask-id order.
		maskProfilePanel.removeAll();
		addPreviewProfileMaskAssignmentsPanels(previewProfileMaskAssignmentsModel);
	}

	private void addPreviewProfileMaskAssignmentsPanels(
			PreviewProfileMaskAssignmentsModel previewProfileMaskAssignmentsModel) {
		log.debug("called");
		for (String maskId : previewProfileMaskAssignmentsModel.getMaskId()) {
			log.debug(maskId);
			PreviewProfileMaskAssignmentsPanel previewProfileMaskAssignmentsPanel = new PreviewProfileMaskAssignmentsPanel(
					maskId, previewProfileMaskAssignmentsModel, this);
			maskProfilePanel.add(previewProfileMaskAssignmentsPanel);
		}
	}

	private void addInsertButton() {
		log.debug("called");
		insertButton = new JButton();
		insertButton.setText(commonText.getString("GenericNew"));
		insertButton.setIcon(ImageCache.getImageIcon("iconNew"));
		// Each click appends one blank row.
		insertButton.addActionListener(event -> {
			addPreviewProfileMaskAssignmentsPanel();
		});

		maskConfPanel.add(insertButton, cc.xy(2, 4));
	}

	private void addPreviewProfileMaskAssignmentsPanel() {
		// The blank row gets the mask id "" and the parent dialog's model; setProfileForMask
		// ignores an empty mask id, so nothing is stored for such a row while its id is empty.
		PreviewProfileMaskAssignmentsPanel previewProfileMaskAssignmentsPanel = new PreviewProfileMaskAssignmentsPanel(
				"", parentDialog.getPreviewProfileMaskAssignmentsModel(), this);
		maskProfilePanel.add(previewProfileMaskAssignmentsPanel);
		// The row is added while the panel may already be shown, so revalidate and repaint are
		// needed to lay it out and draw it.
		maskProfilePanel.revalidate();
		maskProfilePanel.repaint();
	}

}
