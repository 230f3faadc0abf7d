package de.brivetor.client.ioutil.newscanner.sources.sane;

import au.com.southsky.jfreesane.SaneDevice;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;

import java.awt.Component;

import javax.swing.JList;

/**
 * Shows each device as its vendor and model, followed by its SANE name in parentheses.
 */
public class SaneDeviceRenderer extends ComboBoxCellRenderer<SaneDevice> {

	private static final long serialVersionUID = -4739926453052875722L;    				
	
	public Component getListCellRendererComponent(final JList<? extends SaneDevice> list, final SaneDevice value, final int index, final boolean isSelected, final boolean cellHasFocus){
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The label is built from the device itself; a null value, such as an empty combo box
		// selection, shows an empty label.
		setText(value == null ? "" : SaneHelper.getFormatDeviceName(value) + " (" + value.getName() + ")");
		return this;
	}
	
}
