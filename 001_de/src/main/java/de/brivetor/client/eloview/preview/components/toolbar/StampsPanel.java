package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.StampsConfigDialog;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This panel shows the available stamps. It is opened when the
 * {@link StampToolSelectionButton} is pressed
 */
public class StampsPanel extends JPanel implements MouseListener {

	private static final long serialVersionUID = 4398153964831021626L;

	private static Log log = LogFactory.getLog(StampsPanel.class);

	private final ResourceBundle imagePreviewText = ResourceBundle
			.getBundle("de.brivetor.client.translate.ImagePreview");

	/** reference to the main workspace */
	private Workspace workspace;

	/** the visualized stamps list */
	private RolloverList<NoteTemplate> stampsList;

	/**
	 * Button to open the stamps config dialog
	 */
	private JButton stampsOverviewButton;

	private JPopupMenu popup;
	private ToolToggleButton target;
	private ImageToolBar imageToolBar;
	private CellConstraints cc = new CellConstraints();

	/**
	 * Creates a popup with all existing stamps.
	 * 
	 * @param workspace
	 *            reference to the main workspace
	 * @param stamps
	 *            the stamps
	 * @param popup
	 *            reference to the popup
	 * @param target
	 *            the stamp button
	 * @param imageToolBar
	 */
	public StampsPanel(Workspace workspace, Vector<NoteTemplate> stamps,
			JPopupMenu popup, ToolToggleButton target,
			ImageToolBar imageToolBar) {
		this.workspace = workspace;
		this.popup = popup;
		this.target = target;
		this.imageToolBar = imageToolBar;

		setPanelLayout();
		createStampsList(stamps);
		createEditStampsButton();
	}

	private void setPanelLayout() {
		log.debug("called");

		setOpaque(true);
		setLayout(new FormLayout(
				"2dlu, pref, fill:pref:grow, 2dlu",
				"2dlu, default, 3dlu, fill:pref:grow, 2dlu"));
	}

	private void createStampsList(Vector<NoteTemplate> stamps) {
		log.debug("called");

		stampsList = new RolloverList<NoteTemplate>();
		// Sorts the caller's vector in place before it is shown.
		Collections.sort(stamps, new StampComparator());
		stampsList.setListData(stamps);
		stampsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		stampsList.setCellRenderer(new StampCellRenderer());
		stampsList.addMouseListener(this);

		int MIN_STAMPS_FOR_SCROLLER = 10;
		// if more than a minimum of stamps contained, put a scrollpane around
		if (stamps.size() > MIN_STAMPS_FOR_SCROLLER) {
			// This reads the first cell's height, taken as the height of every row; that holds
			// only if all rows share a height.
			int cellHeight = stampsList.getCellBounds(0, 0).height;
			JScrollPane scroller = new JScrollPane(stampsList);
			scroller.setPreferredSize(new Dimension(
					scroller.getPreferredSize().width, cellHeight
							* MIN_STAMPS_FOR_SCROLLER));
			// Spans columns 2 and 3, so the list fills the growing column.
			add(scroller, cc.xyw(2, 4, 2));
		} else {
			add(stampsList, cc.xyw(2, 4, 2));
		}
	}

	private void createEditStampsButton() {
		log.debug("called");

		stampsOverviewButton = new JButton();
		stampsOverviewButton.setText(imagePreviewText
				.getString("StampOverview"));
		stampsOverviewButton.setToolTipText(imagePreviewText
				.getString("StampOverviewTooltip"));
		stampsOverviewButton.setIcon(ImageCache.getImageIcon("EditStampIcon_16"));
		// listener for only opening the editing-dialog
		stampsOverviewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The popup is hidden before the modal dialog opens, so it does not stay on screen
				// above it.
				popup.setVisible(false);

				StampsConfigDialog stampsConfigDlg = new StampsConfigDialog(
						workspace);
				stampsConfigDlg.setVisible(true);
			}
		});
		// The edit button sits in row 2, above the list.
		add(stampsOverviewButton, cc.xy(2, 2));
	}

	/**
	 * sets the text of each stamp button to the stamp name
	 */
	class StampCellRenderer extends LabelCellRenderer<NoteTemplate> {

		private static final long serialVersionUID = 2515516727206250791L;

		public Component getListCellRendererComponent(
				JList<? extends NoteTemplate> list, NoteTemplate value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			// Shows only the stamp name; it assumes every value is non-null.
			setText(value.getName());
			return this;
		}
	}

	/**
	 * on any stamp click closes the popup and sets the stamp as active tool
	 */
	@Override
	public void mouseClicked(MouseEvent me) {
		log.debug("called");

		// Only a single left click activates a stamp; double clicks and other buttons do nothing
		// here.
		if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 1) {
			// get stamp
			NoteTemplate stamp = stampsList.getSelectedValue();
			// close popup
			popup.setVisible(false);
			if (stamp == null) {
				return;
			}
			// check if ctrl key pressed to lock tool
			boolean locked = (me.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) > 0;
			// activate stamp tool with cursor
			imageToolBar.updateTool(AnnotationIO.Mode.STAMP, locked,
					target.getCursorImage());
			// The stamp is set after updateTool switches to STAMP mode, so the new mode uses this
			// stamp.
			imageToolBar.getAnnotationIO().setStamp(stamp);
			target.setStamp(stamp);
			target.setSelected(true);
			// Saves the toolbar options so the chosen stamp and tool state are kept.
			imageToolBar.storeOptions();
			imageToolBar.getImagePreview().setFocusInImage();
		}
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
