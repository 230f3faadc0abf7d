package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.VersionCheckinDialog;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.AutoFilingResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.io.EloFile;
import de.brivetor.utils.net.RemoteException;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Archive the IntrayData, using the index data information in the document mask
 *
 * <b>extends</b> {@link AbstractFunction}
 *
 */
public class FctAutomatedArchiving extends AbstractFunction
{
  private static final Log log= LogFactory.getLog(FctAutomatedArchiving.class);

  /**
   * constructor
   *
   * @param workspace
   */
  public FctAutomatedArchiving(Workspace workspace)
  {
    super(workspace);
  }

  /**
   * Archive IntrayData using the index data information
   *
   */
  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    //get the IntrayData, selected by the user
    List<IntrayData> selIntrayDatas= ((IntrayList)workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent()).getSelectedData();
    if(selIntrayDatas.size() == 0) throw new Exception("nothing selected");

    //clear the current viewer
    log.debug("clear the current view");
    workspace.getView().clearView();
    int insertedElemCount= 0;
    try
    {
      insertedElemCount= runAutomatedArchiving(selIntrayDatas);
    }
    catch(Exception exc)
    {
      IXExceptionData exd= IXExceptionParser.parse(exc.toString());
      // 5024 is the exception type for a missing list right; only this case ends in an error
      // dialog, and every other exception is rethrown unchanged.
      if(exd.getExceptionType() == 5024)
      {
        final String dialogTitel= "MissingListRightErrorTitle";
        final String dialogName= "MissingListRightErrorText";
        MessageDialog.showError(workspace, dialogTitel, dialogName);
        return;
      }//end if
      throw exc;
    }//end catch
    // Nothing was archived, so the preview and the status bar are left unchanged.
    if(insertedElemCount == 0)
    {
      log.debug("No intray documents were inserted");
      return;
    }//end if
    IntrayList list= (IntrayList)workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent();
    list.updatePreviewOnSelection(false);

