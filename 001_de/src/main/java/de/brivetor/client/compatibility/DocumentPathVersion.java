/*
 * Selects one entry from a DocVersion array by a 1-based version number, where 0 stands for the
 * current version.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.DocVersion;

class DocumentPathVersion {

  private final int version;

  DocumentPathVersion(Int32 version) {
    this.version = (int) version.getValue();
  }

  boolean isCurrentVersion() {
    return version == 0;
  }

  /**
   * Version 2 returns dvs[1]. The bounds check runs only when assertions are enabled; otherwise an
   * out-of-range value, including 0, raises ArrayIndexOutOfBoundsException.
   */
  DocVersion docVersion(DocVersion[] dvs) {
    assert isValidVersion(dvs);
    return dvs[version - 1];
  }

  private boolean isValidVersion(DocVersion[] dvs) {
    return dvs != null && version > 0 && version <= dvs.length;
  }
}
