/*
 * Wraps one history entry, either a SordHist or a MapHist, and renders it as an HTML fragment for
 * display. Each constructor stores exactly one of the two histories and copies the user name, the
 * workstation and the change time, parsed into both a local and a UTC date. toHtmlString resets
 * the row counter, writes a header with the mask name and a column-title row, then the sord key
 * and aspect changes or the map items. For sord keys, field names come from translated labels,
 * from lines of the current mask read through the workspace list cache, or from aspect
 * definitions, and each value is formatted by its field type. The rowCnt field is shared by all
 * row helpers and sets each row's colour.
 */
package de.brivetor.client.indexdialog;

import byps.RemoteException;

import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.AspectLine;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MapHist;
import de.brivetor.ix.client.MapHistItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordHist;
import de.brivetor.ix.client.SordHistKey;
import de.brivetor.ix.client.SordZ;
import de.brivetor.plaf.ELOColors;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves as a wrapper for MapHist+SordHist items
 *
 *This class is designed to wrap all kinds of history data in one item.
 */
public class HistoryItem {
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private static Log log = LogFactory.getLog(HistoryItem.class);

	private static final String NAME_DELIMITER = "; ";

	private Workspace workspace;
	private SordHist sordHistory;	
	private MapHist mapHistory;
	private String owner;
	private Date changeDateLocal;	
	private Date changeDateUtc;
	private String workstation;
	private String currentMask;
	private String type;
	
	/**
	 * Reset by each toHtmlString call and advanced once per row by addRow; aspect header rows are
	 * coloured with the current value without advancing it.
	 */
	private int rowCnt;

	/**
	 * Leaves mapHistory null, so toHtmlString renders only the sord section.
	 */
	public HistoryItem(Workspace workspace, SordHist sordHistory, String currentMask) {
		this.workspace = workspace;
		this.sordHistory = sordHistory;
		this.currentMask = currentMask;
		
		owner = sordHistory.getUserName();
		String timeStampUTC = sordHistory.getTimeStampUTC();
		
		// Dots are stripped from the timestamp before parsing; the same stripped text is parsed
		// twice, once converted to local time and once kept as UTC.
		changeDateLocal = DateUtil.dateFromIsoUTCtoLocalTime(timeStampUTC.replaceAll("\\.", ""));
		changeDateUtc = DateUtil.dateFromIso(timeStampUTC.replaceAll("\\.", ""));

		workstation = sordHistory.getWorkStation();
		// A workstation reported as "UNKNOWN" is stored as an empty string.
		if (workstation.equals("UNKNOWN")) {
			workstation = "";
		}
		
		type = commonText.getString("TypeSord");
	}
	
	/**
	 * Leaves sordHistory null, so toHtmlString renders only the map section.
	 */
	public HistoryItem(Workspace workspace, MapHist mapHistory, String currentMask) {
		this.workspace = workspace;
		this.mapHistory = mapHistory;
		this.currentMask = currentMask;
		
		owner = mapHistory.getUserName();
		String timeStampUTC = mapHistory.getTimeStampUTC();
		
		changeDateLocal = DateUtil.dateFromIsoUTCtoLocalTime(timeStampUTC.replaceAll("\\.", ""));
		changeDateUtc = DateUtil.dateFromIso(timeStampUTC.replaceAll("\\.", ""));		
		
		workstation = mapHistory.getWorkStation();
		if (workstation.equals("UNKNOWN")) {
			workstation = "";
		}
		
		type = commonText.getString("TypeMap");
	}
		
	/**
	 * returns the type of the generic item
	 */
	public String getType() {
		return type;
	}
		
	/**
	 * returns the owner modifying the mask content
	 */
	public String getOwner() {
		return owner;
	}
	
	/**
	 * returns the workstation the mask content (data) was retrieved
	 */
	public String getWorkstation() {
		return workstation;
	}
	
	/**
	 * returns the changedate
	 */
	public Date getChangeDateLocal() {
		return changeDateLocal;
	}		

	public Date getChangeDateUtc() {
		return changeDateUtc;
	}

	/**
	 * Because rowCnt is reset here, repeated calls start row colouring from the same value. The
	 * paragraph opened below is closed in appendDetailsHeader.
	 */
	public String toHtmlString() {
		rowCnt = 0;
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html><body>");
		buffer.append("<p style=\"font-family:helvetica; padding:10px; margin:0px;\">");		
		
		// sord history entry to append?
		if (sordHistory != null) {
			formatSordHistory(buffer, sordHistory);			
		}

		// map history entry to append?
		if (mapHistory != null) {
			formatMapHistory(buffer, mapHistory);
		}		
		
		buffer.append("</body></html>");
		return buffer.toString();
	}
	
