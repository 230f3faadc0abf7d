package de.brivetor.client.ioutil;

import java.util.EventListener;

/**
 * Implementations are notified without any detail about the new ticket.
 */
public interface ConnectionTicketListener extends EventListener {
  
  /** Called whenever the ticket changes. */
  void ticketChanged();
  
}
