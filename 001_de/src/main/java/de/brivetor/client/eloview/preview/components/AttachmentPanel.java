/*
 * Lists the attachments of the parent preview's AttachmentIO in one scrollable column, with a slot
 * below it for a thumbnail scroller. A double click opens the selected attachments. A popup menu
 * offers open and save, and dragging exports the selected attachment files to other applications.
 * All three read the list's current selection and ask each Attachment for its file. A failure is
 * shown in an exception dialog for that attachment and the loop moves on to the next one. The
 * constructor needs the preview's renderer to deliver an AttachmentIO.
 */
package de.brivetor.client.eloview.preview.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.io.Attachment;
import de.brivetor.client.eloview.preview.io.AttachmentIO;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.dnd.FileTransferable;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.SordType;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.border.EmptyBorder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * A Panel containing the attachments in one column.
 *
 */
public class AttachmentPanel extends EloPanel {

	private static final long serialVersionUID = -5980499928851484688L;
	/**
	 * One CellConstraints object serves both placements: row 1 holds the attachment list and row 2
	 * holds the thumbnail scroller.
	 */
	private CellConstraints cc = new CellConstraints();
	private static final Log log = LogFactory.getLog(AttachmentPanel.class);
	private AbstractImagePreview imagePreview;
	private RolloverList<Attachment> attachmentList;
	private AttachmentIO imageIO;

	/**
	 * @param parent AbstractImagePreview
	 */
	public AttachmentPanel(AbstractImagePreview parent) {
		// One column that fills and grows from 20dlu. The list row is sized by the bounded size
		// "[pref,50dlu]", and the scroller row fills and grows from 20dlu.
		super("fill:20dlu:grow", "[pref,50dlu], fill:20dlu:grow");
		this.imagePreview = parent;
		// The cast throws ClassCastException if the renderer's ImageIO is not an AttachmentIO. It
		// must run before initList, which reads imageIO.
		this.imageIO = (AttachmentIO) this.imagePreview.getRenderer().getImageIO();
		initList();
	}

	/*
	 * Initialize the list
	 */
	private void initList() {
		// The list is filled from an array of the attachments taken once, at construction time.
		this.attachmentList = new RolloverList<Attachment>(this.imageIO.getAttachments().toArray(new Attachment[0]));
		this.attachmentList.setCellRenderer(new AttachmentCellRenderer());

		// Without setDragEnabled(true), Swing does not start this handler's export on a mouse
		// drag.
		this.attachmentList.setTransferHandler(new AttachmentTransferHandler());
		this.attachmentList.setDragEnabled(true);

		this.attachmentList.addMouseListener(new AttachmentMouseAdapter());

		add(new JScrollPane(this.attachmentList), cc.xy(1, 1));

	}

	/**
	 * @param scroller
	 * adds the scroller thumbnail for the iconpreview under the attachment list.
	 */
	public void setThumnailScroller(JComponent scroller) {
		log.debug("called");
		// Adds the scroller to row 2, which grows with the panel. Each call adds the component
		// again.
		add(scroller, cc.xy(1, 2));
	}

	/**
	 * Customized cellrenderer for the attachmentlist.
	 */
	private class AttachmentCellRenderer extends LabelCellRenderer<Attachment> {

		private static final long serialVersionUID = 6107048815180226219L;
		/**
		 * The image cache is looked up once for each renderer, through the workspace's connection
		 * info.
		 */
		private ImageCache imageCache = AttachmentPanel.this.imagePreview.getWorkspace().getConnectionInfo().getImageCache();

