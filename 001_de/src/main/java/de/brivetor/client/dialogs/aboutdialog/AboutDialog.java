/*
 * Shows a non-resizable about window whose scrolling content is an AboutPanel, with the OK button
 * relabelled as a single close button. Every constructor ends in initLayout, which passes the
 * inherited workspace to the panel. Closing hides and then disposes the window. When a workspace
 * exists, hiding also clears the dialog reference held by the function registered under id 32.
 * RemoteControl reads back the panel's upper label.
 */
package de.brivetor.client.dialogs.aboutdialog;

import de.brivetor.client.function.FctAboutDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AboutDialog extends ELODialog
{

	private static final long serialVersionUID = -8900870828540586659L;

	private static final Log log = LogFactory.getLog(AboutDialog.class);

	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.AboutDialog");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private AboutPanel aboutPanel;

	public AboutDialog(Workspace workspace) throws RemoteException
	{
		this(workspace, false);
	}

	public AboutDialog(Workspace workspace, boolean modal) throws RemoteException
	{
		super(workspace, DialogSize.ABOUT);
		initLayout(modal);
	}

	/**
	 * Passes nulls to the superclass, so the panel is built without a workspace. A RemoteException
	 * from initLayout is only logged, not thrown, so the dialog may be left only partly set up.
	 */
	public AboutDialog(boolean modal)
	{
		super(null, null, null, DialogSize.ABOUT, modal);
		try
		{
			initLayout(modal);
		}
		catch (RemoteException e)
		{
			log.error("Error showing about dialog", e);
		}
	}

	@Override
	protected void restoreBounds()
	{
		log.debug("called");
		super.restoreBounds();
		// After the saved bounds are restored, the size is forced back to the ABOUT dimension, so
		// a stored size never sticks.
		setSize(DialogSize.ABOUT.getDimension());
		log.info(this.getSize());
	}

	private void initLayout(boolean modal) throws RemoteException
	{
		log.debug("modal=" + modal);
		getButtonOk().setText(commonText.getString("CloseButtonLabel"));
		setTitle(resources.getString("title"));
		setModal(modal);
		setIconImages(ApplicationIcon.getIconImages());
		aboutPanel = new AboutPanel(workspace, this);
		setScrollingPanel(aboutPanel);
		installOkButton();
		getStatusPanel().setOnlyOkButton();
		// Pressing Enter in the dialog triggers the close button.
		getRootPane().setDefaultButton(buttonOk);
	}

	public void setMainPanel(JPanel mPanel)
	{
		mainPanel.add(mPanel, BorderLayout.CENTER);
	}

	private void installOkButton()
	{
		log.debug("called");
		getButtonOk().addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// In AWT, setVisible(false) reaches the hide() override below, so closing also
				// notifies the about function before dispose releases the window.
				setVisible(false);
				dispose();
			}
		});
	}

	@Override
	public void hide()
	{
		// Without a workspace there is no function manager to notify.
		if (workspace != null)
		{
			FctAboutDialog fctAboutDialog = ((FctAboutDialog) workspace.getFunctionManager()
					.getFunction(32));
			fctAboutDialog.clearAboutDialog();
		}
		super.hide();
	}

	@Override
	public String getHelpIDString()
	{
		log.debug("called");
		return "AboutDialog";
	}

	public class RemoteControl extends ELODialog.RemoteControl
	{

		public RemoteControl()
		{
			super();
		}
		
		public String getVersionDescription()
		{
			return aboutPanel.getAboutLabel().getText();
		}

	}

	@Override
	public RemoteControl getRemoteControl()
	{
		// Each call returns a new view bound to this dialog instance.
		return new RemoteControl();
	}

}
