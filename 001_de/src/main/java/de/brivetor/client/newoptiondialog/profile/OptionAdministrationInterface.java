package de.brivetor.client.newoptiondialog.profile;

import byps.RemoteException;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.UserName;

import java.util.ResourceBundle;

public interface OptionAdministrationInterface
{
	/**
	 * checks if the local database is still the same or if changes have been done
	 * 
	 * @return true if changes exist otherwise false
	 */
	public boolean hasUnsavedChanges();

	/**
	 * flush the local database to the server
	 * 
	 * @throws RemoteException
	 */
	public void saveOptions() throws RemoteException;

	/**
	 * changes the selected user and reloads the options
	 * 
	 * @param newUser
	 *            the new user
	 * @throws RemoteException
	 */
	public void setUser(UserName newUser) throws RemoteException;

	/**
	 * return the local options database
	 * 
	 * @return the Options object
	 */
	public Options getLocalOptions();

	public void checkCloseOptionsDialog();

	public void updateButton();

	public KeyValue[] getSelectedOptions();

	/**
	 * Stores the given options and, for a group, lets the user choose how to store them. OK stores
	 * the options and then starts a DeleteGroupMembersOptionsThread for the group's members. ABORT
	 * stores the options only. Any other button stores nothing. Users of a type other than 0 are
	 * always stored without asking.
	 */
	static void flushOtherUserChanges(Workspace workspace, UserName currentUser, Options options) throws RemoteException
	{
		// Type 0 is the group flag, the same check used by isGroup in TransferProfileThread.
		if(currentUser.getType() == 0)// FLAG_GROUP
		{
			ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
			MessageDialog saveGroupChangesDlg = MessageDialog.createDialog(workspace,
					optionsDlgText.getString("SaveGroupChangesTitle"), optionsDlgText.getString("SaveGroupChangesText"), DialogIcons.ICON_QUESTION, 2);
			saveGroupChangesDlg.show();

			ELODialog.Button pressedButton = saveGroupChangesDlg.getButtonPressed();
			if(pressedButton == ELODialog.Button.OK)
			{
				options.flush();

				// The thread starts only after flush returns, so it sees the options that were
				// just stored.
				DeleteGroupMembersOptionsThread deleteGroupMembersOptionsThread = new DeleteGroupMembersOptionsThread( workspace, options );
				deleteGroupMembersOptionsThread.start();
			}
			else if(pressedButton == ELODialog.Button.ABORT)
			{
				options.flush();
			}
		}
		else
		{
			options.flush();
		}
	}

}
