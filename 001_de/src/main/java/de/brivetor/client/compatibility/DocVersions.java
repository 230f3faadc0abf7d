/*
 * Formats the ids of a DocVersion array as one pipe-separated string; for example, ids 4, 7 and 9
 * give "4|7|9".
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocVersion;

import org.apache.commons.lang3.StringUtils;

class DocVersions {

  private final DocVersion[] docVersions;

  DocVersions(DocVersion[] dvs) {
    docVersions = dvs;
  }

  String ids() {
    return StringUtils.join(ids(docVersions), "|");
  }

  /**
   * An empty array gives an empty result, which joins to an empty string.
   */
  private Integer[] ids(DocVersion[] dvs) {
    Integer[] result = new Integer[dvs.length];
    for (int i = 0; i < dvs.length; i++) {
      result[i] = dvs[i].getId();
    }
    return result;
  }
}
