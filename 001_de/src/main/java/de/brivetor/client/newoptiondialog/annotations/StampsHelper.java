package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NoteTemplate;
import de.brivetor.ix.client.NoteTemplateC;
import de.brivetor.ix.client.NoteText;
import de.brivetor.ix.client.UserName;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class are used for adding, changing or deleting stamps from/to the 
 * repository and for replacing the stamps placeholder character with the actual values.
 */
public class StampsHelper {
	
	private static final Log log = LogFactory.getLog(StampsHelper.class);
	
	/**
	 * Save the changed stamps.
	 * 
	 * @param workspace
	 * 		the workspace object, which contains the actual connection data
	 * 
	 * @param stampsForSave
	 * 		the stamps which save to the repository
	 * 
	 * @throws RemoteException
	 * 		if at any time during processing the server was disconnected
	 */
	public static void saveChangedStamps(
			Workspace workspace,
			Vector<NoteTemplate> stampsForSave) throws RemoteException {
		log.debug("called");
		
		if(stampsForSave.size() < 1) {
			log.debug("stampsForSave is empty, execution will be aborted");
			return;
		}
		
		// Each stamp is checked out with a lock before check-in, so the server sees an edit of
		// existing templates; only ids above zero are sent, as getStampIds filters them.
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		
		String[] stampIds = getStampIds(stampsForSave);
		ix.checkoutNoteTemplates(null, stampIds,
				NoteTemplateC.mbAll, LockC.YES);
		
		NoteTemplate[] stampsForSaveArray = new NoteTemplate[stampsForSave.size()];
		// toArray fills the pre-sized array, so the element order matches the vector.
		stampsForSaveArray = stampsForSave.toArray(stampsForSaveArray);
		ix.checkinNoteTemplates(stampsForSaveArray, NoteTemplateC.mbAll, LockC.YES);
	}
	
	/**
	 * Saves the new created stamps.
	 * 
	 * @param workspace
	 * 			the workspace object, which contains the actual connection data
	 * 
	 * @param newStamps
	 * 			the new created stamps which should save to the repository
	 * 
	 * @throws RemoteException
	 * 		if at any time during processing the server was disconnected
	 */
	public static void saveNewStamps(
			Workspace workspace,
			Vector<NoteTemplate> newStamps) throws RemoteException {
		log.debug("called");
		
		if(newStamps.size() < 1) {
			log.debug("newStamps is empty, execution will be aborted");
			return;
		}
		
		// Ids below -1 mark stamps that exist only locally; they are reset to -1 before check-in.
		// An id of -1 itself is left unchanged.
		for(NoteTemplate stamp : newStamps) {
			if(stamp.getId() < -1) {
				stamp.setId(-1);
			}
		}
		
		NoteTemplate[] newStampsToSave = new NoteTemplate[newStamps.size()];
		newStampsToSave = newStamps.toArray(newStampsToSave);
		workspace.getConnectionInfo().getIx().checkinNoteTemplates(
				newStampsToSave, NoteTemplateC.mbAll, LockC.YES);
	}
	
	/**
	 * Delete the stamps from the repository.
	 * 
	 * @param workspace
	 * 		the workspace object, which contains the actual connection data
	 * 
	 * @param stampsToDelete
	 * 			the stamps which should delete from the repository
	 * 
	 * @throws RemoteException
	 * 		if at any time during processing the server was disconnected
	 */
	public static void deleteStamps(
			Workspace workspace,
			Vector<NoteTemplate> stampsToDelete) throws RemoteException {
		log.debug("called");
		
		if(stampsToDelete.size() < 1) {
			log.debug("stampsToDelete is empty, execution will be aborted");
			return;
		}
		
		// Stamps that were never saved have no id above zero and yield nothing here, so a list of
		// only unsaved stamps ends without a server call.
		String[] stampIds = getStampIds(stampsToDelete);
		// The second check is needed because a non-empty input can still produce an empty id
		// array.
		if(stampIds.length < 1) {
			log.debug("no stamps for delete, execution will be aborted");
			return;
		}
		
		workspace.getConnectionInfo().getIx().deleteNoteTemplates(
				null, stampIds, LockC.YES);
	}
	
