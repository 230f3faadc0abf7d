// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Member selector: a bit set of the members to read or write. */
public class SordZ implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long bset;

  public SordZ() {
  }

  public SordZ(long bset) {
    this.bset = bset;
  }

  public SordZ(SordZ other) {
    this.bset = other.bset;
  }

  public SordZ add(long members) {
    this.bset |= members;
    return this;
  }

  public SordZ add(SordZ other) {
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
    return o != null && o.getClass() == getClass() && ((SordZ) o).bset == bset;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(bset);
  }

  @Override
  public String toString() {
    return "SordZ(" + bset + ")";
  }
}
