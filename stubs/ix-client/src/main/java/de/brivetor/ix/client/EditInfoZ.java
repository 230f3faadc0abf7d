// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Member selector: a bit set of the members to read or write. */
public class EditInfoZ implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long bset;

  public EditInfoZ() {
  }

  public EditInfoZ(long bset) {
    this.bset = bset;
  }

  public EditInfoZ(EditInfoZ other) {
    this.bset = other.bset;
  }

  private SordZ sordZ;

  public EditInfoZ(long bset, SordZ sordZ) {
    this.bset = bset;
    this.sordZ = sordZ;
  }

  public SordZ getSordZ() {
    return sordZ;
  }

  public void setSordZ(SordZ sordZ) {
    this.sordZ = sordZ;
  }

  public EditInfoZ add(long members) {
    this.bset |= members;
    return this;
  }

  public EditInfoZ add(EditInfoZ other) {
    return add(other.bset);
  }

  public boolean contains(long members) {
    return (bset & members) == members;
  }

  public long getBset() {
    return bset;
  }

  public void setBset(long bset) {
    this.bset = bset;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && ((EditInfoZ) o).bset == bset;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(bset);
  }

  @Override
  public String toString() {
    return "EditInfoZ(" + bset + ")";
  }
}
