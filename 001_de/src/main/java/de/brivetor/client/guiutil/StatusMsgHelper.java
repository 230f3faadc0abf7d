/*
 * Builds the short status-bar texts the client shows for its views: element counts, document sizes
 * and the path of an element. Most public methods take a SelectionInfo snapshot and a
 * ResourceBundle, choose a message key, and fill its placeholders through
 * StringUtils.insertParameter or format a byte count through FileUtil.getReadableFilesize. They
 * share one order of checks: a null selection gives an empty string, and any selected preview
 * element wins and is delegated to getElementCountStatusPreviewTable with the workspace view's
 * sub-items table. Only after that come the view-specific counts. The tree-and-table and clipboard
 * variants fall back on getElementCountStatusMsgTree for the single-element cases.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatusMsgHelper {
	
	private static final Log log = LogFactory.getLog(StatusMsgHelper.class);

	private static final String EMPTY_STRING 	= "";
	/**
	 * Public because other code may split or build paths with it; getElementPath puts it between
	 * each pair of parent names.
	 */
	public static final String PATH_SEPARATOR 	= " // ";
	
	/**
	 * Precedence is: preview selection, then a single selected document, then the child count of
	 * the selection. A document only shows its size when its current version reports more than
	 * zero bytes; otherwise a fixed text is used.
	 */
	public static String getElementCountStatusMsgTree(Workspace workspace, SelectionInfo selInfo, ResourceBundle commonText) {
		  if (selInfo == null) {
		    return EMPTY_STRING;
		  }
		  
		  Sord selItem = selInfo.getFirstSelected(workspace);
		  int numPrevSelElemCount = selInfo.getNumPrevSelectElem();
		  if (numPrevSelElemCount > 0) {
		    // With exactly one preview element selected, the size of the first selected Sord is
		    // shown if known. With several, or with no usable size, the preview table count is
		    // shown instead.
		    if (numPrevSelElemCount == 1 && selItem != null && selItem.getDocVersion() != null && selItem.getDocVersion().getSize() > 0) {
		      return FileUtil.getReadableFilesize(selItem.getDocVersion().getSize(), commonText, false);
		    }
		    else {
		      return getElementCountStatusPreviewTable(selInfo, workspace.getView().getSubItemsTable(), commonText);
		    }
		  }
		  int selectedDocCount = selInfo.getNumDocsSelected();
		  int selectedStructCount = selInfo.getNumStructsSelected();
		  // Only a lone document counts here; one document plus any structure element falls
		  // through to the child count below.
		  if (selectedDocCount == 1 && selectedStructCount == 0) { 
		    // exactly one document selected:
		    if (selItem != null && selItem.getDocVersion() != null && selItem.getDocVersion().getSize() > 0) {
		      return FileUtil.getReadableFilesize(selItem.getDocVersion().getSize(), commonText, false);
		    }
		    else {
		      return commonText.getString("OneEntrySelected");
		    }
		  }
		  // otherwise report the number of child elements:
		  int childCount = selInfo.getNumChildElements();
		  log.debug("childCount : " + childCount);
		  // Trace: childCount 1 gives the OneEntry text; 0 is not caught by this test and yields
		  // MultEntries with 0; 5 yields MultEntries with 5.
		  if (childCount != 0 && childCount <= 1) {
		    return getOneEntry(commonText);
		  } 
		  else {
		    return getMultipleEntries(commonText, childCount);
		  }
		}

	private static String getOneEntry(ResourceBundle commonText) {
		return commonText.getString("OneEntry");
	}
	
	private static String getMultipleEntries(ResourceBundle commonText, int childCount) {
		return StringUtils.insertParameter(commonText.getString("MultEntries"), childCount);
	}
	
	/**
	 * Preview selection is checked here before the table flag, so a selected preview element
	 * overrides both branches. When isTableSelected is false the tree logic decides the text.
	 */
	public static String getElementCountStatusMsgTreeAndTable(Workspace workspace, SelectionInfo selInfo, boolean isTableSelected, ResourceBundle commonText) {
	    if (selInfo == null) {
	      return EMPTY_STRING;
	    }
	    int numPrevSelElemCount = selInfo.getNumPrevSelectElem();
	    if (numPrevSelElemCount > 0) {
	      return getElementCountStatusPreviewTable(selInfo, workspace.getView().getSubItemsTable(), commonText);
	    }
	    if (isTableSelected) {
	      return getNumentriesSelected(selInfo, commonText);
	    } 
	    else {
	      return getElementCountStatusMsgTree(workspace, selInfo, commonText);
	    }
	  }

	/**
	 * %1 gets the number of selected items and %2 the number of child elements, e.g. 3 and 12.
	 */
	private static String getNumentriesSelected(SelectionInfo selectionInfo, ResourceBundle commonText) {
		return StringUtils.insertParameter(commonText.getString("NumEntriesSelected"), selectionInfo.getSelectedItemCount(), selectionInfo.getNumChildElements());
	}
	
	/**
	 * selectionInfo is dereferenced at once, so callers must pass a non-null value; there is no
	 * empty-string fallback as in the tree variant.
	 */
	public static String getElementCountStatusMsgClipboardTree(Workspace workspace, SelectionInfo selectionInfo, int clipboardCount, ResourceBundle commonText) {
	    if (selectionInfo.getNumPrevSelectElem() > 0) {
	    	return getElementCountStatusPreviewTable(selectionInfo, workspace.getView().getSubItemsTable(), commonText);
	    }
	    int selectedDocCount = selectionInfo.getNumDocsSelected();
	    int selectedStructCount = selectionInfo.getNumStructsSelected();
	    int selElemCount = selectedDocCount + selectedStructCount;
	    // With nothing selected, the count of clipboard entries is shown under the MultEntries
	    // text.
	    if (selElemCount == 0) {
	      return StringUtils.insertParameter(commonText.getString("MultEntries"), clipboardCount);
	    }
	    // A single selected element reuses the tree rules, so it shows a document size or
	    // OneEntrySelected.
	    if (selElemCount == 1) {
	      return getElementCountStatusMsgTree(workspace, selectionInfo, commonText);
	    }
	    // more than one element selected
	      return StringUtils.insertParameter(commonText.getString("MultEntriesSelected"), selElemCount);
	  }
	
	/**
	 * selectedItemCount is only read when no document or structure is selected. There, 1 returns
	 * the OneEntry text and any other value, e.g. 4, fills MultEntries with 4.
	 */
	public static String getElementCountStatusMsgClipboardTable(Workspace workspace, SelectionInfo selectionInfo, int selectedItemCount, ResourceBundle commonText) {
	    if (selectionInfo.getNumPrevSelectElem() > 0) {
	    	return getElementCountStatusPreviewTable(selectionInfo, workspace.getView().getSubItemsTable(), commonText);
	    }
	    int selectedDocCount = selectionInfo.getNumDocsSelected();
	    int selectedStructCount = selectionInfo.getNumStructsSelected();
	    int selElemCount = selectedDocCount + selectedStructCount;
	    if (selElemCount == 0) {
	      if (selectedItemCount==1) {
	        return getOneEntry(commonText);
	      } 
	      else {
	        return StringUtils.insertParameter(commonText.getString("MultEntries"), selectedItemCount);
	      }
	    } 
	    else {
	      return getNumentriesSelected(selectionInfo, commonText);
	    }
	  }
	
	/**
	 * Reports selected preview elements against the total the display component holds, e.g. 2 of 7
	 * fills NumEntriesSelected with 2 and 7. When no preview element is selected the result is
	 * empty; eViewDisplayComponent is read before that test, so it must not be null.
	 */
	public static String getElementCountStatusPreviewTable( SelectionInfo selInfo, EViewDisplayComponent eViewDisplayComponent, ResourceBundle commonText) {
	    if (selInfo == null) {
	      return EMPTY_STRING;
	    }
	    int selPrevElements = selInfo.getNumPrevSelectElem();
	    int allPrevElements = eViewDisplayComponent.getElementCount();
	    log.debug("allPrevElements : "+allPrevElements);
	    if (selPrevElements > 0) {
	    	return StringUtils.insertParameter(commonText.getString("NumEntriesSelected"), selPrevElements, allPrevElements);
	    } 
	    else {
	      return EMPTY_STRING;
	    }
	  }
	
	/**
	 * Works only on the intray's selected files: several give MultEntriesSelected with the count,
	 * one gives that file's name, none gives an empty string. If the navigation view cannot be
	 * found the exception is logged at debug level and an empty string is returned.
	 */
	public static String getElementCountStatusIntray(Workspace workspace, SelectionInfo selInfo, ResourceBundle commonText) {
	    try {
	      IntrayList intrayList = workspace.getInTrayList();
	      List<File> selFiles = intrayList.getSelectedFiles();
	      int selFilesCount = selFiles.size();
	      if (selFilesCount > 1) {
	        return StringUtils.insertParameter(commonText.getString("MultEntriesSelected"), selFilesCount);
	      }
	      if (selFiles.size() == 0) {
	        return EMPTY_STRING;
	      }
	      File firstFile = selFiles.get(0);
	      return firstFile.getName();
	    } 
	    catch (NavigationViewNotFoundException exc) {
	      log.debug("Navigation view not found: ", exc);
	      return EMPTY_STRING;
	    }
	  }
	
	/**
	 * Adds up File.length of every selected file, e.g. 1024 and 2048 bytes give 3072 before
	 * formatting. File.length reports 0 for a file that does not exist, so such files add nothing.
	 */
	public static String getElementSizeIntray(Workspace workspace, ResourceBundle commonText) {
	    try {
	      IntrayList intrayList = workspace.getInTrayList();
	      List<File> selFiles = intrayList.getSelectedFiles();
	      if (selFiles.size() == 0) {
	        return EMPTY_STRING;
	      }
	      long allFilesSize = 0;
	      for (int i = 0; i < selFiles.size(); i++) {
	        long docSizeByte = selFiles.get(i).length();
	        allFilesSize += docSizeByte;
	      }
	      return FileUtil.getReadableFilesize(allFilesSize, commonText, false);
	    } 
	    catch (NavigationViewNotFoundException exc) {
	      log.debug("Navigation view not found: ", exc);
	      return EMPTY_STRING;
	    }
	  }

	/**
	 * The selection count comes from the search view's selected ids, not from selInfo; selInfo is
	 * only used for the preview check and for the first selected Sord.
	 */
	public static String getElemCountMessageSearchView(Workspace workspace, SearchView searchView, SelectionInfo selInfo, ResourceBundle commonText) {
	    if (selInfo == null) {
	      return EMPTY_STRING;
	    }
	    int numPrevSelElemCount = selInfo.getNumPrevSelectElem();
	    if (numPrevSelElemCount > 0) {
	      return getElementCountStatusPreviewTable(selInfo, workspace.getView().getSubItemsTable(), commonText);
	    }
	    int[] ids = searchView.getSelectedIds();
	    int selElemCount = ids.length;
	    String cnt = searchView.getContentCountString();
	    // 0 shows the hit count, 1 shows the document size when known or OneSearchResultSelected,
	    // more fill MultSearchResultSelected with the selection count and the hit count string.
	    switch (selElemCount) {
	      case 0:
	        return StringUtils.insertParameter(commonText.getString("SearchHits"), cnt);
	      case 1:
	        Sord selItem = selInfo.getFirstSelected(workspace);
	        if (selItem != null && selItem.getDocVersion() != null && selItem.getDocVersion().getSize() > 0) {
	          return FileUtil.getReadableFilesize(selItem.getDocVersion().getSize(), commonText, false);
	        }
	        else {
	          return StringUtils.insertParameter(commonText.getString("OneSearchResultSelected"), cnt);
	        }
	      default:
	        return StringUtils.insertParameter(commonText.getString("MultSearchResultSelected"), selElemCount, cnt);
	    }
	}

	/**
	 * Same scheme as the search view, but the counts come from the appointment list's rows and
	 * selected rows.
	 */
	public static String getElemCountMessageAppointment(Workspace workspace, 
														AppointmentList appointmentList, 
														SelectionInfo selectionInfo, 
														ResourceBundle commonText) {
	    if (selectionInfo == null) {
            return EMPTY_STRING;
        }
	    int numPrevSelElemCount = selectionInfo.getNumPrevSelectElem();
	    if (numPrevSelElemCount > 0) {
	    	return getElementCountStatusPreviewTable(selectionInfo, workspace.getView().getSubItemsTable(), commonText);
	    }
	    int elemCount = appointmentList.getRowCount();
	    int selElemCount = appointmentList.getSelectedRowCount();
	    switch (selElemCount) {
	      case 0:
	        return StringUtils.insertParameter(commonText.getString("AppointmentCount"), elemCount);
	      case 1:
	        Sord selItem = selectionInfo.getFirstSelected(workspace);
	        if (selItem != null && selItem.getDocVersion() != null && selItem.getDocVersion().getSize() > 0) {
	          return FileUtil.getReadableFilesize(selItem.getDocVersion().getSize(), commonText, false);
	        }
	        else {
	          return StringUtils.insertParameter(commonText.getString("OneAppointmentSelected"), elemCount);
	        }
	      default:
	        // E.g. 3 of 20 selected appointments fill %1 with 3 and %2 with 20.
	        return StringUtils.insertParameter(commonText.getString("MultAppointmentSelected"), selElemCount, elemCount);
	    }
	  }
	
	/**
	 * No preview check and no size lookup here; only row counts decide the text, so this method
	 * works without a workspace or selection.
	 */
	public static String getElemCountMessageCheckout(CheckOutList checkoutList, ResourceBundle commonText) {
	    int elemCount = checkoutList.getRowCount();
	    int selElemCount = checkoutList.getSelectedRowCount();
	    switch (selElemCount) {
	      case 0:
	        return StringUtils.insertParameter(commonText.getString("CheckoutCount"), elemCount);
	      case 1:
	        return StringUtils.insertParameter(commonText.getString("OneCheckoutDocSelected"), elemCount);
	      default:
	        return StringUtils.insertParameter(commonText.getString("MultCheckoutDocSelected"), selElemCount, elemCount);
	    }
	}
	
	  /**
	   * Ids below 1 give an empty string and id 1 gives the archive name without a lookup. Any
	   * other id is resolved to its parent names, e.g. ["Archive", "Folder", "Doc"] becomes
	   * "Archive // Folder // Doc". Any exception during the lookup is logged as a warning and
	   * yields an empty string.
	   */
	  public static String getElementPath(Workspace workspace, int objId) {
	    if (objId < 1) {
	      return EMPTY_STRING;
	    }
	    if (objId == 1) {
	      return workspace.getConnectionInfo().getArchiveName();
	    }
	    try {
	      String[] parentNames = getParentNames(workspace, objId);
	      if (parentNames == null || parentNames.length == 0) {
	        return EMPTY_STRING;
	      }
	      StringBuffer parentNamesBuffer = new StringBuffer();
	      // The separator is appended after every name except the last, so the result never ends
	      // with " // ".
	      for (int i = 0; i < parentNames.length; i++) {
	        if (i == parentNames.length - 1) {
	          parentNamesBuffer.append(parentNames[i]);
	        }
	        else {
	          parentNamesBuffer.append(parentNames[i]).append(PATH_SEPARATOR);
	        }
	      }
	      return parentNamesBuffer.toString();
	    } 
		catch (Exception exc) {
	      log.warn("Exception getting the path to element with id: "+objId, exc);
	      return EMPTY_STRING;
	    }
	  }

	  /**
	   * Kept separate so getElementPath can catch whatever the connection lookup throws.
	   */
	  private static String[] getParentNames(Workspace workspace, int objId) throws Exception {
	    return SordUtil.getParentNames(workspace.getConnectionInfo(), objId);
	  }
}
