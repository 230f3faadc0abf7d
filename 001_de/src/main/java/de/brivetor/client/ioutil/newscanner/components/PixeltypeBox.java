/*
 * Combo box for the profile's colour mode, limited to the codes 0, 5 and 6, each shown under the
 * name that HumanReadableColorMode gives it. The item listener writes every selection into the
 * profile, so setModel must run before the user picks. isMonochrome and isFoto let other code test
 * for modes 0 and 6.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.ioutil.newscanner.helper.HumanReadableColorMode;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.plaf.Borders;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JList;

public class PixeltypeBox extends JComboBox<Integer> {
	private static final long serialVersionUID = 6575979432615802955L;
	private ScanProfileModel scanProfileModel;

	private static final Integer[] COLOR_MODES = new Integer[] { 0, 5, 6 };

	public PixeltypeBox() {
		super(COLOR_MODES);
		setRenderer(new ColorModeRenderer());
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				scanProfileModel.setColorMode((Integer) getSelectedItem());
			}
		});
	}

	public boolean isMonochrome() {
		return getSelectedItem().equals(0);
	}

	public boolean isFoto() {
		return getSelectedItem().equals(6);
	}

	public void setModel(ScanProfileModel scanProfileModel) {
		this.scanProfileModel = scanProfileModel;
		// Autoboxes the stored mode; if this changes the selection, the item listener writes that
		// same mode back into the profile.
		setSelectedItem(scanProfileModel.getColorMode());
	}

	@Override
	public String toString() {
		return ScanProfileHelper.getLocalisedDescription(this);
	}

	/**
	 * Renders each mode code as text. It calls the superclass first so colours and state are set,
	 * then replaces only the text; a null value gives an empty cell.
	 */
	final class ColorModeRenderer extends LabelCellRenderer<Integer> {
		private static final long serialVersionUID = -3067834718851177882L;

		public ColorModeRenderer() {
			setBorder(Borders.COMBOBOX_CELL_RENDERER);
		}

		@Override
		public Component getListCellRendererComponent(JList<? extends Integer> list, Integer value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value == null) {
				setText(null);
				return this;
			}
			int pixelMode = value.intValue();
			String fieldName = new HumanReadableColorMode().getFieldName(pixelMode);

			setText(fieldName);
			return this;
		}
	}
}
