/*
 * Shows a text file in a syntax-highlighting editor and, in checkout view mode, lets the user edit
 * it and write it back. The constructor builds the scroll pane and the highlighter toolbar. Only
 * in checkout mode does it add a save button, plus a reload-scripts button for users with admin
 * right. Whether that save button exists then decides if the text is editable after each read.
 * setFile picks a syntax style from the extension, reads the file and clears the unsaved flag.
 * Edits set the flag and enable saving, and saveChanges writes UTF-8 with a byte order mark and
 * clears the flag again. Highlight-panel search drives wrap-around find in the text area.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.HighlighterToolbar;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.listener.DocumentChangedListener;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.UnicodeReader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;

public class CodePreview extends DocumentPreview implements HighlightablePreview {
  
  private static final long serialVersionUID = -5707412018274179572L;
  private static Log log = LogFactory.getLog(CodePreview.class);
  
  private final RSyntaxTextArea textArea = new RSyntaxTextArea();
  private final RTextScrollPane scollPane = new RTextScrollPane(textArea);
  private HighlighterToolbar toolbar;
  private JButton saveButton;
  private JButton reloadButton; 
  /**
   * Set by edits through updateChanged(true) and cleared after each read or successful save.
   * Without a save button it is only tracked here, not shown.
   */
  private boolean hasUnsavedChanges = false;
  
  public CodePreview(EViewData viewData, Workspace workspace
      , IconFactory iconFactory, boolean enableAnnotations) {
    super(viewData, workspace, iconFactory, enableAnnotations);
    add(scollPane, BorderLayout.CENTER);
    
    toolbar = new HighlighterToolbar(workspace);
    add(toolbar, BorderLayout.NORTH);
    
    // Only checkout mode creates saveButton. Later code tests saveButton != null instead of
    // re-checking the view mode.
    if (viewData.getViewMode() == EViewData.ViewMode.CHECKOUT_DOCUMENT) {
      saveButton = new JButton();
      saveButton.setIcon(ImageCache.getImageIcon("fctIconSaveFileAs", 16));
      ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
      saveButton.setToolTipText(commonText.getString("GenericSave"));
      ButtonHelper.formatButtonBorder(saveButton);
      saveButton.addActionListener(e -> saveChanges());
      toolbar.addButton(saveButton);
      
      if(workspace.getConnectionInfo().hasAdminRight()) {
        reloadButton = new JButton();
        reloadButton.setIcon(ImageCache.getImageIcon("fctIconRefreshView", 16));
        reloadButton.setToolTipText(commonText.getString("ReloadScript"));
        ButtonHelper.formatButtonBorder(reloadButton);
        reloadButton.addActionListener(e -> workspace.getScripting().loadScripts(true, true));
        toolbar.addButton(reloadButton);
      }
      
      textArea.setEditable(true);
      // Each change the listener routes to changedUpdate marks the text unsaved and enables the
      // save button.
      textArea.getDocument().addDocumentListener(new DocumentChangedListener() {
        @Override
        public void changedUpdate(DocumentEvent e) {
          updateChanged(true);
        }
      });
    } else {
      // Outside checkout mode the text stays read-only, and setFile keeps it so because saveButton
      // is null.
      textArea.setEditable(false);      
    }
    
    // Simple theme customization
    if (ELOColors.mode.isDark()) {
      // Loads the dark theme bundled with RSyntaxTextArea. If loading fails the trace is printed
      // and the default colours remain.
      try {
        Theme theme = Theme.load(
            getClass().getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/dark.xml"));
        theme.apply(textArea);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    
    // use the label font size, but at least 12
    textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN,
        Math.max(12, UIManager.getFont("Label.font").getSize())));
  }
  
  /**
   * The save button's enabled state mirrors the flag, so it is disabled right after a load or
   * save. With no button only the field changes.
   */
  private void updateChanged(boolean isChanged) {
    hasUnsavedChanges = isChanged;
    if(saveButton != null) {
      saveButton.setEnabled(isChanged);
    }
  }
  
  public boolean hasUnsavedChanges() {
    return this.hasUnsavedChanges;
  }
  
  @Override
  public void setFile(File file) throws Exception {
    log.debug("file=" + file);
    String style;
    // The switch compares the string exactly as FileUtil.getExt returns it. Any extension not
    // listed falls to SYNTAX_STYLE_NONE, which gives plain text without highlighting.
    switch (FileUtil.getExt(file)) {
    case "xml":
      style = SyntaxConstants.SYNTAX_STYLE_XML;
      break;
    case "java":
      style = SyntaxConstants.SYNTAX_STYLE_JAVA;
      break;
    case "htm":
    case "html":
      style = SyntaxConstants.SYNTAX_STYLE_HTML;
      break;
    case "esw":
    case "es8":
    case "ini":
      // INI files with comments starting with # or ;
      style = SyntaxConstants.SYNTAX_STYLE_INI;
      break;
    case "css":
      style = SyntaxConstants.SYNTAX_STYLE_CSS;
      break;
    case "js":
      style = SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT;
      break;
    case "json":
      style = SyntaxConstants.SYNTAX_STYLE_JSON;
      break;
    case "properties":
      style = SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE;
      break;
    default:
      style = SyntaxConstants.SYNTAX_STYLE_NONE;
    }
    
    textArea.setSyntaxEditingStyle(style);
    
    // Read as UTF-8 if the file is detected as such, otherwise let the reader decide
    String encoding = FileUtil.isUtf8(file) ? "utf-8" : null;
    try(FileInputStream fis = new FileInputStream(file);
        UnicodeReader ur = new UnicodeReader(fis, encoding)) {
      // Replaces the editor's whole content with the file's text.
      textArea.read(ur, "");
      textArea.setEditable(saveButton != null);
      // Freshly loaded text counts as saved, so the save button stays disabled until the next
      // edit.
      updateChanged(false);
    } catch (IOException exc) {
      // A read failure is logged. The base file reference is still set below, so editing and saving
      // stay switched off until a later read succeeds.
      log.warn("Cannot set file: ", exc);
      textArea.setEditable(false);
      updateChanged(false);
    }
    
    // Runs after both a successful and a failed read, so getFile always points at the last file
    // passed in, including one that could not be read.
    super.setFile(file);
  }

  /**
   * Writes to the file last given to setFile. Outside checkout mode it throws instead. It returns
   * true on success. On an IOException it shows an error dialog and returns false, leaving the
   * unsaved flag and save button as they were.
   */
  public boolean saveChanges() {
    if (viewData.getViewMode() != EViewData.ViewMode.CHECKOUT_DOCUMENT) {
      throw new UnsupportedOperationException();
    }
        
    try(FileOutputStream fos = new FileOutputStream(getFile())) {
      // The UTF-8 byte order mark goes first, then the whole text encoded as UTF-8, replacing the
      // file's old content.
      fos.write(ByteOrderMark.UTF_8.getBytes());
      IOUtils.write(textArea.getText(), fos, StandardCharsets.UTF_8);
      
      updateChanged(false);
      return true;
    } catch (IOException exc) {
      ExceptionDialog.showExceptionDialog(workspace
          , "CodePreviewSaveErrorTitle", "CodePreviewSaveErrorText"
          , exc);
    }
    
    return false;
  }

  @Override
  public boolean hasToolbar() {
    return true;
  }

  /**
   * The highlight panel is created on the first call only and added to the toolbar once. Later
   * calls just refresh it.
   */
  @Override
  public void updateHighlighter() {
    if(highlightPanel == null) {
      highlightPanel = new HighlightPanel(workspace, this);
      toolbar.addHighlightPanel(highlightPanel);
    }
    highlightPanel.updateHighlighter();
  }
  
  /**
   * Runs a case-insensitive literal search that is not limited to whole words and wraps past the
   * document end. With forward false it searches backwards.
   */
  private void runSearch(String text, boolean forward) {
    SearchContext context = new SearchContext();
    context.setSearchFor(text);
    context.setMatchCase(false);
    context.setRegularExpression(false);
    context.setSearchForward(forward);
    context.setWholeWord(false);
    context.setSearchWrap(true);
    SearchEngine.find(textArea, context);
  }
  
  @Override
  public void setHighlightText(String text) {
    runSearch(text, true);
  }

  @Override
  public boolean canStepHighlights() {
    return true;
  }

  @Override
  public void nextHighlight() {
    // Needs highlightPanel, which exists only after updateHighlighter has run at least once.
    runSearch(highlightPanel.getText(), true);    
  }

  @Override
  public void prevHighlight() {
    runSearch(highlightPanel.getText(), false);    
  }

}
