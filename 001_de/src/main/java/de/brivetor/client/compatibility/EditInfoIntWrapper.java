package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps access to an EditInfo property. Makes sure we have a current OLE checkout.
 */
class EditInfoIntWrapper implements SpecialProperty<Int32> {

  private static final Log logger = LogFactory.getLog(EditInfoIntWrapper.class);

  /**
   * -1 is returned for any failure, so a real value of -1 cannot be told apart from an error.
   */
  private static final Int32 ERROR = new Int32(-1);

  private final SpecialProperty<Int32> property;
  private final Globals globals;

  /**
   * Returns int values (32-bit).
   *
   * @param property the property delegated to.
   * @param globals globals object.
   */
  EditInfoIntWrapper(Property<Integer> property, Globals globals) {
    // A plain property is adapted to the special interface so that get and set share one path.
    this.property = new PropertyAdapter<Int32>(new IntWrapper(property));
    this.globals = globals;
  }

  /**
   * Returns int values (32-Bit).
   *
   * @param property the property delegated to.
   * @param globals globals.
   */
  EditInfoIntWrapper(SpecialProperty<Integer> property, Globals globals) {
    this.property = new SpecialIntWrapper(property);
    this.globals = globals;
  }

  @Override
  public Int32 get() {
    try {
      // Makes sure the OLE edit info is current before every access, not only once at
      // construction.
      new EnsureOleEditInfo(globals).ensureOleEditInfo();
      return property.get();
    } catch (Exception e) {
      // All exceptions, including unsupported setters, are swallowed here and become -1.
      logger.warn(e);
      return ERROR;
    }
  }

  @Override
  public Int32 set(Int32 value) {
    try {
      new EnsureOleEditInfo(globals).ensureOleEditInfo();
      return property.set(value);
    } catch (Exception e) {
      logger.warn(e);
      return ERROR;
    }
  }
}
