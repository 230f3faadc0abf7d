/*
 * Exposes the doc field of the sord in the shared OLE edit info as a read-only integer property;
 * set always throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class DocId implements Property<Integer> {

  private final Globals globals;

  DocId(Globals globals) {
    this.globals = globals;
  }

  @Override
  public Integer get() {
    return globals.oleEditInfo.getSord().getDoc();
  }

  @Override
  public void set(Integer value) {
    throw new UnsupportedOperationException("DocId.set is not supported");
  }
}
