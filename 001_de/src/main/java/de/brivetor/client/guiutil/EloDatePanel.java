/*
 * Builds the body of a date dialog in a JGoodies form layout: an icon, an HTML heading from the
 * dialog title, a description, a date label next to a DateTextField, and a hint in the growing
 * row. Every label and the text field get the owning EloDateDialog as key listener, so key presses
 * on any of them reach the dialog. The remaining methods pass through to the text field to read
 * and set dates, listen to edits, color the background and check validity.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.maindialog.Workspace;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloDatePanel extends EloPanel
	{
	
	private static final long serialVersionUID = 6250878009519557041L;
	
	private static Log log = LogFactory.getLog(EloDatePanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private Workspace workspace;
	private EloDateDialog eloDateDialog;
	private ImageIcon imageIcon;
	private JLabel dlgNameLabel;
	private JLabel dlgDescrLabel;
	private JLabel dlgDateLabel;
	private JLabel dlgHintLabel;
	private DateTextField dateTextField;
	private CellConstraints cc = new CellConstraints();
	
	public EloDatePanel(Workspace workspace, EloDateDialog eloDateDialog, String dlgDescrText, String dlgHintText,  ImageIcon imageIcon)
		{
		// Column 6 is at least 70dlu wide and holds the date field; row 10 takes any extra height
		// with its content aligned to the top, which is where the hint goes.
		super(
				"6dlu, pref, 6dlu, pref, 5dlu, [70dlu,pref], default:grow, 5dlu",
				"5dlu, pref, 8dlu, pref, 8dlu, pref, 3dlu, pref, 8dlu, top:pref:grow, 5dlu");
		this.workspace = workspace;
		this.eloDateDialog = eloDateDialog;
		this.imageIcon = imageIcon;
		// Must run after the fields are set, because createDialogIcon reads imageIcon and
		// createDateTextField reads workspace; the dialog must be non-null, since its title is
		// read here.
		createContent(eloDateDialog.getTitle(), dlgDescrText, dlgHintText);
		}
	
	private void createContent(String dlgTitle, String dlgDescrText, String dlgHintText)
		{
		log.debug("called");
		createDialogIcon();
		createDialogNameLabel(dlgTitle);
		createDialogDescrLabel(dlgDescrText);
		createDateLabel();
		createDialogHintLabel(dlgHintText);
		createDateTextField();
		}
	
	private void createDialogIcon()
		{
		log.debug("called");
		JLabel icon = new JLabel(imageIcon);
		add(icon, cc.xywh(2, 2, 1, 1, "c, c"));
		}
	
	private void createDialogNameLabel(String dlgTitle)
		{
		log.debug("called");
		// Wrapping the title in html and h3 tags makes the JLabel render it as a heading.
		String dlgTitleWithHtml = "<html><h3>" + dlgTitle + "</h3></html>";
		dlgNameLabel = new JLabel(dlgTitleWithHtml);
		dlgNameLabel.addKeyListener(eloDateDialog);
		add(dlgNameLabel, cc.xyw(4, 2, 4));
		}
	
	private void createDialogDescrLabel(String dlgDescrText)
		{
		log.debug("called");
		dlgDescrLabel = new JLabel(dlgDescrText);
		dlgDescrLabel.addKeyListener(eloDateDialog);
		add(dlgDescrLabel, cc.xyw(4, 4, 4));
		}

	private void createDateLabel()
		{
		log.debug("called");
		dlgDateLabel = new JLabel(commonText.getString("HeaderSORD_DATE"));
		dlgDateLabel.addKeyListener(eloDateDialog);
		add(dlgDateLabel,		cc.xy(4, 6));
		}

	private void createDialogHintLabel(String dlgHintText)
		{
		log.debug("called");
		dlgHintLabel = new JLabel(dlgHintText);
		dlgHintLabel.addKeyListener(eloDateDialog);
		// Spans five columns, out to the right margin column, so long hints can use the growing
		// column.
		add(dlgHintLabel, cc.xyw(4, 10, 5));
		}

	private void createDateTextField()
		{
		log.debug("called");
		dateTextField = new DateTextField(workspace);
		dateTextField.addKeyListener(eloDateDialog);
		add(dateTextField, cc.xy(6, 6));
		}

	protected void setDateLabelText(String text)
		{
		log.debug("text=" + text);
		dlgDateLabel.setText(text);
		}
	
	public String getIsoDate() {
		return dateTextField.getIsoDate();
	}
	
	public String getIsoDateAndTime() {
		return dateTextField.getIsoDateAndTime();
	}
	
	public String getDateFieldText() {
		return dateTextField.getText();
	}
	
	public void setIsoDate(String isoDate) {
		dateTextField.setIsoDate(isoDate);
	}
	
	protected void setDocumentListener(DocumentListener docListener) {
		// Each call adds another listener to the field's current document; earlier listeners stay
		// registered.
		dateTextField.getDocument().addDocumentListener(docListener);
	}
	
	protected void setDateFieldBackground(Color color) {
		dateTextField.setBackground(color);
	}
	
	/**
	 * Both checks run before they are combined, so isValidDate is called even when the year is
	 * already invalid.
	 */
	protected boolean isValidDate() {
		boolean validYear = dateTextField.isValidYear();
		boolean validDate = dateTextField.isValidDate();
	
		return validYear && validDate;
		
	}
}