	/**
	 * Scans the keys in array order and returns the data of the first key numbered 203, the key
	 * that appendFieldsChanges leaves out, or null if there is none. Being static, it needs no
	 * HistoryItem instance.
	 */
	public static String getMask(SordHist sordHistory) {
		SordHistKey[] sordHistKeys = sordHistory.getHistKeys();
		for (int i = 0; i < sordHistKeys.length; i++) {
			SordHistKey key = sordHistKeys[i];
			int keyNo = key.getKeyNo();
			String keyData = key.getKeyData();
			
			if (keyNo == 203) {
				return keyData;
			}
		}
		
		return null;
	}	
	
	private void formatSordHistory(StringBuffer buffer, SordHist sordHistory) {
		appendDetailsHeader(buffer, currentMask);			
		appendFieldsChangesTable(buffer, sordHistory, currentMask);
	}
	
	/**
	 * Closes the paragraph opened by toHtmlString, then opens the table and adds a bold title row,
	 * which through addRow takes row number 1.
	 */
	private void appendDetailsHeader(StringBuffer buffer, String currentMask) {	
		buffer.append("<b>");	
		buffer.append(commonText.getString("MaskName")); buffer.append(": ");
		buffer.append(escapeHtml(currentMask));
		buffer.append("</b>");
		buffer.append("</p>");
		
		buffer.append("<table border=0 width=100% style=\"font-family:helvetica; \">");
		addRow(buffer, indexDlgText.getString("IndexField"), indexDlgText.getString("IndexValue"), true);
	}
	
	/**
	 * Plain history keys are written before aspect changes; each part is skipped when the history
	 * returns null for it.
	 */
	private void appendFieldsChangesTable(StringBuffer buffer, SordHist sordHistory, String currentMask) {
		if (sordHistory.getHistKeys() != null) {
			appendFieldsChanges(buffer, sordHistory.getHistKeys(), currentMask);
		}
		
		if (sordHistory.getAspectObjects() != null) {
			appendFieldsChanges(buffer, sordHistory.getAspectObjects(), currentMask);
		}
	}
	
	/**
	 * For each association key, writes a full-width bold header row with the association's display
	 * name. Then, for every map in that association's list, writes one row per line, named by the
	 * aspect line's display name, with the value formatted by
	 * AppointmentTableModel.formatIndexValue.
	 */
	private void appendFieldsChanges(StringBuffer buffer, Map<String, List<Map<String, IndexValue>>> aspectObjects, String currentMask) {
		log.debug("called");	

		for (Map.Entry<String, List<Map<String, IndexValue>>> assoc : aspectObjects.entrySet()) {
			ELOColors.appendColoredTR(buffer, rowCnt);

			buffer.append("<td colspan=\"2\" align=left valign=top width=20% style=\"padding-left:10px;\"><b>");
			buffer.append(escapeHtml(getAspectAssocNameFromKey(assoc.getKey(), currentMask)));
			buffer.append("</b></td>");
			buffer.append("</tr>");
			
			List<Map<String, IndexValue>> entries = assoc.getValue();
			for (Map<String, IndexValue> entry : entries) {
				for (Map.Entry<String, IndexValue> line : entry.entrySet()) {
					String lineKey = line.getKey();
					
					addRow(buffer, getAspectLineNameFromKey(assoc.getKey(), lineKey, currentMask), AppointmentTableModel.formatIndexValue(workspace, line.getValue()), false);
				}				
			}			
		}
	}	
	
