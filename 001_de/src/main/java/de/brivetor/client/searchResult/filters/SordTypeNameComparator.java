/*
 * Orders SordType values by their localized display names, using the default locale's collation
 * rather than raw character order.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.indexdialog.IndexOptionsPanel;
import de.brivetor.ix.client.SordType;

import java.text.Collator;
import java.util.Comparator;

public class SordTypeNameComparator implements Comparator<SordType> {
  
    @Override
    public int compare(SordType st1, SordType st2) {
      // A Collator for the default locale is fetched on each comparison.
      return Collator.getInstance().compare(
          IndexOptionsPanel.getSordTypeDisplayName(st1), 
          IndexOptionsPanel.getSordTypeDisplayName(st2));
    }
  }
