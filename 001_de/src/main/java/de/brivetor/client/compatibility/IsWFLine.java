/*
 * Read-only property that reports whether the globally indexed task is a workflow task: 1 for a
 * workflow, 0 for another task, -1 when no task is indexed.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.appointment.AppointmentData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class IsWFLine implements Property<Integer> {
  private static final Log log = LogFactory.getLog(IsWFLine.class);
  private static final int ERROR = -1;
  private static final int IS_FLOW = 1;
  private static final int NO_FLOW = 0;
  private final Globals globals;

  IsWFLine(Globals globals) {
    this.globals = globals;
  }

  @Override
  public Integer get() {
    AppointmentData indexedTask = globals.indexedTask;
    if (indexedTask == null)
      return ERROR;

    return indexedTask.isFlow() ? IS_FLOW : NO_FLOW;
  }
  
  @Override
  public void set(Integer value) {
    log.debug("value="+value);
  }
}
