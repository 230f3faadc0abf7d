/*
 * Builds a panel with a question label and two radio buttons for moving or referencing, their
 * texts taken from the DragAndDrop resource bundle. Both buttons share one ButtonGroup, so exactly
 * one stays selected, and the moveAction flag picks the starting one. The parent dialog is
 * registered as key listener on each button, so key presses on the radios reach it. Callers reach
 * the buttons through the two getters to read which choice is set.
 */
package de.brivetor.client.elotree;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreeDropPanel extends JPanel {

	private static final long serialVersionUID = 5910555220508244053L;
	
	private static Log log = LogFactory.getLog(ETreeDropPanel.class);
	
	/**
	 * Keys read from this bundle are DropDialogHeader, DropDialogMoveText and
	 * DropDialogReferenceText; a missing key makes getString throw while the panel is built.
	 */
	private final ResourceBundle dndText = ResourceBundle.getBundle("de.brivetor.client.translate.DragAndDrop");
	
	private ETreeDropDialog parentDialog;
	
	private JLabel questionLabel;
	private JRadioButton moveRadioButton;
	private JRadioButton refRadioButton;

	private JPanel helpPanel;
	
	/**
	 * Set by the constructor before createElements runs, because createElements reads it to choose
	 * the preselected button.
	 */
	private boolean move = true;


	private CellConstraints cc = new CellConstraints();
	
	public ETreeDropPanel(ETreeDropDialog eloDialog, boolean moveAction){
		super();
		this.parentDialog = eloDialog;
		this.move = moveAction;
		
		createElements();
		
	}
	
	public void createElements(){
		log.debug("createElements");
		// Column 2 holds the content between two 15dlu margins; the label goes in row 2 and the
		// button panel in row 4.
		FormLayout mainLayout = new FormLayout(
				"15dlu, left:300dlu:grow, 15dlu"
				, "10dlu, default, 7dlu, default, 5dlu ");	
		this.setLayout(mainLayout);
		
		this.questionLabel = new JLabel(this.dndText.getString("DropDialogHeader"));	
		this.add(questionLabel, cc.xy(2, 2));
		
		this.helpPanel = new JPanel();		
		// A 5dlu indent column puts the two buttons in column 2, rows 1 and 2.
		FormLayout helpLayout = new FormLayout(
				"5dlu, default",
				"default:grow, default:grow");
		this.helpPanel.setLayout(helpLayout);

		ButtonGroup buttonGroup = new ButtonGroup();
		
		this.moveRadioButton = new JRadioButton();
		this.moveRadioButton.setText(this.dndText.getString("DropDialogMoveText"));
		this.moveRadioButton.addKeyListener(parentDialog);
		buttonGroup.add(this.moveRadioButton);
		this.helpPanel.add(moveRadioButton, cc.xy(2, 1));
		
		this.refRadioButton = new JRadioButton();
		this.refRadioButton.setText(this.dndText.getString("DropDialogReferenceText"));
		this.refRadioButton.addKeyListener(parentDialog);
		buttonGroup.add(this.refRadioButton);
		this.helpPanel.add(refRadioButton, cc.xy(2, 2));		
		
		if (this.move){
			this.moveRadioButton.setSelected(true);
		}else{
			this.refRadioButton.setSelected(true);
		}
		
		this.add(helpPanel, cc.xy(2, 4));		
	}

	public JRadioButton getMoveRadioButton(){
		return this.moveRadioButton;
	}

	public JRadioButton getRefRadioButton(){
		return this.refRadioButton;
	}


}
