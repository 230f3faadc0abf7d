/*
 * Loads an object's fulltext from a temporary file, wraps it as HTML and shows it in a text
 * component with a right-click menu for copy, search and select all. The constructor runs
 * createComponents once: it fetches the file through SordUtil with a markup term, renders it with
 * displayHtmlContent, then wires up the key and mouse listeners. Whether a dialog is passed
 * decides the mode. With a dialog, the dialog's key listener is attached and a GUID is used as the
 * term. Without one, hits are styled, the term comes from an active search view, and left-button
 * selections go to a WindowTarget. Text longer than 50000 characters is cut, and a bar below
 * offers to open the whole file.
 */
package de.brivetor.client.dialogs.fulltextcontentdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.ocr.WindowTarget;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.eloview.preview.actions.SearchInFulltextAction;
import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.GUID;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowFulltextContentPanel extends EloPanel
{
  private static final long serialVersionUID = -3711147989013276419L;

  private static Log log = LogFactory.getLog( ShowFulltextContentPanel.class );

  private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
  private final ResourceBundle searchText = ResourceBundle.getBundle( "de.brivetor.client.translate.Search" );

  private Workspace workspace;
  private ShowFulltextContentDialog showFulltextContentDlg;

  private int objId;

  private CellConstraints cc = new CellConstraints();

  private EloTextComponent textComponent;
  private EloPanel expandFulltextPanel;
  private JLabel expandFulltextLabel;
  private JButton expandFulltextButton;

  private File tempFulltextFile;

  private EloPopupMenu popupMenu;
  
  /**
   * Count of characters kept for display when displayHtmlContent is called with
   * showCompleteFulltext false.
   */
  private final int FULLTEXT_CONTENT_MAX_LENGTH = 50000;
  /**
   * Indexes into popupMenu's items. The search item is only added when the active view is not a
   * SearchView, so in that case select all sits at index 1, not at SELECT_ALL_ITEM_POS.
   */
  private final int COPY_ITEM_POS = 0;
  private final int SEARCH_ITEM_POS = 1;
  private final int SELECT_ALL_ITEM_POS = 2;

  public ShowFulltextContentPanel( Workspace workspace, ShowFulltextContentDialog showFulltextContentDlg, int objId )
  {
    // One growing column and two rows. Row 1 grows and holds the text component; row 2 has default
    // height and only receives the expand bar when the text was truncated.
    super( "fill:default:grow", "fill:default:grow, default" );
    this.workspace = workspace;
    this.showFulltextContentDlg = showFulltextContentDlg;
    this.objId = objId;
    createComponents();
  }

  private void createComponents()
  {
    log.debug( "called" );

    PreviewFactory previewFactory = new PreviewFactory(workspace);
    
    textComponent = new EloTextComponent( this.workspace, previewFactory.getIconFactory(), false, true );
    // Renders into textComponent before it is added to the panel. It may also add the expand bar
    // to row 2.
    showFulltextContent();

    add( textComponent, cc.xy( 1, 1 ) );

    // The key listener is obtained from the dialog, so without a dialog there is nothing to
    // attach.
    if( showFulltextContentDlg != null ) // Only not in the DocumentViewer used
    {
      setKeyListeners();
    }
    createContextMenu();
    activateContextMenu();

    // Returns at once when a dialog exists, so the WindowTarget forwarding only happens in the
    // dialog-less mode.
    setIndexDialogMouseListener();
  }

  private void setIndexDialogMouseListener()
  {
    log.debug( "called" );

    if( showFulltextContentDlg != null )
    {
      log.debug( "The fulltext content dialog allready exists, execution will be aborted" );
      return;
    }

    MouseListener mouseAdapter = new MouseListener()
    {
      @Override
      public void mouseClicked( MouseEvent e )
      {}
      @Override
      public void mouseEntered( MouseEvent e )
      {}
      @Override
      public void mouseExited( MouseEvent e )
      {}
      @Override
      public void mousePressed( MouseEvent e )
      {}
      // A new WindowTarget is built on each left-button release that leaves a non-empty selection.
      // It is pointed at the workspace's index dialog and given the selected text as its word.
      @Override
      public void mouseReleased( MouseEvent e )
      {
        log.debug( "called" );

        final int pressedButton = e.getButton();

        String selectedText = textComponent.getSelectedText();
        if( ( selectedText != null ) && ( selectedText.length() > 0 ) )
        {
          if( pressedButton == MouseEvent.BUTTON1 )
          {
            WindowTarget windowTarget = new WindowTarget( workspace, textComponent, workspace.getIndexDialog() );
            windowTarget.setWord( selectedText );
          }
        }
      }
    };
    textComponent.addMouseListenerToTextArea( mouseAdapter );
  }

  private void setKeyListeners()
  {
    log.debug( "called" );

    // The same listener instance is put on the panel, the text component, both font buttons, the
    // inner text area and the scroll pane, so keys reach the dialog whichever of these has focus.
    FulltextContentDialogKeyListener fulltextDlgKeyListener = showFulltextContentDlg.getKeyListener();
    ShowFulltextContentPanel.this.addKeyListener( fulltextDlgKeyListener );

    textComponent.addKeyListener( fulltextDlgKeyListener );
    textComponent.getFontUpButton().addKeyListener( fulltextDlgKeyListener );
    textComponent.getFontDownButton().addKeyListener( fulltextDlgKeyListener );
    textComponent.addKeyListenerToTextArea( fulltextDlgKeyListener );
    textComponent.getScrollPane().addKeyListener( fulltextDlgKeyListener );
  }

  private void createContextMenu()
  {
    log.debug( "called" );

    popupMenu = new EloPopupMenu();

    JMenuItem copyItem = new JMenuItem();
    copyItem.setAction( new CopyToSystemClipboardAction() );
    popupMenu.add( copyItem );

    // The menu ends up with two items (copy, select all) when a search view is active, or three
    // otherwise; the index constants and setSelectItemEnabled depend on this.
    if( !( workspace.getNavigationBar().getActive() instanceof SearchView ) )
    {
      JMenuItem searchItem = new JMenuItem();
      searchItem.setAction( new StartSearchWithSelectionAction() );
      popupMenu.add( searchItem );
    }

    JMenuItem selectAllItem = new JMenuItem();
    selectAllItem.setAction( new SelectAllAction() );
    popupMenu.add( selectAllItem );
  };

  private void activateContextMenu()
  {
    log.debug( "called" );

    MouseListener popupMouseListener = new MouseAdapter()
    {
      @Override
      public void mouseClicked( MouseEvent mouseEvent )
      {
        // Only a right-button click opens the menu. updateContextMenu runs first so the enabled
        // states match the selection at that moment.
        if( mouseEvent.getButton() == MouseEvent.BUTTON3 )
        {
          updateContextMenu();
          popupMenu.show( mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY() );
        }
      }
    };
    textComponent.addMouseListenerToTextArea( popupMouseListener );
  }

  private void updateContextMenu()
  {
    log.debug( "called" );

    String selText = textComponent.getSelectedText();
    boolean hasSelText = ( selText != null ) && ( selText.length() > 0 );

    String text = textComponent.getText();
    boolean hasText = ( text != null ) && ( text.length() > 0 );

    setCopyItemEnabled( hasSelText );
    // Repeats createContextMenu's check, because with a search view there is no search item whose
    // state could be set.
    if( workspace.getNavigationBar().getActive() instanceof SearchView )
    {
      setSelectItemEnabled( hasText );
    }
    else
    {
      setSearchItemEnabled( hasSelText );
      setSelectItemEnabled( hasText );
    }
  }

  private void setCopyItemEnabled(boolean enabled)
  {
    log.debug( "enabled=" + enabled );

    JMenuItem Item = (JMenuItem) popupMenu.getSubElements()[COPY_ITEM_POS].getComponent();
    Item.getAction().setEnabled( enabled );
  }

  private void setSearchItemEnabled(boolean enabled)
  {
    log.debug( "enabled=" + enabled );

    JMenuItem Item = (JMenuItem) popupMenu.getSubElements()[SEARCH_ITEM_POS].getComponent();
    Item.getAction().setEnabled( enabled );
  }

  private void setSelectItemEnabled(boolean enabled)
  {
    log.debug( "enabled=" + enabled );

    // Math.min clamps the index to the last item. With two items, length - 1 = 1 picks select all
    // at index 1; with three, index 2 is used as is.
    JMenuItem Item = (JMenuItem) popupMenu.getSubElements()[Math.min( SELECT_ALL_ITEM_POS, popupMenu.getSubElements().length - 1 )].getComponent();
    Item.getAction().setEnabled( enabled );
  }

  private void showFulltextContent()
  {
    log.debug( "called" );

    try
    {
      // The name is only checked for presence. It is null when the list cache has no edit info or
      // no sord for objId; then nothing is loaded, tempFulltextFile stays null and the text
      // component stays empty.
      String selDocumentName = getSelectedDocumentName();
      if( selDocumentName == null )
      {
        log.warn( "selected document name is null, execution will be aborted" );
        return;
      }
      tempFulltextFile = getFulltextContentFile();
      // A null or missing file ends rendering quietly, without the error dialog that exceptions
      // get.
      if( ( tempFulltextFile == null ) || ( !tempFulltextFile.exists() ) )
      {
        log.warn( "the temp fulltext file does not exist, execution will be aborted" );
        return;
      }

      displayHtmlContent( false );
    }
    catch( Exception exc )
    {
      // Any exception from the lookup, the file fetch or reading the file lands here. The panel is
      // still built, just without content.
      showErrorMessageDialog( exc );
    }
  }

  private void displayHtmlContent( boolean showCompleteFulltext ) throws IOException
  {
    log.debug( "showCompleteFulltext=" + showCompleteFulltext );

    String fileContent = FileUtil.readTextFileUTF( tempFulltextFile );

    // get a nicer file (multiline instead of oneline):
    fileContent = fileContent.replaceAll( "[\u2028\u2029]", "<br>" );

    String htmlStart = "<html><body>";
    String htmlEnd = "</body></html>";

    // In the dialog-less mode, the header adds a style that gives bold elements black text on a
    // light blue background, so the <b>-marked hits stand out.
    if( showFulltextContentDlg == null ) // In the document view allways show formatted text
    {
      htmlStart = "<html><head><style>B{color:#000000; background-color:d1e6ff} </style></head><body>";
    }

    boolean truncated = false;
    // Example: a 120000-character file with showCompleteFulltext false keeps characters 0 to 49999
    // and sets truncated. The only call here passes false, so the full text is only reached
    // through the expand bar.
    if( ( fileContent.length() > FULLTEXT_CONTENT_MAX_LENGTH ) && ( !showCompleteFulltext ) )
    {
      fileContent = fileContent.substring( 0, FULLTEXT_CONTENT_MAX_LENGTH );
      truncated = true;
    }

    // Put a numbered anchor in front of every highlighted hit
    StringBuilder buf = new StringBuilder( fileContent.length() + 100 );
    // n counts hits. Each pass finds the first "<b>" in the remaining text and copies everything
    // before it to buf. It then appends an anchor tag numbered ++n followed by "<b>", and drops
    // the text up to and including those three characters. Example: "x<b>y</b>z<b>w</b>" ends with
    // n = 2, buf holding two anchors, and "w</b>" left in fileContent. Only the lower-case "<b>"
    // is matched.
    int n = 0;
    while( true )
    {
      int b = fileContent.indexOf("<b>");
      if( b < 0 )
      {
        break;
      }

      buf.append( fileContent.substring( 0, b ) );
      buf.append( "<a name=\"anchor");
      buf.append( ++n );
      buf.append( "\"><b>");

      fileContent = fileContent.substring( b + 3 );
    }

    // The tail after the last hit is still in fileContent and is appended after buf.
    fileContent = htmlStart + buf.toString() + fileContent + htmlEnd;
    // The anchor name prefix and the hit count n are passed along with the markup.
    textComponent.setHtmlText( fileContent, "anchor", n );

    // Scrolls to the first hit when there is one, otherwise puts the caret at the start.
    if( n > 0 )
    {
      textComponent.scrollToAnchor( 1 );
    }
    else
    {
      textComponent.setCaretPosition( 0 );
    }

    if( truncated )
    {
      addExpandFulltextPanel();
    }
  }

  private void addExpandFulltextPanel()
  {
    log.debug( "called" );

    // The bar is created once and reused; add then places it in row 2.
    if( expandFulltextPanel == null )
    {
      expandFulltextPanel = new EloPanel( "5dlu, default, 3dlu, default, 5dlu", "3dlu, default, 3dlu" );
      expandFulltextPanel.setBackground( ELOColors.DIALOG_SUBPANEL );

      expandFulltextLabel = new JLabel( commonText.getString( "FulltextContentTruncated" ) );
      expandFulltextButton = new JButton();
      // The button opens the complete temporary file as a document instead of re-rendering it
      // here.
      expandFulltextButton.setAction( new ShowCompleteFulltextAction() );

      expandFulltextPanel.add( expandFulltextLabel, cc.xy( 2, 2 ) );
      expandFulltextPanel.add( expandFulltextButton, cc.xy( 4, 2 ) );
    }
    add( expandFulltextPanel, cc.xy( 1, 2 ) );
  }

  private String getSelectedDocumentName()
  {
    log.debug( "called" );

    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( objId, false );
    if( editInfo == null )
    {
      log.debug( "editInfo is null" );
      return null;
    }

    Sord sord = editInfo.getSord();
    if( sord == null )
    {
      log.debug( "sord is null" );
      return null;
    }

    return sord.getName();
  }

  private File getFulltextContentFile() throws Exception
  {
    log.debug( "called" );

    /*
     * Without a dialog and with an active search view, the text of the search
     * text field is marked up. Otherwise a GUID is used, which matches nothing.
     */

    String markupText;
    // With a dialog, the term is always a fresh GUID, whatever view is active.
    if( showFulltextContentDlg != null )
    {
      markupText = GUID.create();
    }
    else
    {
      NavigationView activeView = workspace.getNavigationBar().getActive();
      if( activeView instanceof SearchView )
      {
        markupText = ( (SearchView) activeView ).getSearchTextfield().getText();
      }
      else
      {
        markupText = GUID.create();
      }
    }

    // Strip one leading and one trailing '*' from markupText:
    if( markupText.startsWith( "*" ) )
    {
      // Only one asterisk is removed on each side. For example, "*invoice*" becomes "invoice" and
      // "**a" becomes "*a".
      markupText = markupText.substring( 1 );
    }
    if( markupText.endsWith( "*" ) )
    {
      markupText = markupText.substring( 0, markupText.length() - 1 );
    }

    // The file comes from SordUtil for this objId, with markupText as the term to mark up.
    return SordUtil.getFulltextFile( workspace, objId, markupText );
  }

  private void showErrorMessageDialog( Exception exc )
  {
    log.warn( "Exception while showing the fulltext content: ", exc );
    MessageDialog.showException( workspace, exc, "ShowFulltextContentErrorTitel", "ShowFulltextContentErrorText" );
  }

  /**
   * Returns null when the name lookup failed or when getFulltextContentFile threw or returned
   * null.
   */
  protected File getTempFulltextFile()
  {
    return tempFulltextFile;
  }

  protected String getFulltextContent()
  {
    return textComponent.getText();
  }

  protected void selectAllFulltextContent()
  {
    log.debug( "called" );

    textComponent.selectAllText();
  }

  class CopyToSystemClipboardAction extends AbstractAction
  {
    private static final long serialVersionUID = 8188314731604436831L;

    public CopyToSystemClipboardAction()
    {
      putValue( NAME, commonText.getString( "Copy" ) );
      putValue( SMALL_ICON, ImageCache.getImageIcon( "fctIconCopyId", 24 ) );
    }

    @Override
    public void actionPerformed( ActionEvent ae )
    {
      log.debug( "called" );

      // Copy is disabled by updateContextMenu when nothing is selected, so this normally runs with
      // a non-empty selection.
      String fulltextContent = textComponent.getSelectedText();
      StringSelection content = new StringSelection( fulltextContent );
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents( content, null );
    }
  }

  class SelectAllAction extends AbstractAction
  {
    private static final long serialVersionUID = -8354157617056178287L;

    public SelectAllAction()
    {
      putValue( NAME, commonText.getString( "SelectAll" ) );
      putValue( SMALL_ICON, ImageCache.getImageIcon( "fctIconSelectAll", 24 ) );
      putValue( LARGE_ICON_KEY,  ImageCache.getImageIcon( "fctIconSelectAll", 16 ) );
    }

    @Override
    public void actionPerformed( ActionEvent event )
    {
      log.debug( "called" );

      textComponent.selectAllText();
    }
  }

  class ShowCompleteFulltextAction extends AbstractAction
  {
    private static final long serialVersionUID = 9167329625082805140L;

    public ShowCompleteFulltextAction()
    {
      putValue( NAME, commonText.getString( "ShowCompleteFulltext" ) );
      putValue( SHORT_DESCRIPTION, commonText.getString( "ShowCompleteFulltextTooltip" ) );
    }

    @Override
    public void actionPerformed( ActionEvent event )
    {
      log.debug( "called" );

      FctOpenDocument.open( workspace, tempFulltextFile, false );
    }
  }

  class StartSearchWithSelectionAction extends AbstractAction
  {
    private static final long serialVersionUID = 332589062372429339L;

    public StartSearchWithSelectionAction()
    {
      putValue( NAME, searchText.getString( "SearchButtonNormal" ) );
      putValue( SMALL_ICON, ImageCache.getImageIcon( "iconSearch", 24 ) );
    }

    @Override
    public void actionPerformed( ActionEvent event )
    {
      log.debug( "called" );

      // The selection is copied into the text component's own search field, and
      // SearchInFulltextAction then starts its search in this component.
      textComponent.getSearchTextField().setText( textComponent.getSelectedText() );
      new SearchInFulltextAction( textComponent, null ).startSearchInComponent();
    }
  }
}
