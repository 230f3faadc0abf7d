// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Member selector: a bit set of the members to read or write. */
public class LockZ implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long bset;

  public LockZ() {
  }

  public LockZ(long bset) {
    this.bset = bset;
  }

  public LockZ(LockZ other) {
    this.bset = other.bset;
  }

  public LockZ add(long members) {
    this.bset |= members;
    return this;
  }

  public LockZ add(LockZ other) {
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
    return o != null && o.getClass() == getClass() && ((LockZ) o).bset == bset;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(bset);
  }

  @Override
  public String toString() {
    return "LockZ(" + bset + ")";
  }
}
