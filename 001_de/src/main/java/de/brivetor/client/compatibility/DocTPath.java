/*
 * Exposes the DPath value of the mask in the shared OLE edit info as a read-write integer
 * property.
 */
package de.brivetor.client.compatibility;

import org.apache.commons.lang3.Validate;

/**
 * Manages the DPath value of the current mask.
 */
class DocTPath implements Property<Integer> {

  private final Globals globals;

  /**
   * Validate.notNull throws at construction if globals, its edit info or its mask is null; get and
   * set re-read the mask later without checking again.
   */
  DocTPath(Globals globals) {
    Validate.notNull(globals, "Globals must not be null");
    Validate.notNull(globals.oleEditInfo, "EditInfo must not be null");
    Validate.notNull(globals.oleEditInfo.getMask(), "Mask must not be null");
    this.globals = globals;
  }

  @Override
  public Integer get() {
    return globals.oleEditInfo.getMask().getDPath();
  }

  @Override
  public void set(Integer value) {
    globals.oleEditInfo.getMask().setDPath(value);
  }
}
