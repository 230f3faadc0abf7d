/*
 * Splits a descriptor string on slash, dot or pipe and compares the first token, ignoring case,
 * with a set of type keywords.
 */
package de.brivetor.client.newoptiondialog.annotations;

public class DecodeList
{
  String[] items;

  public DecodeList(String list)
  {
    // For example, "Str/a|b" yields Str, a and b. String.split drops trailing empty tokens.
    items = list.split("[/.|]");
  }

  public int getItemCount()
  {
    // Counts the tokens after the leading type keyword, so "Str/a|b" gives 2 and a single keyword
    // gives 0.
    return items.length - 1;
  }

  public String[] getItems()
  {
    return items;
  }

  public boolean isStr()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("Str");
  }

  public boolean isInt()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("Int");
  }

  public boolean isMask()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("Mask");
  }

  public boolean isFolderMask()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("FolderMask");
  }

  public boolean isDocumentMask()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("DocumentMask");
  }

  public boolean isSearchMask()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("SearchMask");
  }

  public boolean isObj()
  {
    return items.length > 0 && items[0].equalsIgnoreCase("Obj");
  }
}