		public AttachmentCellRenderer() {
			super();
			setOpaque(true);
			// Two pixels passed through the DPI scaler give the same empty border on all four
			// sides.
			int borderWidth = ELODPIScaler.getScaled(2);
			this.setBorder(
					new EmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
		}

		@Override
		public Component getListCellRendererComponent(JList<? extends Attachment> list, Attachment value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// The super call runs first, so the icon and text set below replace whatever the base
			// renderer set.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			try {
				String attExt = FileUtil.getExt(value.getName());
				// The SordType comes from the list cache, keyed by the extension of the
				// attachment's name.
				SordType type = AttachmentPanel.this.imagePreview.getWorkspace().getConnectionInfo().getListCache()
						.getSordType(attExt);
				// If no type matches the extension, the fixed id 254 is used. Any exception in the
				// lookup leaves the cell without an icon, but it still shows the name.
				this.setIcon(imageCache.getLevelIcon(type != null ? type.getId() : 254, 0, 16));
			} catch (Exception e) {
				this.setIcon(null);
			}
			this.setText(value.getName());

			return this;
		}

	}

	/**
	 * Override mouse interactions
	 */
	private class AttachmentMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (!e.isPopupTrigger()) {
				// On the second click of a double click, the current selection is opened. The
				// event passed in is null because actionPerformed does not read it.
				if (e.getClickCount() == 2) {
					new OpenAttachmentAction().actionPerformed(null);
					e.consume();
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent event) {
			// The popup is only checked on mouse release.
			if (event.isPopupTrigger()) {
				JList<?> list = (JList<?>) event.getSource();

				// A multiple selection is kept, so the menu acts on all of it. With zero or one
				// selected, the cell under the cursor becomes the selection instead.
				// locationToIndex returns the nearest cell, so a right click below the last entry
				// selects that last entry.
				if (list.getSelectedValuesList().size() <= 1) {
					// select the entry under the cursor
					list.requestFocus();
					int indexToSelect = list.locationToIndex(event.getPoint());
					list.setSelectedIndex(indexToSelect);
				}
				// A new popup with fresh open and save actions is built for each trigger.
				EloPopupMenu popup = new EloPopupMenu();
				popup.add(new OpenAttachmentAction());
				popup.add(new SaveAttachmentAction());
				popup.show(event.getComponent(), event.getX(), event.getY());
			}
		}

	}

	/**
	 * Open the selected attachments in their associated applications.
	 */
	private class OpenAttachmentAction extends AbstractAction {

		private static final long serialVersionUID = 3359964212190373561L;
		private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");

		public OpenAttachmentAction() {
			this.putValue(Action.NAME, this.resources.getString("openAttachment"));
			this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
			this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each selected attachment is opened on its own through FctOpenDocument. An exception
			// for one attachment is logged and shown, and the loop goes on with the next.
			for (Attachment attachment : AttachmentPanel.this.attachmentList.getSelectedValuesList()) {
				try {
					FctOpenDocument.open(AttachmentPanel.this.imagePreview.getWorkspace(), attachment.getFile(), true);
				} catch (Exception exc) {
					log.warn("Exception while dragging the pdf attachment: ", exc);
					String dialogTitle = "SaveAttachmentErrorTitle";
					String dialogName = "SaveAttachmentErrorText";
					// The two keys and the attachment name are passed to
					// MessageDialog.showException.
					MessageDialog.showException(AttachmentPanel.this.imagePreview.getWorkspace(), exc, dialogTitle, dialogName,
							attachment.getName());
				}
			}
		}
	}

	/**
	 * Save the selected attachment(s) to disk.
	 */
	private class SaveAttachmentAction extends AbstractAction {

		private static final long serialVersionUID = 3359964212190373561L;
		private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");

