/*
 * Finds a mask line by its id, first probing array positions and scanning all lines only when
 * those probes miss.
 */
package de.brivetor.client.ioutil;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;

import java.util.Arrays;
import java.util.Optional;

public class MaskUtil
{

  private MaskUtil()
  {
  }

  public static DocMaskLine getMaskLine(DocMask mask, int lineNo)
  {
    DocMaskLine[] maskLines = mask.getLines();
    return getMaskLine(maskLines, lineNo);
  }

  /**
   * Integer.MIN_VALUE returns null at once. Id 70 probes index 60, then index 70, then scans; null
   * when no line has the id.
   */
  public static DocMaskLine getMaskLine(DocMaskLine[] lines, int id)
  {
    if (id > 59)
    {
      int idx = id - 10;
      if (lines.length > idx && lines[idx].getId() == id)
        return lines[idx];
    }
    else if (id == Integer.MIN_VALUE)
    {
      return null;
    }

    if (id >= 0 && lines.length > id && lines[id].getId() == id)
      return lines[id];

    Optional<DocMaskLine> line = Arrays.stream(lines).filter(dml -> (dml.getId() == id)).findFirst();
    return line.orElse(null);
  }
}
