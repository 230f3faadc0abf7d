/*
 * Builds and shows message boxes from localized resources or plain text. The static helpers look
 * up header and message keys in the MessageDialog bundle, optionally insert parameters into the
 * message, wrap it in an HTML body aligned by layout direction, then build a dialog and call
 * doDialog, which returns the button recorded in buttonPressed. Each instance lays out a message
 * label, an optional image and a hidden opt-out checkbox in one form panel. overwriteFile chains
 * these helpers into a two-step file overwrite prompt.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.maindialog.Workspace;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageDialog extends AbstractMessageDialog {
	private static final long serialVersionUID = 2885265776065768580L;
	
	private static Log logger = LogFactory.getLog(MessageDialog.class);

	private JLabel message = null;

	private ImageIcon image;

	private JLabel imageLabel;

	private JTextField input = null;

	/**
	 * Form panel that holds the message, image and checkbox; it is created in initDialog, so
	 * setImage can only add to it after that has run.
	 */
	private EloPanel warning = null;

	/**
	 * Stays hidden until setDeactivatableSaveSelection gives it a label.
	 */
	private JCheckBox deactivateCheckbox = new JCheckBox();

	public ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	// static helper functions
	public static Button showError(Workspace workspace,
			String headerResource, String messageResource) {
		return showResource(workspace, headerResource, messageResource,
				ICON_ERROR, 0);
	}

	public static Button showError(Workspace workspace,
			String headerResource, String messageResource,
			Object parameter1) {
		return showResource(workspace, headerResource, messageResource,
				ICON_ERROR, 0, parameter1);
	}

	public static Button showWarning(Workspace workspace,
			String headerResource, String messageResource) {
		return showResource(workspace, headerResource, messageResource,
				ICON_EXCLAMATION, 0);
	}

	public static Button showWarning(Workspace workspace,
			String headerResource, String messageResource,
			Object parameter1) {
		return showResource(workspace, headerResource, messageResource,
				ICON_EXCLAMATION, 0, parameter1);
	}

	public static Button showWarning(Workspace workspace,
			String headerResource, String messageResource,
			Object parameter1, Object parameter2) {
		return showResource(workspace, headerResource, messageResource,
				ICON_EXCLAMATION, 0, parameter1, parameter2);
	}

	public static Button showException(Workspace workspace, Exception exc,
			String headerResource, String messageResource) {
		return ExceptionDialog.showExceptionDialog(workspace, headerResource,
				messageResource, exc);
	}

	public static Button showException(Workspace workspace, Exception exception, String headerResource, String messageResource, Object parameter2) {
		return ExceptionDialog.showExceptionDialog(workspace, headerResource, messageResource, exception, parameter2);
	}

	/**
	 * The bundle is looked up on every call, and getString throws MissingResourceException for an
	 * unknown key, so both keys must exist in the MessageDialog bundle.
	 */
	public static Button showResource(Workspace workspace,
			String headerResource, String messageResource, ImageIcon icon,
			int buttonFlags) {

		ResourceBundle messDialText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");
		String msg = messDialText.getString(messageResource);
		String hdr = messDialText.getString(headerResource);
		return showText(workspace, hdr, msg, icon, buttonFlags);
	}

	public static Button showResource(Workspace workspace,
			String headerResource, String messageResource, ImageIcon icon,
			int buttonFlags, Object parameter1) {

		ResourceBundle messDialText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");
		String msg = messDialText.getString(messageResource);
		String hdr = messDialText.getString(headerResource);
		// Only the message text gets the parameter; the header is shown as it is stored.
		return showText(workspace, hdr, StringUtils.insertParameter(msg,
				parameter1), icon, buttonFlags);
	}

	public static Button showResource(Workspace workspace,
			String headerResource, String messageResource, ImageIcon icon,
			int buttonFlags, Object parameter1, Object parameter2) {

		ResourceBundle messDialText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");
		String msg = messDialText.getString(messageResource);
		String hdr = messDialText.getString(headerResource);
		return showText(workspace, hdr, StringUtils.insertParameter(msg,
				parameter1, parameter2), icon, buttonFlags);
	}

	public static Button showResource(Workspace workspace,
			String headerResource, String messageResource, ImageIcon icon,
			int buttonFlags, Object parameter1, Object parameter2,
			Object parameter3) {

		ResourceBundle messDialText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");
		String msg = messDialText.getString(messageResource);
		String hdr = messDialText.getString(headerResource);
		return showText(workspace, hdr, 
				StringUtils.insertParameter(msg, parameter1, parameter2,
						parameter3), icon, buttonFlags);
	}

	/**
	 * Uses the workspace as owner, logs both texts at debug level and shows the dialog at once.
	 */
	public static Button showText(Workspace workspace,
			String hdr, String msg, ImageIcon icon, int buttonFlags) {
		logger.debug("Show Message: " + hdr + " ::: "+msg);
		return createDialog(workspace, hdr, msg, icon, buttonFlags)
				.doDialog();
	}

	/**
	 * Returns the dialog without showing it, so callers can adjust it (for example with
	 * setDeactivatableSaveSelection) before calling doDialog themselves.
	 */
	public static MessageDialog createDialog(Window parent, String hdr,
			String msg, ImageIcon icon, int buttonFlags) {
		MessageDialog dlg = new MessageDialog(parent, icon, buttonFlags);

		initMessage(dlg, hdr, msg, icon, buttonFlags);

		return dlg;
	}

	public static MessageDialog createDialog(Workspace workspace,
			String hdr, String msg, ImageIcon icon, int buttonFlags) {
		MessageDialog dlg = new MessageDialog(workspace, icon,
				buttonFlags);

		initMessage(dlg, hdr, msg, icon, buttonFlags);

		return dlg;
	}

	private static void initMessage(MessageDialog dlg, String hdr, String msg,
			ImageIcon icon, int buttonFlags) {
		dlg.setIconAndButtons(icon, buttonFlags);
		
		// Existing HTML tags are stripped only when the text starts with all-lowercase or
		// all-uppercase <html>; the replace calls remove every occurrence, not just the leading
		// one. Example: "<html>a<br>b</html>" becomes "a<br>b" and then "<html><body
		// align=left>a<br>b</body></html>" in a left-to-right layout.
		if(msg.startsWith("<html>") || msg.startsWith("<HTML>")) {
			msg = msg.replace("<html>","");
			msg = msg.replace("<HTML>","");
			msg = msg.replace("</html>","");
			msg = msg.replace("</HTML>","");
		}
		
		// Plain text is wrapped as well, so the label always renders the message as HTML, aligned
		// to the reading direction.
		if (LayoutUtils.isLeft2Right())
			msg = "<html><body align=left>" + msg + "</body></html>";
		else
			msg = "<html><body align=right>" + msg + "</body></html>";

		dlg.setMessage(msg);
		dlg.setTitle(hdr);
	}

	private MessageDialog(Window parent, ImageIcon icon,
			int buttonFlags) {
		super(parent, ELODialog.DialogSize.VERYSMALL);
		initDialog(icon, buttonFlags);
	}

	public MessageDialog(Workspace workspace, ImageIcon icon,
			int buttonFlags) {
		super(workspace,ELODialog.DialogSize.VERYSMALL );
		initDialog(icon, buttonFlags);
	}

	private void initDialog(ImageIcon icon, int buttonFlags) {
		// Message boxes never offer help.
		buttonHelp.setVisible(false);

		// Column 2 takes the image, column 4 the growing message; row 5 holds the checkbox and
		// rows 1, 4 and 6 are spacing.
		warning = new EloPanel("6dlu, max(32dlu;default), 6dlu, default:grow, 5dlu",
							   "8dlu, default, default:grow,1dlu, default, 5dlu");

		CellConstraints cc = new CellConstraints();

		message = new JLabel();
		message.setVerticalAlignment(JLabel.TOP);
		// Spanning rows 2 and 3 gives the message the growing row, and top alignment keeps short
		// text next to the image.
		warning.add(message, cc.xywh(4, 2, 1, 2));

		warning.add(deactivateCheckbox, cc.xy(4, 5));
		deactivateCheckbox.setVisible(false);

		setWorkPanel(warning);

		// Runs after setWorkPanel so that an icon set here has the warning panel to go into.
		setIconAndButtons(icon, buttonFlags);

	}

	/**
	 * Makes the opt-out checkbox visible with the given label; read its state with isDeactivated
	 * after the dialog is closed.
	 */
	public void setDeactivatableSaveSelection(String text) {
		logger.debug("called");
		deactivateCheckbox.setText(text);
		deactivateCheckbox.setVisible(true);
	}

	public boolean isDeactivated() {
		return deactivateCheckbox.isSelected();
	}

	public JCheckBox getDeactivateCheckBox() {
		return deactivateCheckbox;
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setInputText(String text) {
		input.setText(text);
	}

	public String getInputText() {
		return input.getText();
	}

	public String getMessage() {
		return message.getText();
	}

	@Override
	public void setImage(ImageIcon img) {
		// A new label is created on each call and added only for a non-null image.
		CellConstraints cc = new CellConstraints();

		image = img;
		imageLabel = new JLabel(image);
		if (image != null)
			warning.add(imageLabel, cc.xy(2, 2));
	}

	/**
	 * Without an input field, OK becomes the Enter default, and its focus request is queued with
	 * invokeLater so it runs after setVisible has started showing the dialog.
	 */
	public Button doDialog() {
		if (input != null)
			input.requestFocus();
		else {
			getRootPane().setDefaultButton(buttonOk);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					buttonOk.requestFocus();
				}
			});
		}

		setVisible(true);

		return buttonPressed;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// The superclass handles the event first; checkButton then maps the source to a Button,
		// and every result except NO hides the dialog while NO leaves it open.
		super.actionPerformed(actionEvent);
		Button action = checkButton(actionEvent.getSource());
		if (action != Button.NO) {
			setVisible(false);
		}
	}

	/*
	 * Standard messageboxes
	 */
	public static Button overwriteFile(Workspace parent, File...file) {
		// First lists files that exist but are not writable; if any do, the exclamation box maps
		// OK to NO (skip writing) and every other button to ABORT. Example: a read-only a.txt and
		// a writable b.txt yield "a.txt" and, on OK, NO.
		String notWritable = Arrays.stream(file).filter(e -> e.exists() && !Files.isWritable(e.toPath()))
			.map(e -> e.getName()).collect(Collectors.joining(", "));
		if(notWritable.length() > 0) {
			Button result = showResource(parent, "CannotOverwriteFileTitle", "CannotOverwriteFile", ICON_EXCLAMATION, 1, notWritable);
			if(result == Button.OK) {
				return Button.NO;
			} else {
				return Button.ABORT;
			}
		}
		
		// Only existing regular files are named; the question is still shown when none exist, with
		// an empty list. OK maps to OK, THREE to ABORT, and any other button to NO.
		String existingFiles = Arrays.stream(file).filter(e -> e.isFile())
				.map(e -> e.getName()).collect(Collectors.joining(", "));
		Button result = showResource(parent, "OverwriteFileTitle", "OverwriteFile", ICON_QUESTION, 4, existingFiles);
		switch(result) {
		case OK: return Button.OK;
		case THREE: return Button.ABORT;
		default: return Button.NO;
		}
	}
}
