/*
 * Contract for computing a string hash of text or of a stream's content.
 */
package de.brivetor.client.compatibility;

import java.io.IOException;
import java.io.InputStream;

interface HashFunction {

  String computeHash(String data);

  String computeHash(InputStream inputStream) throws IOException;

}
