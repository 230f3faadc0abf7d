package de.brivetor.client.dialogs.observation;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.dialogs.reminderitemdialog.PriorityListCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;

import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObservedElementsTableModel extends ObjectTableModel<ExtendedActivity> {
    private static final long serialVersionUID = 7381633895098227870L;

    private static Log log = LogFactory.getLog(ObservedElementsTableModel.class);

    /** class instance of ResourceBundle used for multi-language support */
    private final ResourceBundle commonText = ResourceBundle.getBundle(
            "de.brivetor.client.translate.CommonText");

    /** the workspace (needed for the elo image cache) */
    private Workspace workspace;

    /** column constants to identify the columns by a number */
    public static final int ARCHIVE_ELEMENT_TYPE = 0;
    public static final int OBSERVATION_NAME = 1;
    public static final int OBSERVATION_CREATION_DATE = 2;
    public static final int OBSERVATION_PRIORITY = 3;
    public static final int OBSERVATION_COMMENT = 4;
    



    /**
     * Standard constructor.
     * 
     * @param headerNames Names of the columns
     */
    public ObservedElementsTableModel(Workspace workspace, String[] headerNames)
    {
       super(headerNames);
       this.workspace = workspace;
    }


    /**
     * GetValueAt returns the correct column value for each desired index (column number)
     */
    @Override
    public Object getValueAt(ExtendedActivity extActivity, int index)
    {
       Activity activity = extActivity.getActivity();
       try {
          switch (index)
          {
            case ARCHIVE_ELEMENT_TYPE:  {
                return getObjectTypeIcon(activity);
            }
            case OBSERVATION_NAME:  {
                return activity.getName();
            }
            case OBSERVATION_CREATION_DATE:  {
                // The sent date is parsed into a Date so the column matches the Date class
                // reported by getColumnClass.
                return DateUtil.dateFromIso(activity.getSentAtIso());
            }
            case OBSERVATION_PRIORITY:  {
                return PriorityListCellRenderer.getPriorityDescr(activity.getPrio(), commonText);
            }
            case OBSERVATION_COMMENT:  {
                return activity.getComment();
            }
            // index for the row object itself
            case 1002: {
                return extActivity;
            }
            default: return null;
         }
       } catch (Exception exc) { log.warn("Exception while getting the value: ", exc); }
       
       return null;
    }
    
  
        /**
        * There is only get and not set because it isn't required
        */
    @Override
    public void setValueAt(ExtendedActivity o, Object aValue, int index)
    {
   }

    /**
     * @throws Exception if the icon cannot be loaded
     */
    private ImageIcon getObjectTypeIcon(Activity activity) throws Exception
    {
       if (activity != null) { 
           // Level 0 of the object type icon is used; the generic observation icon is shown only
           // when there is no activity.
           return workspace.getConnectionInfo().getImageCache().getLevelIcon(activity.getObjType(), 0); 
        } else {
            return ImageCache.getImageIcon("fctIconAddElementObservation", 16);
        }
    }


    /**
     * Adds the activities to the model.
     * <P>
     * 
     * @param items - activities to be added
     */
    public void addItems(Vector<ExtendedActivity> items)
    {
       log.debug("called");
       addRows(items);
    }


    /**
     * isCellEditable returns always false, because there is no editable cell.
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int,int)
     */
    @Override
    public boolean isCellEditable(int row, int col)
    {
       return false;
    }


    /**
     * Determine the table column types.
     * <P>
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int c)
    {
        switch (c) {
        case ARCHIVE_ELEMENT_TYPE: {
            return javax.swing.ImageIcon.class;
        }
        case OBSERVATION_CREATION_DATE: {
            return Date.class;
        }
        // Name, priority and comment are all reported as strings, including the priority
        // description.
        default:
            return String.class;
        }
    }

    public TableConstants.Column[] getColumnDefinitions() {
        // The order of these column definitions must match the column index constants 0 to 4
        // above.
        return new TableConstants.Column[] {TableConstants.Column.SORD_TYPE, TableConstants.Column.TASK_NAME,
                TableConstants.Column.TASK_DATE, TableConstants.Column.PRIO, TableConstants.Column.DOC_VERSION_COMMENT};
    }


   
}
