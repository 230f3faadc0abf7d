/*
 * Stores a menu's function list in option strings limited to fieldLength characters, and reads it
 * back. Writing splits the items into '#'-joined chunks, stores them under successive keys from an
 * OptionsKeyIterator for the menu, and follows them with an end marker. Reading walks the strings
 * that OptionsIterator yields for the menu and decodes each one. A numeric entry survives decoding
 * only when FunctionManager reports that function activated; any other text is kept as a string.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIterator;
import de.brivetor.client.ioutil.OptionsKeyIterator;

import java.util.ArrayList;
import java.util.List;

public class FunctionsChunks {
  
  private final String SEPARATOR = "#";
  private final Options options;
  private final int fieldLength;
  
  public FunctionsChunks(final Options options, final int fieldLength) {
    this.options = options;
    this.fieldLength = fieldLength;
  }
  
  public Object[] getFunctionsForMenu(String menuName) {
    
    List<Object> functions = new ArrayList<>();
    for (String s : new OptionsIterator(options, menuName)) {
      functions.addAll(decodeString(s));
    }
    return functions.toArray();
  }
  
  public void setFunctionsForMenu(
    final String menuName, final Object[] functions) {

    final OptionsKeyIterator optionsIterator = new OptionsKeyIterator(menuName);
    final List<String> chunks = makeChunks(functions);
    // With no functions, makeChunks returns an empty list, so the chunk loops here write nothing
    // and only the marker or blank values are written.
    if (functions.length == 0) {
      if (menuName.equals("QuickstartConfiguration")) {
        for (String chunk : chunks) {
          options.setString(optionsIterator.next(), chunk);
          // reset the quickstart configuration
          options.setString("QuickstartConfiguration", "");
        }
        options.setString(
          optionsIterator.next(), "\u00b6END\u00b6");
      }
      options.setString(
        optionsIterator.next(), "");

      // reset the quickstart configuration
      options.setString("QuickstartConfiguration", "");
      options.setString(optionsIterator.next(), "");

    } else {
      // Each chunk write also blanks the QuickstartConfiguration option.
      for (String chunk : chunks) {
        options.setString(optionsIterator.next(), chunk);
        // reset the quickstart configuration
        options.setString("QuickstartConfiguration", "");
      }
      // The end marker goes under the key after the last chunk.
      options.setString(optionsIterator.next(), "\u00b6END\u00b6");
    }
  }
  
  /**
   * Encodes functions into a list of strings. Each string object stays below
   * the maximum field length
   *
   */
  private List<String> makeChunks(final Object[] functions) {
    List<String> result = new ArrayList<>();
    List<Object> currentChunk = new ArrayList<>();
    int currentLength = 0;
    
    // The running length counts every item plus one separator. With fieldLength 10 and items 12,
    // 345, 6789, it goes 3, 7, 12, so 12#345 is flushed and 6789 starts the next chunk.
    for(Object o : functions) {
      currentLength += o.toString().length() + SEPARATOR.length();
      if(currentLength > fieldLength) {
        result.add(stringEncode(currentChunk));
        currentChunk.clear();
        currentLength = o.toString().length() + SEPARATOR.length();
      }
      currentChunk.add(o);
    }
    if(currentChunk.size() > 0) {
      result.add(stringEncode(currentChunk));
    }
    return result;
  }

  /**
   * @return A list of functions (type Object)
   */
  private List<Object> decodeString(final String s) {
    if (s.length() == 0) {
      return new ArrayList<Object>();
    }

    final String[] functions = s.split(SEPARATOR);
    final List<Object> result = new ArrayList<>();
    for (final String function : functions) {
      try {
        // The sign is kept in the result but ignored by the activation check, so -5 is kept when
        // function 5 is activated.
        int fctId = Integer.parseInt(function);
        if (FunctionManager.isFctActivated(Math.abs(fctId), options)) {
          result.add(Integer.parseInt(function));
        }
      } catch (NumberFormatException ex) {
        result.add(function);
      }
    }
    return result;
  }

  private String stringEncode(final List<Object> functions) {
    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < functions.size(); i++) {
      if (i > 0) {
        sb.append(SEPARATOR);
      }
      sb.append(functions.get(i));
    }
    return sb.toString();
  }
}