    //empty the statusBar
    workspace.setStatusMsg("","");
  }

  /**
   * Inserts the intrayDatas into the archive.
   *
   * @param intrayDatas
   * @return	Number of inserted intrayDatas.
   */
  public int runAutomatedArchiving(List<IntrayData> intrayDatas)
      throws InvalidKeyException, IOException, CanceledByScriptException, DecryptCanceledException, NavigationViewNotFoundException, Exception
  {
    log.debug("called");
    // Function 31 is cast to FctInsertIntoArchive; the cast fails if another function is
    // registered under that number.
    FctInsertIntoArchive fctInsertIntoArchive= (FctInsertIntoArchive)workspace.getFunctionManager().getFunction(31);
    int insertedDocsCount= 0;
    for(IntrayData intrayData : intrayDatas)
    {
      try{
        Sord sord= intrayData.getEditInfo().getSord();
        // Documents whose mask does not use automated archiving are skipped and are not counted.
        if(!SordUtil.isAutomatedArchiving(workspace.getConnectionInfo(),sord))
          continue;
        //check if dublets exist
        int archivPosition= 0;
        int checkResult= FctInsertIntoArchive.checkDubletOption(workspace,null,intrayData,archivPosition,ParameterScriptEvent.InsertDocumentStartMode.INTRAY,false);
        // -1 means the user cancelled the duplicate check; the whole run stops and reports only
        // the documents handled so far.
        if(checkResult == -1)
        {
          log.debug("Automated archiving canceled by user");
          return insertedDocsCount;
        }
        //is the intray document a doublet?
        if(checkResult == -2)
        {//doublet
          //auto-filing params
          AutoFilingResult autoFillResult= workspace.getConnectionInfo().getIx().evalAutoFiling(sord.getMask()+"",sord,null);
          EloFile eloFile= new EloFile(intrayData.getFile());
          // Uses the first duplicate found; this relies on findDoublet returning at least one
          // entry after the check reported a duplicate.
          EditInfo doubletEditInfo= FileUtil.findDoublet(workspace,eloFile).get(0);
          Sord doubletSord= doubletEditInfo.getSord();
          int createdRefCount= createArcPathsAndReferences(autoFillResult.getPathsAsString(),intrayData,doubletSord);
          insertedDocsCount+= createdRefCount;
          continue;
        }//end if
        // insert the file from the intray with the version
        String version= VersionCommentHelper.increaseVersion(workspace,VersionInfo.VersionInfoType.NEW_DOCUMENT,intrayData.getEditInfo().getSord(),"");
        //check if the Version dialog has to be shown
        String comment= "";
        boolean isMilestone= false;
        VersionDescription.DocDateUpdateAction updateDocDate= VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;
        final int showVersCommentDialog= workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
        // The dialog is shown only when the option is 0. If it is closed without OK, the computed
        // version and the empty comment are still used and the document is inserted anyway.
        if(showVersCommentDialog == 0)
        {
          //save properties
          VersionCheckinDialog versCheckinDlg= new VersionCheckinDialog(workspace,true);
          versCheckinDlg.setVersion(version);
          versCheckinDlg.setComment(comment);
          versCheckinDlg.updateMilestoneCheckBox(sord);
          versCheckinDlg.updateDocDateRadioBtn(sord);
          //show versCommentDlg
          versCheckinDlg.show();
          if(versCheckinDlg.wasClosedByOK())
          {
            //read properties
            version= versCheckinDlg.getVersion();
            comment= versCheckinDlg.getComment();
            isMilestone= versCheckinDlg.getMilestone();
            updateDocDate= versCheckinDlg.getDateUpdateAction();
          }//end if
        }//end if
        fctInsertIntoArchive.insertFileFromIntray(intrayData,null,archivPosition,version,comment,isMilestone,updateDocDate,ParameterScriptEvent.InsertDocumentStartMode.INTRAY);
        ++insertedDocsCount;
        //add to LastUsedSords
        LastUsedSordsHelper.addLastUsedSord(workspace, sord);
      }catch(CanceledByScriptException exc)
      {
        //to the next one
        log.debug("canceled by script:"+intrayData.getFileName());
      }//end catch
    }//end for
    return insertedDocsCount;
  }

  /**
   * Returns how many references were created; when refPaths is null the intray file stays in
   * place.
   */
  private int createArcPathsAndReferences(String[] refPaths, IntrayData intrayData, Sord sord) throws Exception
  {
    log.debug("called");
    int insertedRefCount= 0;
    if(refPaths == null)
    {
      log.debug("refPaths is null, execution will be aborted");
      return insertedRefCount;
    }//end if
    for(String currRefPath : refPaths)
    {
      if(currRefPath != null)
      {
        //create the path
        int parentId= createArcPath(currRefPath);
        //create reference
        int refId= FctInsertIntoArchive.createReference(workspace,sord,parentId,null);
        // A negative id means no reference was created, so it is not counted.
        if(refId > -1) ++insertedRefCount;
      }//end if
    }//end for
    // remove the processed file
    workspace.getInTrayList().removeFiles(new File[] { intrayData.getFile() });
    return insertedRefCount;
  }

  /**
   * Create the complete path to the reference location.
   *
   * @param refPath
   * @return	Id of the last path section
   * @throws RemoteException
   */
  private int createArcPath(String refPath) throws RemoteException
  {
    log.debug("refPath="+refPath);
    // Path levels are separated by the pilcrow character; for example "A¶B" becomes two sords, A
    // and its child B.
    StringTokenizer stringTok= new StringTokenizer(refPath,"\u00b6");
    // Transform the path to an Sord-Array
    ArrayList<Sord> arrSords= new ArrayList<>();
    while(stringTok.hasMoreTokens())
    {
      String tok= stringTok.nextToken();
      Sord sord= new Sord();
      sord.setName(tok);
      sord.setId(-1); // id ist unbekannt
      // liste
      arrSords.add(sord);
    }//end while
    SordC sordC= workspace.getConnectionInfo().getConst().getSORD();
    Sord[] sords= arrSords.toArray(new Sord[arrSords.size()]);
    // The path is checked in below the object with id "1"; the last id returned belongs to the
    // deepest level, and that is where the reference goes.
    int[] ids= workspace.getConnectionInfo().getIx().checkinSordPath("1",sords,new SordZ(sordC.getMbName()));
    int id= ids[ids.length-1];
    log.debug("id="+id);
    return id;
  }

  /**
   * is the selected sords non structur sords and in the MaskId automated
   * archiving
   *
   * @return true if the selected sords are in automated archiving mask, otherwise false
   */
  private boolean isDocMaskAutomatedArchiving() throws NavigationViewNotFoundException
  {
    log.debug("called");
    List<IntrayData> selIntrayDatas= ((IntrayList)workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent()).getSelectedData();
    if(selIntrayDatas == null || selIntrayDatas.size() == 0)
      return false;
    for(IntrayData data : selIntrayDatas)
    {
      // Every selected entry must be indexed and use an automated archiving mask; an empty
      // selection disables the function.
      if(!data.hasIndexing()) return false;
      Sord sord= data.getEditInfo().getSord();
      if(!SordUtil.isAutomatedArchiving(workspace.getConnectionInfo(),sord))
        return false;
    }//end for
    return true;
  }

  /**
   * is the automated archiving function enabled
   *
   * @param selection current selection
   * @return	It is true if documents are selected in the intray view, all of them use an automated archiving mask
   *          and the user has the right to edit documents.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    try
    {
      return selection.isInTrayView() && selection.isDocument() 
      && isDocMaskAutomatedArchiving() 
      && workspace.getConnectionInfo().hasEditDocumentRight();
    } catch(NavigationViewNotFoundException exc)
    {
      return false;
    }
  }
}
