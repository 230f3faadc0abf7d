/*
 * Turns a double-click in the search list or in the repository into one call of the workspace
 * function manager. It picks the function number from a client option, from whether the first
 * selected entry is a document, and from whether that entry is checked out.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

public class DoubleclickHelper
{
	public enum SearchDoubleclickAction {
		GOTO, METADIALOG, SHOW, CHECK_IN_OUT, NOTHING
	}

	public enum RepositoryDoubleclickAction {
		METADIALOG, SHOW, CHECK_IN_OUT, NOTHING
	}

	/**
	 * At least one id must be selected, and an option value that names no SearchDoubleclickAction
	 * makes valueOf throw. With the option unset, or for a non-document under METADIALOG, SHOW or
	 * CHECK_IN_OUT, function 18 runs. For example, SHOW on a checked-out document gives 57, and
	 * SHOW on a folder gives 18.
	 */
	public static void doDoubleClickInSearchList(Workspace workspace)
	{
		String optionString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.SearchDoubleclickAction");
		SearchDoubleclickAction searchAction = SearchDoubleclickAction.GOTO;
		int fctNr = 18; // default value
		boolean isCheckedOut = workspace.getConnectionInfo().getCheckOutManager().isCheckedOut(workspace.getSelectedIds()[0]);

		if (optionString != null && !optionString.isBlank())
			searchAction = SearchDoubleclickAction.valueOf(optionString);

		switch (searchAction) {
			case METADIALOG:
				if (isDocument(workspace))
					fctNr = 5;
				break;
			case SHOW:
				if (isDocument(workspace)) {
					if (isCheckedOut)
						fctNr = 57;
					else
						fctNr = 14;
				}
				break;
			case CHECK_IN_OUT:
				if (isDocument(workspace)) {
					if (isCheckedOut)
						fctNr = 16;
					else
						fctNr = 15;
				}
				break;
			case NOTHING:
				return;
			default:
				break;
		}

		workspace.getFunctionManager().performFct(fctNr, UserTracking.FctCaller.DoubleClick);
	}

	/**
	 * Non-documents return before the option is read. An unset option means function 5. "GOTO" is
	 * no constant of RepositoryDoubleclickAction, so valueOf throws for it here.
	 */
	public static void doDoubleClickInRepository(Workspace workspace)
	{
		if (!isDocument(workspace))
			return;

		String optionString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.RepositoryDoubleclickAction");
		RepositoryDoubleclickAction repoAction = RepositoryDoubleclickAction.METADIALOG;
		int fctNr;

		if (optionString != null && !optionString.isBlank())
			repoAction = RepositoryDoubleclickAction.valueOf(optionString);

		boolean isCheckedOut = workspace.getConnectionInfo().getCheckOutManager().isCheckedOut(workspace.getSelectedIds()[0]);
		switch (repoAction) {
			case METADIALOG:
				fctNr = 5;
				break;
			case SHOW:
				if (isCheckedOut)
					fctNr = 57;
				else
					fctNr = 14;
				break;
			case CHECK_IN_OUT:
				if (isCheckedOut)
					fctNr = 16;
				else
					fctNr = 15;
				break;
			case NOTHING:
				return;
			default:
				fctNr = 5;
				break;
		}
		workspace.getFunctionManager().performFct(fctNr, UserTracking.FctCaller.DoubleClick);
	}

	/**
	 * Any exception while reading the selection counts as not a document. In the search list that
	 * falls back to the default function, and in the repository nothing runs.
	 */
	private static boolean isDocument(Workspace workspace)
	{
		try {
			return SordUtil.isDocument(workspace.getFirstSelectedSord());
		} catch (Exception e) {
			return false;
		}
	}
}
