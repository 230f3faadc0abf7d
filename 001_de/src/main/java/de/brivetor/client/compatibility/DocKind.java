/*
 * Reads and writes the kind field of the sord in the shared OLE edit info, looking it up through
 * Globals on every call.
 */
package de.brivetor.client.compatibility;

class DocKind implements Property<Integer> {

  private final Globals globals;

  DocKind(Globals globals) {
    this.globals = globals;
  }

  @Override
  public Integer get() {
    return globals.oleEditInfo.getSord().getKind();
  }

  @Override
  public void set(Integer value) {
    globals.oleEditInfo.getSord().setKind(value);
  }
}
