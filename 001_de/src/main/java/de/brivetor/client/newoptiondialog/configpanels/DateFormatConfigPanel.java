/*
 * Builds the options page where the user picks either the system date format or their own date,
 * time and additional date patterns. Each typed pattern is checked with SimpleDateFormat, and a
 * live preview is shown. The radio button handler and the combo box change and focus listeners all
 * lead into checkFormat and updateOkAndPreviewButton, which share one SimpleDateFormat, the
 * balloonTips map and the static wrongFields set. Valid patterns go straight into localOptions.
 * Invalid ones are marked and counted together with SeparatorConfigPanel.wrongFields, which sets
 * the dialog status to yellow. The preview field and all three combo boxes must exist before the
 * radio buttons are built, because setUserDateFormatEnabled reads them.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AbstractComboBoxChangeListener;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.functionshelper.BalloonTipHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.OptionComboBox;
import de.brivetor.client.newoptiondialog.listener.FormatKeyListener;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateFormatConfigPanel extends ConfigurationPanel{
	private static final long serialVersionUID = 7812238573819089346L;
	
	private final static Log log = LogFactory.getLog(DateFormatConfigPanel.class);
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle optionValues = ResourceBundle.getBundle("de.brivetor.client.resources.OptionValues");
	
	private Workspace workspace;
	private Options localOptions;
	private NewOptionsDialog optionsDialog;
	private ResourceBundle resources;
	private CellConstraints cc = new CellConstraints();
	
	private JComboBox<String> dateComboBox, additionalDateComboBox, timeComboBox;
    private JTextField dateformatPreview;
    /**
     * Patterns longer than this are rejected in checkFormat: a 21-character pattern gets the
     * too-long tip, while a 20-character one goes on to the syntax check.
     */
    private static final int MAX_DATEFORMAT_LENGTH = 20;
    /**
     * The radio listener, checkFormat and the preview all use this one formatter, so its pattern
     * is whatever was applied last; each user applies its own pattern before formatting.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat();
    /**
     * Taken once at construction, so the preview always formats this same instant.
     */
    private Date date = new GregorianCalendar().getTime();
    private HashMap<JComboBox<?>, BalloonTip> balloonTips = new HashMap<>();
    /**
     * Static, so every instance shares it; it holds each combo box whose current text failed a
     * check, and its size feeds the status text.
     */
    public static HashSet<JComboBox<?>> wrongFields = new HashSet<>();
    /**
     * The EloJ.I.UseDefaultDateformat value that selects the system date format; any other radio
     * index selects the user-defined patterns.
     */
    private static final int DEFAULT_DATEFORMAT_INDEX = 0;

	private KeyListener keyListener;
	private AdminSetByPanel adminCheckBoxPanel;
	
	private String[] optKeys = {"EloJ.I.UseDefaultDateformat", "EloJ.S.AdditionalDateFormat","EloJ.S.DateFormat", "EloJ.S.TimeFormat","EloJ.S.DateFormatConfiguration"};

	public DateFormatConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, ResourceBundle resources) {
		super("default, 30dlu, pref, 5dlu, 100dlu, 70dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.optionsDialog = optionsDialog;
		this.resources = resources;
		// Created before createComponents because the combo editors, the preview and the radio
		// buttons all register this listener.
		keyListener = new FormatKeyListener(optionsDialog);
		createComponents();
	}

	private void createComponents(){
		log.debug("called");
		// Both static sets are emptied so error counts left by an earlier panel do not carry into
		// this one.
		wrongFields.clear();
		SeparatorConfigPanel.wrongFields.clear();
		createAdminCheckBox();
		createDateFormatQuickInfoPanel();
		createDateFormatPreview();
		createDateFormat();
		createAdditionalDateFormat();
		createTimeFormat();
		// Listeners and radio buttons come last because createUseDefaultDateformat calls
		// setUserDateFormatEnabled, which reads the three combo boxes and writes the preview
		// field.
		createChangeListeners();
		createUseDefaultDateformat();
		
	} 
	
	

	private void createDateFormatQuickInfoPanel() {
		log.debug("called");
		add(new DateFormatQuickInfoPanel(workspace, optionsDialog,"EloJ.S.DateFormatQuickInfo"), cc.xyw(2, 2,7));
	}

	private void createAdminCheckBox() {			
		JPanel panel = new EloPanel("default", "3dlu, default, fill:default:grow");
		panel.setOpaque(false);
		adminCheckBoxPanel = new AdminSetByPanel(workspace,localOptions, optionsDialog, optKeys);
		panel.add(adminCheckBoxPanel, cc.xy(1, 2));		
		add(panel,cc.xywh(1, 6, 1, 5));
		
	}

	private void createUseDefaultDateformat() {
		log.debug("called");
		String identifier = "EloJ.I.UseDefaultDateformat";
		
		EloPanel radioButtonPanel = new EloPanel(" 5dlu, 10dlu, pref, fill:default:grow, 5dlu", " 5dlu, pref, 3dlu, pref, 2dlu, pref, 5dlu ");
		radioButtonPanel.setOpaque(false);
		
		//JRadioButton listener
		ActionListener sliceActionListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				log.debug("modified");
				AbstractButton selectedButton = (AbstractButton) actionEvent.getSource();
				
		        // The action command is the button index set below, so selecting the second button
		        // stores 1.
		        localOptions.setInteger("EloJ.I.UseDefaultDateformat", Integer.parseInt(selectedButton.getActionCommand()));
		        // Changing the mode clears the stored DateFormatConfiguration, as every format
		        // edit also does.
		        localOptions.setString("EloJ.S.DateFormatConfiguration", "");
		        
		        boolean isDefaultDateFormat = Integer.parseInt(selectedButton.getActionCommand()) == DEFAULT_DATEFORMAT_INDEX;
		        if (isDefaultDateFormat) {
		            sdf.applyPattern(workspace.getDateFormat().getSystemDateFormat().toPattern());
		        } else {
		            sdf.applyPattern(localOptions.getString("EloJ.S.DateFormat") + " " + localOptions.getString("EloJ.S.TimeFormat"));
		        }

		        setUserDateFormatEnabled(!isDefaultDateFormat);
		        
		        //updateOkAndPreviewButton() at the end of setUserDateFormatEnabled() is enough.
		        //But it's better to also update it here to be independent from setUserDateFormatEnabled() implementation.
		        updateOkAndPreviewButton();
		        adminCheckBoxPanel.updateSetBy();
		        
			}
			
		};
		
		
		//Label
		radioButtonPanel.add(new JLabel(resources.getString(identifier+".Name")), cc.xyw(2, 2, 3));		
		//ButtonGroup
		ButtonGroup bgroup = new ButtonGroup();
		//Separate RadioButtonlabels by "|"
		String[] radioButtonText = resources.getString(identifier+".List").split("\\|");
		// The first '|'-separated part is skipped, so n parts give n-1 buttons and button i shows
		// part i+1; for example "x|A|B" gives two buttons, A and B.
		JRadioButton[] radioButtons = new JRadioButton[radioButtonText.length-1];
		// Sets the initial enabled state and error marks from the stored option before any button
		// exists.
		setUserDateFormatEnabled((localOptions.getInteger(identifier)!=DEFAULT_DATEFORMAT_INDEX));
		for(int i=0; i<(radioButtonText.length-1);  i++){
			// Only the button whose index equals the stored option starts selected; if the stored
			// value matches no index, none is selected.
			if(localOptions.getInteger(identifier)==i){
				radioButtons[i] = new JRadioButton(radioButtonText[i+1],true);					
			}else{
				radioButtons[i] = new JRadioButton(radioButtonText[i+1],false);
			}
			//Start numbering at 0
			radioButtons[i].setActionCommand(Integer.toString(i));
			bgroup.add(radioButtons[i]);
			radioButtons[i].addActionListener(sliceActionListener);
			radioButtons[i].addKeyListener(keyListener);
			//Start painting at row 4
			radioButtonPanel.add(radioButtons[i], cc.xy(3, (i+1)*2+2));
		}
				
		add(radioButtonPanel,cc.xyw(2, 6, 9));	
	}
	
	/**
	 * Enabling re-runs checkFormat on all three boxes. Date and time must be non-empty, the
	 * additional pattern may be empty, and every valid pattern is written into localOptions.
	 * Disabling clears wrongFields entirely, so fields the user cannot edit do not block the
	 * dialog. Both paths refresh the status and the preview.
	 */
	private void setUserDateFormatEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		if( enabled ) {
			dateComboBox.setEnabled(true);
			additionalDateComboBox.setEnabled(true);
			timeComboBox.setEnabled(true);
			checkFormat(dateComboBox , "EloJ.S.DateFormat", dateComboBox.getSelectedItem().toString(), true);
			checkFormat(timeComboBox, "EloJ.S.TimeFormat",timeComboBox.getSelectedItem().toString(), true);
			checkFormat(additionalDateComboBox, "EloJ.S.AdditionalDateFormat", additionalDateComboBox.getSelectedItem().toString(), false);
		} else {
			/* paint the disabled background of the editors manually */
			dateComboBox.setEnabled(false);
			additionalDateComboBox.setEnabled(false);
			timeComboBox.setEnabled(false);
			dateComboBox.getEditor().getEditorComponent().setBackground(ELOColors.disabledBackground);
			additionalDateComboBox.getEditor().getEditorComponent().setBackground(ELOColors.disabledBackground);
			timeComboBox.getEditor().getEditorComponent().setBackground(ELOColors.disabledBackground);
			wrongFields.clear();
		}
		updateOkAndPreviewButton();
	}

	private void createDateFormatPreview() {
		log.debug("called");
		EloPanel dateformatPreviewPanel = new EloPanel("10dlu, 50dlu, 10dlu, 100dlu, pref", "5dlu, pref, 5dlu ");
		dateformatPreviewPanel.setOpaque(false);

		dateformatPreviewPanel.add(new JLabel(resources.getString("Preview")), cc.xy(2, 2));
		dateformatPreview = new SelectedTextField();
		dateformatPreview.addKeyListener(keyListener);
		dateformatPreview.setEditable(false);
		
		// Starts with the workspace formatter's output; updateOkAndPreviewButton replaces it
		// whenever a format or the mode changes.
		dateformatPreview.setText(workspace.getDateFormat().format(date));

		dateformatPreviewPanel.add(dateformatPreview, cc.xy(4, 2));
		add(dateformatPreviewPanel, cc.xyw(2, 4,7));
	}
	
	private void createDateFormat() {
		//Label
		final JLabel dateLabel = new JLabel(resources.getString("EloJ.S.DateFormat.Name")); 
		add(dateLabel, cc.xy(3, 8));
		
		createDateFormatComboBox();
		dateLabel.setLabelFor(dateComboBox);
		add(dateComboBox, cc.xy(5,8));
	}

	private void createAdditionalDateFormat() {
		//Label
		final JLabel additionalDateLabel = new JLabel(resources.getString("EloJ.S.AdditionalDateFormat.Name")); 
		add(additionalDateLabel, cc.xyw(3, 10,6));
		
		createAdditionalDateFormatComboBox();
		additionalDateLabel.setLabelFor(additionalDateComboBox);
		add(additionalDateComboBox, cc.xy(9,10));
	}
	
	private void createDateFormatComboBox() {
		//Get DateFormats from OptionValues, skipping the four-character prefix
		String[] dateComboBoxItems = optionValues.getString("EloJ.S.DateFormat.List").substring(4).split("\\|");		
		/*
		 * If the configured dateformat is not one of the predefined ones,
		 * add it to the list.
		 */
		if(!Arrays.asList(dateComboBoxItems).contains(localOptions.getString("EloJ.S.DateFormat"))){
			dateComboBoxItems = Arrays.copyOf(dateComboBoxItems, dateComboBoxItems.length+1);
			dateComboBoxItems[dateComboBoxItems.length-1] = localOptions.getString("EloJ.S.DateFormat");
		}
		dateComboBox = new OptionComboBox<String>(dateComboBoxItems);
		dateComboBox.setEditable(true);
		// A stored value that is not in the list was appended above, so for list a|b with stored c
		// the array becomes [a, b, c] and index 2 is selected; the first matching entry wins.
		for (int i = 0; i < dateComboBoxItems.length; i++) {
			if (dateComboBoxItems[i].equals(localOptions.getString("EloJ.S.DateFormat"))) {
				dateComboBox.setSelectedIndex(i);
				break;
			}
		}
		dateComboBox.getEditor().getEditorComponent().addKeyListener(keyListener);
	}
	private void createAdditionalDateFormatComboBox() {
		// Get DateFormats from OptionValues, skipping the four-character prefix
		String[] additionalDateComboBoxItems = optionValues.getString("EloJ.S.DateFormat.List").substring(4).split("\\|");

		/*
		 * Take the value of the option and check if it's in the combo box
		 * otherwise add it.
		 */
		if (!Arrays.asList(additionalDateComboBoxItems).contains(localOptions.getString("EloJ.S.AdditionalDateFormat"))) {
			additionalDateComboBoxItems = Arrays.copyOf(additionalDateComboBoxItems, additionalDateComboBoxItems.length + 1);
			additionalDateComboBoxItems[additionalDateComboBoxItems.length - 1] = localOptions.getString("EloJ.S.AdditionalDateFormat");
		}
		
		additionalDateComboBox = new OptionComboBox<String>(additionalDateComboBoxItems);
		additionalDateComboBox.setEditable(true);
		// Selects the stored additional format the same way as the main date format.
		for (int i = 0; i < additionalDateComboBoxItems.length; i++) {
			if (additionalDateComboBoxItems[i].equals(localOptions.getString("EloJ.S.AdditionalDateFormat"))) {
				additionalDateComboBox.setSelectedIndex(i);
				break;
			}
		}
		additionalDateComboBox.getEditor().getEditorComponent().addKeyListener(keyListener);
	}

	/**
	 * Runs three checks in order and stops at the first failure: length over
	 * MAX_DATEFORMAT_LENGTH, empty text when minLength is set, then SimpleDateFormat syntax. Only
	 * a pattern that passes all three is stored under option and removed from wrongFields. A
	 * failure marks the field through showBalloonTip and leaves the stored value as it was.
	 */
	private void checkFormat(JComboBox<?> comboBox, String option, String dateFormatString, boolean minLength) {
		/* first check if format string is too long */
		if( dateFormatString.length() > MAX_DATEFORMAT_LENGTH) {
			showBalloonTip(comboBox, StringUtils.insertParameter(resources.getString("BalloonTip.ToLong"),MAX_DATEFORMAT_LENGTH));
		} else if(minLength && dateFormatString.length() == 0){ /* check if we really have to have a string */
			// An empty pattern gets a tip only for the date and time options; for any other option
			// with minLength set, nothing is marked or stored.
			if (option.equals("EloJ.S.DateFormat")) {
				showBalloonTip(comboBox, resources.getString("BalloonTip.DateNotNull"));
			} else if (option.equals("EloJ.S.TimeFormat")) {
				showBalloonTip(comboBox, resources.getString("BalloonTip.TimeNotNull"));
			}
		} else { /* check if syntax is correct */
			try {
				// applyPattern throws IllegalArgumentException on bad syntax, so the lines after
				// it run only for an accepted pattern. With minLength false, an empty string also
				// reaches this call.
				sdf.applyPattern(dateFormatString);
				BalloonTip oldBalloonTip = balloonTips.remove(comboBox);
				if (oldBalloonTip != null) {
					oldBalloonTip.closeBalloon();
				}
				comboBox.getEditor().getEditorComponent().setBackground(ELOColors.normalBackground);
				wrongFields.remove(comboBox);
				localOptions.setString(option, dateFormatString);
			} catch (IllegalArgumentException e) {
				if (e.getMessage().equals("Unterminated quote")){
					showBalloonTip(comboBox, resources.getString("BalloonTip.Quote"));
				} else if (e.getMessage().contains("Illegal pattern character")){
					// The text "Illegal pattern character '" is 27 characters long, so index 27 is
					// the character that follows it in the message.
					showBalloonTip(comboBox, StringUtils.insertParameter(resources.getString("BalloonTip.IllegalCharacter"),e.getMessage().charAt(27)));
				} else {
					showBalloonTip(comboBox, resources.getString("BalloonTip.Exception"));
				}
			}		
		}
		// Runs on every outcome, so the status line and the preview follow the latest check.
		updateOkAndPreviewButton();
	}
	
	/**
	 * Wires one combo box: edits run checkFormat and then clear DateFormatConfiguration, gaining
	 * focus re-checks the current text, and losing focus hides the tip.
	 */
	private <T> void createFormatActionListener(final JComboBox<T> comboBox, final String option, final boolean checkEmpty) {
		
		@SuppressWarnings("unused")
		AbstractComboBoxChangeListener<T> effectiveListener = new AbstractComboBoxChangeListener<T>(comboBox) {

			@Override
			public void changed() {
				log.debug("modified");
				// do gui checks
				checkFormat(comboBox, option, getText(), checkEmpty);
				// any format change resets the DateFormatConfiguration
				localOptions.setString("EloJ.S.DateFormatConfiguration", "");
			}
			
		};
		
		comboBox.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// The re-check lets showBalloonTip display the tip, since it shows one only while
				// the editor has focus.
				checkFormat(comboBox, option, AbstractComboBoxChangeListener.getText(comboBox), checkEmpty);
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The tip is only hidden, not removed from balloonTips, so the next check closes
				// it or replaces it.
				if(balloonTips.get(comboBox) != null)
				balloonTips.get(comboBox).setVisible(false);
			}
		});
	}

	/**
	 * Marks the field as wrong with the unfinished background even without focus; only a focused
	 * editor gets a visible tip, which replaces any earlier tip for the same box.
	 */
	private void showBalloonTip(JComboBox<?> comboBox, String text) {
		log.debug(text);
		comboBox.getEditor().getEditorComponent().setBackground(ELOColors.unfinishedBackground);
		wrongFields.add(comboBox);
		if (!comboBox.getEditor().getEditorComponent().hasFocus()) {
			log.debug("no fokus");
        return;
	}
		BalloonTip tip = balloonTips.remove(comboBox);
		if (tip != null) {
			tip.closeBalloon();
		}
		tip = BalloonTipHelper.createBallonTip((JComponent) comboBox.getEditor().getEditorComponent(), text);
		balloonTips.put(comboBox, tip);
		tip.setVisible(true);
	}

	/**
	 * The error count adds this panel's wrong fields to SeparatorConfigPanel's. A count of 0 gives
	 * a normal, empty status. A count of 1 gives a generic message, and 3 gives the
	 * multiple-fields text with 3 inserted; both of these are yellow.
	 */
	private void updateOkAndPreviewButton() {
		log.debug("called");
		int wrongFieldsCnt = wrongFields.size() + SeparatorConfigPanel.wrongFields.size();
		if (wrongFieldsCnt == 0) {
			optionsDialog.setStatusAndOk("",StatusInterface.Status.NORMAL);
		} 
		else if (wrongFieldsCnt == 1) {
			String text = indexDialogText.getString("UnknownFieldWrong");
			optionsDialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
		}
		else{
			String text = indexDialogText.getString("MultipleFieldsWrong");
			text = StringUtils.insertParameter(text, wrongFieldsCnt);
			optionsDialog.setStatusAndOk(text, StatusInterface.Status.YELLOW);
		}
		
		boolean isDefaultDateFormat = localOptions.getInteger("EloJ.I.UseDefaultDateformat") == DEFAULT_DATEFORMAT_INDEX;
		if (isDefaultDateFormat) {
			/*
			 * must be called, otherwise the wrong date is shown, if the format
			 * was previously user defined.
			 */
			sdf.applyPattern(workspace.getDateFormat().getSystemDateFormat().toPattern());
			dateformatPreview.setText(sdf.format(date));
        }
		else {
			// Joins the date and time texts with one space, so "dd.MM.yyyy" and "HH:mm" give
			// "dd.MM.yyyy HH:mm"; the additional format is not part of the preview.
			String pattern = AbstractComboBoxChangeListener.getText(dateComboBox) + " " + AbstractComboBoxChangeListener.getText(timeComboBox);
			try {
				sdf.applyPattern(pattern);
				dateformatPreview.setText(sdf.format(date));
			} catch (Exception ex) {
				log.debug("exception in dateFormat");
				dateformatPreview.setText("");
			}
		}
	}
	
	private void createTimeFormatComboBox() {
		log.debug("called");
		// Get TimeFormats from OptionValues, skipping the four-character prefix
		String[] timeComboBoxItems = optionValues.getString("EloJ.S.TimeFormat.List").substring(4).split("\\|");

		/*
		 * Take the value of the option and check if it's in the combo box
		 * otherwise add it.
		 */
		if (!Arrays.asList(timeComboBoxItems).contains(localOptions.getString("EloJ.S.TimeFormat"))) {
			timeComboBoxItems = Arrays.copyOf(timeComboBoxItems, timeComboBoxItems.length + 1);
			timeComboBoxItems[timeComboBoxItems.length - 1] = localOptions.getString("EloJ.S.TimeFormat");
		}
		
		timeComboBox = new OptionComboBox<String>(timeComboBoxItems);
		timeComboBox.setEditable(true);
		for (int i = 0; i < timeComboBoxItems.length; i++) {
			if (timeComboBoxItems[i].equals(localOptions.getString("EloJ.S.TimeFormat"))) {
				timeComboBox.setSelectedIndex(i);
				break;
			}
		}
		timeComboBox.getEditor().getEditorComponent().addKeyListener(keyListener);
	}

	private void createTimeFormat() {
		log.debug("called");
		final JLabel timeLabel = new JLabel(resources.getString("EloJ.S.TimeFormat.Name"));
		add(timeLabel, cc.xy(7, 8));

		createTimeFormatComboBox();
		timeLabel.setLabelFor(timeComboBox);
		add(timeComboBox, cc.xy(9, 8));
	}
	
	private void createChangeListeners(){
		log.debug("called");
		createFormatActionListener(dateComboBox, "EloJ.S.DateFormat", true);
		createFormatActionListener(timeComboBox, "EloJ.S.TimeFormat", true);	
		createFormatActionListener(additionalDateComboBox, "EloJ.S.AdditionalDateFormat", false);
	}

	@Override
	public void setIdentifier(String identifier) {
		// Only logs; the identifier is not stored.
		log.debug("identifier="+identifier);
		
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() throws RemoteException {
		
		// Replaces the options object with a new one built from the workspace connection info; the
		// combo box and radio listeners then read and write the new object.
		localOptions = new Options(workspace.getConnectionInfo());
	}

}
