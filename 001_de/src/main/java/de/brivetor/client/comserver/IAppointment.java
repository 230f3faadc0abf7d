/*
 * Empty COM dispatch base interface, extended by the reminder and workflow interfaces.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.win32.automation.IDispatch;

public interface IAppointment extends IDispatch {
    // no methods
}
