/*
 * Adapts an Integer property to the Int32 interface by boxing the value on get and narrowing it on
 * set.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class IntWrapper implements Property<Int32> {
  private final Property<Integer> property;

  IntWrapper(Property<Integer> property) {
    this.property = property;
  }

  @Override
  public Int32 get() {
    return new Int32(property.get());
  }

  @Override
  public void set(Int32 value) {
    // Long.intValue keeps only the low 32 bits, so values outside the int range wrap around.
    property.set(value.toLong().intValue());
  }
}
