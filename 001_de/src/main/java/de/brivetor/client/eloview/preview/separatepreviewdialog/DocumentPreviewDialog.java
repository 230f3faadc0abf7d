/*
 * A top-level window that shows a document preview apart from the main view. Each time it is
 * shown, it restores its saved position and size from the connection's options, and lets the
 * platform place it if the saved location is off screen. Each time it is hidden, it stores
 * position and size again. The window's close button does not hide or dispose the frame; it hands
 * closing to the workspace view. Escape hides the frame once the frame is registered as a key
 * listener on a component. Callers fill it through setPreviewComponent and setTitlePanel, which
 * put panels in the content pane's center and north.
 */
package de.brivetor.client.eloview.preview.separatepreviewdialog;

import de.brivetor.client.guiutil.DialogOptionsDelegate;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ELOGlassPane;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.client.maindialog.UndecoratedWindowHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceFrameInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentPreviewDialog extends JFrame implements KeyListener,
		WorkspaceFrameInterface {

	private static final long serialVersionUID = 4354268230560844734L;

	private static Log log = LogFactory
			.getLog(DocumentPreviewDialog.class);

	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;

	public DocumentPreviewDialog(Workspace workspace) {
		this.workspace = workspace;
		initializeDialog();

		// The frame becomes undecorated only when the property equals "modernui" exactly; an
		// absent property defaults to "" and keeps normal decorations. This runs in the
		// constructor, before the frame is displayable, which setUndecorated requires.
		if (System.getProperty("de.brivetor.client.uimode", "").equals("modernui")) {
			setUndecorated(true);
			new UndecoratedWindowHelper(this).register();
		}
	}

	/**
	 * Initialize dialog.
	 */
	private void initializeDialog() {
		log.debug("called");
		setSize(ELODialog.DialogSize.LARGE.getDimension());

		setTitle(commonText.getString("DocumentPreviewDialogTitel"));
		setIconImages(ApplicationIcon.getIconImages());
		setGlassPane(new ELOGlassPane());

		// Re-applies the large size when the frame still reports zero width and zero height.
		Dimension dlgSize = getSize();
		if (dlgSize.width == 0 && dlgSize.height == 0) {
			setSize(ELODialog.DialogSize.LARGE.getDimension());
		}
		// The close button itself does nothing, so windowClosing below is the only path, and the
		// workspace view decides how the preview closes.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				workspace.getView().closeDocumentPreviewDialog();
			}
		});
	}

	/**
	 * Component.setVisible(true) reaches this override through show(boolean), so every way of
	 * showing the frame restores its bounds first.
	 */
	@Override
	public void show() {
		restoreBounds();

		Point loc = getLocation();
		// The restored location, e.g. left over from a detached monitor, is kept only if it is on
		// screen; otherwise the platform picks the placement.
		if (!DialogOptionsDelegate.onScreen(loc.x, loc.y)) {
			setLocationByPlatform(true);
		}
		super.show();
	}

	/**
	 * loads the Bounds of the previous session for this Dialog.
	 */
	protected void restoreBounds() {
		// Without connection info there are no options, so the frame keeps its current bounds.
		if (workspace.getConnectionInfo() != null) {
			DialogOptionsDelegate optionsDelegate = new DialogOptionsDelegate(
					workspace.getConnectionInfo().getOptions());

			optionsDelegate.restoreDialogPositionAndSize(this, null,
					getDialogName(), null, true);
		}
	}

	/**
	 * Adds the given panel as the preview content of the dialog.
	 */
	public void setPreviewComponent(JPanel contentPanel) {
		log.debug("called");
		getContentPane().add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Sets a JPanel on top of DocumentPreviewDialog.
	 */
	public void setTitlePanel(JPanel titlePanel) {
		getContentPane().add(titlePanel, BorderLayout.NORTH);

	}

	/**
	 * Identifying name for this dialog. Used to add the name of the dialog to
	 * the name of dialog options.
	 * 
	 * @return the name of the dialog ("DocumentPreviewDialog")
	 */
	private String getDialogName() {
		log.debug("called");
		// Key under which both restoreBounds and hide look up the stored bounds, so both must use
		// the same name.
		return "DocumentPreviewDialog";
	}

	@Override
	public void hide() {
		// Reached by setVisible(false), including the Escape handling in keyPressed. The bounds
		// are stored only when connection info exists.
		super.hide();
		if (workspace.getConnectionInfo() != null) {
			DialogOptionsDelegate optionsDelegate = new DialogOptionsDelegate(
					workspace.getConnectionInfo().getOptions());
			optionsDelegate.storeDialogPositionAndSize(this, null, getDialogName(),
					null);
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		log.debug("called");
		// Events already consumed by another listener are ignored, so Escape is not handled twice.
		if (ke.isConsumed()) {
			log.debug("consumed");
			return;
		}
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			setVisible(false);
		}
	}

	@Override
	public void keyReleased(KeyEvent ke) {
	}

	@Override
	public void keyTyped(KeyEvent ke) {
	}
	
	@Override
	public Workspace getWorkspace() {
		return workspace;
	}
}
