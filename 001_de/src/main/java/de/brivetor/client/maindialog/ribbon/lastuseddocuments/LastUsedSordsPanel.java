/*
 * Keeps a list of recently opened repository entries, shows it in a single-selection list inside a
 * scroll pane, and stores it in a user option string so it survives between sessions. On
 * construction the option is parsed, each entry is matched against the connection's list cache,
 * unavailable ones are dropped, and the result is sorted and written back. lastUsedDocuments is
 * the one shared list that loading, adding, sorting, trimming and saving all edit in place.
 * listModel shows either that list or a filtered copy of it, depending on the filter text.
 * Clicking a row navigates the workspace to that entry, and change notifications from the list
 * cache keep the names and flags of listed entries current.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.CloseButtonTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.guiutil.layout.CorrectedScrollPaneLayout;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LastUsedSordsPanel extends EloPanel implements ChangeInfo 
{
	private static final long serialVersionUID = -7326943453578407698L;
	
	private static Log log = LogFactory.getLog(LastUsedSordsPanel.class);

    private ResourceBundle   commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private Workspace        workspace;
    private JLabel           lastUsedDocumentsLabel;
    private RolloverList<LastUsedSord> lastUsedList;
    /**
     * The model the panel displays; createLastUsedDocsPanel replaces this instance before the list
     * is built, so the list and all later setData calls use the replacement.
     */
    private AbstractListListModel<LastUsedSord> listModel = new AbstractListListModel<>();
    private JScrollPane      scrollPane;
    /**
     * The full, unfiltered list, kept in comparator order after every sort; it is edited in place
     * rather than reassigned, so the model and callers of getLastUsed keep seeing the same
     * instance.
     */
    private AbstractList<LastUsedSord> lastUsedDocuments = new java.util.LinkedList<LastUsedSord>();
    /**
     * When true, paint draws a one-pixel vertical line along the left edge.
     */
    private boolean          borderLeftPainted = false;
    
    /**
     * Separates entries in the stored option; split in loadLastUsedDocumentsFromOptions escapes it
     * because String.split takes a regular expression, in which a bare | means alternation.
     */
    private static final String LAST_USED_DOCS_OPTION_PARTS_SPLITTER = "|";
    // objId#parentId#lastUsedDate#pinned#|
    
    private CellConstraints cc = new CellConstraints();
    private CloseButtonTextField filterTextField;
    /**
     * The filter field is shown only when the full list holds more than this many entries: 10
     * entries show it, 9 hide it.
     */
    public final int MAX_LISTITEMS_WITHOUT_FILTER = 9;
    /**
     * True while the filter text is non-empty, so that re-sorting re-applies the filter instead of
     * showing the full list.
     */
    private boolean filtered;
    
    public LastUsedSordsPanel(Workspace workspace)
    {
        // A 7dlu margin sits on each side of a growing 170dlu column; the rows are a 20dlu row for
        // the filter field at cell (2,1), a growing row for the list at (2,2) and a 7dlu bottom
        // margin.
        super("7dlu, fill:170dlu:grow,  7dlu", "20dlu, fill:default:grow, 7dlu");
        this.workspace = workspace;
        initComponents();
    }
 
    /**
     * Release GUI elements.
     */
    public void dispose ()
    {
        removeAll();
        
        // Clears the references so the panel no longer holds the scroll pane, the resource bundle
        // or the workspace.
        this.scrollPane = null;
        this.lastUsedDocumentsLabel = null;
        this.commonText = null;
        this.workspace = null;
    }
    
    /**
     * Creates the label, list and filter field, adds list and filter field to the panel and adds a changeListener to workspace's listCache.
     */
    private void initComponents ()
    {
        log.debug("called");
        
        createLastUsedDocumentsLabel();
        // The list model must exist before loading, because loading ends in
        // sortLastUsedSingleDocsPanels, which pushes the loaded entries into listModel.
        createLastUsedDocsPanel();
        loadLastUsedDocumentsFromOptions();
        
        
        // Created after loading so the field's initial visibility reflects the loaded count;
        // during loading filtered is still false, so the sort never calls updateFilter, which
        // reads filterTextField.
        createFilterTextField();
        
        
        add(scrollPane,        cc.xy(2, 2));
        
        
        // Registers for list cache change notifications; of these, only sordChanged acts on this
        // panel.
        workspace.getConnectionInfo().getListCache().addChangeListener(this);
    }
    
    public boolean isFiltered()
    {
    	return this.filtered;
    }
    
    public RolloverList<LastUsedSord> getLastusedList()
    {
    	return this.lastUsedList;
    }
    
    private void createFilterTextField()
    {
    	filterTextField = new CloseButtonTextField();
    	filterTextField.setPromptText(commonText.getString("Filter"));
    	filterTextField.getDocument().addDocumentListener(createFilterTextFieldDocListener());
    	filterTextField.setVisible(lastUsedDocuments.size() > MAX_LISTITEMS_WITHOUT_FILTER);
    	
    	add(filterTextField, cc.xy(2, 1));
    }
    
    private DocumentListener createFilterTextFieldDocListener() 
    {
		return new DocumentListener() 
		{	
			@Override
			public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
			@Override
			public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
			
			@Override
			public void changedUpdate(DocumentEvent e) 
			{
				updateFilter();
			}
		};
	}

    /**
     * Is called when the filter text changes (listener created in {@link #createFilterTextFieldDocListener()} )
     */
	public void updateFilter() 
	{
		String filterText = filterTextField.getText();
		
		// An empty filter restores the full list and recomputes whether the field should still
		// show, so clearing the text on a short list hides the field again.
		if (StringUtils.isEmpty(filterText))
    	{
			filtered = false;
			setFilterFieldVisible(lastUsedDocuments.size() > MAX_LISTITEMS_WITHOUT_FILTER);
    		listModel.setData(lastUsedDocuments);
    		return;
    	}
		
		filtered = true;
    	// A case-insensitive substring test on the document name: with filter "inv", "Invoice"
    	// matches because "invoice" contains "inv", while "Memo" does not; matches keep the full
    	// list's order.
    	java.util.List<LastUsedSord> filteredList = lastUsedDocuments
    		.stream()
    		.filter(l -> (StringUtils.contains(l.getDocumentName().toLowerCase(), filterText.toLowerCase())))
    		.toList();
    	
    	// The matches form a separate list, so lastUsedDocuments itself stays complete.
    	listModel.setData(filteredList);
	}
	
	public void setFilterFieldVisible(boolean b)
	{
		filterTextField.setVisible(b);
	}
	
    
   
    
    private void createLastUsedDocumentsLabel()
    {
        log.debug("called");
        lastUsedDocumentsLabel = new JLabel();
        // The html wrapper lets the JLabel render the text in bold.
        String usedDocumentsHtmlText = "<html><b>" + commonText.getString("LastUsedDocumentsLabel") + "</b></html>";
        lastUsedDocumentsLabel.setText(usedDocumentsHtmlText);
    }
    
    private void createLastUsedDocsPanel ()
    {
        log.debug("called");
        listModel = new AbstractListListModel<>();
        listModel.setData(lastUsedDocuments);

        lastUsedList = new RolloverList<LastUsedSord>(listModel);

        LastUsedListCellRenderer cellRenderer = new LastUsedListCellRenderer(workspace);
        lastUsedList.setCellRenderer (cellRenderer);
        lastUsedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Row clicks are handled after the base listener, and no navigation happens if the base
        // listener consumed the event.
        lastUsedList.addMouseListener(new LastUsedMouseListener(workspace, lastUsedList, cellRenderer) {
            @Override
            public void mouseClicked (MouseEvent e)
            {
                super.mouseClicked(e); 
                if (e.isConsumed()) return;
                
                log.debug("execute goto object id");
                // Tracking is recorded before the row is checked, so clicks outside any cell are
                // recorded too.
                workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.LastUsedDocumentGoto, UserTracking.FctCaller.AppMenu);

                int idx = lastUsedList.getSelectedIndex();
                if (idx > -1)
                {
                    // Skips navigation when the click lies outside the selected row, e.g. in the
                    // empty space below the last row, where the list can still report a selected
                    // index.
                    Rectangle cellBounds = lastUsedList.getCellBounds(idx, idx);
                    if ((cellBounds != null) && (!cellBounds.contains(e.getPoint())))
                    {
                        return;
                    }
                    try {
                    	// The entry is read from the list's model, which holds the filtered view
                    	// while a filter is active, so the id belongs to the clicked row and not
                    	// to the same index in the full list.
                    	int objId = lastUsedList.getModel().getElementAt(idx).getObjId();
                    	WorkspaceHelper.gotoObjectId(workspace, objId);
                    } catch (IndexOutOfBoundsException e1) {}
                }

            }
            
        });
        scrollPane = new JScrollPane (lastUsedList);
        scrollPane.setLayout(new CorrectedScrollPaneLayout());
        scrollPane.setBorder(null);
        scrollPane.getVerticalScrollBar().setUnitIncrement(20);
        // Orientation follows the default locale, so right-to-left locales mirror the scroll pane.
        scrollPane.applyComponentOrientation( ComponentOrientation.getOrientation(Locale.getDefault()) );
    }

    private void loadLastUsedDocumentsFromOptions() 
    {
        log.debug("called");
        try 
        {
        	ConnectionInfo connect = workspace.getConnectionInfo();
    		Options options = connect.getOptions();
    		
            // saveLastUsedDocumentsInOption writes under this same option key.
            OptionsIO optionsIO = new OptionsIO("EloJ.S.LastUsedDocuments", options);
            
            String lastUsedDocumentsString = optionsIO.read();
            // Cleared before parsing so a reload does not append to old entries; a failure
            // afterwards leaves the list empty or only partly filled.
            lastUsedDocuments.clear();
            
            Vector<LastUsedSord> lastUsedDocs = new Vector<>();
            String[] lastUsedDocsParts = lastUsedDocumentsString.split("\\" + LAST_USED_DOCS_OPTION_PARTS_SPLITTER);
            
            // An empty stored string splits into one empty part, so this returns with an empty
            // list; String.split also drops trailing empty parts, so the separator after the last
            // entry yields no extra part.
            if ((lastUsedDocsParts == null) || (lastUsedDocsParts.length <= 0) || (lastUsedDocsParts[0].equals("")))
            {
                return;
            }
            
            // only the first MaxLastUsedDocumentsCount entries are read
            int maxLastUsedDocsCount = options.getInteger("EloJ.I.MaxLastUsedDocumentsCount");
            // Sized to the entries that are read, so every slot is filled.
            int[] objIds = new int[Math.min(lastUsedDocsParts.length, maxLastUsedDocsCount)];
            // A maximum of zero reads nothing, while a negative maximum makes the array allocation
            // throw, which the outer catch logs.
            for (int i = 0; i < Math.min(lastUsedDocsParts.length, maxLastUsedDocsCount); i++) 
            {
                String currLastUsedDocsPart = lastUsedDocsParts[i];
                // A part such as 12#3#<date>#true gives object id 12, parent id 3, the stored date
                // and pinned true; Boolean.valueOf yields false for anything but "true" in any
                // letter case, and a non-numeric id throws, abandoning the whole load.
                String[] parts = currLastUsedDocsPart.split("#");
                int objId = Integer.valueOf(parts[0]);
                objIds[i] = objId;
                int parentId = Integer.valueOf(parts[1]);
                String lastUsedDate = parts[2];
                boolean pinned = Boolean.valueOf(parts[3]);
                
                // Dates are stored in UTC and turned into local time here, the reverse of the
                // conversion in createLastUsedDocumentsOption.
                LastUsedSord lastUsedDoc = new LastUsedSord(objId, parentId, de.brivetor.client.ioutil.DateUtil.dateFromIsoUTCtoLocalTime(lastUsedDate), pinned);
                lastUsedDocs.add(lastUsedDoc);
            }
            

            try 
            {
                Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(objIds); // listCache.getSords() returns null for not available docs
                log.debug ("sords: "+sords.size());
                // Results are paired with the parsed entries by index, so position i of sords
                // belongs to objIds[i] and lastUsedDocs.get(i); entries whose lookup yields null
                // never reach lastUsedDocuments.
                for (int i = 0; i < sords.size(); i++) 
                {
                	Sord sord = sords.get(i);
                    if(sord == null) 
                    {
                        log.info("document not available, objId="+objIds[i]);
                        continue; // continue to add also valid (maybe available) docs
                    }

                    LastUsedSord lastUsedDoc = lastUsedDocs.get(i);
            		lastUsedDoc.updateData(sord);
                    lastUsedDocuments.add(lastUsedDoc);
                }
            } catch (Exception ex) 
            { 
                log.warn("Exception while reading the sords: ",ex); 
                // On a lookup failure the method returns before sorting, so the option is not
                // rewritten.
                return;
            }
            
            // Sorting also saves, so the stored option is rewritten in sorted order and without
            // the unavailable entries.
            sortLastUsedSingleDocsPanels();
            
            
        } catch (Exception exc) { log.warn("Exception while loading the last used documents from the options: ", exc); }
    }
    

    public void sortLastUsedSingleDocsPanels() 
    {
        log.debug ("called");
        
        // Sorting a copied array and refilling the list keeps lastUsedDocuments the same instance
        // that callers of getLastUsed hold.
        LastUsedSord[] lastUsedDocsArray = lastUsedDocuments.toArray(new LastUsedSord[lastUsedDocuments.size()]);
        Arrays.sort(lastUsedDocsArray, new LastUsedSordsComparator());
        lastUsedDocuments.clear();
        for (Object obj : lastUsedDocsArray) 
        {
            LastUsedSord lastUsedDoc = (LastUsedSord)obj;
            lastUsedDocuments.add(lastUsedDoc);
        }
        
        // While a filter is active, the filter is re-run so the view keeps the new order but still
        // shows only matches.
        if (isFiltered()) updateFilter(); else listModel.setData(lastUsedDocuments);
        
        // Every sort persists the list, so both loading and addLastUsedDocument end with the
        // option written.
        saveLastUsedDocumentsInOption();
    }
    
    public void saveLastUsedDocumentsInOption() 
    {
        log.debug("called");
        
        Options options = workspace.getConnectionInfo().getOptions();
        String lastUsedDocsOption = createLastUsedDocumentsOption();
        
        OptionsIO oio = new OptionsIO("EloJ.S.LastUsedDocuments", options);
        oio.write(lastUsedDocsOption);            
                
    }

    private String createLastUsedDocumentsOption () 
    {
        log.debug("called");
        
        // Each entry becomes objId#parentId#date#pinned#|, with the date turned from local time
        // into UTC; two entries give 12#3#<date>#true#|40#3#<date>#false#|, and an empty list
        // gives an empty string, which loading treats as no entries.
        StringBuffer lastUsedDocsOption = new StringBuffer();
        
        for (int i = 0; i < lastUsedDocuments.size(); i++) 
        {
            LastUsedSord lastUsedDoc = lastUsedDocuments.get(i);
            StringBuffer optionPart = new StringBuffer();
            optionPart.append(lastUsedDoc.getObjId()).append("#").append(lastUsedDoc.getParentId()).append("#").append(de.brivetor.client.ioutil.DateUtil.isoFromDateLocalTimeToUTC(lastUsedDoc.getLastUsedDate()))
                      .append("#").append(lastUsedDoc.getPinned()).append("#").append(LAST_USED_DOCS_OPTION_PARTS_SPLITTER);
            lastUsedDocsOption.append(optionPart);
        }
        
        return lastUsedDocsOption.toString();
    }
    

    
    protected void addLastUsedDocument (Sord sord) 
    {
        log.debug("called");
        
        Date now = new Date(System.currentTimeMillis());
        // The new entry carries the current time and starts unpinned.
        LastUsedSord lastUsedDocument = new LastUsedSord(sord, now, false);
        
        // An entry matches when it is equal or has the same document name; the pinned flag is
        // carried over only from an equal entry, and only the first match is removed.
        if (containsDocument(lastUsedDocuments, lastUsedDocument)) 
        {
            if (isPinnedDocument(lastUsedDocument)) lastUsedDocument.setPinned(true);
            removeDocument(lastUsedDocuments, lastUsedDocument);
        }
        
        // Inserted at the front, then at most one entry is dropped from the end; with a limit of 5
        // and 5 entries already listed, the sixth makes the last entry of the previous sorted
        // order go before the new sort.
        lastUsedDocuments.add(0, lastUsedDocument);
        int maxLastUsedDocumentsCount = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxLastUsedDocumentsCount");
        if (lastUsedDocuments.size() > maxLastUsedDocumentsCount) 
        {
            lastUsedDocuments.remove(lastUsedDocuments.size()-1);
        }
        
        sortLastUsedSingleDocsPanels();
    }

    private boolean containsDocument(java.util.List<LastUsedSord> allLastUsedDocuments, LastUsedSord lastUsedDocument) 
    {
        log.debug("called");
        // A null list counts as containing nothing.
        if (allLastUsedDocuments == null) return false;
        for (int i = 0; i < allLastUsedDocuments.size(); i++) 
        {
            LastUsedSord currLastUsedDocument = allLastUsedDocuments.get(i);
            // Two different objects with equal names are treated as the same entry.
            if (currLastUsedDocument.equals(lastUsedDocument) || currLastUsedDocument.getDocumentName().equals(lastUsedDocument.getDocumentName())) return true;
        }
        return false;
    }
    
    private boolean isPinnedDocument (LastUsedSord lastUsedDocument) 
    {
        log.debug("called");
        for (int i = 0; i < lastUsedDocuments.size(); i++) 
        {
            LastUsedSord currLastUsedDocument = lastUsedDocuments.get(i);
            // Matches by equals only, unlike containsDocument and removeDocument, which also
            // accept a name match.
            if (currLastUsedDocument.equals(lastUsedDocument)) return currLastUsedDocument.getPinned();
        }
        return false;
    }
    
    private void removeDocument (java.util.List<LastUsedSord> allLastUsedDocuments, LastUsedSord lastUsedDocument) 
    {
        log.debug("called");
        for (int i = 0; i < allLastUsedDocuments.size(); i++) 
        {
            LastUsedSord currLastUsedDocument = allLastUsedDocuments.get(i);
            if (currLastUsedDocument.equals(lastUsedDocument) || currLastUsedDocument.getDocumentName().equals(lastUsedDocument.getDocumentName())) 
            {
                // Returns after the first removal, so each call removes at most one entry.
                allLastUsedDocuments.remove(i);
                return;
            }
        }
    }
    
    @Override
    public void paint (Graphics g)
    {
        // Drawn after super.paint so the line lies on top of the panel's children.
        super.paint(g);
        if (isBorderLeftPainted()) 
        { 
            g.setColor(ELOColors.TABLE_GRID);
            // draw left border 
            g.drawLine(0, 0, 0, this.getHeight());
        }
    }
        
    // Components are never removed
    @Override
    public void removeAll ()
    {
    }
    
    
    // Components are never removed
    @Override
    public void remove (Component comp)
    {
    }
    
    
    // Components are never removed
    @Override
    public void remove (int index)
    {
    }
    
    public void setBorderLeftPainted (boolean borderLeftPainted)
    {
        this.borderLeftPainted = borderLeftPainted;
    }
    
    private boolean isBorderLeftPainted ()
    {
        return borderLeftPainted;
    }

    /**
     * Only sordChanged does any work; the other notifications leave the list unchanged.
     */
    @Override
    public void removedFromParent (int parentId, int objectId) 
    {
        
    }

    @Override
    public void appointmentAdded () {}

    @Override
    public void appointmentRemoved (int reminderId, int workflowId, String activityGuid) {}

    @Override
    public void addedToParent (int parentId, Sord sord) {}

    @Override
    public void sordChildrenChanged (int parentId) {}

    @Override
    public void sordChanged (Sord sord) 
    {
        // Every entry with the changed object's id is updated; the option stores none of these
        // values, so nothing is saved here.
        for (int i = 0; i < lastUsedDocuments.size(); i++) 
        {
            LastUsedSord doc = lastUsedDocuments.get(i);
            if (sord.getId() == doc.getObjId()) 
            {
                doc.setDocumentName(sord.getName());
                doc.setDocumentType(sord.getType());
                // A folder counts as empty only when it is not a document and has no children.
                // This mirrors the flag as the code sets it.
                doc.setEmpty(!SordUtil.isDocument(sord) && sord.getChildCount()==0);
                doc.setEncryptionSet(sord.getDetails().getEncryptionSet());
            }
        }
    }
    
    public void updateLastUsedDocumentsCount () 
    {    
        log.debug("called");
        int maxLastUsedDocsCount = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxLastUsedDocumentsCount");
        int lastUsedDocsCount = lastUsedDocuments.size();
        // Only shrinks the list: with 12 entries and a maximum of 10 the difference is 2, so the
        // last two entries go, then the model is refreshed and the option saved; an equal or
        // larger maximum does nothing.
        if (lastUsedDocsCount > maxLastUsedDocsCount) 
        {
            int difference = lastUsedDocsCount - maxLastUsedDocsCount;
            for (int i = 0; i < difference; i++) 
            {
                lastUsedDocuments.remove(lastUsedDocuments.size()-1);
            }    
            listModel.setData(lastUsedDocuments);
            saveLastUsedDocumentsInOption();
        }
    }
    
    public int[] getLastUsedDocuments () 
    {
        // The ids come out in the list's current sorted order.
        int[] ids = new int[lastUsedDocuments.size()];
        for (int i = 0; i < lastUsedDocuments.size(); i++) 
        {
            ids[i] = lastUsedDocuments.get(i).getObjId();
        }
        return ids;
    }
    
    public AbstractList<LastUsedSord> getLastUsed ()
    {
    	// Returns the live list itself, so a caller's changes alter the panel's data without
    	// refreshing the model or saving.
    	return this.lastUsedDocuments;
    }
    
}
