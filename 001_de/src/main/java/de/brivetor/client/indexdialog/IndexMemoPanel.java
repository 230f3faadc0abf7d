/*
 * Builds a panel that holds one word-wrapping text area inside a scroll pane. The area is
 * registered with the field manager and gets keyboard and mouse handling: Ctrl/Meta+T inserts a
 * tab, and a right click places the caret. The index dialog receives key events from the panel and
 * the scroll pane as well.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.compatibility.FocusScriptEvents;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.indexdialog.actions.InsertTabAction;
import de.brivetor.client.indexdialog.components.IdxTextArea;
import de.brivetor.client.indexdialog.helper.IndexFieldPopupMenuHelper;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexMemoPanel extends EloPanel {

	private static final long serialVersionUID = 5813430565110074556L;

	private static final Log log = LogFactory.getLog(IndexMemoPanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;

	private IndexDialog indexDialog;

	private JTextArea memoTextArea = null;

	private FieldManager fieldManager;

	private KeyListener fieldKeyListener;

	private IndexDialogMode indexDialogMode;

	public IndexMemoPanel(Workspace workspace, IndexDialog indexDialog, FieldManager fieldManager, KeyListener fieldKeyListener, IndexDialogMode indexDialogMode) {
		this.workspace = workspace;
		this.indexDialog = indexDialog;
		this.fieldManager = fieldManager;
		this.fieldKeyListener = fieldKeyListener;
		this.indexDialogMode = indexDialogMode;

		// The fields must be assigned before createGui, because getMemoArea reads the key
		// listener, workspace, mode and field manager while it builds the area.
		createGui();

		// memoTextArea is non-null only after createGui has run, so these two listeners can be
		// added only here.
		memoTextArea.addKeyListener(new InsertTabKeyListener());
		memoTextArea.addMouseListener(new MenuMouseListener());
	}

	private void createGui() {
		setLayout(new BorderLayout());
		int defaultBorderWidth = 6;
		// The same 6-pixel inset applies on all four sides.
		setBorder(new EmptyBorder(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth));
		// The index dialog is registered as a KeyListener on the panel and on the scroll pane, so
		// key presses are forwarded to it.
		addKeyListener(indexDialog);
		JScrollPane textScroller = new JScrollPane(getMemoArea());
		textScroller.addKeyListener(indexDialog);
		add(textScroller, BorderLayout.CENTER);
	}

	/**
	 * Creates the area lazily on the first call and returns the same instance afterwards. The null
	 * check limits listener attachment and field registration to one time.
	 */
	private JTextArea getMemoArea() {
		if (memoTextArea == null) {
			log.debug("setup");
			memoTextArea = new IdxTextArea();
			memoTextArea.setLineWrap(true);
			memoTextArea.setWrapStyleWord(true);
			memoTextArea.addKeyListener(fieldKeyListener);
			memoTextArea.addFocusListener(FocusScriptEvents.MEMO.withMode(indexDialogMode).createFocusListener(workspace));
			memoTextArea.setComponentPopupMenu(IndexFieldPopupMenuHelper.createMemoTextAreaPopupMenu(workspace, memoTextArea, commonText));

			// Registered under the key "MemoData" so the field manager can reach this area by that
			// name.
			fieldManager.put("MemoData", memoTextArea);
		}

		return memoTextArea;
	}

	private class InsertTabKeyListener extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent e) {
			// Both Ctrl+T and Meta+T run InsertTabAction on the memo area; the event's source is
			// this listener and its command string is null.
			if ((e.isControlDown() || e.isMetaDown()) && e.getKeyCode() == KeyEvent.VK_T) {
				new InsertTabAction(memoTextArea).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			}
		}
	}

	private class MenuMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent me) {
			if (me.getButton() == MouseEvent.BUTTON3) {
				// With a right click and an empty selection, the caret moves to the
				// clicked point so the popup menu acts there.
				if (memoTextArea.getSelectedText() == null || memoTextArea.getSelectedText().equals("")) {
					// viewToModel2D turns the clicked pixel point into the character offset
					// nearest to it.
					memoTextArea.setCaretPosition(memoTextArea.viewToModel2D(me.getPoint()));
				}
			}
		}
	}
}
