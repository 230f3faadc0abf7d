/*
 * Keeps a most-recent-first history of search queries and shows it as a single-selection list in a
 * scroll pane, drawn by FindInfoCellRenderer. addQuery moves each query to the top of a backing
 * Vector and republishes it to the list. select and getSelectedQuery drive or read the selection,
 * and select also enables the owning SearchHistoryDialog's OK button. Key events from both the
 * list and its scroller go to that dialog.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FindInfoCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindInfo;

import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchHistoryPanel extends EloPanel
{
  private static final long serialVersionUID = -3826724318156771949L;

  private static Log log = LogFactory.getLog(SearchHistoryPanel.class);

  private SearchHistoryDialog searchHistoryDlg;

  private RolloverList<FindInfo> queryList;

  private Vector<FindInfo> queryVector = new Vector<FindInfo>();

  private CellConstraints cc = new CellConstraints();

  public SearchHistoryPanel(Workspace workspace,
      SearchHistoryDialog searchHistoryDlg)
  {
    super("5dlu,fill:default:grow,5dlu", "5dlu,fill:default:grow,5dlu");
    this.searchHistoryDlg = searchHistoryDlg;

    queryList = new RolloverList<>();
    queryList.setCellRenderer(new FindInfoCellRenderer());
    queryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    queryList.addKeyListener(searchHistoryDlg);

    JScrollPane listScroller = new JScrollPane(queryList);
    listScroller.addKeyListener(searchHistoryDlg);
    add(listScroller, cc.xy(2, 2));
  }

  /**
   * Forwards mouse listeners to the list and not to the panel, so callers receive clicks on list
   * rows.
   */
  @Override
  public void addMouseListener(MouseListener listener)
  {
    log.debug("called");
    queryList.addMouseListener(listener);
  }

  public void addQuery(FindInfo query)
  {
    log.debug("query=" + query);

    // Equal entries are removed first, so running a query again moves it to the top instead of
    // listing it twice; history [A, B, C] plus B gives [B, A, C].
    if (queryVector.contains(query))
    {
      queryVector.remove(query);
    }
    queryVector.add(0, query);

    queryList.setListData(queryVector);
  }

  public FindInfo getSelectedQuery()
  {
    return queryList.getSelectedValue();
  }

  public JList<FindInfo> getQueryList()
  {
    return queryList;
  }

  public void select(int row)
  {
    log.debug("row=" + row);

    // Rows past the end are ignored, which leaves both the selection and the OK button unchanged.
    if (row < queryVector.size())
    {
      queryList.setSelectedIndex(row);
      searchHistoryDlg.getButtonOk().setEnabled(true);
    }
  }
}
