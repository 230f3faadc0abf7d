// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): one entry of an export file.
package de.brivetor.utils.io.imex;

import java.io.Serializable;

public class Entity<T extends Serializable> {

  private final T payload;

  public Entity(T payload) {
    this.payload = payload;
  }

  public T getPayload() {
    return payload;
  }

  /** The payload's type and text, for messages. */
  public String asString() {
    return payload == null ? "null" : payload.getClass().getName() + ": " + payload;
  }
}
