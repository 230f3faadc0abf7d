// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.feed;

public enum EActionType {
  UserComment;
}
