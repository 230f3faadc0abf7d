/*
 * Builds the filter panels offered beside a search result, one per basic filter option. Each panel
 * is filled with ContextTermDisplay entries that pair a display text with a search term or a
 * filter value. createBasicFilter dispatches on the option. The date, mask, type, user, file-size,
 * feed and team-space builders take their values from fixed ranges, from the connection's list
 * cache, or from a server search. The static helpers turn a sord type into a filter value, map a
 * localized filter label back to its option, and supply an empty placeholder entry. The instance
 * fields hold the label bundles and the image cache used for type icons.
 */
package de.brivetor.client.searchResult.filters;

import byps.RemoteException;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexOptionsPanel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.SordType;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.esearch.ContextTermOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.ContextTermQuery;
import de.brivetor.ix.client.esearch.query.ContextTermReturnTypeE;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.DateIsoValue;
import de.brivetor.ix.client.esearch.query.data.DateRoundE;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.ix.client.esearch.query.data.IntListValue;
import de.brivetor.ix.client.esearch.query.data.IntRangeValue;
import de.brivetor.ix.client.esearch.query.data.IntSingleValue;
import de.brivetor.ix.client.esearch.query.data.IntValue;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Stream;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterFactory
{
  // Der Log-Dienst
  private static Log           log          = LogFactory
      .getLog(FilterFactory.class);

  private final ResourceBundle searchText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Search");

  private final ResourceBundle indexDialogText = ResourceBundle
      .getBundle("de.brivetor.client.translate.IndexDialog");

  private ImageCache imageCache;

  public FilterFactory(Workspace workspace)
  {
    // The cache is fetched once at construction; addSordType uses it for every type icon.
    imageCache = workspace.getConnectionInfo().getImageCache();
  }


  public FilterPanel createBasicFilter(Workspace workspace, FilterOption.BasicOption option, ContextTermRenderer renderer)
  {
    log.debug("called");

    // Each option has its own builder. Owner and editor share createUserFilter and differ only in
    // option and label.
    switch (option)
    {
    case DATE:
      return createDateFilter(workspace, renderer);
    case MASK:
      return createMaskFilter(workspace, renderer);
    case TYPE:
      return createTypeFilter(workspace, renderer);
    case OWNER:
      return createUserFilter(workspace, renderer, option, searchText.getString("FilterOwner"));
    case EDITOR:
      return createUserFilter(workspace, renderer, option, searchText.getString("FilterEditor"));
    case FEED:
      return createFeedFilter(workspace, renderer);
    case FILESIZE:
      return createFileSizeFilter(workspace, renderer);
    case FILINGDATE:
      return createFilingDateFilter(workspace, renderer);
    case SPACEGUIDS:
      return createTeamSpaceFilter(workspace, renderer);
    // Field-based options are not built here. They log an error and yield null, as does any option
    // not listed.
    case ALLINDEXFIELDS:
    case INDEXFIELD:
    case ASPECTFIELD:
      log.error("this function is vor basic filters only");
      return null;
    default:
      return null;
    }
  }


  protected Vector<ContextTermDisplay> createDateValues()
  {
    log.debug("called");
    Vector<ContextTermDisplay> dateValues = new Vector<ContextTermDisplay>();
    int currentYear = DateUtil.getCurrentYear();

    // Counts down from the current year Y, giving 20 entries newest first: Y, Y-1, …, Y-19.
    for (int year = currentYear; year > currentYear - 20; year--)
    {
      String yearString = Integer.toString(year);
      // The year text serves as both display text and term. Filtering uses the DateIsoValue set
      // below, rounded to the whole year.
      ContextTermDisplay ctd = new ContextTermDisplay(yearString,
          yearString, -1, null, false);
      DateIsoValue dateISOvalue = new DateIsoValue(Long.parseLong(yearString), DateRoundE.YEAR);
      ctd.setFilterValue(dateISOvalue);
      dateValues.add(ctd);
    }

    return dateValues;
  }


  private FilterPanel createDateFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    Vector<ContextTermDisplay> dateValues = createDateValues();
    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.DATE),
        searchText.getString("FilterDate"), dateValues, renderer, false);
  }


  private FilterPanel createFilingDateFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    // Date and filing-date panels share the same year list and differ only in option and label.
    Vector<ContextTermDisplay> dateValues = createDateValues();
    return new FilterPanel(workspace,
        new FilterOption(FilterOption.BasicOption.FILINGDATE), searchText.getString("FilterFilingDate"), dateValues,
        renderer, false);
  }


  private FilterPanel createMaskFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    Vector<ContextTermDisplay> maskValues = new Vector<ContextTermDisplay>();

    MaskName[] maskNames = workspace.getConnectionInfo().
            getListCache().getMaskNames();
    // Each mask contributes its name as display text and its numeric id, as text, as the term.
    for (MaskName maskName : maskNames)
    {
      maskValues.add(new ContextTermDisplay(maskName.getName(), Integer
          .toString(maskName.getId()), -1, null, false));
    }

    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.MASK),
        searchText.getString("FilterMask"), maskValues, renderer, false);
  }


  protected Vector<ContextTermDisplay> createFileSizeValues()
  {
    log.debug("called");

    Vector<ContextTermDisplay> sizeValues = new Vector<ContextTermDisplay>();
    // The first bucket is the open-ended term "<10241", shown with the KB label for 1 to 10.
    String displayText = StringUtils.insertParameter(searchText.getString("FilterFileSizeKB"), 1, 10);
    sizeValues.add(new ContextTermDisplay(displayText,
        "<10241", -1, null, false));

    // start is the lower byte bound of the next bucket, and last is the previous upper bound in
    // KB.
    int max = 1, start = 10241, last = 10;

    // Each pass multiplies the previous bound by ten; at pot 3 and 6 the result is also turned
    // from a power of ten into a multiple of 1024. Traced, max runs 100, 1024, 10240, 102400,
    // 1048576. The resulting terms are 10241...102401, 102401...1048577, 1048577...10485761,
    // 10485761...104857601 and 104857601...1073741825.
    for (int pot = 2; pot < 7; pot++)
    {
      max = last * 10;
      if (pot == 3 || pot == 6) {
        max = max / 1000 * 1024;
      }
      // From pot 4 on, bounds are shown in MB. At pot 4, last 1024 and max 10240 show as 1 to 10.
      if (pot > 3) {
        displayText = StringUtils.insertParameter(searchText.getString("FilterFileSizeMB"), (last / 1024), (max / 1024));
      } else {
        displayText = StringUtils.insertParameter(searchText.getString("FilterFileSizeKB"), last, max);
      }
      // end is the KB bound in bytes plus one, for example 100 * 1024 + 1 = 102401. It becomes the
      // next start, so consecutive ranges share their boundary value.
      int end = max * 1024 + 1;
      String contextTermString = start + "..." + end;
      ContextTermDisplay contextTerm = new ContextTermDisplay(displayText, contextTermString, -1, null, false);
      contextTerm.setContextTermString(contextTermString);
      sizeValues.add(contextTerm);
      last = max;
      start = end;
    }

    // The last term continues where the loop stopped, at 1073741825, and covers everything above
    // it.
    sizeValues
        .add(new ContextTermDisplay(searchText.getString("FilterFileSizeGB"), ">1073741825", -1, null,
            false));
    return sizeValues;
  }


  private FilterPanel createFeedFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    // The feed panel starts with no values.
    Vector<ContextTermDisplay> feedValues = new Vector<ContextTermDisplay>();

    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.FEED), searchText.getString("FilterFeed"),
        feedValues, renderer, true);
  }


  private FilterPanel createFileSizeFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    Vector<ContextTermDisplay> sizeValues = createFileSizeValues();
    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.FILESIZE),
        searchText.getString("FilterFileSize"), sizeValues, renderer, true);
  }


  /**
   * This method generates the type filter for a sord type.
   * 
   * @param workspace
   *          Workspace the filter gets created in.
   * @param type
   *          DOCUMENT or FOLDER
   * @param forceList
   *          Whether the filter is always created as a list of integers. Otherwise a
   *          single string is created if the server version supports it.
   * @return the filter value for the given type
   */
  public static FilterValue getTypeFilter(Workspace workspace, SordTypeEnum type,
          boolean forceList) {
    // Unless a list is forced, the server's implementation version is compared with a fixed
    // version. When compareVersions returns less than 1, only the type name is sent, as a string
    // filter.
    if (!forceList && ConnectionInfo.compareVersions("23.03.000.007",
            workspace.getConnectionInfo().getIxConnection().getImplVersion()) < 1) {
      return new StringSingleValue(type.name());
    } else {
      IntSingleValue from;
      IntSingleValue to;
      // Otherwise the base type maps to its system id range: documents 254 to 1000, folders 0 to
      // 253. Any other type throws.
      switch (type) {
        case DOCUMENT:
          from = new IntSingleValue(254);
          to = new IntSingleValue(1000);
          break;
        case FOLDER:
          from = new IntSingleValue(0);
          to = new IntSingleValue(253);
          break;
        default:
          throw new RuntimeException("invalid type");
      }
      // Stream of the system type range.
      Stream<IntValue> baseRange = Stream.of(new IntRangeValue(from, to));
      // Stream of all user types for the given base type.
      Stream<IntValue> extendedRange = Arrays.stream(workspace.getConnectionInfo().
              getListCache().getSordTypes()).filter(t -> t.getId() > 1000).
              filter(t -> type.equals(t.getType()))
              .map(t -> new IntSingleValue(t.getId()));

      // The range comes first, then one single value per user type with an id above 1000 and the
      // same base type. For example, a folder with user types 1001 and 1005 gives [0..253, 1001,
      // 1005].
      List<IntValue> values = Stream.concat(baseRange, extendedRange).
              toList();

      // Without matching user types only the range is left, and it is returned on its own rather
      // than as a one-element list.
      if (values.size() > 1) {
        return new IntListValue(values);
      } else {
        return values.get(0);
      }
    }
  }

  private FilterPanel createTypeFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    Vector<ContextTermDisplay> typeValues = new Vector<ContextTermDisplay>();
    // Both "all" entries use an empty term and carry instead the type filter value and a favorite
    // name set below.
    String searchQuery = "";

    String text = indexDialogText.getString("AllDocumentTypes");
    // The values -2 and true set these two entries apart from the per-type entries added later,
    // which use -1 and false.
    ContextTermDisplay allDocuments = new ContextTermDisplay(text, searchQuery, -2, null, true);
    allDocuments.setFilterValue(getTypeFilter(workspace, SordTypeEnum.DOCUMENT, false));
    allDocuments.setFavoriteName(ContextTermDisplay.FAVORITE_NAME.DOCUMENTS);

    typeValues.add(allDocuments);
    log.debug("documents: " + searchQuery);

    searchQuery = "";
    text = indexDialogText.getString("AllStructureTypes");
    ContextTermDisplay allFolders = new ContextTermDisplay(text, searchQuery, -2, null, true);
    allFolders.setFilterValue(getTypeFilter(workspace, SordTypeEnum.FOLDER, false));
    allFolders.setFavoriteName(ContextTermDisplay.FAVORITE_NAME.FOLDERS);

    typeValues.add(allFolders);
    log.debug("folders: " + searchQuery);

    SordType[] types = workspace.getConnectionInfo().getListCache().getSordTypes();
    // Types are sorted with SordTypeNameComparator, then appended after the two "all" entries.
    Arrays.sort(types, new SordTypeNameComparator());

    for (SordType sordType : types)
    {
      addSordType(typeValues, sordType);
    }

    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.TYPE),
        searchText.getString("FilterType"), typeValues, renderer, false);
  }

  /**
   * creates the space GUID filter
   * @param workspace the workspace
   * @param renderer the renderer
   * @return the filter
   */
  private FilterPanel createTeamSpaceFilter(Workspace workspace, ContextTermRenderer renderer)
  {
    log.debug("called");
    Vector<ContextTermDisplay> spaceGuidValues = getAllSpaces(workspace);

    return new FilterPanel(workspace, new FilterOption(FilterOption.BasicOption.SPACEGUIDS),
                           searchText.getString("FilterSpaceGuid"), spaceGuidValues, renderer, false);
  }

  /**
   * loads all spaces available for the logged in user
   * @param workspace the workspace
   * @return a list of found space sords
   */
  private Vector<ContextTermDisplay> getAllSpaces(Workspace workspace)
  {
    try
    {
      // First step: ask for the untokenized values of the space GUID field over an unrestricted
      // search, at most 1000 of them.
      QueryFilter queryFilter = new QueryFilter(SearchFieldE.SPACE_GUIDS, FieldTypeE.notTokenized);
      ContextTermQuery contextTermQuery = new ContextTermQuery(queryFilter, ContextTermReturnTypeE.notTokenized);
      ContextTermOptions options = new ContextTermOptions();
      options.setContextTermQueries(Collections.singletonList(contextTermQuery));

      FindInfo findInfo = new FindInfo();
      ESearchParams eSearchParams = new ESearchParams();
      findInfo.setFindByESearch(new FindByESearch(eSearchParams, options));

      // get all found guids
      FindResult findResult = workspace.getConnectionInfo().getIx().findContextTerms(findInfo, 1000);
      // Only the first context-term list is read, since a single query was sent; its terms are the
      // GUIDs.
      String[] guids = findResult.getContextTerms().get(0).getContextTerms().stream()
              .map(ct -> ct.getTerm())
              .toArray(String[]::new);

      // find sord info for each guid
      FindInfo fi = new FindInfo();
      // Second step: look up the sords whose object ids are those GUIDs; the wildcard name matches
      // any name.
      FindByIndex fbi = new FindByIndex();
      fbi.setName("*");
      fi.setFindByIndex(fbi);

      FindOptions findOptions = new FindOptions();
      findOptions.setObjIds(guids);
      fi.setFindOptions(findOptions);

      // At most 10000 sords are returned. Each becomes an entry showing its name, with its GUID as
      // the term and 0 as the count argument.
      findResult = workspace.getConnectionInfo().getIx().findFirstSords(fi, 10000, new SordZ(34L));
      try
      {
        return new Vector<>(Arrays.stream(findResult.getSords())
                .map(sord -> new ContextTermDisplay(sord.getName(), sord.getGuid(), 0, null, false))
                .toList());
      }
      finally
      {
        workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
      }
    }
    catch (RemoteException exc)
    {
      // A server failure leaves the panel with an empty list instead of propagating the exception.
      log.warn("failed to load spaces for context terms", exc);
      return new Vector<>();
    }
  }

  private static Vector<ContextTermDisplay> getUserValues(Workspace workspace)
  {
    log.debug("called");
    Vector<ContextTermDisplay> userValues = new Vector<ContextTermDisplay>();
    UserName[] users = workspace.getConnectionInfo().getListCache().getUsersAndGroups(false);
    for (UserName userName : users)
    {
      // only entries of type 1 are taken
      if (userName.getType() == 1)
      {
        // The numeric id, as text, is the term; createUserFilter parses it back to find the active
        // user.
        userValues.add(new ContextTermDisplay(userName.getName(), Integer
            .toString(userName.getId()), -1, null, false));
      }
    }
    return userValues;
  }


  private static FilterPanel createUserFilter(Workspace workspace, ContextTermRenderer renderer, FilterOption.BasicOption option,
      String name)
  {
    log.debug("name=" + name);
    Vector<ContextTermDisplay> values = getUserValues(workspace);

    // set the actual user to the first position
    int activeUserId = workspace.getConnectionInfo().getActiveUserId();
    int activeUserPos = -1;
    // Linear search for the active user's entry, parsing each term as an int.
    for (int i = 0; i < values.size(); i++)
    {
      ContextTermDisplay term = values.get(i);
      if (Integer.parseInt(term.getTerm()) == activeUserId)
      {
        activeUserPos = i;
        break;
      }
    }
    // The entry moves to the front only if it was found after index 0; not found (-1) or already
    // first leaves the order unchanged. For example, the active user at index 3 of [a,b,c,d] gives
    // [d,a,b,c].
    if (activeUserPos > 0)
    {
      ContextTermDisplay term = values.remove(activeUserPos);
      values.add(0, term);
    }

    return new FilterPanel(workspace, new FilterOption(option), name, values, renderer, false);
  }

  public static FilterOption.BasicOption getBasicOption(String query, ResourceBundle searchText)
  {
    log.debug("called");

    // Matching is case-insensitive against the labels in the given bundle, tried in this order;
    // the first match wins.
    if (query.equalsIgnoreCase(searchText.getString("FilterDate")))
    {
      return FilterOption.BasicOption.DATE;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterMask")))
    {
      return FilterOption.BasicOption.MASK;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterType")))
    {
      return FilterOption.BasicOption.TYPE;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterOwner")))
    {
      return FilterOption.BasicOption.OWNER;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterEditor")))
    {
      return FilterOption.BasicOption.EDITOR;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterFilingDate")))
    {
      return FilterOption.BasicOption.FILINGDATE;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterFileSize")))
    {
      return FilterOption.BasicOption.FILESIZE;
    }
    // Both the from and the to index-line labels map to INDEXFIELD.
    if (query.equalsIgnoreCase(searchText.getString("FilterIndexLineFrom"))
        || query.equalsIgnoreCase(searchText.getString("FilterIndexLineTo")))
    {
      return FilterOption.BasicOption.INDEXFIELD;
    }
    if (query.equalsIgnoreCase(searchText.getString("FilterSpaceGuid")))
    {
      return FilterOption.BasicOption.SPACEGUIDS;
    }

    // Any other text logs a warning and returns null, so callers must check the result.
    log.warn("unknown type: " + query);
    return null;
  }


  private void addSordType(Vector<ContextTermDisplay> typeValues, SordType sordType)
  {
    int typeId = sordType.getId();
    ImageIcon icon = null;
    // A missing icon is not fatal: any exception is logged and the entry is added without an icon.
    try {
      icon = imageCache.getLevelIcon(typeId, 0);
    } catch (Exception ex) {
      log.warn("could not get icon for sordType " + typeId + " : ", ex);
    }
    typeValues.add(new ContextTermDisplay(IndexOptionsPanel
      .getSordTypeDisplayName(sordType), Integer
      .toString(typeId), -1, icon, false));
  }


  public static ContextTermDisplay getEmpty()
  {
    // Placeholder entry with a blank display text, the wildcard "*" as term, and -2 like the "all"
    // type entries.
    return new ContextTermDisplay(" ", "*", -2, null, false);
  }

}
