/*
 * Static helpers for a search result list. The three update methods pass a mask id to
 * SearchList.setMaskId only when it can be fixed: for an ESearch query, from the text after a
 * single "sord.mask:" token, and for result arrays, when every hit shares one mask. findFieldTerms
 * sends a completion request for one index field to the IX connection of the workspace.
 * setStartSearchKeyListener wires a component so that confirming input calls QueryPanel.runSearch.
 * No state is shared between calls apart from the logger.
 */
package de.brivetor.client.searchResult;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindByFulltextResultItem;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.esearch.CompletionOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;
import de.brivetor.ix.client.esearch.query.data.StringValue;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchListHelper {

  private static Log log = LogFactory.getLog(SearchListHelper.class);
  /**
   * Token that marks a mask restriction inside an ESearch query; the mask id is the text after it,
   * up to the next space or the end of the query.
   */
  private final static String MASK_DEFINITION = "sord.mask:";

  /**
   * Returns true and sets the mask id only when the query holds exactly one mask token; with none
   * or several, the list is left as it is. Example: "invoice sord.mask:12 2020" yields mask id
   * "12".
   */
  public static boolean updateTableHeaderForMaskSearch(
      SearchList searchList,
      FindInfo findInfo) throws RemoteException {
    log.debug("called");
    boolean maskSearch = false;
    FindByESearch eSearch = findInfo.getFindByESearch();
    if (eSearch != null) {
      String fulltextSearchTerm = eSearch.getSearchParams().getQuery();
      int maskDefCount = getMaskDefinitionCount(fulltextSearchTerm);
      // Two tokens would make the column set ambiguous, so only a single one is accepted.
      if (maskDefCount == 1) {
        int startIndex = fulltextSearchTerm.indexOf(MASK_DEFINITION);
        StringBuffer maskId = new StringBuffer();
        // Collects characters until the first space, so trailing query words are not taken into
        // the id.
        for (int i = startIndex + MASK_DEFINITION.length(); i < fulltextSearchTerm.length(); i++) {
          char currChar = fulltextSearchTerm.charAt(i);
          if (currChar == ' ') {
            break;
          }
          maskId.append(currChar);
        }
        searchList.setMaskId(maskId.toString());
        maskSearch = true;
      }
    }
    return maskSearch;
  }

  /**
   * Counts non-overlapping occurrences of the mask token; a null or empty term gives 0. Example:
   * "sord.mask:1 sord.mask:2" gives 2.
   */
  public static int getMaskDefinitionCount(String fulltextSearchTerm) {
    log.debug("called");
    int count = 0;
    if (fulltextSearchTerm == null || fulltextSearchTerm.length() == 0) {
      return count;
    }
    int position = 0;
    for (;;) {
      int maskIndex = fulltextSearchTerm.indexOf(MASK_DEFINITION, position);
      if (maskIndex < 0) {
        break;
      }
      // Moving past the matched token makes the next indexOf find only later occurrences, and it
      // ends the loop once none remain.
      position = maskIndex + MASK_DEFINITION.length();
      count++;
    }
    return count;
  }

  /**
   * Sets the mask id only when every result item has the same mask as the first one; the first
   * differing item returns without a change, and an empty array does nothing.
   */
  public static void updateTableHeaderForISearch(SearchList searchList,
      FindByFulltextResultItem[] items) {
    log.debug("called");
    if (items.length < 1) {
      log.debug("items is empty");
      return;
    }
    try {
      int firstMask = items[0].getSord().getMask();
      for (int i = 0; i < items.length; i++) {
        if (items[i].getSord().getMask() != firstMask) {
          return;
        }
      }
      searchList.setMaskId(Integer.toString(firstMask));
    } catch (Exception exc) {
      log.warn("Exception while updating the table headers: ", exc);
    }
  }

  /**
   * Same rule as for fulltext items, applied directly to Sords.
   */
  public static void updateTableHeaderForNormalSearch(SearchList searchList,
      Sord[] sords) {
    log.debug("called");
    if (sords.length < 1) {
      log.debug("sords is empty");
      return;
    }
    try {
      int firstMask = sords[0].getMask();
      for (int i = 0; i < sords.length; i++) {
        if (sords[i].getMask() != firstMask) {
          return;
        }
      }
      searchList.setMaskId(Integer.toString(firstMask));
    } catch (Exception exc) {
      log.warn("Exception while updating the table headers: ", exc);
    }
  }

  /**
   * Returns the search term completions for a corresponding index field
   *
   * @param workspace
   * @param docMaskLine
   * @param filter
   *          Starting term
   * @param maxTerms
   *          Maximum count of search terms that should be returned
   * @return the completions, or an empty list if the request failed
   */
  public static List<String> findFieldTerms(Workspace workspace,
      DocMaskLine docMaskLine, String filter, int maxTerms) {
    // A null filter is treated as an empty prefix. The request filters the index field named by
    // docMaskLine.getKey() with FieldTypeE.tokenized and passes FieldTypeE.notTokenized to the
    // completion options. A RemoteException gives an empty list instead of propagating.
    log.debug("field-name=[" + docMaskLine.getName() + "] maxTerms=" + maxTerms);
    try {

      if (filter == null) {
        filter = "";
      }

      FindInfo findInfo = new FindInfo();
      StringValue value = new StringSingleValue(filter);
      FindByESearch eSearch = new FindByESearch();

      eSearch.setSearchOptions(new CompletionOptions(new QueryFilter(
          SearchFieldE.INDEXFIELD, docMaskLine
              .getKey(), FieldTypeE.tokenized, value),
          FieldTypeE.notTokenized));
      eSearch.setSearchParams(new ESearchParams());
      findInfo.setFindByESearch(eSearch);
      FindResult fr = workspace.getConnectionInfo().getIx()
          .findCompletion(findInfo, maxTerms);
      // The server's list is returned as it is; maxTerms was passed along to bound its size.
      return fr.getCompletions();

    } catch (RemoteException exc) {
      log.warn("Exception while reading the search terms: ", exc);
      return Collections.emptyList();
    }
  }

  /**
   * Enter starts the search unless the component's background is the unfinished marker colour. For
   * a JComboBox, action events from its editor also start the search.
   */
  public static void setStartSearchKeyListener(final JComponent comp,
      final QueryPanel queryPanel) {

    log.debug("called");
    KeyAdapter startSearchAdapter = new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER
            && comp.getBackground() != ELOColors.unfinishedBackground) {
          queryPanel.runSearch();
        }
      }
    };
    comp.addKeyListener(startSearchAdapter);

    // @todo: check if also necessary for SearchView comboboxes!!!
    if (comp instanceof JComboBox) {
      ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          queryPanel.runSearch();
        }
      };
      ((JComboBox) comp).getEditor().addActionListener(actionListener);
    }
  }

}
