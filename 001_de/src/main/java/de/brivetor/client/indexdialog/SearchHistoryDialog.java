/*
 * Dialog that lists earlier search queries and returns the one the user confirms. addQuery feeds
 * the SearchHistoryPanel. showHistory preselects the first entry, shows the dialog and then reads
 * the ok flag, which the OK button or a double-click sets. The result is the selected FindInfo, or
 * null when the dialog was not confirmed. RemoteControl exposes the same selection from outside
 * the dialog.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindInfo;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchHistoryDialog
    extends ELODialog
    implements MouseListener
{
	
	private static final long serialVersionUID = -5509666489758621653L;
	
	private static Log log = LogFactory.getLog(SearchHistoryDialog.class);
    private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
    private SearchHistoryPanel searchHistoryPanel;
    /**
     * Set only by OK or a double-click and cleared on each button action; showHistory reads it
     * once the dialog is hidden.
     */
    private boolean ok = false;

    public SearchHistoryDialog(Workspace workspace)
    {
        super(workspace);

        setTitle(resources.getString("SearchHistoryDialogTitle"));

        // OK starts disabled here; a double-click on a selected entry confirms without it.
        getButtonOk().setEnabled(false);

        searchHistoryPanel = new SearchHistoryPanel(workspace, this);
        searchHistoryPanel.addMouseListener(this);
        setWorkPanel(searchHistoryPanel);
    }

    /**
     * return the string usid to identify this dialog in help-system
     */
    public String getHelpIDString()
    {
        return "SearchHistoryDialog";
    }

    public void addQuery(FindInfo query)
    {
        log.debug("called");
        searchHistoryPanel.addQuery(query);
    }

    public FindInfo showHistory()
    {
        log.debug("called");
        // The first entry is preselected, so a confirmation has a query to return.
        searchHistoryPanel.select(0);
        setVisible(true);
        // ok is read right after setVisible(true), so the result depends on that call returning
        // only after the dialog is hidden.
        if (ok)
        {
            return searchHistoryPanel.getSelectedQuery();
        }
        else
        {
            return null;
        }
    }

    /**
     * 
     * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        log.debug("called");
        super.actionPerformed(actionEvent);
        // Cleared first, so only an OK press leaves the dialog confirmed.
        ok = false;
        switch (checkButton(actionEvent.getSource()))
        {
        case ABORT:
            log.debug("ABORT");
            setVisible(false);
            break;
        case OK:
            log.debug("OK");
            ok = true;
            setVisible(false);
            break;
        default:
            // Any other button is only logged and leaves ok false.
            log.warn("unexpected key");
            break;
        }
    }

    public boolean isEmpty()
    {
        log.debug("called");
        JList<?> queryList = searchHistoryPanel.getQueryList();
        int size = queryList.getModel().getSize();
        // Empty when the list model holds no entries.
        return size < 1;
    }

    @Override
    public void mouseClicked(MouseEvent me)
    {
        log.debug("called");
        Object source = me.getSource();
        int pressedButton = me.getButton();
        int clickCount = me.getClickCount();
        JList<?> queryList = searchHistoryPanel.getQueryList();
        // A single right-click focuses the list and selects the entry under the pointer.
        if (source == queryList && pressedButton == MouseEvent.BUTTON3 && clickCount == 1)
        {
            queryList.requestFocus();
            int indexToSelect = queryList.locationToIndex(me.getPoint());
            queryList.setSelectedIndex(indexToSelect);
        }
        else if (source == queryList && queryList.getSelectedIndex() > -1 && pressedButton == MouseEvent.BUTTON1
                && clickCount == 2)
        {
            // A left double-click while an entry is selected confirms it, just like OK.
            ok = true;
            setVisible(false);
        }
    }

    /**
     * Only clicks matter here, so the other MouseListener callbacks are empty.
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public RemoteControl getRemoteControl()
    {
        // A new control object is created on each call; as an inner class it works on this
        // dialog's panel.
        return new RemoteControl();
    }

    public class RemoteControl
        extends ELODialog.RemoteControl
    {
        public RemoteControl()
        {
            super();
        }

        public FindInfo getSelectedQuery()
        {
            return searchHistoryPanel.getSelectedQuery();
        }

        public void setSelectedSearch(int queryNr)
        {
            // Selects query number queryNr in the panel, as showHistory does with 0.
            searchHistoryPanel.select(queryNr);
        }
    }

}
