// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

public enum FieldTypeE {
  numeric, date, notTokenized, tokenized;
}