	/**
	 * Walks the keys from last to first, so rows appear in reverse array order. A row's name
	 * starts as the server key name, is replaced by a translated label when one exists, and
	 * finally by the matching mask line's name. Its value is formatted by mask line type and then
	 * by key number before the row is added.
	 */
	private void appendFieldsChanges(StringBuffer buffer, SordHistKey[] sordHistKeys, String currentMask) {
		log.debug("called");
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		
		for (int i = sordHistKeys.length-1; i >= 0; i--) {
			SordHistKey key = sordHistKeys[i];
			int keyNo = key.getKeyNo();
			String keyName = key.getKeyName();
			String keyData = key.getKeyData();	
			
			// Don't display the mask name!
			if (keyNo == 203) {
				continue;
			}			
			
			// overwrite the standard key name incl. userindexfields (OBJx) with the translated ones
			String translatedName = getTranslatedKey(key);
			if (translatedName != null) {
				keyName = translatedName;
			}			
	
			// The mask line is assigned after the translation, so its name wins when both exist.
			DocMaskLine maskLine = getMaskLineFromGroupName(key.getKeyId(), currentMask);
			if (maskLine != null) {
				keyName = maskLine.getName();
				
				switch (maskLine.getType()) {
					case 3002:
					case 3008:
					case 3009:
					case 3010:
					case 3011:
					case 3012:
						// If number formatting throws, the raw value is kept and the failure is
						// logged only at debug level.
						try {
							String result = workspace.getNumberFormat().formatFromIx(keyData, maskLine.getType());
							if (!result.isBlank()) {
								keyData = workspace.getNumberFormat().formatFromIx(keyData, maskLine.getType());
							}
						} catch (Exception e) {
							log.debug("unparsable indexfield number value", e);
						}
						break;			
					case 3004 :
						keyData = DateUtil.displayDateFromIso(keyData);
						break;
					case 3018:
						// Only non-empty values starting with "(" are looked up. The object is
						// checked out without a lock and its name replaces the value; a
						// RemoteException leaves the raw value.
						if (!StringUtils.isEmpty(keyData) && keyData.startsWith("(")) {					
							// try to load the sord
							try {
								Sord sord = workspace.getConnectionInfo().getIx().checkoutSord(keyData, new SordZ(sordC.getMbName()), LockC.NO);
								keyData = sord.getName();
							} catch (RemoteException e) {
								log.warn("can't load shortname, guid=" + keyData, e);
							}
						}
						break;
				}
			}
			
			// convert date fields into their display representation
			switch (keyNo) {
				case 201:
				case 205:
					keyData = DateUtil.displayDateFromIso(keyData);
					break;			
			}
			
			// hide certain index fields if user doesn't have admin right
			switch (keyNo) {
				case 53:
					if (!workspace.getConnectionInfo().hasAdminRight()) {
						continue;
					}
					break;			
			}
			
			switch (keyNo) {
				// The stored ACL text is turned into readable entries separated by "; ". Each
				// entry is the mapped name, then "&" plus the name of each AND group, then
				// whatever AclUtil.appendAclItemRights appends. Example: item A with group G, then
				// item B, gives "A&G…; B…". Any exception leaves the raw ACL text.
				case 204:
					keyName = indexDlgText.getString("PermissionData");
					try {
						AclItem[] aclItems = workspace.getAclConverter().fromString(keyData);
						StringBuilder aclItemsBuffer = new StringBuilder();
						for (AclItem aclItem : aclItems) {
							if (aclItemsBuffer.length() > 0) {
								aclItemsBuffer.append(NAME_DELIMITER);
							}
							aclItemsBuffer.append(DisplayMapper.map(aclItem));						
							IdName[] andGroups = aclItem.getAndGroups();
							if (andGroups != null) {
								for (IdName idName : andGroups) {
									aclItemsBuffer.append("&");
									aclItemsBuffer.append(DisplayMapper.map(idName));
								}
							}
							AclUtil.appendAclItemRights(aclItemsBuffer, aclItem);
						}
						keyData = aclItemsBuffer.toString();
					} catch (Exception exc) {
						log.warn("Exception while combining the acl items: ", exc);
					}
					break;
			}
			
			addRow(buffer, keyName, keyData, false);			
		}
	}

	/**
	 * rowCnt is incremented before colouring, so the first row of a rendering gets 1. The row
	 * opened here is closed by appendFieldValue.
	 */
	private void addRow(StringBuffer buffer, Object fieldName, Object fieldValue, boolean bold) {
		log.debug("called");
		
		rowCnt++;
		ELOColors.appendColoredTR(buffer, rowCnt);

		appendFieldName(buffer, fieldName, bold);
		appendFieldValue(buffer, fieldValue, bold);
	}	
	
	/**
	 * Returns null for key numbers not listed, which tells the caller to keep the server's key
	 * name.
	 */
	private String getTranslatedKey(SordHistKey sordHistKey) {
		log.debug("called");

		String transKeyName = "";
		int keyNo = sordHistKey.getKeyNo();
		switch (keyNo) {
			case 200 :
				transKeyName = indexDlgText.getString("Name");
				break;			
			case 202 :
				transKeyName = indexDlgText.getString("MemoData");
				break;
			case 201:
				transKeyName = indexDlgText.getString("Date");				
				break;			
			case 205:
				transKeyName = indexDlgText.getString("DelDate");
				break;
			case 204:
				transKeyName = indexDlgText.getString("PermissionData");
				break;
			case 51:
				transKeyName = indexDlgText.getString("FileName");
				break;
			case 54:
				transKeyName = indexDlgText.getString("PersonalDataUID");
				break;
			case 55:
				transKeyName = indexDlgText.getString("PersonalDataDeleteAt");
				break;		
			default :
				transKeyName = null;
		}
		return transKeyName;
	}

