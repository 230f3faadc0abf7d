/*
 * Shows the entries of a zip archive as a tree with a right-click menu to open or save the
 * selected entry. setFile opens the archive with the default entry-name encoding and falls back to
 * Cp437 if that fails. It then builds the tree model and only then adds the scrolling tree to the
 * panel, so the panel is empty until a file is set. The archive stays open for getZipFile until
 * closeDocument closes it.
 */
package de.brivetor.client.eloview.preview;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.eloview.preview.actions.OpenSelectedZipEntryAction;
import de.brivetor.client.eloview.preview.actions.SaveSelectedZipEntryAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloZipComponent extends JPanel
{
    private static final long serialVersionUID = -1915031050409042249L;
  private static Log log = LogFactory.getLog(EloZipComponent.class);
  /**
   * Used to load the level icons and colors.
   */
  private Workspace workspace;

  private JTree fileContentTree;
  private ZipFileModel fileContentTreeModel;
  private JScrollPane fileContentTreeScroll;
  private EloPopupMenu fileContentTreePopup;
  private JMenuItem openFileMenuItem;
  private JMenuItem saveFileMenuItem;
  private ZipFileTreeRenderer renderer;
  /**
   * One constraints object reused for the single cell of the one-row, one-column form layout.
   */
  private CellConstraints cc=new CellConstraints();
  
  private ZipFile zipFile;

  public EloZipComponent(Workspace workspace)
  {
    this.workspace=workspace;
    initializeComponents();
  }

  private void initializeComponents()
  {
    log.debug("called");
    // A single growing column and row, so the tree's scroll pane fills the whole panel.
    setLayout(new FormLayout("fill:default:grow","fill:default:grow"));
    fileContentTree = new JTree();
	// The root stays hidden and its children get expand handles, so the archive's top-level
	// entries appear as the first visible rows.
	fileContentTree.setRootVisible(false);
	fileContentTree.setShowsRootHandles(true);
    fileContentTreeScroll = new JScrollPane(fileContentTree);
    fileContentTreeScroll.setBorder(null);
    // The renderer is built here but installed in setFile together with the model.
    renderer=new ZipFileTreeRenderer();

    createPopupMenu();
  }
  
  private void createPopupMenu()
  {
    log.debug("called");
    // Context Menu of the contentTree
    fileContentTreePopup = new EloPopupMenu();

    // Open MenuItem
    openFileMenuItem = new JMenuItem();
    openFileMenuItem.setAction(new OpenSelectedZipEntryAction(workspace, this,fileContentTree));
    fileContentTreePopup.add(openFileMenuItem);

    // Save MenuItem
    saveFileMenuItem = new JMenuItem();
    saveFileMenuItem.setAction(new SaveSelectedZipEntryAction(workspace, this,fileContentTree));
    fileContentTreePopup.add(saveFileMenuItem);

    addMouseListener();
  }

  private void addMouseListener()
  {
    log.debug("called");
    fileContentTree.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent event)
      {
        // Only a single right-click opens the menu; the node under the pointer is selected first
        // so the actions work on it, and a click on empty space clears the selection.
        if (event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON3)
        {
          fileContentTree.setSelectionPath(fileContentTree.getPathForLocation(event.getX(), event.getY()));
          TreePath selPath = fileContentTree.getSelectionPath();
          if (selPath != null && selPath.getLastPathComponent() != null)
          {
        	  ZipFileModel.Node selNode = (ZipFileModel.Node) selPath.getLastPathComponent();
        	  // Open and save are enabled only for file nodes; for folders or an empty spot the
        	  // menu still appears with both items disabled.
        	  if (selNode.isFile())
        		  setPopupMenuEnabled(true);
        	  else
        		  setPopupMenuEnabled(false);
          }
          else
          {
        	  setPopupMenuEnabled(false);
          }

          fileContentTreePopup.show(fileContentTree, event.getX(), event.getY());
        }
      }
    });
  }

  private void setPopupMenuEnabled(boolean enabled)
  {
	  openFileMenuItem.setEnabled(enabled);
	  saveFileMenuItem.setEnabled(enabled);
  }
  
  protected void setFile(File file) throws Exception
  {
	  log.debug("called");
	  // Clears a tree added by an earlier call before the new one is added.
	  removeAll();
	  try{
		  // new ZipFile(File) decodes entry names as UTF-8; a ZipException or
		  // IllegalArgumentException from names it cannot read triggers the Cp437 retry.
		  zipFile=new ZipFile(file);
		  fileContentTreeModel=new ZipFileModel(zipFile);
	  }
	  catch (ZipException | IllegalArgumentException exc){
		  // try again with CP437
		  log.debug("utf-8 failed, fallback to Cp437",exc);
		  // An archive left open earlier is closed before reopening with Cp437; an error on the
		  // retry propagates to the caller.
		  closeDocument();
		  zipFile=new ZipFile(file, Charset.forName("Cp437"));
		  fileContentTreeModel=new ZipFileModel(zipFile);
	  }	  
	  // Model and renderer are set only after one of the two opens succeeded.
	  fileContentTree.setModel(fileContentTreeModel);
	  fileContentTree.setCellRenderer(renderer);
	  add(fileContentTreeScroll,cc.xy(1,1));
  }
  
  public ZipFile getZipFile(){
	  return zipFile;
  }
  
  protected void closeDocument(){
	  log.debug("called");
	  // Does nothing before a file has been set; errors while closing are logged, not thrown.
	  if (zipFile!=null){
		  try{
			  zipFile.close();
		  }
		  catch (Exception exc){
			  log.warn("Exception while closing the current zip file: ",exc);
		  }
	  }
  }
  
  /**
   * Returns one shared JLabel for every cell, so each call must reset all the state it changes.
   */
  class ZipFileTreeRenderer implements TreeCellRenderer{
	  private JLabel label;
	  public ZipFileTreeRenderer(){
		  label=new JLabel();
		  label.setBorder(new EmptyBorder(1, 1, 1, 1));
	  }
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		label.setFont(tree.getFont());
		// Clearing the preferred size lets the label compute its size again from the new text and
		// icon.
		label.setPreferredSize(null);
		// Opaque only when selected, so the selection background is painted only for selected rows
		// and other rows show the tree background.
		label.setOpaque(selected);
		if (selected){
			label.setBackground(ELOColors.SELECTION_ACTIVE);
		}
		ZipFileModel.Node node=(ZipFileModel.Node) value;
		Icon icon=null;
		try{
			// get an icon according to the correct level
			if (node.isFile()){
				// File nodes get level icon 254 and folder nodes level icon 3 from the image
				// cache; the text color comes from list color id 0.
				icon=workspace.getConnectionInfo().getImageCache().getLevelIcon(254,0);
			}
			else{
				icon=workspace.getConnectionInfo().getImageCache().getLevelIcon(3,0);
			}
			label.setForeground(workspace.getConnectionInfo().getListCache().getColorFromId(0));
		}
		catch (Exception exc){
			// After a failed lookup the text is still set and the icon stays null.
			log.warn("Exception getting Level Icon: "+exc.toString());
		}
		label.setText(node.toString());
		label.setIcon(icon);
		return label;
	}
	  
  }
}
