// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): reads an export file.
package de.brivetor.utils.io.imex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Reads the entries of an export file: serialized objects one after the other; the text FOOTER
 * separates the entries from the footer (the package dependencies). next() gives null at the footer
 * and at the end.
 */
public class Import {

  /** The object that separates the entries from the footer. */
  public static final String FOOTER = "de.brivetor.utils.io.imex.FOOTER";

  private final InputStream in;
  private ObjectInputStream objects;
  private boolean atFooter = false;

  private Import(InputStream in) {
    this.in = in;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private InputStream in;

    public Builder setInputStream(InputStream in) {
      this.in = in;
      return this;
    }

    public Import build() {
      return new Import(in);
    }
  }

  private Object read() throws IOException, MalformedImexFormatException {
    try {
      if (objects == null) {
        objects = new ObjectInputStream(in);
      }
      return objects.readObject();
    } catch (EOFException e) {
      return null;
    } catch (ClassNotFoundException | java.io.StreamCorruptedException | ClassCastException e) {
      throw new MalformedImexFormatException("not an export file", e);
    }
  }

  /** The next entry; null at the footer (unless navigated past it) and at the end. */
  @SuppressWarnings("unchecked")
  public <T extends Serializable> Entity<T> next() throws IOException, MalformedImexFormatException {
    Object o = read();
    if (o == null) {
      return null;
    }
    if (FOOTER.equals(o)) {
      if (!atFooter) {
        atFooter = true;
        return null;
      }
      return next();
    }
    if (!(o instanceof Serializable)) {
      throw new MalformedImexFormatException("entry is not serializable: " + o.getClass(), null);
    }
    return new Entity<>((T) o);
  }

  /** Skips the remaining entries; next() then reads the footer. */
  public void navigateToFooter() throws IOException, MalformedImexFormatException {
    if (atFooter) {
      return;
    }
    Object o;
    while ((o = read()) != null) {
      if (FOOTER.equals(o)) {
        atFooter = true;
        return;
      }
    }
    atFooter = true;
  }
}