		public SaveAttachmentAction() {
			this.putValue(Action.NAME, this.resources.getString("saveAttachment"));
			this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconSaveAttachment", 24));
			this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSaveAttachment", 16));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Only attachments whose getFile call succeeds are collected. The index pairing
			// further down therefore refers to this list and not to the list selection.
			ArrayList<File> attachmentFiles = new ArrayList<>();
			for (Attachment attachment : AttachmentPanel.this.attachmentList.getSelectedValuesList()) {
				try {
					attachmentFiles.add(attachment.getFile());
				} catch (Exception exc) {
					log.warn("Exception while dragging the pdf attachment: ", exc);
					String dialogTitle = "SaveAttachmentErrorTitle";
					String dialogName = "SaveAttachmentErrorText";
					MessageDialog.showException(AttachmentPanel.this.imagePreview.getWorkspace(),exc, dialogTitle, dialogName,
							attachment.getName());

				}
			}

			DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(
					AttachmentPanel.this.imagePreview.getWorkspace());
			// The chooser comes from DirectoryForSavingFiles. Multi-selection is switched on so
			// that every collected file can be preselected by name.
			JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
			fileChooser.setDialogTitle(this.resources.getString("saveFile"));
			fileChooser.setMultiSelectionEnabled(true);
			fileChooser.setSelectedFiles(attachmentFiles.toArray(new File[0]));

			// The dialog is modal and centred on the workspace's root pane.
			int returnValue = fileChooser.showSaveDialog(AttachmentPanel.this.imagePreview.getWorkspace().getRootPane());

			// On cancel or error nothing is moved.
			if (returnValue != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File[] selectedFiles = fileChooser.getSelectedFiles();
			// Pairs attachmentFiles and selectedFiles by index; attachments beyond the returned
			// files keep their own names.
			for (int i = 0; i < attachmentFiles.size(); i++) {
				try {
					// Only the name of a returned file is kept, and it is joined with the
					// chooser's current directory. Example: two collected files a.pdf and b.txt,
					// and the chooser returns only x.pdf. Then a.pdf is stored as x.pdf and b.txt
					// as b.txt, both in that directory.
					File destFile = new File(fileChooser.getCurrentDirectory(),
							(i < selectedFiles.length ? selectedFiles[i] : attachmentFiles.get(i)).getName());
					// The file is moved, not copied, from the location getFile gave to the
					// destination. A failure is reported for that file, and the loop continues.
					FileUtils.moveFile(attachmentFiles.get(i), destFile, new StandardCopyOption[0]);
				} catch (Exception exc) {
					log.warn("Exception while dragging the pdf attachment: ", exc);
					String dialogTitle = "SaveAttachmentErrorTitle";
					String dialogName = "SaveAttachmentErrorText";
					MessageDialog.showException(AttachmentPanel.this.imagePreview.getWorkspace(), exc, dialogTitle, dialogName,
							attachmentFiles.get(i).getName());
				}
			}
		}
	}

	/**
	 * Customized transfer handler to export attachments to other applications.
	 */
	private class AttachmentTransferHandler extends TransferHandler {

		private static final long serialVersionUID = 7250732730844538291L;

		@Override
		protected Transferable createTransferable(JComponent c) {
			// The files are collected the same way as for saving. A file whose getFile call fails
			// is reported and left out of the drag.
			ArrayList<File> attachmentFiles = new ArrayList<File>();
			for (Attachment attachment : AttachmentPanel.this.attachmentList.getSelectedValuesList()) {
				try {
					attachmentFiles.add(attachment.getFile());
				} catch (Exception exc) {
					log.warn("Exception while dragging the pdf attachment: ", exc);
					String dialogTitle = "SaveAttachmentErrorTitle";
					String dialogName = "SaveAttachmentErrorText";
					MessageDialog.showException(AttachmentPanel.this.imagePreview.getWorkspace(), exc, dialogTitle, dialogName,
							attachment.getName());

				}
			}
			// Returning null when nothing was collected means Swing starts no drag.
			if (attachmentFiles.size() > 0) {
				return new FileTransferable(attachmentFiles);
			} else {
				return null;
			}
		}

		@Override
		public int getSourceActions(JComponent c) {
			// Only MOVE is offered to drop targets. exportDone is not overridden, so the list does
			// not change after a drop.
			return TransferHandler.MOVE;
		}
	}
}
