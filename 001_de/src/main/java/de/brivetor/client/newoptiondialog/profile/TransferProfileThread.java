/*
 * Runs a profile transfer in the background, writing options to each target id in order. With
 * explicit key/value pairs it checks them in as a user profile per id, merging the
 * ISearchFavRibbon buttons with what each user already has. Without them it either flushes the
 * full option list to every target or hands the local options to an Options object loaded for that
 * target and saves it. After any target that is a group, an extra thread can be started to delete
 * the group members' options. Progress goes to a ThreadInfoObject, and the first exception ends
 * the whole loop and leaves the rest of the ids untouched.
 */
package de.brivetor.client.newoptiondialog.profile;

import byps.RemoteException;

import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferProfileThread extends Thread
{
	private static final Log log = LogFactory.getLog(TransferProfileThread.class);
	/**
	 * Separate logger that records only the run time in milliseconds.
	 */
	private static final Log timelog = LogFactory.getLog( "time." + TransferProfileThread.class.getCanonicalName() );
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	private Options options;
	private boolean transferAllOption;
	private boolean deleteGroupMembersOptions;
	private int[] ids;
	private KeyValue[] keyValues;

	public TransferProfileThread(Workspace workspace, Options options, KeyValue[] keyValues, int[] ids, boolean transferAllOption, boolean deleteGroupMembersOptions )
	{
		this.workspace = workspace;
		this.options = options;
		this.transferAllOption = transferAllOption;
		this.deleteGroupMembersOptions = deleteGroupMembersOptions;
		this.keyValues = keyValues;
		this.ids = ids;

		setName( "Transfer Profile" );
	}

	@Override
	public void run()
	{
		log.debug("called");

		ThreadInfoObject threadInfo = new ThreadInfoObject( commonText.getString( "TI_TransferProfil" ), commonText.getString( "TI_TransferProfilStart" ) );
		long start = System.currentTimeMillis();

		try
		{
			threadInfo.setState( ThreadInfoObject.ThreadState.RUNNING, 0, commonText.getString( "TI_TransferProfilExec" ) );
			if( keyValues != null )
			{
				String userId;
				// Holds, for each key position, the ribbon value the profile brought before the
				// first id overwrote it.
				String[] profileValues = new String[keyValues.length];
				for (int i = 0; i < ids.length; i++)
				{
					// Id 9999 is checked in under the user id string 2147483647; isGroup also
					// counts 9999 as a group.
					if (ids[i] == 9999)
					{
						userId = "2147483647";
					}
					else
					{
						userId = Integer.toString(ids[i]);
					}

					// prüfen ob Eintrag Client.1440.1.0.Options.ISearchFavRibbon existiert und dann die Schaltflächen übertragen
					for (int j = 0; j < keyValues.length; j++)
					{
						// The value in keyValues is changed in place. Every id merges from the
						// value the profile originally brought.
						if (keyValues[j].getKey().equals("Client.1440.1.0.Options.ISearchFavRibbon"))
						{
							if (i == 0)
							{
								profileValues[j] = keyValues[j].getValue();
							}
							keyValues[j].setValue(addRibbonButtons(Integer.parseInt(userId), profileValues[j]));
						}
					}

					UserProfile userProfile = new UserProfile(keyValues, userId);
					// The same keyValues array goes to every id, with only the ribbon entry
					// rewritten for each one.
					workspace.getConnectionInfo().getIx().checkinUserProfile(userProfile, LockC.NO);

					if (deleteGroupMembersOptions && isGroup(ids[i]))
					{
						deleteGroupMemberOptions(ids[i]);
					}
				}
			}
			else
			{
				if (transferAllOption)
				{
					for (int i = 0; i < ids.length; i++)
					{
						// Writes the whole option list built from the local options to the target
						// id.
						options.flush(ids[i], OptionsTreeHelper.getOptionsList(workspace, options));

						if (deleteGroupMembersOptions && isGroup(ids[i]))
						{
							deleteGroupMemberOptions(ids[i]);
						}
					}
				}
				else
				{
					for (int i = 0; i < ids.length; i++)
					{
						// Loads the target's options, lets the local options write into it, then
						// saves it; skipping destination.flush() would leave the target unchanged.
						Options destination = new Options(workspace.getConnectionInfo(), ids[i]);
						options.flush(destination);
						destination.flush();

						if (deleteGroupMembersOptions && isGroup(ids[i]))
						{
							deleteGroupMemberOptions(ids[i]);
						}
					}
				}
			}

			threadInfo.setState( ThreadInfoObject.ThreadState.FINISHED, 0, commonText.getString( "TI_TransferProfilDone" ) );
		}
		catch (Exception exc)
		{
			log.warn( "Exception while transfering the user options: ", exc );
			// Any failure, including one from a single target, marks the thread stopped with the
			// error text.
			threadInfo.setState( ThreadInfoObject.ThreadState.STOPPED, 1, commonText.getString( "TI_TransferProfilError" ) );
		}

		// Reached after both success and failure, so the duration is always logged.
		logThreadDuration( start );
	}

	private static void logThreadDuration( long start )
	{
		log.debug( "Profiltransfer finished" );
		long time = System.currentTimeMillis() - start;
		timelog.debug( time + " ms" );
	}

	private void deleteGroupMemberOptions(int userId) throws RemoteException
	{
		// The delete thread gets an Options object loaded for the group id and runs on its own, so
		// this thread does not wait for it.
		DeleteGroupMembersOptionsThread deleteGroupMembersOptionsThread = new DeleteGroupMembersOptionsThread( workspace, new Options( workspace.getConnectionInfo(), userId ) );
		deleteGroupMembersOptionsThread.start();
	}

	private String addRibbonButtons(int userId, String newRibbonButtons)
	{
		UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);
		try
		{
			// Unknown users and groups get the profile value unchanged; merging only happens for
			// known users that are not groups.
			if(user == null || user.getType() == 0)// FLAG_GROUP
			{
				return newRibbonButtons;
			}

			Options oldOptions = new Options(workspace.getConnectionInfo(), userId, false);
			String oldRibbonButtons = oldOptions.getString("Client.1440.1.0.Options.ISearchFavRibbon");

			// When the user already has the same buttons or the profile brings none, the user's
			// own value is kept.
			if (newRibbonButtons.equals(oldRibbonButtons) || newRibbonButtons.isEmpty())
			{
				return oldRibbonButtons;
			}
			else
			{
				if (!oldRibbonButtons.isEmpty())
				{
					// Example: old "1¶A¶" and new "1¶A¶B¶" split into [1,A] and [1,A,B]. Every new
					// entry not among the old ones is appended once.
					String[] partsOld = oldRibbonButtons.split("¶");
					String[] partsNew = newRibbonButtons.split("¶");
					// The merge starts from the user's value, so an unsupported version marker
					// leaves that value unchanged.
					newRibbonButtons = oldRibbonButtons;
					// Index 0 in both lists is the version marker; only entries from index 1 on
					// are compared.
					if (partsOld[0].equals("1"))
					{
						// Version korrekt
						for (int j = 1; j < partsNew.length; j++)
						{
							boolean found = false;
							for (int i = 1; i < partsOld.length; i++)
							{
								if (partsOld[i].equals(partsNew[j]))
								{
									// Gruppenbutton vorhanden
									found = true;
									break;
								}
							}

							if (!found)
							{
								// wenn Gruppenbutton nicht vorhanden, dann diesen hinzufügen
								newRibbonButtons = newRibbonButtons + partsNew[j] + "¶";
							}
						}
					}
					else
					{
						log.warn("unsupported option version [" + partsOld[0] + "]");
					}
				}
				return newRibbonButtons;
			}
		}
		catch (Exception e)
		{
			// On a failure while loading the user's options, the value as it stands at that point
			// is returned.
			log.debug("Exception while loading current User Options: ", e);
		}
		return newRibbonButtons;
	}


	private boolean isGroup(int userId)
	{
		UserName user = workspace.getConnectionInfo().getListCache().getUserName(userId);
		// Type 0 marks a group in the list cache; id 9999 is treated as a group even when the
		// cache has no entry for it.
		if ((user != null && user.getType() == 0) || (userId == 9999))		// FLAG_GROUP
		{
			return true;
		}
		return false;
	}

}
