package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps access to an EditInfo property. Makes sure we have a current OLE checkout.
 */
class EditInfoWrapper implements SpecialProperty<BStr> {

  private final static Log logger = LogFactory.getLog(EditInfoWrapper.class);

  private final SpecialProperty<BStr> property;
  private final Globals globals;

  /**
   * Returns String values.
   * 
   * @param property the property delegated to.
   * @param globals globals object.
   */
  EditInfoWrapper(SpecialProperty<String> property, Globals globals) {
    this.property = new SpecialBStrWrapper(property);
    this.globals = globals;
  }

  /**
   * Returns String values.
   * 
   * @param property the property delegated to.
   * @param globals globals object.
   */
  EditInfoWrapper(Property<String> property, Globals globals) {
    this.property = new PropertyAdapter<BStr>(new BStrWrapper(property));
    this.globals = globals;
  }

  @Override
  public BStr get() {
    try {
      new EnsureOleEditInfo(globals).ensureOleEditInfo();
      return property.get();
    } catch (Throwable e) {
      logger.warn("Could not get.", e);
      return new BStr();
    }
  }

  @Override
  public Int32 set(BStr value) {
    try {
      new EnsureOleEditInfo(globals).ensureOleEditInfo();
      return property.set(value);
    } catch (Throwable e) {
      logger.warn("Could not set.", e);
      return new Int32(-1);
    }
  }

  /**
   * ISO dates are passed through the date converter and handled as strings.
   */
  static EditInfoWrapper wrapIsoDate(IsoDateProperty isoDateProperty, Globals globals) {
    return new EditInfoWrapper(new DateConverter(isoDateProperty), globals);
  }
}