	/**
	 * Fetches the mask by id from the list cache and does a linear scan for the line whose id
	 * equals the key id. Returns null when nothing matches or the cache read throws.
	 */
	private DocMaskLine getMaskLineFromGroupName(int keyId, String maskId) {
		log.debug("keyId=" + keyId + ", maskId=" + maskId);
		
		try {
			DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
			DocMaskLine[] maskLines = docMask.getLines();
			for (int i = 0; i < maskLines.length; i++) {
				DocMaskLine maskLine = maskLines[i];
				if (maskLine.getId() == keyId) {
					return maskLine;
				}
			}
			return null;
		} catch (java.rmi.RemoteException exc) {
			log.warn("Exception reading the docmask: ", exc);
			return null;
		}
	}
	
	/**
	 * Returns null when the mask has no association under that key or the mask cannot be read.
	 */
	private String getAspectAssocNameFromKey(String assocKey, String maskId) {
		log.debug("assocKey=" + assocKey + ", maskId=" + maskId);

		try {
			DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
			
			AspectAssoc assoc = docMask.getAspectAssocs().get(assocKey);
			
			if (assoc == null) {
				return null;
			}
			
			return assoc.getDisplayName();
		} catch (java.rmi.RemoteException exc) {
			log.warn("Exception reading the docmask: ", exc);
			return null;
		}
	}
		
	/**
	 * Takes two lookups: the association gives an aspect id, which selects the aspect among the
	 * mask's cached aspects. That aspect's lines map is then keyed by lineKey. Returns null if the
	 * association or the line is missing.
	 */
	private String getAspectLineNameFromKey(String assocKey, String lineKey, String maskId) {
		log.debug("assocKey=" + assocKey + ", lineKey=" + lineKey + ", maskId=" + maskId);

		try {
			DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
			AspectAssoc assoc = docMask.getAspectAssocs().get(assocKey);
			
			if (assoc == null) {
				return null;
			}
			
			Aspect aspect = workspace.getConnectionInfo().getListCache().getMaskCache().getAspects(docMask.getId()).get(assoc.getAspectId());
			AspectLine line = aspect.getLines().get(lineKey);
			
			if (line == null) {
				return null;
			}
			
			return line.getDisplayName();
		} catch (java.rmi.RemoteException exc) {
			log.warn("Exception reading the docmask: ", exc);
			return null;
		}
	}
		
	private void appendFieldName(StringBuffer buffer, Object fieldName, boolean bold) {
		log.debug("called");

		buffer.append("<td align=left valign=top width=20% style=\"padding-left:10px;\">");
		if (bold) buffer.append("<b>");
		buffer.append(escapeHtml(fieldName));
		if (bold) buffer.append("</b>");
		buffer.append("</td>");
	}

	/**
	 * String.valueOf turns null into the text "null". replaceEach does not rescan its own output,
	 * so `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;` with no double escaping.
	 */
	private static String escapeHtml(Object value) {
		return StringUtils.replaceEach(String.valueOf(value),
				new String[] {"&", "<", ">", "\""},
				new String[] {"&amp;", "&lt;", "&gt;", "&quot;"});
	}
	
	/**
	 * Writes the second cell and ends the row begun in addRow.
	 */
	private void appendFieldValue(StringBuffer buffer, Object fieldValue, boolean bold) {
		log.debug("called");

		buffer.append("<td align=left valign=top width=80% style=\"padding-left:10px; padding-right:10px;\">");
		if (bold) buffer.append("<b>");
		buffer.append(escapeHtml(fieldValue));
		if (bold) buffer.append("</b>");
		buffer.append("</td>");		
		buffer.append("</tr>");
	}
	
	/**
	 * Uses the same header as the sord view, then adds one row per item in array order, with key
	 * and value written unformatted.
	 */
	private void formatMapHistory(StringBuffer buffer, MapHist mapHistory) {
		appendDetailsHeader(buffer, currentMask);	
		
		MapHistItem[] items = mapHistory.getHistItems();
		for (int i = 0; i < items.length; i++) {
			MapHistItem item = items[i];
			addRow(buffer, item.getKey(), item.getValue(), false);
		}
	}
}
