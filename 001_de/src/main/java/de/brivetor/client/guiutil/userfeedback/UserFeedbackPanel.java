/*
 * Builds the body of the user feedback dialog and sends what the user types to a feedback server.
 * The form holds an explanation label, a privacy checkbox with a link button, a description label,
 * a wrapping text area and an email field. The dialog's OK button is relabelled as Send and its
 * third button is shown as Preview, and both are routed, with the privacy link, into one action
 * handler. Any edit of the text and any toggle of the checkbox re-evaluate whether Send is
 * enabled. Send posts a URL-encoded form on a background thread and hides the dialog at once; a
 * failure is reported later on the event thread.
 */
package de.brivetor.client.guiutil.userfeedback;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * The GUI for the UserFeedbackDialog
 * 
 */
public class UserFeedbackPanel extends EloPanel implements ActionListener {
	private static final long serialVersionUID = 4977421059680176349L;

	private static Log log = LogFactory.getLog(UserFeedbackPanel.class);

	/**
	 * Owning dialog; this panel relabels its OK and third buttons, listens to both, and forwards
	 * the text area's key events to it.
	 */
	private UserFeedbackDialog feedbackDialog;

	private Workspace 			workspace;
	private SelectedTextArea 	feedbackText;
	private LinkButton			privacyButton;
	private JLabel				labelAnonFeedback;

	/**
	 * Rebuilt from the current field contents on every action event, so a preview shows the text
	 * as it was at the click.
	 */
	private String previewInfo = "";

	private final ResourceBundle feedbackResources = ResourceBundle.getBundle("de.brivetor.client.translate.UserFeedbackDialog");

	/** for the dialog layout */
	private CellConstraints cc = new CellConstraints();

	/** input field for email */
	private JTextField emailField;
	/**
	 * Computed once during construction; it appears in the preview text and is posted as its own
	 * form field.
	 */
	private String techDetails;
	/** Checkbox for privacy */
	private JCheckBox privacyCheckBox;

	public UserFeedbackPanel(UserFeedbackDialog feedbackDlg, Workspace workspace, Object actDialog) throws RemoteException {
		// One growing content column between 5dlu margins; components sit in rows 2, 7, 8, 11 and
		// 12, and rows 8 and 11 take the fill constraints.
		super("5dlu,fill:300dlu:grow,5dlu",
				"0dlu, default, 8dlu, default, default, 8dlu, default, fill:60dlu:grow, 8dlu, 8dlu, fill:40dlu, 20dlu");
		feedbackDialog = feedbackDlg;
		this.workspace = workspace;
		createComponents(actDialog);
	}

	/**
	 * The order matters: the link button and checkbox must exist before createPrivacyPanel adds
	 * them, and feedbackText must exist before setDialogButtons requests focus on it.
	 */
	private void createComponents(Object actDialog) throws RemoteException {
		log.debug("actDialog=" + actDialog);

		initPrivacyBtn();
		initPrivacyCheckBox();
		createFeedBackExplainingPanel();
		createPrivacyPanel();
		createFeedbackDescrLabel();
		createFeedbackTextArea();
		createEmailTextField();

		// Reads the class name of actDialog, so actDialog must not be null or getClass throws.
		techDetails = getTechDetails(actDialog);
		setDialogButtons();
	}

	/**
	 * Listeners are added on each call, so calling this twice would handle every click twice; it
	 * runs once, from createComponents.
	 */
	private void setDialogButtons() {
		log.debug("called");

		feedbackDialog.showButtonThree(feedbackResources.getString("buttonPreview"));
		feedbackDialog.getButtonThree().addActionListener(this);

		feedbackDialog.getButtonOk().setText(feedbackResources.getString("buttonSend"));
		feedbackDialog.getButtonOk().addActionListener(this);
		feedbackText.requestFocus();
	}

	/**
	 * Creates and adds the Feedback description field
	 */
	private void createFeedbackDescrLabel() {
		log.debug("called");

		JLabel labelFeedbackDescr = new JLabel(feedbackResources.getString("labelDescription"));

		add(labelFeedbackDescr, cc.xy(2, 7));
	}

