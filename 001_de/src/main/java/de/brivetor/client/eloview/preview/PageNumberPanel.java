/*
 * Page navigation bar for a Plugin-based preview: up and down buttons, an editable page number
 * field and a label with the page count. currentPage is the shared state: the field's listener
 * overwrites it on every edit that parses as a number, and the buttons step it by one. Only the
 * buttons then call updatePage, which writes the value back into the field and posts a GotoPage
 * request to the OLE message loop.
 */
package de.brivetor.client.eloview.preview;

import com.jgoodies.forms.layout.CellConstraints;
import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.OleMessageLoop;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.IconFactory;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PageNumberPanel extends EloPanel {

	private static final long serialVersionUID = -4766259749744720395L;

	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	private int currentPage;
	private int pageCount;
	private Plugin plugin;
	private JTextField pageNoField;

	public PageNumberPanel(final Plugin plugin, int currentPage, int pageCount, IconFactory iconFactory) {
		// Column 2 holds the up button, column 4 the down button, column 6 the 24dlu page field
		// and column 8 the page-count label.
		super("1dlu,pref,1dlu,pref,1dlu,24dlu,3dlu,24dlu,0dlu", "0dlu,fill:pref:grow,0dlu");
		
		this.currentPage = currentPage;
		this.pageCount = pageCount;
		this.plugin = plugin;
		
		CellConstraints cc = new CellConstraints();

		JButton pageUpButton = new JButton(new PageUpAction());
		ButtonHelper.formatButton(pageUpButton, iconFactory, "PageUp", resources);
		add(pageUpButton, cc.xy(2, 2));

		JButton pageDownButton = new JButton(new PageDownAction());
		ButtonHelper.formatButton(pageDownButton, iconFactory, "PageDown", resources);
		add(pageDownButton, cc.xy(4, 2));

		final JTextField pageNoField = new SelectedTextField();
		// Insert and remove events both go through changedUpdate, so every edit parses the whole
		// text again; text such as "" or "3a" leaves currentPage unchanged.
		pageNoField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				try {
					PageNumberPanel.this.currentPage = Integer.parseInt(pageNoField.getText());
				} catch (NumberFormatException e1) {
					// keep the previous page while the input is not a number
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}
		});
		pageNoField.setHorizontalAlignment(JTextField.CENTER);
		// The listener is already attached here, so this call parses the same value back into
		// currentPage.
		pageNoField.setText(Integer.toString(currentPage));
		this.pageNoField = pageNoField;
		add(pageNoField, cc.xy(6, 2));

		JLabel maximumPageLabel = new JLabel(Integer.toString(pageCount));
		add(maximumPageLabel, cc.xy(8, 2));
	}

	private class PageUpAction extends AbstractAction {

		private static final long serialVersionUID = 3846487804369038209L;

		public void actionPerformed(ActionEvent e) {
			if (!isEnabled()) {
				return;
			}
			currentPage--;
			updatePage();
		}

		public boolean isEnabled() {
			// Enabled while currentPage is above 0, so repeated clicks can lower it to 0.
			return currentPage > 0;
		}
	}

	private class PageDownAction extends AbstractAction {

		private static final long serialVersionUID = -7556568670261620592L;

		public void actionPerformed(ActionEvent e) {
			if (!isEnabled()) {
				return;
			}
			currentPage++;
			updatePage();
		}

		public boolean isEnabled() {
			// Enabled while currentPage is below pageCount, so with pageCount 5 it stops at 5.
			return currentPage < pageCount;
		}
	}

	public void updatePage() {
		pageNoField.setText(Integer.toString(currentPage));
		// The runnable reads currentPage when it runs on the OLE loop, not when it is posted, so a
		// later change before then is what gets sent.
		OleMessageLoop.invokeLater(new Runnable() {
			@Override
			public void run() {
				plugin.setGotoPage(new Int16(currentPage));
			}
		});
		revalidate();
	}
}
