/*
 * Opens the objects referenced by a relation key, each in a new index dialog. With one value it
 * opens that value directly. With several it lets the user pick one in a command link dialog
 * labelled with the display data. Each chosen value must be a guid in parentheses, which is
 * checked out without a lock to get the object id.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RelationHelper {
	private static Log log = LogFactory.getLog(KeywordTextField.class);

	private RelationHelper() {
	}
	
	public static void gotoRelation(final Workspace workspace, ObjKey objKey) {
      // open relation
      if(objKey.getData() != null) {
        if(objKey.getData().length == 1) {
          // Data and display data are read at the same index, so display data must be at least as
          // long as data.
          openIndexDialog(workspace, objKey.getData()[0], objKey.getDisplayData()[0]); // open the first data
        } else {
          ResourceBundle cmdText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog");
          CommandLinkDialog dialog = CommandLinkDialog.createDialog(workspace, cmdText.getString("OpenMultipleRelations-Title"), cmdText.getString("OpenMultipleRelations-Heading"), cmdText.getString("OpenMultipleRelations-Text"), objKey.getDisplayData(), new String[objKey.getData().length], null);
          int command = dialog.showAndGetCommand();
          if(command > -1) {
            // The returned command is used one-based: command 2 opens data[1] together with its
            // display name.
            openIndexDialog(workspace, objKey.getData()[command-1], objKey.getDisplayData()[command-1]);
          }
        }
      } else {
        log.debug("no objKey data");
      }
    }
	
	
	private static void openIndexDialog(Workspace workspace, String guid, String name) {
	    // An entry with an empty display name is skipped silently, with no warning.
	    if(StringUtils.isEmpty(name)) {
	      return; // ignore empty data
	    }
	    // Only values wrapped in parentheses count as guids; anything else shows a warning that
	    // names the entry.
	    if(StringUtils.isEmpty(guid) || !guid.startsWith("(") || !guid.endsWith(")")) {
	      log.debug("not a guid for entry \""+name+"\":"+guid);
	      MessageDialog.showWarning(workspace, "RelationGuidErrorTitle", "RelationGuidErrorText", name);
	    } else {
	      // Failures in checkout or in opening the dialog are caught, logged and shown as an error
	      // that names the entry.
	      try {
	        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
	        Sord sord = workspace.getConnectionInfo().getIx().checkoutSord(guid, new SordZ(sordC.getMbId()), LockC.NO);
	        int objId = sord.getId();
	        IndexDialog indexDialog = new IndexDialog(workspace);
	        indexDialog.showDialog(objId, false, objId == 1, false);
	      } catch (Exception e) {
	        log.warn("can't open", e);
	        MessageDialog.showException(workspace, e, "RelationErrorTitle", "RelationErrorText", name);
	      }
	    }
	  }
	
}