	/**
	 * Creates and adds the Feedback text area.
	 */
	private void createFeedbackTextArea() {
		log.debug("called");

		feedbackText = new SelectedTextArea();

		feedbackText.setLineWrap(true);
		feedbackText.setWrapStyleWord(true);
		feedbackText.setEditable(true);
		// Key events typed in the text area also reach the dialog, which is registered as a
		// KeyListener.
		feedbackText.addKeyListener(feedbackDialog);
		// All three document callbacks recheck the Send button, so typing, deleting and attribute
		// changes keep its state current.
		feedbackText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				enableOkButton();
			}
		});

		setBorderOfComponent(feedbackText);

		// No horizontal scrollbar is needed because the area wraps lines at word boundaries.
		javax.swing.JScrollPane scrollBesch = new javax.swing.JScrollPane(feedbackText,
				javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollBesch.setVisible(true);

		add(scrollBesch, cc.xy(2, 8));
	}

	private static void setBorderOfComponent(JTextArea textArea) {
		log.debug("called");

		int defBorderWidth = 6;
		textArea.setBorder(new EmptyBorder(defBorderWidth, defBorderWidth, defBorderWidth, defBorderWidth));
	}

	/**
	 * Creates and adds the email entry field
	 */
	private void createEmailTextField() {
		JPanel emailPanel = new EloPanel("fill:default:grow, fill:100dlu:grow, 20dlu:grow", "fill:pref, fill:default, 20dlu:grow");
		JLabel emailLabel = new JLabel(feedbackResources.getString("userEmailLabel"));

		log.debug("called");

		emailField = new JTextField();
		emailPanel.add(emailLabel, cc.xy(1, 1));
		emailPanel.add(emailField, cc.xy(1, 2));
		add(emailPanel, cc.xy(2, 11));
	}

	/**
	 * Creates and adds the feedback explaining panel.
	 */
	private void createFeedBackExplainingPanel() {
		JPanel helpPanel = new EloPanel("fill:default:grow, 10dlu, default", "default");
		labelAnonFeedback = new JLabel(feedbackResources.getString("labelTitle"));

		helpPanel.add(labelAnonFeedback, cc.xy(1, 1));

		add(helpPanel, cc.xy(2, 2));
	}

	/**
	 * Creates and adds the panel with the information about privacy.
	 */
	private void createPrivacyPanel() {
		log.debug("called");
		// The checkbox sits in the narrow 10dlu column and the privacy link in the 130dlu column
		// beside it, both in the first row.
		JPanel createPrivacyPanel = new EloPanel("10dlu, 130dlu, 100dlu, ", "pref, 2dlu, pref, 2dlu, pref");
		
		createPrivacyPanel.add(privacyCheckBox, cc.xy(1, 1));
		createPrivacyPanel.add(privacyButton, cc.xy(2, 1));
		add(createPrivacyPanel, cc.xy(2, 12));
	}

	/**
	 * Creates the privacy checkbox.
	 */
	private void initPrivacyCheckBox() {
		privacyCheckBox = new JCheckBox();
		// The OK button is re-evaluated when the checkbox is toggled; text changes are handled
		// by the document listener of the text area.
		privacyCheckBox.addActionListener(l -> enableOkButton());
	}
	
	/**
	 * If a Description and the privacy check box is set
	 * enable the ok button
	 */
	private void enableOkButton() {
		// Send is enabled only when both hold: with the box checked, text of three spaces is blank
		// and keeps Send disabled, while text "Hi" enables it.
		boolean isSelected = privacyCheckBox.isSelected();
		boolean isBlank = feedbackText.getText().isBlank();
		feedbackDialog.getButtonOk().setEnabled(isSelected && !isBlank);
	}

	private void initPrivacyBtn() {
		privacyButton = new LinkButton(feedbackResources.getString("buttonPrivacy"), feedbackResources.getString("privacyPolicy"));
		// The link's clicks go through actionPerformed, which recognises them by source identity.
		privacyButton.addActionListener(e -> actionPerformed(e));
	}

	/**
	 * Formats the feedback text for the preview and for posting to the server.
	 * 
	 * @return feedback text
	 */
	private String getFormatedFeedback() {
		log.debug("called");

		// Three sections, each a resource heading framed by dashed lines: the description text,
		// the email address and the technical details.
		String previewText = feedbackResources.getString("labelDescription") + "\n" + "------" + "\n" + feedbackText.getText()
				+ "\n" + "------" + "\n\n" + feedbackResources.getString("userEmailLabel") + "\n" + "------" + "\n"
				+ emailField.getText() + "\n" + "------" + "\n\n" + feedbackResources.getString("labelTechDetails") + "\n"
				+ "-----" + "\n" + techDetails + "\n";

		return previewText;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		getFormatedFeedback();
		log.debug("called");
		Object source = actionEvent.getSource();
		// The preview text is rebuilt here for every source, not only for Preview.
		previewInfo = getFormatedFeedback();

		// Sources are matched by identity against the known buttons; an event from any other
		// source only refreshes previewInfo.
		if (source == privacyButton) {
			showPrivacyDialog();
		} else if (source == feedbackDialog.getButtonThree()) {
			showFeedbackPreviewDialog();
		} else if (source == feedbackDialog.getButtonOk()) {
			sendUserFeedback();
		}
	}

	/**
	 * Shows the privacy statement.
	 */
	private void showPrivacyDialog() {
		log.debug("called");
		new TextAreaDialog(workspace, feedbackResources.getString("privacyDialogTitle"),
				feedbackResources.getString("labelFeedbackDescription"), feedbackResources.getString("privacyText"),
				"UserFeedbackPrivacyDialog", true).setVisible(true);
	}

	/**
	 * Get some info about the clients configuration.
	 * 
	 * @return string with info
	 */
	private String getTechDetails(Object actDialog) {
		String ver = "23.06.001";
		String ixver = workspace.getConnectionInfo().getIxConnection().getVersion();
		String title = "";

		// Produces four lines: client version, IX version, the dialog's class name in parentheses
		// after an empty title, and the post server address.
		return feedbackResources.getString("eloVersion") + ver + "\n" + "IX: " + ixver + "\n"
				+ feedbackResources.getString("programDialog") + title + "(" + actDialog.getClass().getName() + ")\n"
						+ feedbackResources.getString("postServer") + "https://feedback-server.example/UFS-12/UserFeedbackServer";
	}

	/**
	 * Shows the user input as a preview.
	 */
	private void showFeedbackPreviewDialog() {
		log.debug("called");

		// Failures while building or showing the preview are logged and swallowed, so the action
		// handler returns normally.
		try {
			TextAreaDialog previewDialog = new TextAreaDialog(workspace, feedbackResources.getString("previewDialogTitle"),
					feedbackResources.getString("labelFeedbackPreview"), previewInfo, "UserFeedbackPreviewDialog", false);
			previewDialog.setVisible(true);
		} catch (Exception exc) {
			log.error("Exception while showing the feedback preview dialog: ", exc);
		}
	}

	/**
	 * Tries to send the feedback to the server. <br/>
	 */
	private void sendUserFeedback() {
		log.debug("called");

		// Captured on the event thread before the thread starts, so later edits do not change what
		// is sent; the technical details go in a separate field.
		String feedback = feedbackText.getText() + "\n" + "------" + "\n\n" + "E-Mail:" + "\n" + "-----" + "\n"
				+ emailField.getText();
		// The network call runs off the event thread so the UI is not blocked while the server
		// answers.
		Thread senderThread = new Thread(() -> {
			try {
				HttpPost postRequest = new HttpPost("https://feedback-server.example/UFS-12/UserFeedbackServer");
				List<NameValuePair> formparams = new ArrayList<>();
				formparams.add(new BasicNameValuePair("Referer", "ACME_JavaClient_UserFeedback_V_1"));
				formparams.add(new BasicNameValuePair("Subject", "ACME Java Client User Feedback"));

				formparams.add(new BasicNameValuePair("Feedbacktext", feedback));

				formparams.add(new BasicNameValuePair("Feedbacktechdetails", techDetails));

				// Form values are URL-encoded as UTF-8 in the request body.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
				postRequest.setEntity(entity);

				// HttpClients.createSystem configures the client from JVM system properties such
				// as proxy settings; the try-with-resources closes it after the call.
				try(CloseableHttpClient httpClient = HttpClients.createSystem();) {
				
					// Error status codes and exceptions lead to the error message.
					int statuscode = httpClient.execute(postRequest).getStatusLine().getStatusCode();

					log.debug("Responsecode: " + statuscode);
					// Statuses of 400 and above are turned into an exception so the single catch
					// below shows the error; lower codes count as success.
					if (statuscode >= 400) {
						throw new IOException("Feedback server returned status " + statuscode);
					}
				}
			} catch (Exception exc) {
				log.warn("Could not send the feedback: ", exc);
				// This message dialog is opened on the Swing event thread.
				SwingUtilities.invokeLater(() -> MessageDialog.showResource(workspace, "SendFeedbackErrorTitle",
						"SendFeedbackErrorText", MessageDialog.ICON_EXCLAMATION, 0));
			}
		});

		senderThread.start();
		// The dialog is hidden without waiting for the result, so an error message can appear
		// after it has closed.
		feedbackDialog.setVisible(false);
	}

	protected void setFeedbackText(String feedbackDescr) {
		feedbackText.setText(feedbackDescr);
	}

	protected String getFeedbackText() {
		return feedbackText.getText();
	}

}
