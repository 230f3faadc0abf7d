/*
 * Menu item that shows its placeholder text with the current value inserted and, when chosen,
 * copies that raw value to the system clipboard.
 */
package de.brivetor.client.guiutil;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class AggregationItem extends JMenuItem {
	
	private static final long serialVersionUID = -2040839735118079759L;
	
	public String placeHolderText;
	public String clipboardText;
	
	
	public AggregationItem(String text) {
		placeHolderText = text;
		addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(clipboardText), null);
				
			}
		});
	}
	
	/**
	 * Keeps the unformatted value for the clipboard; only the displayed label gets the placeholder
	 * applied.
	 */
	@Override
	public void setText(String text) {
		clipboardText = text;
		super.setText(StringUtils.insertParameter(placeHolderText, clipboardText));
	}
}
