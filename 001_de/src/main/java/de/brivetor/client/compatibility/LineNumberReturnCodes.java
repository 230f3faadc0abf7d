/*
 * Shared Int32 return codes for line-number commands, together with the execute method those
 * commands implement. OK and YES are both 1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

interface LineNumberReturnCodes {
  Int32 NO_WORKSPACE_ACTIVE   = new Int32(-1);
  Int32 OK                    = new Int32(1);
  Int32 INVALID_LINE_NUMBER   = new Int32(-2);
  Int32 YES                   = new Int32(1);
  Int32 NO                    = new Int32(0);

  Int32 execute();
}
