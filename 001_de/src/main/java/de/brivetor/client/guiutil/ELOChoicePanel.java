/*
 * Builds a panel that shows a question icon and text above a column of mutually exclusive radio
 * buttons, one per option string. The constructor stores the dialog, text and options, then calls
 * createElements to lay everything out on the form grid. The buttons vector keeps the options in
 * order, and getSelectedRadioButton and setRadioButtonSelected address them by 1-based position.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ui.ELODPIScaler;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ELOChoicePanel extends EloPanel {

	private static final long serialVersionUID = 7335549174041158200L;
	private static Log log = LogFactory.getLog(ELOChoiceDialog.class);

	private ELODialog parentDialog = null;

	private JLabel questionLabel = null;

	private String dialogText = "";

	private Vector<JRadioButton> buttons = new Vector<JRadioButton>();

	private String[] optionText = null;

	public ELOChoicePanel(ELODialog eloDialog, String eloDialogText, String[] optionText) {
		super("5dlu, max(32dlu;default), 10dlu, fill:200dlu:grow, 5dlu",
				"5dlu, default, 5dlu, default, 1dlu, default, 1dlu, default, 1dlu, default, 1dlu, default, 1dlu, 5dlu:grow");
		this.parentDialog = eloDialog;
		this.dialogText = eloDialogText;
		this.optionText = optionText;
		createElements();
	}

	public void createElements() {
		log.debug("called");
		CellConstraints cc = new CellConstraints();

		// Question icon
		ImageIcon image = ImageCache.getImageIcon("messageDialogQuestion", ELODPIScaler.getScaled(60));
		JLabel imageLabel = new JLabel(image);
		this.add(imageLabel, cc.xy(2, 2));

		// Question
		questionLabel = new JLabel(dialogText);
		this.add(questionLabel, cc.xy(4, 2));

		ButtonGroup buttonGroup = new ButtonGroup();
		// Options start at grid row 4 and step by 2, so the 1dlu spacer rows fall between them;
		// three options land on rows 4, 6 and 8.
		int counter = 4;
		// listing radiobuttons
		for (int i = 0; i < optionText.length; i++) {
			JRadioButton radioButton = new JRadioButton();
			radioButton.setText(optionText[i]);
			radioButton.addKeyListener(parentDialog);
			// ButtonGroup.add deselects a selected button when the group already has a selection,
			// so only the first option stays selected.
			radioButton.setSelected(true);
			buttonGroup.add(radioButton);
			buttons.add(radioButton);
			this.add(radioButton, cc.xy(4, counter));
			counter = counter + 2;
		}
	}

	/**
	 * Unlike the selection methods, this index is 0-based.
	 */
	public JRadioButton getRadioButton(int index) {
		return buttons.get(index);
	}

	/**
	 * @return 1-based position of the selected option, or -1 if none is selected
	 */
	public int getSelectedRadioButton() {
		log.debug("called");
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).isSelected()) {
				return i + 1;
			}
		}
		return -1;
	}

	public void setRadioButtonSelected(int index, boolean selected) {
		log.debug("index=" + index + ", selected=" + selected);
		// An index outside 1 to size matches no button, so nothing changes.
		for (int i = 1; i <= buttons.size(); i++) {
			if (i == index) {
				buttons.get(i - 1).setSelected(selected);
			}
		}
	}

}
