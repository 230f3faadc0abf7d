/*
 * Base for message dialogs built on ELODialog: subclasses supply setImage, and setIconAndButtons
 * relabels the inherited OK and abort buttons from a numeric button code, may add a third button,
 * then hands the icon to setImage.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.Workspace;

import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public abstract class AbstractMessageDialog extends ELODialog 
	implements DialogButtons, DialogIcons{

	
	private static final long serialVersionUID = -7091788494471463963L;


	public AbstractMessageDialog(Workspace workspace, ELODialog.DialogSize size) {
		super(workspace, size);
	}


	public AbstractMessageDialog(Workspace workspace, ELODialog.DialogSize size, ImageIcon icon, int buttons) {
		super(workspace, null, size);
		// Calls setIconAndButtons inside the constructor, so a subclass's setImage override runs
		// before that subclass's own fields are initialized.
		setIconAndButtons(icon, buttons);

	}
	
	/**
	 * modal
	 * Icon-und Buttonmodus erst nach Konstruktor über andere Methode möglich
	 */
	public AbstractMessageDialog(Window parentWindow, ELODialog.DialogSize size) {
		super(parentWindow, null, null, size, true);
	}
	
	/**
	 * - Button-Labels setzen
	 * - icon (optional) setzen
	 */
	protected void setIconAndButtons(ImageIcon icon, int buttons) {
		
		ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		
		// Code 0 leaves only OK; 2 relabels to yes/no; 3 adds a third button with a null label; 4
		// labels it Cancel; 1 or any other value keeps the buttons as they are but still sets the
		// icon.
		switch (buttons) {
		case 0:
			// only one button
			getStatusPanel().setOnlyOkButton();
			break;

		case 2:
			buttonOk.setText(resources.getString("YesButtonLabel"));
			buttonAbort.setText(resources.getString("NoButtonLabel"));
			break;

		case 3:
			buttonOk.setText(resources.getString("YesButtonLabel"));
			buttonAbort.setText(resources.getString("NoButtonLabel"));
			showButtonThree(null);
			break;

		case 4:
			buttonOk.setText(resources.getString("YesButtonLabel"));
			buttonAbort.setText(resources.getString("NoButtonLabel"));
			showButtonThree(resources.getString("CancelButtonLabel"));
			break;

		default:
			break;
			
		}
		
		setImage(icon);

	}

	protected abstract void setImage(ImageIcon icon);




}
