/*
 * Shows user names in a list whose model filters its entries, ignoring case, as text changes in a
 * connected text field. The model is registered as a document listener on that field. setListData
 * swaps in a fresh model and moves that registration to it, so edits in the field always reach the
 * model currently shown.
 */
package de.brivetor.client.userselection;

import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.components.RepaintFocusListener;

import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringUserNameJList extends UserNameJList {

  private static final long serialVersionUID = 1173522642219881109L;
  private static Log log = LogFactory.getLog(FilteringUserNameJList.class);
  private JTextField input;
  /**
   * Built with this list's selection model and handed over to the filtering model; it is replaced
   * on every setListData call.
   */
  private UserNameFilteringListModel model = new UserNameFilteringListModel(this.getSelectionModel());

  public FilteringUserNameJList(ConnectionInfo connectionInfo, JTextField filterStringField,
      ListSelectionListener listener) {
    super(connectionInfo);
    setModel(model);
    installJTextField(filterStringField);
    addListSelectionListener(listener);
    addFocusListener(new RepaintFocusListener(this));
  }

  public void installJTextField(JTextField in) {
    log.debug("called");
    if (in != null) {
      input = in;
      in.getDocument().addDocumentListener(model);
    }
  }

  public void uninstallJTextField(JTextField in) {
    log.debug("called");
    if (in != null) {
      in.getDocument().removeDocumentListener(model);
      input = null;
    }
  }

  @Override
  public void setModel(ListModel<UserName> m) {
    // Only filtering models are accepted; any other model raises IllegalArgumentException.
    if (!(m instanceof FilteringListModel)) {
      throw new IllegalArgumentException();
    }
    super.setModel(m);
  }

  @Override
  public void setListData(UserName[] listData) {
    log.debug("data size : " + listData.length);
    // The listener is detached from the old model first; otherwise the discarded model would keep
    // receiving the field's edits.
    if (input != null) {
      input.getDocument().removeDocumentListener(model);
    }
    model = new UserNameFilteringListModel(getSelectionModel());
    setModel(model);
    for (UserName o : listData) {
      addElement(o);
    }
    if (input != null) {
      input.getDocument().addDocumentListener(model);
    }
  }

  private void addElement(UserName element) {
    model.addElement(element);
  }

  private class UserNameFilteringListModel extends FilteringListModel<UserName> {

    private static final long serialVersionUID = -2577901438524464462L;

    public UserNameFilteringListModel(ListSelectionModel selModel) {
      super(true); // ignore case
      this.selModel = selModel;
    }

  }

}
