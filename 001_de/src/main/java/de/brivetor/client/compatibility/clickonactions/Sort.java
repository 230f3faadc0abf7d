/*
 * Writes a fixed sort order into the first selected entry and stores it back on the server.
 * Execute checks the entry out with a lock, sets the order in its details, and checks it back in.
 * It then clears and invalidates the cached list for that entry before calling function 4 of the
 * function manager. Any exception along the way is logged and yields -1; otherwise the result is
 * 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class Sort implements ClickOnAction{

    private static final Log logger = LogFactory.getLog(Sort.class);

	/**
	 * These seven shared instances each carry one sort-order code; the constructor is private, so
	 * callers can only use these.
	 */
	public static final ClickOnAction USER = new Sort(1999);
	public static final ClickOnAction ALPHA = new Sort(1001);
	public static final ClickOnAction ALPHA_I = new Sort(1006);
	public static final ClickOnAction A_DATE = new Sort(1003);
	public static final ClickOnAction A_DATE_I = new Sort(1005);
	public static final ClickOnAction D_DATE = new Sort(1002);
	public static final ClickOnAction D_DATE_I = new Sort(1004);

	private final int sortOrder;
	
	private Sort(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int execute(Globals globals) {
		EditInfo editInfo;
		Sord selected;
		Sord currentSord;
		ConnectionInfo connect;
		String objId;
		EditInfoC editInfoC;
		EditInfoZ editInfoZ;
		SordC sordC;
		
		try{
			selected = globals.workspace.getFirstSelectedSord();
			// If getFirstSelectedSord returns null, this call throws, and the catch below turns
			// that into -1.
			objId = Integer.toString(selected.getId());
			connect = globals.workspace.getConnectionInfo();
			editInfoC = connect.getConst().getEDIT_INFO();
			sordC = connect.getConst().getSORD();
			// Both checkout and checkin use the all-members masks taken from the connection's
			// constants.
			editInfoZ = new EditInfoZ(editInfoC.getMbAllMembers(), sordC
					.getMbAll());
			editInfo = connect.getIx().checkoutSord(objId, editInfoZ, LockC.YES);
			currentSord = editInfo.getSord();
			currentSord.getDetails().setSortOrder(sortOrder);
			connect.getIx().checkinSord(currentSord, sordC.getMbAll(), LockC.YES);
			//clear cache for refresh
			connect.getListCache().clearSordListCache(currentSord.getId());
			// Runs after the checkin, so the cache entries are dropped only once the new order has
			// been stored.
			connect.getListCache().sordChanged(currentSord.getId());
			globals.workspace.getFunctionManager().performFct(4,UserTracking.FctCaller.OtherFct);
		}catch (Exception e) {
            logger.warn(e);
			return -1;
		}
		return 1;
	}
	
}
