/*
 * Turns a numeric type code, a caption and a default text, read from COM-style Int32 and BStr
 * values, into a Control: a label, a check box, a radio button or a labelled edit field. Each
 * inner class wraps one Swing component and maps its state to a string. Callers can therefore show
 * getComponent and later read the user's input through getValue.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.SelectedTextField;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ControlFactory {
	private static final Log logger = LogFactory.getLog(ControlFactory.class);
	private static final int LABEL = 1;
	private static final int CHECK_BOX = 2;
	private static final int RADIO_BUTTON = 3;
	private static final int EDIT_FIELD = 4;

	private final int type;
	private final String caption;
	private final String sDefault;

	ControlFactory(Int32 iType, BStr sCaption, BStr sDefault) {
		this.type = (int) iType.getValue();
		this.caption = sCaption.getValue();
		this.sDefault = sDefault.getValue();
	}

	/**
	 * Codes 1 to 4 pick the control. Any other code is logged as a warning and falls back to a
	 * plain label, so callers never get null.
	 */
	Control createControl() {
		switch (type) {
		case LABEL:
			return new LabelControl(caption);
		case CHECK_BOX:
			return new CheckBoxControl(caption, sDefault);
		case RADIO_BUTTON:
			return new RadioButtonControl(caption, sDefault);
		case EDIT_FIELD:
			return new EditFieldControl(caption, sDefault);
		default:
			logger.warn("Invalid type: " + type);
			return new LabelControl(caption);
		}
	}

	class EditFieldControl implements Control {
		private final EditField editField;

		public EditFieldControl(String caption, String sDefault) {
			editField = new EditField(caption, sDefault);
		}

		@Override
		public String getValue() {
			return editField.getValue();
		}

		@Override
		public Component getComponent() {
			return editField;
		}
	}

	class RadioButtonControl implements Control {
		private final JRadioButton radioButton;

		public RadioButtonControl(String caption, String sDefault) {
			radioButton = new JRadioButton(caption);
			// Only the exact string "1" preselects the button; "0", "true" or an empty default
			// leave it unselected, and a null default throws here.
			radioButton.setSelected(sDefault.equals("1"));
		}

		@Override
		public String getValue() {
			// Reports selection as "1" or "0", the same encoding the default uses, so a value can
			// be fed back in unchanged.
			return radioButton.isSelected() ? "1" : "0";
		}

		@Override
		public Component getComponent() {
			return radioButton;
		}
	}

	class CheckBoxControl implements Control {
		private final JCheckBox checkBox;

		public CheckBoxControl(String caption, String sDefault) {
			checkBox = new JCheckBox(caption);
			// Uses the same "1" rule as the radio button default.
			checkBox.setSelected(sDefault.equals("1"));
		}

		@Override
		public String getValue() {
			return checkBox.isSelected() ? "1" : "0";
		}

		@Override
		public Component getComponent() {
			return checkBox;
		}
	}

	class LabelControl implements Control {
		private final JLabel label;

		public LabelControl(String caption) {
			label = new JLabel(caption);
		}

		@Override
		public String getValue() {
			// A label takes no input, so its value is always the empty string.
			return "";
		}

		@Override
		public Component getComponent() {
			return label;
		}
	}
	class EditField extends JPanel {

		private static final long serialVersionUID = 4306681725909382041L;

		private final SelectedTextField textField;

		/**
		 * Lays out the title label, a 15-pixel gap and a 15-column text field left to right on one
		 * line.
		 */
		public EditField(String title, String text) {
			setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
			add(new JLabel(title));
			add(Box.createRigidArea(new Dimension(15, 0)));
			textField = new SelectedTextField(text, 15);
			add(textField);
		}

		public String getValue() {
			return textField.getText();
		}
	}
}
