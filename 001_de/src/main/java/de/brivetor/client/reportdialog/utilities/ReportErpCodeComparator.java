/*
 * Orders ERP codes by name using a Collator for the default locale, so sorting follows locale
 * rules instead of raw character codes.
 */
package de.brivetor.client.reportdialog.utilities;

import de.brivetor.ix.client.ReportErpCode;

import java.text.Collator;
import java.util.Comparator;

public class ReportErpCodeComparator implements Comparator<ReportErpCode> {

  @Override
  public int compare(final ReportErpCode firstErpCode, final ReportErpCode secondErpCode) {
    return Collator.getInstance().compare(firstErpCode.getName(), secondErpCode.getName());
  }
}
