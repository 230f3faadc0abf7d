/*
 * Builds the Swing text fields for the index lines of a document mask and wires each one into the
 * shared field manager and field checker. getIndexField is the entry point. It picks a date field
 * for type 3004 lines and a keyword-aware text field for all other lines, then attaches
 * focus-script and checker listeners and registers the field's document under its id string.
 * Keyword-backed fields get a tree model from getKeywordsTree, after getKeywordRoot has looked up
 * the matching root list. The pin and last-input shortcuts and the right-click date menu are
 * attached only when the parent container is an IndexDialog.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.compatibility.FocusScriptEvents;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.indexdialog.actions.InsertLastUserInputAction;
import de.brivetor.client.indexdialog.actions.InsertPinnedValueAction;
import de.brivetor.client.indexdialog.actions.SwitchPinIndexFieldAction;
import de.brivetor.client.indexdialog.helper.DateIndexFieldPopupMenuHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.Keyword;
import de.brivetor.plaf.ELOColors;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexFieldFactory {

  private static final Log  log               = LogFactory.getLog( IndexFieldFactory.class );

  private final ResourceBundle        indexDialogText =  ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");


  private Workspace               workspace;
  private KeyListener             keyListener;
  private FieldManager            fieldManager;
  private IndexFieldChecker       fieldChecker;
  /**
   * Stays null until setOcrList is called; while it is null, text fields are created without a
   * word list.
   */
  private ArrayList<WordsListItem> ocrList;
  /**
   * Created once and then reused: it is cleared each time a new text field gets a word list, and
   * the same instance is handed to that field's WordsList.
   */
  private Vector<WordsListItem>    dbWordsList;
  private Container          parentDialog;

  public IndexFieldFactory( Workspace workspace, KeyListener keyListener, FieldManager fieldManager,
                            IndexFieldChecker fieldChecker, Container parentDialog ) {
    this.workspace = workspace;
    this.keyListener = keyListener;
    this.fieldManager = fieldManager;
    this.fieldChecker = fieldChecker;
    this.parentDialog = parentDialog;
  }


  /**
   * creates a single index field for an ISO-Date (needed by
   * createIndexRowField)
   */
  private DateTextField createISODateField( final String idString, final DocMaskLine maskLine, boolean isSearch ) {
    log.debug("idString="+idString+", maskLine="+maskLine+", isSearch="+isSearch);

    DateTextField dtf = new DateTextField(workspace, parentDialog);

    dtf.setObjKeyEvents(workspace, maskLine.getId());
    dtf.addKeyListener(keyListener);
    // show comment as tooltip
    String comment = maskLine.getComment();
    if (comment != null && comment.length() > 0)
      dtf.setToolTipText( comment );

    // Only an IndexDialog parent gets the shortcut keys and the popup menu; the key listener later
    // casts parentDialog to IndexDialog, and this check keeps that cast valid.
    if( parentDialog instanceof IndexDialog ) {

      dtf.addKeyListener( createKeyListener( dtf, maskLine ) );

      EloPopupMenu popupMenu =
              DateIndexFieldPopupMenuHelper.createIndexRowPopupMenu( workspace, dtf, maskLine, indexDialogText );
      dtf.addMouseListener( createMouseListener( popupMenu, dtf, maskLine ) );
    }

    // read-only fields are disabled outside of search mode
    if (!isSearch && (maskLine.isReadOnly() || !maskLine.isCanEdit())) {
      log.debug("isodate readonly");
      dtf.setEditable(false);
      fieldManager.setFieldDisabled(idString);
    } else
      log.debug("isodate normal");

    return dtf;
  }

  /**
   * Shortcut handler for date fields, built per field so that the actions act on this field and
   * its mask line.
   */
  private KeyListener createKeyListener( final DateTextField dateTextField, final DocMaskLine maskLine ) {
    log.debug( "called" );
    return new KeyListener() {
      public void keyPressed( KeyEvent ke ) {

        IndexDialog indexDialog = (IndexDialog)parentDialog;
        // Shortcuts work only while the dialog is in new mode; in any other mode every key passes
        // through unhandled.
        if( !indexDialog.getMode().isModeNew() )
          return;

        int keyCode = ke.getKeyCode();
        int keyModifiers = ke.getModifiersEx();

        // Modifiers are read with getModifiersEx and CTRL_DOWN_MASK. Ctrl+F8 inserts the pinned
        // value, plain F8 toggles the pin, and F9 inserts the last user input whatever modifiers
        // are held.
        if( keyCode == KeyEvent.VK_F8 ) {

          if( ( keyModifiers & InputEvent.CTRL_DOWN_MASK ) > 0 ) {

            new InsertPinnedValueAction(workspace, dateTextField, maskLine).insertPinnedValue();

          }
          else {

            new SwitchPinIndexFieldAction(workspace, dateTextField, maskLine).switchPinIndexField();

          }
        }
        else if( keyCode == KeyEvent.VK_F9 ) {

          new InsertLastUserInputAction(workspace, dateTextField, maskLine).insertLastUserInput();
        }
      }

      public void keyReleased( KeyEvent e ) {
      }

      public void keyTyped( KeyEvent e ) {
      }
    };
  }
  /**
   * Opens the date popup menu on a right click (BUTTON3); other buttons are ignored, and so is a
   * null menu.
   */
  private MouseListener createMouseListener( final EloPopupMenu popupMenu, final DateTextField dateTextField, final DocMaskLine maskLine ) {
    log.debug("called");
    return new MouseAdapter() {
      public void mouseClicked( MouseEvent me ) {
        if( me.getButton() == MouseEvent.BUTTON3 && popupMenu != null ) {
          // The menu is updated before each show, so its entries reflect the field and mask line
          // at the time of the click.
          DateIndexFieldPopupMenuHelper.updateIndexRowMenu( workspace,  popupMenu, dateTextField, maskLine );
          popupMenu.show(dateTextField, me.getX(), me.getY());
        }
      }
    };
  }

  /**
   * Linear search over the cached root keyword lists for one whose id equals the name exactly. It
   * returns the first match, or null when there is no match or the cache has no roots.
   */
  public de.brivetor.ix.client.Keyword getKeywordRoot( String keywordListName ) {
    // look up the root keyword list with the specified name

    log.debug( "keywordListName=[" + keywordListName +"]" );
    Keyword matchingRoot = null;
    Keyword[] rootKeywords = workspace.getConnectionInfo().getKeywordCache().getKeywordsRoot();
    if (rootKeywords != null) {
      log.debug( "keyword lists : " +rootKeywords.length );
      for (Keyword rootKey : rootKeywords) {
        log.debug( "rootKey.id=[" + rootKey.getId() + "]" );
        if (rootKey.getId().equals(keywordListName)) {
          log.debug( "found match" );
          matchingRoot = rootKey;
          break;
        }
      }
    }
    else {
      log.warn("no keywords found, root was null");
    }


    if (matchingRoot == null)
      log.warn("could not find keywordRoot for keywordListName=[" + keywordListName + "]");

    return matchingRoot;
  }

  /**
   * Returns the mask line key unchanged; createTextField also uses this key for the root lookup.
   */
  public String getKeywordListName(DocMaskLine maskLine)  {
    log.debug( "maskLine=" +maskLine );
    return maskLine.getKey();
  }

  /**
   * @param keywordListName the keyword list name
   * returns the FilteringKeywordTreeModel
   * for the specific keyword-list of the given maskLine
   */
  public FilteringTreeModel getKeywordsTree( Keyword matchingRoot, String keywordListName ) {

    Keyword[] keywords;
    KeywordTreeNode top;
    log.debug( "keywordListName=" +keywordListName );


    // With a root found, the root keyword becomes the tree top, but its children are first
    // replaced with those of the first keyword the cache returns for the list name, or with an
    // empty array. This mutates the Keyword object that getKeywordRoot returned.
    if(matchingRoot != null ) {
      keywords = workspace.getConnectionInfo().getKeywordCache().getKeywords(keywordListName);
      if( keywords != null && keywords.length > 0) {
        Keyword keyword = keywords[0];
        matchingRoot.setChildren(keyword.getChildren());
      }
      else {
        matchingRoot.setChildren(new Keyword[]{});
      }
      top = new KeywordTreeNode(matchingRoot);
    }

    else {

      // Without a root, the first returned keyword becomes the top; a blank Keyword is used when
      // the lookup yields null or nothing, which gives an empty tree.
      keywords = workspace.getConnectionInfo().getKeywordCache().getKeywords(keywordListName);
      if( keywords != null && keywords.length > 0)
        top = new KeywordTreeNode(keywords[0]);
      else
        top = new KeywordTreeNode( new Keyword() );
    }

    // The first keyword's children are then added beneath top one by one through
    // IxUtils.addKeyword, in array order.
    if (keywords != null && keywords.length > 0 && top != null) {
      for (Keyword child : keywords[0].getChildren())
        IxUtils.addKeyword(top, child);
    }


   return new FilteringKeywordTreeModel(top);
  }

  /**
   * creates a single index field (needed by createIndexRowField)
   */
  private JTextField createTextField( final String idString, final DocMaskLine maskLine, boolean isSearch ) {

    log.debug("idString="+idString+", maskLine="+maskLine+", isSearch="+isSearch);


    // Read once and used both for choosing the keyword list and for the field's own buzzword-only
    // behaviour.
    final boolean onlyBuzzwords = maskLine.isOnlyBuzzwords();
    ObjKeyTextField ktf;

    // 3006: user field type
    if( maskLine.getType() == 3006 )
      log.debug( "type user" );

    // dynamic keyword lists get no keyword tree
    if( SordUtil.isDynamicKeywordList(maskLine) ) {

      ktf = new ObjKeyTextField(workspace, null, onlyBuzzwords, maskLine, null, parentDialog);
    }
    else {

      Keyword matchingRoot = getKeywordRoot(maskLine.getKey());
      log.debug( "key=" +  maskLine.getKey() );

      // Choosing the list name. A key that matches a root list is used as the name. A user line
      // (type 3006) without a root gets USERLIST. Any other line without a root gets ELOSTDSWL
      // only when the EloJ.B.UseStandardKeywordList option is on or the line is buzzword-only.
      // Otherwise the name stays null and no tree model is built.
      String keywordListName = null;
      if (matchingRoot != null) {
        keywordListName = getKeywordListName(maskLine);
      } else {
        if (maskLine.getType() == 3006) {
          keywordListName = "USERLIST";
        } else {
          boolean useStdKeywordList = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseStandardKeywordList");
          if (useStdKeywordList || onlyBuzzwords)
            keywordListName = "ELOSTDSWL";
        }
      }
      FilteringTreeModel keywordTreeModel = null;
      if(keywordListName != null ) {
        keywordTreeModel = getKeywordsTree( matchingRoot, keywordListName );
      }
      ktf = new ObjKeyTextField(workspace, keywordTreeModel, onlyBuzzwords, maskLine, keywordListName, parentDialog);
    }

    ktf.setNextTab(maskLine.isNextTab());
    ktf.addKeyListener(keyListener);

    // set list for wordlist
    // remove old words
    boolean showList = ocrList != null;
    // Word lists are offered only after setOcrList has supplied a non-null list, and never to
    // buzzword-only lines.
    if (showList && !maskLine.isOnlyBuzzwords()) {
      if (dbWordsList == null)
        dbWordsList = new Vector<WordsListItem>();
      else
        dbWordsList.clear();


      WordsList wordsList = new WordsList(workspace);
      if (ocrList == null)
        ocrList = new ArrayList<WordsListItem>();

      wordsList.setData(ocrList, dbWordsList);

      ktf.setWordsList(wordsList);
    }

    // read-only fields are disabled outside of search mode
    if (!isSearch && (maskLine.isReadOnly() || !maskLine.isCanEdit())) {
      ktf.setEditable(false);
      log.debug(idString+" shoud be disabled");
      fieldManager.setFieldDisabled(idString);
    }
    return ktf;
  }

  /**
   * Every field, of either type, gets the same wiring in a fixed order: a focus-script listener,
   * the checker as document and focus listener, and its document registered in the field manager
   * under idString.
   */
  public JTextField getIndexField( final String idString, final DocMaskLine maskLine, boolean isSearch, boolean allowEmpty ) {
    log.debug("idString="+idString+", maskLine="+maskLine+", isSearch="+isSearch);
    JTextField tf;
    // 3004: ISO date field type
    if( maskLine.getType() == 3004 )
      tf = createISODateField( idString, maskLine, isSearch );
    else
      tf = createTextField( idString, maskLine, isSearch );

    // The focus script event is offset by the mask line id and carries the search mode, so each
    // field raises its own event.
    tf.addFocusListener(
        FocusScriptEvents.INDEX_FIELD_N.withSearchMode(isSearch).offset(maskLine.getId()).createFocusListener(workspace));

    // The checker reacts both to text edits and to focus changes; the field manager maps the
    // document back to idString.
    tf.getDocument().addDocumentListener(fieldChecker);
    tf.addFocusListener(fieldChecker);
    fieldManager.putDocument(tf.getDocument(), idString);

    // Lines that inherit from the parent show a localized prompt text taken from the IndexDialog
    // bundle.
    if (maskLine.isInheritFromParent()) {
      ((EloTextField) tf).setPromptText(indexDialogText.getString("InheritedFieldPrompt"));
    }

    // set background color
    if ( !isSearch
        && !allowEmpty
        && maskLine.isRequired()
        && maskLine.isCanEdit()
        && !maskLine.isReadOnly() ) {
      // Only editable, required lines outside search mode with allowEmpty false are marked
      // unfinished and blocked. For example, the same required line in search mode, or with
      // allowEmpty true, gets neither the background nor the block.
      tf.setBackground(ELOColors.unfinishedBackground);

      log.debug("min="+maskLine.getMin()+" max="+maskLine.getMax());

      // register the required field with the checker
      fieldChecker.addBlock(idString);
    }
    return tf;
  }

  /**
   * Affects only text fields created after this call; fields that already exist keep their word
   * list state.
   */
  public void setOcrList( ArrayList<WordsListItem> ocrList ) {
    this.ocrList = ocrList;
  }
}
