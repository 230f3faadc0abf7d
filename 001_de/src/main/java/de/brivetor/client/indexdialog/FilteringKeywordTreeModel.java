/*
 * Tree model for a keyword tree that keeps an index from keyword id to tree node and filters the
 * visible tree by a search string. The constructor fills the index by a recursive walk below the
 * root keyword node, and nodeStructureChanged adds nodes to it when keyword nodes change. filter
 * shows either the full dataRoot or a new root filled with matches for the part of the search that
 * follows the last ¶. dataRoot, setRoot and the four-argument walk are inherited from
 * FilteringTreeModel.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.ix.client.Keyword;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringKeywordTreeModel extends FilteringTreeModel
{
  private static final long serialVersionUID = 3500473801640703356L;
  
  private static final Log log = LogFactory.getLog(FilteringKeywordTreeModel.class);
  
  private KeywordTreeNode rootKeywordNode;
  private HashMap<String,KeywordTreeNode> nodesMap;
  
  public FilteringKeywordTreeModel(KeywordTreeNode rootKeywordNode)
  {
    super(rootKeywordNode);
    this.rootKeywordNode = rootKeywordNode;
    fillNodesMap();
  }
  
  
  /**
   * Replaces any earlier index. The root node itself is not indexed, because walk stores only
   * children.
   */
  private void fillNodesMap()
  {
    nodesMap = new HashMap<String, KeywordTreeNode>();
    walk(rootKeywordNode);
  }
  
  
  /**
   * Depth-first: each child is stored under its keyword id before its own children are visited, so
   * if two nodes share an id, the one visited last wins.
   */
  private void walk(KeywordTreeNode treeNode)
  {
    int childCount = treeNode.getChildCount();
    for(int i = 0; i < childCount; i++) {
      KeywordTreeNode childNode = (KeywordTreeNode) treeNode.getChildAt(i);
      String keywordId = childNode.getKeyword().getId();
      nodesMap.put(keywordId, childNode);
      walk(childNode);
    }
  }
  
  
  /**
   * Returns null for an id that no walk has reached.
   */
  public KeywordTreeNode getTreeNode(String keywordId)
  {
    return nodesMap.get(keywordId);
  }
  
  
  @Override
  public void filter(String search)
  {
    log.debug("filtering with " + search);
    
    // An empty data root is refilled from the root keyword's child keywords before filtering. This
    // step is skipped when that child array is null.
    if (dataRoot.getChildCount() < 1) {
      dataRoot.removeAllChildren();
      if (rootKeywordNode.getKeyword().getChildren() != null) {
	      Keyword[] rootChildren = rootKeywordNode.getKeyword().getChildren();
	      for (int i = 0; i < rootChildren.length; i++) {
	        Keyword childKeyword = rootChildren[i];
	        IxUtils.addKeyword(rootKeywordNode, childKeyword);
	      }
      }
    }

    // An empty search, or a search that is just "¶", shows the whole unfiltered tree.
    if (search.equals("")) {
      setRoot(dataRoot);
      log.debug("show all");
    } else {
      if (search.equals("¶")) {
        setRoot(dataRoot);
        return;
      }
      
      // split the search string by ¶ and use the last input
      String[] parts = search.split("¶");
      // Only the text after the last ¶ is used. For example, "ab¶cd" splits into ["ab","cd"] and
      // ends in 'd', so the search becomes "cd". "ab¶" splits into ["ab"] because split drops
      // trailing empty strings, and it ends in ¶, so the search becomes "" and the full tree is
      // shown.
      String lastChar = "";
      if(search.length() > 1) {
    	  lastChar = search.substring(search.length()-1, search.length());
      } else {
    	  lastChar = search;
      }
      if (parts.length > 1) {
    	  if (lastChar.equals("¶"))
    		  search = "";
    	  else
    		  search = parts[parts.length-1];
      } else {
    	  if (lastChar.equals("¶"))
    		  search = "";
    	  else
    		  search = parts[0];
      }
      if (search.equals("")) {
        setRoot(dataRoot);
      } else {
        // The new root copies the data root's user object. The inherited walk receives the term in
        // its original, lower-case and upper-case forms.
        DefaultMutableTreeNode newRootNode = new DefaultMutableTreeNode();
        String lowerCaseSearch = search.toLowerCase();
        String upperCaseSearch = search.toUpperCase();
        newRootNode.setUserObject(dataRoot.getUserObject());
        walk(dataRoot, search, newRootNode, lowerCaseSearch, upperCaseSearch);
        setRoot(newRootNode);
      }
    }
  }
  
  public KeywordTreeNode getRootKeywordTreeNode()
  {
    return rootKeywordNode;
  }
  
  /**
   * The changed node and all of its descendants are indexed again, so getTreeNode can find nodes
   * that were added after construction.
   */
  @Override
  public void nodeStructureChanged(TreeNode node)
  {
    super.nodeStructureChanged(node);
    if (node instanceof KeywordTreeNode) {
      nodesMap.put(((KeywordTreeNode) node).getKeyword().getId(), (KeywordTreeNode) node);
      walk((KeywordTreeNode) node);
    }
  }
}
