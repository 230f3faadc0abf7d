// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): an export file that cannot be read.
package de.brivetor.utils.io.imex;

public class MalformedImexFormatException extends Exception {

  private static final long serialVersionUID = 1L;

  public MalformedImexFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
