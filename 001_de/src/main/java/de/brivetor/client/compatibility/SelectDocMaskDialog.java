/*
 * A dialog listing the document mask names from the connection's list cache, each shown by its
 * name. OK and Abort both just hide it. selectedMaskId then checks whether the dialog was closed
 * by OK and a row is chosen. If so, it resolves the chosen name to its DocMask through the cache
 * and returns that mask's id; otherwise it returns -1.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.ix.client.DocMask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JList;
import javax.swing.JScrollPane;

class SelectDocMaskDialog extends ELODialog {
	private static final long serialVersionUID = 2558073477151345651L;

	private static final int NO_SELECTION = -1;
	
	private final Globals globals;
	private final RolloverList<de.brivetor.ix.client.MaskName> maskList;

	public SelectDocMaskDialog(final Globals globals) {
		super(globals.workspace);
		this.globals = globals;
		// The names are read once, when the dialog is built.
		final de.brivetor.ix.client.MaskName maskNames[] = this.globals.workspace.getConnectionInfo().getListCache().getMaskNames();
		this.maskList = new RolloverList<de.brivetor.ix.client.MaskName>(maskNames);
		this.maskList.setCellRenderer(new DocMaskNameRenderer());
		this.getWorkPanel().add(new JScrollPane(this.maskList), BorderLayout.CENTER);
		this.getButtonOk().addActionListener(new CloseAction());
		this.getButtonAbort().addActionListener(new CloseAction());
		setTitle("Select Docmask");
	}
	
	public int selectedMaskId() throws RemoteException {
		// A negative selected index means no row was chosen, for example when the list is empty.
		if (wasClosedByOK() && maskList.getSelectedIndex() >= 0) {
			final de.brivetor.ix.client.MaskName name = maskList.getSelectedValue();
			// This cache lookup may throw RemoteException, which callers must handle.
			final DocMask docMask = globals.workspace.getConnectionInfo().getListCache().getDocMask(name.getId());
			return docMask.getId();
		} else {
			return NO_SELECTION;
		}
	}
	
	class CloseAction implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Only hides the dialog; whether OK closed it is left to wasClosedByOK.
			setVisible(false);
		}
	}

	class DocMaskNameRenderer extends LabelCellRenderer<de.brivetor.ix.client.MaskName> {
		private static final long serialVersionUID = 7394127974190044721L;

		@Override
		public Component getListCellRendererComponent(final JList<? extends de.brivetor.ix.client.MaskName> list, final de.brivetor.ix.client.MaskName maskName, final int index, final boolean isSelected, final boolean cellHasFocus) {
			super.getListCellRendererComponent(list, maskName, index, isSelected, cellHasFocus);
			// The default label text is replaced by the mask's name.
			setText(maskName.getName());
			return this;
		}
	}
}
