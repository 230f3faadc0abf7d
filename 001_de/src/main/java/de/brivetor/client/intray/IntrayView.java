/*
 * Presents the intray as a navigation view backed by an IntrayList table and installs an
 * IntrayTransferHandler on the view's button, so drops onto the button take the intray drop path.
 * Activation can trigger a refresh, depending on an option. Deactivation stores the table config
 * and split positions before the base class deactivates. Selection is persisted as bare file
 * names: populateViewData saves them into viewConfigData, applyViewData reselects them under the
 * intray directory, and loadOldViewData fills the same data from option keys. Intray entries have
 * no repository IDs, so both ID array queries return empty arrays and getIdAtIndex falls back to
 * 0.
 */
package de.brivetor.client.intray;

import de.brivetor.client.function.FctRefreshView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.IntrayHistoryAction;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayView extends NavigationView {

	private static Log log = LogFactory.getLog( IntrayView.class );

   public IntrayView(Workspace workspace, String viewName, IntrayList intrayList) {
	    super(workspace, viewName, intrayList, SelectionInfo.ViewType.InTrayView);
	    IntrayTransferHandler transferHandler = new IntrayTransferHandler(workspace);	
	    
	    // The button gets the intray handler, so items dropped on it are judged and dropped like
	    // items dropped on the list.
	    button.setTransferHandler(transferHandler);
	    
	    //Repaint the Intray Button on exportDone
	    intrayList.getModel().addTableModelListener(new TableModelListener()
        {
          public void tableChanged(TableModelEvent tme)
		  {
          			// Any model change, such as the rows removed in exportDone, repaints the
          			// button.
          			button.repaint();
			}
        });

	}


   
   public String getHelpIDString()
   {
            return "Intray";
   }


  public void activate() {
  	super.activate();
  	// The refresh runs only when the option is true. A failure is logged at warn level and
  	// activation is not undone.
  	if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.RefreshIntrayOnEnter")) {
  	FctRefreshView refresh = (FctRefreshView) workspace.getFunctionManager().getFunction(4);
  	try {
  		refresh.execute();
  	} catch( Exception ex ) {
        	log.warn("could not refresh intray on enter : ", ex);
        }
	}
  }

   public void deactivate()
   {
	   // The table config is captured before super.deactivate. Split positions are skipped while
	   // minimized, so the minimized layout does not overwrite the stored positions.
	   log.debug("called");
        // Tabellenview- Konfiguration speichern
        viewConfigData.setTableConfig( TableConfigHelper.getTableConfig( (EloTable) displayComponent ) );

        // Splitterpositionen ermitteln, aber nur wenn nicht Minimized
        if( !workspace.getView().isMinimized() ) {
            workspace.getSplitPositions().setSplitPosIntray( workspace.getNavigationSplitPosition() );
            workspace.getView().saveSplitters();  // vor Return !
        }
        super.deactivate();
    }


    public List<File> getSelectedFiles()
    {
  	  // Paths are built as base directory, separator, then the string in model column 5. For
  	  // example, base /in with name a.pdf gives /in/a.pdf. With no selection an empty Vector is
  	  // returned, never null.
  	  int cnt=0;

  	  IntrayList iList = (IntrayList)displayComponent;
  	  cnt = iList.getSelectedRowCount();

  	  if (cnt > 0) {
  		  List<File> result = new Vector<File>();
  		  int selection[] = iList.getSelectedRows();
  		  for (int i = 0; i < selection.length; i++) {
                        String fileName = ( String ) iList.getModel().getValueAt( selection[i], 5 );
  			  result.add(new File(iList.getBase()+File.separator+fileName));
  		  }
  		  return result;
  	  }

  	  return new Vector<File>();
    }
    
    public List<IntrayData> getSelectedIntrayDatas() {
    	  // Unlike getSelectedFiles, this returns null rather than an empty list when nothing is
    	  // selected, so callers must check for null.
    	  int cnt=0;

    	  IntrayList iList = (IntrayList)displayComponent;
    	  cnt = iList.getSelectedRowCount();
    	  
    	  if (cnt > 0) {
    		  List<IntrayData> result = new Vector<IntrayData>();
    		  int selection[] = iList.getSelectedRows();
    		  for (int i = 0; i < selection.length; i++) {
    			  IntrayData data = (IntrayData)iList.getModel().getValueAt(selection[i], 1002);
    			  result.add(data);
    		  }
    		  
    		  return result;
    	  } else {
    		  return null;
    	  }
    	}

    /**
     * Intray entries carry no repository IDs here, so both ID queries return empty arrays.
     */
    public int[] getSelectedIds() {
    	return new int[0];
    }
    
    public SelectedId[] getSelectedIdsAndParents() {
    	return new SelectedId[0];
    }

   public void clear() {
       ((IntrayList)displayComponent).clear();
   }


   @Override
   protected void populateViewData() {
       // The table config is refreshed only while the view is SELECTED; otherwise the stored
       // config is kept.
       if( viewStatus == viewState.SELECTED ) {
           viewConfigData.setTableConfig( TableConfigHelper.getTableConfig( (EloTable) displayComponent ) );
       }

       IntrayList intrayList = (IntrayList)getDisplayComponent();
       List<File> selFiles = intrayList.getSelectedFiles();
       String[] selFileNames = new String[selFiles.size()];
       for (int i = 0; i<selFiles.size(); i++) {
    	   // Only names are kept, not full paths; applyViewData resolves them against the intray
    	   // directory.
    	   selFileNames[i] = selFiles.get(i).getName();
       }
       viewConfigData.setSelection(selFileNames);
   }
   
   public void setSelectedFiles(List<File> files) throws Exception {
       IntrayList iList = (IntrayList) displayComponent;
       iList.selectFiles(files);
   }
   
   public HistoryAction createHistoryAction() {
       return new IntrayHistoryAction( workspace.getNavigationBar(), this );
   }

	public String getElementCountStatusMsg(SelectionInfo selection) {
		return StatusMsgHelper.getElementCountStatusIntray(workspace, selection, commonText);
	}
	
	public String getElementPathStatusMsg(SelectionInfo selection) {
	    return StatusMsgHelper.getElementSizeIntray(workspace, commonText);
	}

	@Override
	public int getIdAtIndex(int index) {
		IntrayList iList = (IntrayList)displayComponent;
  	  	if( iList == null ) {
  	  		return 0;
  	  	}
  	  	IntrayData data = (IntrayData)iList.getModel().getValueAt(index, 1002);
  	  	if (data == null) {
  	  		return 0;
  	  	}
  	  	EditInfo editInfo = data.getEditInfo();
  	  	if (editInfo == null) {
  	  		return 0;
  	  	}
  	  	Sord sord = editInfo.getSord();
  	  	if (sord == null) {
  	  		return 0;
  	  	} else {
  	  		return sord.getId();
  	  	}
	}
	
	@Override
	public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
		return ParameterScriptEvent.TargetWorkArea.INTRAY;
	}
	
	@Override
	public String getId() {
		return getViewType().getShortcut();
	}

	@Override
	public void applyViewData() {
       TableConfigHelper.setTableConfig( (EloTable) displayComponent, viewConfigData.getTableConfig() );
       IntrayList intrayList = (IntrayList)getDisplayComponent();
       File intrayDir = intrayList.getBase();
  	  List<File> files = new ArrayList<File>();
       String[] items = viewConfigData.getSelection();
       if (items != null && items.length>0 && !items[0].equals("")) {
		  for (int i = 0; i<items.length; i++) {
			  String fileName = items[i];
			  if (!fileName.equals("")) {
				  File file = new File(intrayDir, fileName);
				  files.add(file);
			  }
		  }
       }
  	  //hier kann sein, dass die files nicht mehr in der liste stehen, dann wird eine exception geworfen, die wir hier stillschweigend
  	  //weg moegen
  	  if (files != null && intrayList.getRowCount()>0) {
  		  try {
  			  intrayList.selectFiles(files);
  		  } catch (Exception exc) {
  			  log.debug("Exception by the initial selection of view data: ", exc);
  		  }
  	  }
	}

	@Override
	protected void loadOldViewData(Options options, int viewNr) {
        // Konfiguration holen
        try {
           String tableConfig = options.getString( "EloJ.S.TableConfigIntray" );
           viewConfigData.setTableConfig( tableConfig );
           log.debug( "config [EloJ.S.TableConfigIntray] : [" + tableConfig + "]" );
        } catch( Exception exc ) {
           log.warn( "Exception by loading the view data: ", exc );
        }
        
        // lade die Selektion 
        OptionsIO oio = new OptionsIO( "EloJ.S.CurrentSelectionIntray", workspace.getConnectionInfo().getOptions() );
        String str = oio.read();
        log.debug( str );
        // The stored selection is one string split on U+00B6; for example a.pdf¶b.tif gives the
        // names a.pdf and b.tif.
        String[] items = str.split( "\u00b6" );
        viewConfigData.setSelection(items);
	}
	
   public boolean isRootView() {
      return true;
   }

   public ViewHeader createHeaderPanel()
   {
      String type = commonText.getString( "InTrayList" );
      return new ViewHeader( workspace, "", type );
   }

    @Override
    public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {
        return new DisplaySetting.DISPLAY_TYPE[] { DisplaySetting.DISPLAY_TYPE.TABLE };
    }

}
