/*
 * Reads and writes the path field of the sord in the shared OLE edit info, looking it up through
 * Globals on every call.
 */
package de.brivetor.client.compatibility;

class DocPath implements Property<Integer> {

  private final Globals globals;

  DocPath(Globals globals) {
    this.globals = globals;
  }

  @Override
  public Integer get() {
    return globals.oleEditInfo.getSord().getPath();
  }

  @Override
  public void set(Integer value) {
    globals.oleEditInfo.getSord().setPath(value);
  }
}
