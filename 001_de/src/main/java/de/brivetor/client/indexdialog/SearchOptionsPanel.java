/*
 * Builds the extra-criteria part of a search form and converts between its widgets and query
 * objects. The constructor lays out one labelled row per criterion and registers each input with
 * the shared FieldManager under a string key, so values can be read and reset by key.
 * getFindByType and getFindByNotes turn combo and text state into FindByType and FindByNotes, and
 * the matching setters restore that state. setSordTypes must fill the object type combo before
 * either type method runs, because both rely on its first three entries being placeholders. The
 * folder chooser and setDefaults share the navigation bar's last selected archive folder.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.components.IdxButton;
import de.brivetor.client.indexdialog.components.IdxCheckBox;
import de.brivetor.client.indexdialog.components.IdxComboBox;
import de.brivetor.client.indexdialog.components.IdxLabel;
import de.brivetor.client.indexdialog.components.IdxTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("nls")
public class SearchOptionsPanel extends EloPanel
{

  private static final long serialVersionUID = 2733789076626458006L;
  private static Log log = LogFactory
      .getLog(SearchOptionsPanel.class);

  /**
   * Registered as key listener on every input in this panel.
   */
  private ELODialog parentDialog = null;
  private Workspace workspace = null;
  private final ResourceBundle indexDlgText = ResourceBundle
      .getBundle("de.brivetor.client.translate.IndexDialog");
  private final ResourceBundle notesText = ResourceBundle
      .getBundle("de.brivetor.client.translate.NotesMenu");

  /**
   * Holds three placeholder entries followed by the types from setSordTypes; its selected index
   * drives getFindByType.
   */
  private JComboBox<SordType> searchObjectTypeCombo = null;
  /**
   * Index 0 means all notes, and indexes 1 to 3 hold the labels of note types 1 to 3.
   */
  private JComboBox<String> notesTypeCombo = null;
  private JComboBox<String> searchModeCombo = null;

  /**
   * Registry of inputs under keys such as "search-DelDate"; every getValue and setValue in this
   * class goes through these keys.
   */
  private FieldManager fields = null;

  private UserSelectionDialog userSelectionDialog = null;

  /**
   * Same text field as the one registered as "search-Owner"; the user picker writes into it.
   */
  private JTextField userTextField = null;

  private JCheckBox searchSordHistCb = null;

  /**
   * Not editable, so only the folder chooser and setDefaults change its text.
   */
  private JTextField searchFolderTf = null;

  private JButton searchFolderChooseBtn = null;

  private CellConstraints cc = new CellConstraints();

  /**
   * Row specs reused by every section: rsMin for content, rsGap after ordinary rows, and
   * rsSeparator after rows that close a group.
   */
  private RowSpec rsMin = RowSpec.decode("min");
  private RowSpec rsGap = RowSpec.decode("4dlu");
  private RowSpec rsSeparator = RowSpec.decode("20dlu");

  public SearchOptionsPanel(final FieldManager fields,
      DocumentListener documentListener, FocusListener focusListener,
      Workspace workspace, ELODialog currentDialog)
  {
    // Labels go in column 2, the first input in column 4, the "to" label in column 6 and the upper
    // range input in column 8; xyw(4, row, 5) spans columns 4 to 8. The single initial row is the
    // top margin.
    super("5dlu, left:pref:none, 4dlu, fill:10dlu:grow, 4dlu, pref, 4dlu, fill:10dlu:grow, 5dlu", "5dlu");

    log.debug("setup");
    parentDialog = currentDialog;
    this.workspace = workspace;
    this.fields = fields;

    // Collects every content row so that all of them can be given one height at the end.
    ArrayList<Integer> rowGroup = new ArrayList<Integer>();

    // personalDataUID
    int row = 2;
    // Each section appends a content row plus a spacer, which keeps content rows at even indexes:
    // 2, 4, 6 and so on up to 24 for the file name.
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    IdxLabel label = new IdxLabel(indexDlgText.getString("PersonalDataUID"));
    add(label, cc.xy(2, row));

    IdxTextField tf = new IdxTextField();
    tf.addKeyListener(parentDialog);
    tf.getDocument().addDocumentListener(documentListener);
    // putDocument links the text document to the same key as the field; only inputs whose
    // documents carry the shared document listener are linked this way.
    fields.putDocument(tf.getDocument(), "search-PersonalDataUID");
    fields.put("search-PersonalDataUID", tf);
    add(tf, cc.xyw(4, row, 5));
    rowGroup.add(row);

    // personalDataDeleteAt
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("PersonalDataDeleteAt"));
    add(label, cc.xy(2, row));

    // Lower range bounds, here and for the deletion date, get only the key listener; putDocument
    // and the document and focus listeners are set on the upper bounds alone.
    DateTextField dtf = new DateTextField(workspace);
    dtf.addKeyListener(parentDialog);
    fields.put("search-PersonalDataDeleteAt", dtf);
    add(dtf, cc.xy(4, row));

    label = new IdxLabel(indexDlgText.getString("ToDate"));
    add(label, cc.xy(6, row));

    dtf = new DateTextField(workspace);
    dtf.addKeyListener(parentDialog);
    dtf.getDocument().addDocumentListener(documentListener);
    dtf.addFocusListener(focusListener);
    fields.putDocument(dtf.getDocument(), "search-PersonalDataDeleteAt-to");
    fields.put("search-PersonalDataDeleteAt-to", dtf);
    add(dtf, cc.xy(8, row));
    rowGroup.add(row);

    // delDate
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsSeparator);

    label = new IdxLabel(indexDlgText.getString("DelDate"));
    add(label, cc.xy(2, row));

    DateTextField dt = new DateTextField(workspace);
    dt.addKeyListener(parentDialog);
    fields.put("search-DelDate", dt);
    add(dt, cc.xy(4, row));

    label = new IdxLabel(indexDlgText.getString("ToDate"));
    add(label, cc.xy(6, row));

    dt = new DateTextField(workspace);
    dt.addKeyListener(parentDialog);
    dt.getDocument().addDocumentListener(documentListener);
    dt.addFocusListener(focusListener);
    fields.putDocument(dt.getDocument(), "search-DelDate-to");
    fields.put("search-DelDate-to", dt);
    add(dt, cc.xy(8, row));
    rowGroup.add(row);

    // objectType
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("ObjectType"));
    add(label, cc.xy(2, row));
    // Stays empty until setSordTypes fills it.
    searchObjectTypeCombo = new IdxComboBox<SordType>();
    searchObjectTypeCombo.setOpaque(false);
    searchObjectTypeCombo.addKeyListener(parentDialog);
    fields.put("search-ObjectType", searchObjectTypeCombo);
    add(searchObjectTypeCombo, cc.xy(4, row));
    rowGroup.add(row);

    // notes
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("Notes"));
    add(label, cc.xy(2, row));

    tf = new IdxTextField();
    tf.addKeyListener(parentDialog);
    tf.getDocument().addDocumentListener(documentListener);
    fields.putDocument(tf.getDocument(), "Notes");
    fields.put("Notes", tf);
    add(tf, cc.xyw(4, row, 5));
    rowGroup.add(row);

    row += 2;
    // The note type combo has no label, sits in column 4 under the notes text, and closes the
    // notes group with a separator gap.
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsSeparator);

    // note types 1..3 follow the "all notes" entry
    notesTypeCombo = new IdxComboBox<String>();
    notesTypeCombo.setOpaque(false);
    notesTypeCombo.addKeyListener(parentDialog);
    notesTypeCombo.addItem(indexDlgText.getString("AllNotes"));
    notesTypeCombo.addItem(NotesHelper.getType(1, notesText));
    notesTypeCombo.addItem(NotesHelper.getType(2, notesText));
    notesTypeCombo.addItem(NotesHelper.getType(3, notesText));
    fields.put("NotesType", notesTypeCombo);
    add(notesTypeCombo, cc.xy(4, row));
    rowGroup.add(row);

    // searchRange
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("SearchRegion"));
    add(label, cc.xy(2, row));

    searchSordHistCb = new IdxCheckBox(indexDlgText.getString("SearchSordHist"));
    searchSordHistCb.addKeyListener(parentDialog);
    searchSordHistCb.setOpaque(false);
    fields.put("SearchSordHist", searchSordHistCb);
    add(searchSordHistCb, cc.xyw(4, row, 5));
    rowGroup.add(row);

    row += 2;
    // fill:min lets the nested folder panel, button included, stretch over the full height of its
    // row.
    getLayout().appendRow(RowSpec.decode("fill:min"));
    getLayout().appendRow(rsGap);

    // restrict search to a folder
    searchFolderTf = new IdxTextField();
    searchFolderTf.setEditable(false);

    searchFolderChooseBtn = new IdxButton(
        indexDlgText.getString("DirectSearchChooseFolder"));
    searchFolderChooseBtn.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
    searchFolderChooseBtn.setToolTipText(indexDlgText
        .getString("DirectSearchChooseFolderTooltip"));
    searchFolderChooseBtn.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Opens the dialog on the folder last chosen through the navigation bar.
        int objId = workspace.getNavigationBar()
            .getLastSelectedArchiveFolder();

        // open selection dialog
        SelectionDialog selectionDialog = new SelectionDialog(workspace,
            SelectionDialogParams.build()
                .setTitle(indexDlgText
                    .getString("DirectSearchChooseFolderDialog"))
                .setMode(SelectionDialogParams.SelectionMode.Structures)
                .setSelectedNodeId(objId).setShowLastUsedObjects(true)
                .setShowFavoriteObjects(true).setHelpId("TreeSelectDialog"));

        selectionDialog.setVisible(true);

        // evaluate for ok
        if (selectionDialog.wasClosedByOK())
        {
          Sord newobjSord = selectionDialog.getSelectedSord();
          // Stores the choice back in the navigation bar so the next dialog and setDefaults start
          // from it; the field shows the folder name and its tooltip the full path.
          workspace.getNavigationBar()
              .setLastSelectedArchiveFolder(newobjSord.getId());
          searchFolderTf.setText(newobjSord.getName());
          searchFolderTf.setToolTipText(StatusMsgHelper.getElementPath(
              workspace, newobjSord.getId()));
        }
      }
    });

    // Nested layout: structure-only check box, its info label, the folder field taking the spare
    // width, and the choose button.
    EloPanel searchFolderPanel = new EloPanel("pref,2dlu,default,4dlu,20dlu:grow,2dlu,pref", "fill:10dlu:grow");

    IdxCheckBox cb = new IdxCheckBox(indexDlgText.getString("SearchOnlyStructure"));
    cb.addKeyListener(parentDialog);
    cb.setOpaque(false);
    fields.put("SearchOnlyStructure", cb);
    searchFolderPanel.add(cb, cc.xy(1,1));
    searchFolderPanel.add(new QuickInfoLabel(indexDlgText.getString("SearchOnlyStructure.Info"), indexDlgText.getString("SearchOnlyStructure.Desc")), cc.xy(3,1));
    searchFolderPanel.add(searchFolderTf, cc.xy(5,1));
    searchFolderPanel.add(searchFolderChooseBtn, cc.xy(7,1));
    add(searchFolderPanel, cc.xyw(4, row, 5));
    rowGroup.add(row);


    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    // search in results
    IdxCheckBox cbSearchInResults = new IdxCheckBox(indexDlgText.getString("SearchInResults"));
    cbSearchInResults.addKeyListener(parentDialog);
    cbSearchInResults.setOpaque(false);
    // Created disabled; setDefaults also unchecks it.
    cbSearchInResults.setEnabled(false);
    fields.put("SearchInResults", cbSearchInResults);
    add(cbSearchInResults, cc.xyw(4, row, 5));
    rowGroup.add(row);



    // searchMode
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsSeparator);

    label = new IdxLabel(indexDlgText.getString("SearchMode"));
    add(label, cc.xy(2, row));

    searchModeCombo = new IdxComboBox<String>();
    searchModeCombo.addKeyListener(parentDialog);
    searchModeCombo.addItem(indexDlgText.getString("SearchModeAND"));
    searchModeCombo.addItem(indexDlgText.getString("SearchModeOR"));
    // AND is preselected, and setDefaults leaves this combo unchanged.
    searchModeCombo.setSelectedIndex(0);
    fields.put("SearchMode", searchModeCombo);
    add(searchModeCombo, cc.xyw(4, row, 5));
    rowGroup.add(row);

    // owner
    row += 2;
    getLayout().appendRow(RowSpec.decode("fill:min"));
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("Owner"));
    add(label, cc.xy(2, row));

    EloPanel ownerPanel = new EloPanel("fill:pref:grow, 4dlu, pref","fill:10dlu:grow");

    tf = new IdxTextField();
    tf.addKeyListener(parentDialog);
    fields.put("search-Owner", tf);

    ownerPanel.add(tf, cc.xy(1, 1));

    IdxButton addUserButton = new IdxButton();
    // Kept in a field so the listener below and getUserTextField reach the owner input.
    userTextField = tf;
    addUserButton.setText(indexDlgText.getString("SelectUser"));
    addUserButton.setIcon(ImageCache.getImageIcon("UserIcon_16"));
    addUserButton.addKeyListener(parentDialog);
    addUserButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        if (actionEvent.getSource() == addUserButton)
        {
          // The picker offers users only and allows a single selection; its recent choices are
          // kept under a last-used option key.
          UserSelectionParameters userSelParam = new UserSelectionParameters();
          userSelParam.addUsers();
          userSelParam.setSingleSelection();
          userSelectionDialog = new UserSelectionDialog(workspace,
              userSelParam);
          userSelectionDialog.setLastUsedOption("EloJ.S.LastUsedUsers");
          userSelectionDialog.doShow();

          // The text changes only when the dialog reports a change and returns at least one user;
          // the first user's display text is written.
          if (userSelectionDialog.isModified())
          {
            List<UserName> selectedUsers = userSelectionDialog.getSelected();
            if (selectedUsers != null && selectedUsers.size() > 0)
            {
              userTextField.setText(DisplayMapper.map(selectedUsers.get(0)));
            }
          }
        }
      }
    });

    ownerPanel.add(addUserButton, cc.xy(3, 1));
    add(ownerPanel, cc.xyw(4, row, 5));
    rowGroup.add(row);

    // filename
    row += 2;
    getLayout().appendRow(rsMin);
    getLayout().appendRow(rsGap);

    label = new IdxLabel(indexDlgText.getString("FileName"));
    add(label, cc.xy(2, row));

    tf = new IdxTextField();
    tf.addKeyListener(parentDialog);
    tf.getDocument().addDocumentListener(documentListener);
    fields.putDocument(tf.getDocument(), "search-FileName");
    fields.put("search-FileName", tf);
    add(tf, cc.xyw(4, row, 5));
    rowGroup.add(row);

    row += 2;
    // Row 26 is the bottom margin; the row group then forces rows 2, 4, ... 24 to one common
    // height.
    getLayout().appendRow(RowSpec.decode("5dlu"));
    getLayout().setRowGroup(rowGroup.stream().mapToInt(e->e).toArray());
    }

  public JTextField getUserTextField()
  {
    return userTextField;
  }

  protected JComboBox<SordType> getSearchObjectTypeComboBox()
  {
    return searchObjectTypeCombo;
  }

  /**
   * Rebuilds the type combo: three placeholders with id -1 for all types, all documents and all
   * structures come first, then sordTypes in the given order, so sordTypes[0] lands at index 3. A
   * second call replaces the items instead of appending.
   */
  public void setSordTypes(Workspace workspace, SordType[] sordTypes)
  {
    log.debug("called");
    searchObjectTypeCombo.removeAllItems();
    searchObjectTypeCombo.setRenderer(new IndexOptionsPanel.SordTypeListCellRenderer(workspace));
    searchObjectTypeCombo.addItem(new SordType(null, null, null, -1,
        indexDlgText.getString("AllTypes"), null));
    searchObjectTypeCombo.addItem(new SordType(null, null, null, -1,
        indexDlgText.getString("AllDocumentTypes"), null));
    searchObjectTypeCombo.addItem(new SordType(null, null, null, -1,
        indexDlgText.getString("AllStructureTypes"), null));
    for (SordType st : sordTypes)
    {
      searchObjectTypeCombo.addItem(st);
    }
  }

  /**
   * Maps the selected index: 0 gives null for no type filter, 1 and 2 set the document or
   * structure flag, and 3 or more restrict to the selected type's id and name. With sordTypes [X,
   * Y], index 4 yields typeIDs holding Y's id and typeNames holding Y's name.
   */
  public FindByType getFindByType()
  {
    log.debug("called");
    int type = searchObjectTypeCombo.getSelectedIndex();

    if (type == 0)
    {
      return null;
    }

    FindByType fbt = new FindByType();

    if (type == 1)
    {
      fbt.setTypeDocuments(true);
    }
    else if (type == 2)
    {
      fbt.setTypeStructures(true);
    }
    else
    {
      SordType sordType = (SordType) searchObjectTypeCombo.getSelectedItem();
      int[] typeIds = new int[] { sordType.getId() };
      fbt.setTypeIDs(typeIds);
      fbt.setTypeNames(new String[] { sordType.getName() });
    }

    return fbt;
  }

  /**
   * Returns null whenever the notes text is empty, whatever type is chosen. Otherwise the text
   * becomes the term, and a type is set only for an entry past the all-notes one at index 0, by
   * passing its label with the notes bundle to NotesHelper.getType.
   */
  public FindByNotes getFindByNotes()
  {
    log.debug("called");
    String text = fields.getValue("Notes");

    if (text.equals(""))
    {
      return null;
    }

    FindByNotes fbn = new FindByNotes();

    // get type
    int type = notesTypeCombo.getSelectedIndex();
    if (type > 0)
    {
      fbn.setType(NotesHelper.getType(
          (String) notesTypeCombo.getSelectedItem(), notesText));
    }

    fbn.setTerm(text);

    log.debug("FindByNotes : term=" + fbn.getTerm() + " type="
        + fbn.getType());

    return fbn;
  }

  /**
   * For null only the type combo returns to all notes, and the notes text keeps its value.
   * Otherwise the combo selects the label NotesHelper gives for the type, and a null term is
   * written as an empty string.
   */
  public void setFindByNotes(FindByNotes fbn)
  {
    log.debug("findByNotes=" + fbn);

    if (fbn == null)
    {
      notesTypeCombo.setSelectedIndex(0);
      return;
    }

    notesTypeCombo.setSelectedItem(NotesHelper.getType(fbn.getType(),
        notesText));

    String text = fbn.getTerm();
    if (text == null)
    {
      text = "";
    }
    fields.setValue("Notes", text);
  }

  /**
   * Reverses getFindByType: null selects index 0, and the document and structure flags select 1
   * and 2. Otherwise the first entry of getTypeNames is compared with item names from index 0 up,
   * and the first equal name is selected; with no match or no names the selection stays as it was.
   */
  public void setFindByType(FindByType fbt)
  {
    log.debug("fbt=" + fbt);
    if (fbt == null)
    {
      searchObjectTypeCombo.setSelectedIndex(0);
    }
    else if (fbt.isTypeDocuments())
    {
      searchObjectTypeCombo.setSelectedIndex(1);
    }
    else if (fbt.isTypeStructures())
    {
      searchObjectTypeCombo.setSelectedIndex(2);
    }
    else
    {
      String[] names = fbt.getTypeNames();
      if (names.length > 0)
      {
        String name = names[0];
        for (int i = 0; i < searchObjectTypeCombo.getItemCount(); i++)
        {
          String text = searchObjectTypeCombo.getItemAt(i).getName();
          if (text.equals(name))
          {
            searchObjectTypeCombo.setSelectedIndex(i);
            return;
          }
        }
      }
    }
  }

  /**
   * Clears every registered criterion except the search mode combo, and fills the folder field
   * with the name of the navigation bar's last selected archive folder instead of clearing it.
   */
  public void setDefaults()
  {
    log.debug("called");
    searchObjectTypeCombo.setSelectedIndex(0);
    log.debug("onjectType=" + searchObjectTypeCombo.getSelectedItem());
    userTextField.setText("");
    fields.setValue("search-DelDate", "");
    fields.setValue("search-DelDate-to", "");
    fields.setValue("search-FileName", "");
    fields.setValue("search-PersonalDataDeleteAt", "");
    fields.setValue("search-PersonalDataDeleteAt-to", "");
    fields.setValue("search-PersonalDataUID", "");
    fields.setValue("Notes", "");
    notesTypeCombo.setSelectedIndex(0);
    fields.setValue("SearchSordHist", false);

    fields.setValue("SearchOnlyStructure", false);
    fields.setValue("SearchInResults", false);

    int objId = workspace.getNavigationBar().getLastSelectedArchiveFolder();
    searchFolderTf.setText(getSordName(objId));
  }

  /**
   * Looks up the single id through the connection's list cache; a negative id, an id missing from
   * the returned map, or any exception gives an empty string, and an exception is also logged as a
   * warning.
   */
  private String getSordName(int objId)
  {
    if (objId > -1)
    {
      int[] ids = new int[] { objId };

      try
      {
        Sord sord = workspace.getConnectionInfo().getListCache().getSordMap(ids, false).get(objId);
        if (sord == null)
        {
          return "";
        }
        else
        {
          return sord.getName();
        }
      }
      catch (Exception ex)
      {
        log.warn("could not get sord : ", ex);
      }
    }
    return "";
  }

}