	/**
	 * Extracts all available(>0) stampIds from an vector of stamps objects
	 * and creates a one dimensional array with these stampIds.
	 * 
	 * @param stamps
	 * 			the stamps collection from which the stampIds are extracted	 
	 * 
	 * @return a one dimensional array with extracted stampIds
	 */
	public static String[] getStampIds(Vector<NoteTemplate> stamps) {
		log.debug("called");
		
		Vector<String> stampIds = new Vector<String>();
		for(NoteTemplate stamp : stamps) {
			int stampId = stamp.getId();
			// Only ids above zero are kept; zero and negative ids are skipped, so the result can
			// be shorter than the input or empty.
			if(stampId > 0) {
				stampIds.add(Integer.toString(stampId));
			}
		}
		return stampIds.toArray(new String[stampIds.size()]);
	}
	
	/**
	 * Replace the stamp placeholders with the actual content and return a new 
	 * NoteText component with the replaced text.
	 * 
	 * @param workspace
	 * 		the workspace object, which contains the actual connection data
	 * 
	 * @param stamp
	 * 			the stamp object, for this the stamp placeholders should be replace
	 * 
	 * @return a new NoteText component, when the parameter 
	 * 			stamp and the noteText are not null
	 * 			else <code>null</code>
	 */
	public static NoteText replaceTextStampPlaceholder(
			Workspace workspace,
			NoteTemplate stamp) {
		
		log.debug("called");
		
		if(stamp == null) {
			log.debug("stamp is null, execution will be aborted");
			return null;
		}
		
		NoteText noteText = stamp.getNoteText();
		if(noteText == null) {
			log.debug("noteText is null, execution will be aborted");
			return null;
		}
		
		String stampContent = noteText.getText();
		
		// Throws NumberFormatException when the stamp's user id is not a decimal integer, and this
		// is not caught here.
		int stampUserId = Integer.parseInt(stamp.getUserId());
		UserName stampUser = workspace.getConnectionInfo().getListCache().getUserName(stampUserId);
		// When the user is not found in the list cache, "%u" is left in the text unchanged.
		if(stampUser != null) {
			stampContent = stampContent.replace("%u", DisplayMapper.map(stampUser));
		}
		
		// One calendar snapshot is used for the date, the %d{...} patterns and the time, so all of
		// them show the same instant.
		Calendar cal = Calendar.getInstance(TimeZone
				.getDefault(), Locale.getDefault());
		cal.setTimeInMillis(System.currentTimeMillis());

		stampContent = StampsHelper.replaceDatePattern(stampContent, cal);
		
		DateFormat timeFormat = SimpleDateFormat.getTimeInstance();
		String timeStr = timeFormat.format(cal.getTime());
		// replaceAll takes "%X" as a regex, which matches literally. The date pass runs first, so
		// "%X" is not consumed by "%x" because replace is case sensitive.
		stampContent = stampContent.replaceAll(
				"%X", timeStr);
		
		NoteText replaced = new NoteText(noteText);
		replaced.setText(stampContent);
		
		return replaced;
	}

	/**
	 * Replace the stamp date placeholders with the actual content and return the new  
	 * stampContent.
	 * 
	 * @param stampContent
	 * 				the stamp content for replacing the placeholder
	 * 
	 * @param cal
	 * 			the Calendar objects, which contains the actual dates
	 * @return  the new replaced stampContent 
	 */
	public static String replaceDatePattern(String stampContent, Calendar cal) {
		// Leading and trailing whitespace of the stamp text is dropped before any replacement.
		stampContent = stampContent.trim();
		
		DateFormat dateFormat = SimpleDateFormat.getDateInstance();
		String dateStr = dateFormat.format(cal.getTime());
		stampContent = stampContent.replaceAll(
				"%x", dateStr);

		// placeholders of the form %d{pattern} are formatted with the given date pattern
		for (int start = 0; (start = stampContent.indexOf(
				'%', start)) != -1; start++) {
			if (stampContent.length() > start + 2
					&& stampContent.charAt(start + 1) == 'd'
					&& stampContent.charAt(start + 2) == '{') {

				// The first '}' after the '%' closes the pattern, so a pattern cannot contain '}'.
				int end = stampContent.indexOf(
						'}', start);

				if (end > -1) {
					String pattern = stampContent.substring(start + 3, end);
					try {
						SimpleDateFormat sdf = new SimpleDateFormat(pattern);
						// replace changes every occurrence of the same %d{pattern}, not only the
						// one at start.
						stampContent = stampContent.replace("%d{"
								+ pattern
								+ "}",
								sdf.format(cal.getTime()));
					} catch (IllegalArgumentException ex) {
						log.debug("", ex);
					}
				}
			}
		}
		return stampContent;
	}
}
