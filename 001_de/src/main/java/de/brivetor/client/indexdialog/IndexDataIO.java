package de.brivetor.client.indexdialog;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.IndexDialogMessageHandler;
import de.brivetor.client.function.FctChangeSortOrder;
import de.brivetor.client.guiutil.EloNumberFormat;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.ArchivingModeC;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindBySordHist;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.IXServicePortC;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordHistKey;
import de.brivetor.ix.client.SordTypeEnum;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/***********************************************************************************************************************
 * Deals with IO operations to insert data into the index dialog fields or get data out of it. Note that using these
 * methods does not give info about readony or hyperlink fields ( because there is no field in IndexData which holds
 * this info) so the appropriate method of the respective fields has to be called.
 * 
 ***********************************************************************************************************************
 * 
 * @category Client
 ************************************************************************************************************************
 */
public class IndexDataIO {

	/** Logging-object. */
	private static Log log = LogFactory.getLog( IndexDataIO.class );

	/** Translation strings. */
	private ResourceBundle indexDialogText = ResourceBundle.getBundle( "de.brivetor.client.translate.IndexDialog" );

	/** IX sord object */
	private Sord sord = null;
	/** Did the original object change? */
	private boolean modified;
	/** Did the original object change its permissions? */
	private boolean aclModified;
	/** The file extension, is empty if it is not a filename */
	private String fileExtension = null;
	private Workspace workspace;
	private String hiddenText;

	private IndexDialogMode indexDialogMode;
	private FieldManager fieldManager;
	private IndexTabsFactory tabsFactory;
	private ReadOnlyInterface readOnly;
	private EloNumberFormat numberFormat;

	/**
	 * Creates a new instance.
	 * 
	 * @param workspace
	 *        The workspace
	 * @param indexDialogMode
	 *        The indexd dialog mode
	 * @param fieldManager
	 *        The field manager
	 * @param tabsFactory
	 *        The specific panels of the index dialog.
	 * @param readOnly
	 *        The read only interface.
	 */
	public IndexDataIO( Workspace workspace, IndexDialogMode indexDialogMode, FieldManager fieldManager,
			IndexTabsFactory tabsFactory, ReadOnlyInterface readOnly ) {
		this.workspace = workspace;
		this.indexDialogMode = indexDialogMode;
		this.fieldManager = fieldManager;
		this.tabsFactory = tabsFactory;
		this.readOnly = readOnly;
		numberFormat = workspace.getNumberFormat();
	}

	public void setSord( Sord sord ) {
		this.sord = sord;
		hiddenText = sord.getHiddenText();

		PermissionsPanel permissionsPanel = this.tabsFactory != null ?
				this.tabsFactory.getPermissionsPanel() : null;
		if( permissionsPanel != null ) {
			permissionsPanel.setOldAclItems( sord.getAclItems() );
			permissionsPanel.loadLastUsed( "EloJ.S.LastUsedUsersInPermissions" );
		}

		aclModified = false;
	}

	public Sord getSord() {
		return this.sord;
	}

	public String getFileExt() {
		return fileExtension;
	}

	public void setFileExt( String ext ) {
		this.fileExtension = ext;
	}

	/** Sets the search info of the findInfo */
	public void setFindInfo( FindInfo findInfo, IndexDialog dialog ) {
		try {
			String value = "";

			IXServicePortC constants = workspace.getConnectionInfo().getConst();
			SearchOptionsPanel options = dialog.getTabs().getSearchOptionsPanel();

			FindByIndex fbi = findInfo.getFindByIndex();
			if( fbi != null ) {
				// doc mask
				dialog.setDocMask( getDocMask( fbi.getMaskId() ) );

				if( (value = fbi.getName()) == null ) {
					fieldManager.setValue( "Name", "" );
				}
				else {
					fieldManager.setValue( "Name", value );
				}

				if( (value = fbi.getDesc()) == null ) {
					fieldManager.setValue( "MemoData", "" );
				}
				else {
					fieldManager.setValue( "MemoData", value );
				}

				setObjKeys( fbi.getObjKeys(), false, true );

				String datestr = fbi.getXDateIso();
				setDateRange( "Date", "Date-to", datestr );

				datestr = fbi.getIDateIso();
				setDateRange( "InternalDate", "InternalDate-to", datestr );

				datestr = fbi.getDelDateIso();
				setDateRange( "search-DelDate", "search-DelDate-to", datestr );

				String ownerId = fbi.getOwnerId();
				if( ownerId == null ) {
					fieldManager.setValue( "search-Owner", "" );
				}
				else {
					fieldManager.setValue( "search-Owner", ownerId );
				}
			}

			FindByNotes fbn = findInfo.getFindByNotes();
			if( fbn != null ) {
				fieldManager.setValue( "Notes", fbn.getTerm() );
			}
			else {
				fieldManager.setValue( "Notes", "" );
			}

			FindOptions fo = findInfo.getFindOptions();
			if( fo != null ) {
				if( fo.getSearchMode() == constants.getSEARCH_MODE().getOR() ) {
					fieldManager.setValue( "SearchMode", indexDialogText.getString( "SearchModeOR" ) );
				}
				else {
					fieldManager.setValue( "SearchMode", indexDialogText.getString( "SearchModeAND" ) );
				}
			}

			FindBySordHist fbsh = findInfo.getFindBySordHist();
			if( fbsh != null ) {
				fieldManager.setValue( "SearchSordHist", true );
			}
			else {
				fieldManager.setValue( "SearchSordHist", false );
			}

			FindChildren fc = findInfo.getFindChildren();
			if( fc != null ) {
				fieldManager.setValue( "SearchOnlyStructure", true );
			}
			else {
				fieldManager.setValue( "SearchOnlyStructure", false );
			}

			options.setFindByType( findInfo.getFindByType() );
			options.setFindByNotes( findInfo.getFindByNotes() );

		}
		catch( RemoteException re ) {
			workspace.dealWithRemoteException( re );
		}
	}

	/**
	 * Gets the search value.
	 * <p>
	 * Deals with start and end values which are delimited by the range delimiter or just a TO...
	 * <p>
	 * If only the first date is entered, it starts from beginning of the day until the end of the day. e. g. first entered 20300321 would be set
	 * for the search to 20300321000000...20300321235959.
	 * 
	 * @param startDateField
	 *        The start date of the range.
	 * @param endDateField
	 *        The to date of the range
	 * @return The date range.
	 */
	private String getDateRange( String startDateField, String endDateField ) {

		String date = fieldManager.getValue( startDateField );
		String toDate = fieldManager.getValue( endDateField );
		// The two dates are swapped only when both have at least 8 characters, so the range runs
		// low to high. For example, 20300401 and 20300301 become 20300301...20300401. The
		// comparison is a plain string comparison, which orders correctly only for equal-length
		// digit strings.
		if( date.length() > 7 && toDate.length() > 7 && date.compareTo( toDate ) > 0 ) {
			String helperDate = toDate;
			toDate = date;
			date = helperDate;
		}
		if( toDate.length() > 0 ) {
			// An end date with time 000000 is pushed to the end of that day. For example,
			// 20300321000000 becomes 20300321235959, so the whole end day is included.
			if( toDate.length() == 14 && toDate.endsWith( "000000" ) ) {
				// set end time enabled if the end date is default with no time
				// information.
				toDate = toDate.substring( 0, 8 ) + "235959";
			}
			date += "..." + toDate;
		}
		else if( date.length() == 14 && date.endsWith( "000000" ) ) {
			date += "..." + date.substring( 0, 8 ) + "235959";
		}
		log.debug( startDateField + "=[" + date + "]" );
		return date;
	}

	/**
	 * Sets the search data of the findinfo.
	 * <p>
	 * Allows to pass just a TO..., if so the first date is not set, thus it means starting from the very beginning. Therefor the starting dates are
	 * initialized to an empty date. See {@link #getDateRange(String, String)}.
	 * 
	 * @param startDateField
	 *        The start date.
	 * @param endDateField
	 *        The to date.
	 * @param datestr
	 *        The date range as string.
	 */
	private void setDateRange( String startDateField, String endDateField, String datestr ) {

		if( datestr != null ) {
			// The range delimiter is the same "..." that getFindInfo sets with setRangeDelimiter.
			// A value without it fills only the start field and clears the end field.
			int pos = datestr.indexOf( "..." );
			if( pos < 0 ) {
				fieldManager.setValue( startDateField, datestr );
				fieldManager.setValue( endDateField, "" );
			}
			else {
				fieldManager.setValue( startDateField, datestr.substring( 0, pos ) );
				fieldManager.setValue( endDateField, datestr.substring( pos + "...".length() ) );
			}
		}
		else {
			fieldManager.setValue( startDateField, "" );
			fieldManager.setValue( endDateField, "" );
		}
	}

	/**
	 * Gets the search info of current index dialog.
	 */
	public FindInfo getFindInfo(IndexDialog dialog, int objId, String searchId) {
		// The form fields are translated into FindByIndex, FindByNotes, FindBySordHist,
		// FindChildren and FindOptions. Empty fields leave the matching criterion unset rather
		// than sending "".
		IXServicePortC constants = workspace.getConnectionInfo().getConst();
		SearchOptionsPanel options = dialog.getTabs().getSearchOptionsPanel();

		FindInfo findInfo = new FindInfo();
		// parameter des FindByIndex setzen
		FindByIndex fbi = new FindByIndex();

		String name = fieldManager.getValue( "Name" );
		if( !name.equals( "" ) ) {
			fbi.setName( name );
		}

		String desc = fieldManager.getValue( "MemoData" );
		if( !desc.equals( "" ) ) {
			fbi.setDesc( desc );
		}

		fbi.setMaskId( Integer.toString( indexDialogMode.getActiveDocMask().getId() ) );

        String xdate = getDateRange( "Date", "Date-to" );
		if( !xdate.equals( "" ) ) {
			fbi.setXDateIso( xdate );
		}

        String date = getDateRange( "InternalDate", "InternalDate-to" );
		if( !date.equals( "" ) ) {
			fbi.setIDateIso( date );
		}

		date = getDateRange( "search-DelDate", "search-DelDate-to" );
		if( !date.equals( "" ) ) {
			fbi.setDelDateIso( date );
		}

		String ownerId = fieldManager.getValue( "search-Owner" );
		if( !ownerId.equals( "" ) ) {
			fbi.setOwnerId( ownerId );
		}
		log.debug( "fbi.ownerId=" + fbi.getOwnerId() );

		// Hack: search-PersonalDataDeleteAt in search records is inconsistent as it
		// contains a single date while the Sord field contains a range.
		// At the moment we just replace the search string here.
        ObjKey[] objKeys = getObjKeys( sord, true );
		// The search fields for key 55 hold a date range. The key is added under whichever field
		// is filled. If only the -to field has a value, the start field is empty, and the -to
		// field is used so that addIfNeeded still sees data.
		date = getDateRange( "search-PersonalDataDeleteAt", "search-PersonalDataDeleteAt-to" );
		if( !date.equals( "" ) ) {
            boolean startEmpty = StringUtils.isEmpty( fieldManager.getValue( "search-PersonalDataDeleteAt" ) );
            objKeys = addIfNeeded( objKeys, startEmpty ? "search-PersonalDataDeleteAt-to" : "search-PersonalDataDeleteAt",  55, "ELO_PERSONALDATA_DELETEAT" );
            // This find always succeeds, because addIfNeeded has just ensured that a key with id
            // 55 exists whenever that field had text.
            Optional<ObjKey> deleteAtKey = Arrays.stream( objKeys ).filter( e -> e.getId() == 55 ).findFirst();
            deleteAtKey.get().setData( new String[] { date } );
		}
		fbi.setObjKeys( objKeys );
		findInfo.setFindByIndex( fbi );

		// parameter des FindByNotes setzen
		String notesStr = fieldManager.getValue( "Notes" );
		if( !notesStr.equals( "" ) ) {
			FindByNotes fbn = new FindByNotes();
			fbn.setTerm( notesStr );
			findInfo.setFindByNotes( fbn );
		}

		// parameter des FindBySordHist / Datenverlauf setzen
		String fbshStr = fieldManager.getValue( "SearchSordHist" );
		if( fbshStr.equals( "true" ) ) {
            // History search starts from the index keys. Name, description and document date are
            // then appended under the key numbers 200, 202 and 201.
            SordHistKey[] sordHistKeys = getSordHistKeys( objKeys );
			if( !name.equals( "" ) ) {
				sordHistKeys = addSordHistKeys( 200, name, sordHistKeys );
			}
			if( !desc.equals( "" ) ) {
				sordHistKeys = addSordHistKeys( 202, desc, sordHistKeys );
			}
			if( !xdate.equals( "" ) ) {
				sordHistKeys = addSordHistKeys( 201, xdate, sordHistKeys );
			}

			FindBySordHist fbsh = new FindBySordHist( sordHistKeys );
			findInfo.setFindBySordHist( fbsh );
		}

		// parameter des FindChildren setzen
		String unter = fieldManager.getValue( "SearchOnlyStructure" );
		if( unter.equals( "true" ) ) {
			FindChildren fc = new FindChildren();
			fc.setParentId( Integer.toString( objId ) );
			// An end level of -1 is passed so the search is not limited to direct children.
			fc.setEndLevel( -1 );

			findInfo.setFindChildren( fc );
		}

		// parameter der FindOptions setzen
		FindOptions fo = new FindOptions();
		fo.setSortOrder( 1005 );
		// This delimiter must match the "..." used by getDateRange and the ISO date conversion in
		// getObjKeys.
		fo.setRangeDelimiter( "..." );

		String resultSearch = fieldManager.getValue( "SearchInResults" );
		log.debug( "SearchInResults : " + resultSearch );
		if( resultSearch.equals( "true" ) ) {
			fo.setSearchId( searchId );
		}

		String searchMode = fieldManager.getValue( "SearchMode" );
		if( searchMode.equals( indexDialogText.getString( "SearchModeOR" ) ) ) {
			fo.setSearchMode( constants.getSEARCH_MODE().getOR() );
		}
		else {
			fo.setSearchMode( constants.getSEARCH_MODE().getAND() );
		}

		findInfo.setFindOptions( fo );

		findInfo.setFindByType( options.getFindByType() );
		// The options panel's notes setting is applied last, so it replaces any FindByNotes built
		// from the Notes field above.
		findInfo.setFindByNotes( options.getFindByNotes() );
		return findInfo;
	}

	/**
	 * Transform IX Index Values to Array of SordHistKey
	 * 
	 * @param objKeys
	 *        source index values
	 * @return destination array of SordHistKey
	 */
	public SordHistKey[] getSordHistKeys( ObjKey[] objKeys ) {
		SordHistKey[] shks = new SordHistKey[objKeys.length];
		for( int i = 0; i < objKeys.length; i++ ) {
			SordHistKey shk = new SordHistKey();
			ObjKey objKey = objKeys[i];
			shk.setKeyNo( objKey.getId() );
			shk.setKeyName( objKey.getName() );
			shk.setKeyData( objKeyValues2String( objKey ) );
			shks[i] = shk;
		}
		return shks;
	}

	/**
	 * Expand an existing array of SordHistKey objects with a new key/data object.
	 * 
	 * @param keyNo
	 *        key no to append
	 * @param keyData
	 *        key data to append
	 * @param sordHistKeys
	 *        the original SordHistKey array
	 * @return the new array of SordHistKey
	 */
	public SordHistKey[] addSordHistKeys( int keyNo, String keyData, SordHistKey[] sordHistKeys ) {
		// Returns a new array one element longer. The array passed in is not changed.
		SordHistKey[] shks = Arrays.copyOf( sordHistKeys, sordHistKeys.length + 1 );
		SordHistKey shk = new SordHistKey();
		shk.setKeyNo( keyNo );
		shk.setKeyData( keyData );
		shks[sordHistKeys.length] = shk;

		return shks;
	}

	/**
	 * This method is called to set data into the dialog. It handles the given database records.
     */
	public void setSordData() {
        this.setSordData( sord, false, true, true, true );
	}

  /**
   * This method is called to set data into the dialog. It handles the given database records.
   *
   * @param newSord
   *          the new sord data
   * @param loadEswData
   *          true if ISOExtractWords shall be attempted to load
   * @param setIDate
   *          true if the internal date shall always be set to the internal date of the sord
   */
  public void setSordData( Sord newSord, boolean loadEswData, boolean setIDate, boolean alwaysValidKeyword, boolean setNewPath ) {
    if( newSord == null ) {
      return;
    }

    // access the OptionsPanel and index panel if any
    IndexOptionsPanel indexOptionsPanel = this.tabsFactory != null ? this.tabsFactory.getIndexOptionsPanel() : null;
    IXServicePortC constants = workspace.getConnectionInfo().getConst();

    // NAME
    log.debug( "lock-name : " + newSord.getLockName() );

    if( this.fieldManager.hasField( "Name" ) ) {
      if( !this.fieldManager.setValue( "Name", newSord.getName() ) ) {
        log.warn( "could not set Name" );
      }
    }

    // MEMO
    if( this.fieldManager.hasField( "MemoData" ) ) {
      if( !this.fieldManager.setValue( "MemoData", newSord.getDesc() ) ) {
        log.warn( "could not set Memo" );
      }
    }

    // OWNER
    if( this.fieldManager.hasField( "AchivedBy" ) ) {
      if( !this.fieldManager.setValue( "AchivedBy", SordUtil.getOwnerName( newSord ) ) ) {
        log.warn( "could not set Owner" );
      }
    }

    // XDATE
    if( this.fieldManager.hasField( "Date" ) ) {
      if( !this.fieldManager.setValue( "Date", newSord.getXDateIso() ) ) {
        log.warn( "could not set XDate" );
      }
    }

    // IDATE
    if( this.fieldManager.hasField( "InternalDate" ) ) {
      if( setIDate ) {
        if( !this.fieldManager.setValue( "InternalDate", newSord.getIDateIso() ) ) {
          log.warn( "could not set IDate" );
        }
      }
      else {
        // When setIDate is false, the internal date is taken from the sord already held here
        // rather than from newSord. This means sord must have been set before this call.
        if( !this.fieldManager.setValue( "InternalDate", this.sord.getIDateIso() ) ) {
          log.warn( "could not set IDate" );
        }
      }
    }

    if( this.fieldManager.hasField( "DelDate" ) ) {
      String delDateIso = newSord.getDelDateIso();
      // Only the first 8 characters, the date part, of the delete date are shown. Any time part is
      // dropped.
      if( delDateIso != null && delDateIso.length() > 8 ) {
        delDateIso = delDateIso.substring( 0, 8 );
      }

      if( !this.fieldManager.setValue( "DelDate", delDateIso ) ) {
        log.warn( "could not set DelDate" );
      }
    }

    if( this.fieldManager.hasField( "ObjectID" ) ) {
      String data = Integer.toString( newSord.getId() ) + " " + newSord.getGuid();
      if( !this.fieldManager.setValue( "ObjectID", data ) ) {
        log.warn( "could not set ObjectID and GUID" );
      }
    }

    // LEVEL
    if( this.fieldManager.hasField( "PackageName" ) ) {
      String levelGuid = newSord.getPackageName();

      // This relies on the index options panel existing whenever the PackageName field is present.
      indexOptionsPanel.setSelectedPackage( levelGuid );
    }

    // BROWSERKOMPONENTE
    if( this.fieldManager.hasField( "Formular" ) ) {
      BrowserComponent formBrowser = (BrowserComponent)this.fieldManager.get( "Formular" );
      if( SordUtil.isAspectMask( workspace, newSord.getMask() ) ) {
        String url = FormWorkflowHelper.generateAspectFormularUrl( workspace, null, newSord );
        // A sord that is not saved yet, with an id of 0 or less, hands its data to the form's init
        // callback. Saved sords pass null instead.
        if( newSord.getId() <= 0 ) {
          // launching aspect dialog for a new sord,
          // in order to generate a formular data we have to set initial form data
          // in the fireOnInit callback
          ( (IndexDialogMessageHandler)formBrowser.getMessHandler() ).fireOnInit( newSord );
        }
        else {
          ( (IndexDialogMessageHandler)formBrowser.getMessHandler() ).fireOnInit( null );
        }
        formBrowser.navigateToUrl( url );
      }
      else {
        ( (IndexDialogMessageHandler)formBrowser.getMessHandler() ).fireOnInit( null );
        formBrowser.disposeBrowser();
      }
    }

    // HIDDENTEXT of the sord
    this.setHiddenText( this.sord.getHiddenText() );

    // Checking if this sord has Sord details object inserted
    SordDetails sd = newSord.getDetails();

    log.debug( "sordDetails=[" + sd + "]" );
    if( sd == null ) {
      log.warn( "sordDetails null" );
      // Missing details are replaced by defaults, so the reads below need no null checks.
      sd = new SordDetails();
    }

    // TRANSLATE SORD NAME
    if( this.fieldManager.hasField( "TranslateSordName" ) ) {
      if( !this.fieldManager.setValue( "TranslateSordName", sd.isTranslateSordName() ) ) {
        log.warn( "could not set TranslateSordName" );
      }
    }

    // ISOINDEX
    ObjKey[] objKeys2 = newSord.getObjKeys();
    if( objKeys2 != null ) {
      this.setObjKeys( objKeys2, loadEswData, alwaysValidKeyword );
    }

    // ISO INDEX Filename
    if( this.fieldManager.hasField( "FileName" ) ) {

      objKeys2 = newSord.getObjKeys();
      if( objKeys2 != null ) {
        for( ObjKey objKey : objKeys2 ) {
          if( objKey.getId() == constants.getDOC_MASK_LINE().getID_FILENAME() ) {
            String fileName = objKeyValues2String( objKey );
            if( !this.fieldManager.setValue( "FileName", fileName ) ) {
              log.warn( "could not set filename" );
            }
            else {
              if( fileName != null && fileName.length() > 0 ) {
                this.fileExtension = StringUtils.getExtension( fileName );
              }
            }
          } // if
        } // for
      }
    }

    // ISO INDEX PersonalDataUID
    if( this.fieldManager.hasField( "PersonalDataUID" ) ) {

      objKeys2 = newSord.getObjKeys();
      if( objKeys2 != null ) {
        for( ObjKey objKey : objKeys2 ) {
          if( objKey.getId() == 54 ) {
            if( !this.fieldManager.setValue( "PersonalDataUID", objKeyValues2String( objKey ) ) ) {
              log.warn( "could not set personaldata-uid" );
            }
          } // if PersonalDataUID
        } // for
      }
    }

    // ISO INDEX PersonalDataDeleteAt
    if( this.fieldManager.hasField( "PersonalDataDeleteAt" ) ) {

      objKeys2 = newSord.getObjKeys();
      if( objKeys2 != null ) {
        for( ObjKey objKey : objKeys2 ) {
          if( objKey.getId() == 55 ) {
            if( !this.fieldManager.setValue( "PersonalDataDeleteAt", objKeyValues2String( objKey ) ) ) {
              log.warn( "could not set personaldata-delete-at" );
            }
          } // if PersonalDataDeleteAt
        } // for
      }
    }

    // only users with rights can change the level number and level position
    this.fieldManager.setVisible( "PackageName", this.workspace.getConnectionInfo().hasAdminRight() );
    this.fieldManager.setVisible( "PackageLevel", this.workspace.getConnectionInfo().hasAdminRight() );

    int type = newSord.getType();
    SordC sordc = constants.getSORD();

    log.debug( "sordc=[" + sordc + "]" );
    // DOKUMENT
    if( SordUtil.isDocument( newSord ) ) {
      log.debug( "is document" );
      if( indexOptionsPanel != null ) {
        indexOptionsPanel.showDocumentSordTypes();
      }

      this.fieldManager.setVisible( "SortOrder", false );
      this.fieldManager.setVisible( "FilingPath", true );
      this.fieldManager.setVisible( "ArchivingMode", true );
      this.fieldManager.setVisible( "AddToFulltext", true );

      this.fieldManager.setFieldVisible( "LimitedRelease", true );

      // Setting Freigabedokument if we don't have R/W
      boolean isRWMode = sd.getArchivingMode() == 2000;

      this.fieldManager.setFieldEnabled( "LimitedRelease", workspace.getConnectionInfo().hasAuthorRight()
          && !isRWMode );

      this.fieldManager.setVisible( "EncryptionSet", true );
      this.fieldManager.setVisible( "FileName", true );
      this.fieldManager.setVisible( "ReplSetStartPoint", true );
      this.fieldManager.setVisible( "DocumentContrainer", false );

      // Setting Archiv-Modus
      int archivingMode = sd.getArchivingMode();
      this.fieldManager.setValue( "ArchivingMode", IndexOptionsPanel.getArchivingModeText( archivingMode,
          this.indexDialogText ) );

      // Setting Fulltext
      log.debug( "Fulltext=" + sd.isFulltext() );
      if( !this.fieldManager.setValue( "AddToFulltext", Boolean.valueOf( sd.isFulltext() ).toString() ) ) {
        log.warn( "could not set Fulltext" );
      }

      // Setting Freigabedokument
      if( this.fieldManager.hasField( "LimitedRelease" ) ) {
        log.debug( "Freigabedokument=" + sd.isLimitedReleaseDocument() );

        if( !this.fieldManager.setValue( "LimitedRelease", Boolean.valueOf( sd.isLimitedReleaseDocument() )
            .toString() ) ) {
          log.warn( "could not set LimitedRelease" );
        }
      }

      // Setting EncryptionSet
      log.debug( "EncyrptionSet=" + sd.getEncryptionSet() );
      int encryption = sd.getEncryptionSet();
      CryptInfo encryptInfo = workspace.getConnectionInfo().getListCache().getCryptInfo( encryption );

      // The encryption set is written only when its name differs, so an unchanged value does not
      // fire a field update.
      if( !Objects.equals( this.fieldManager.getValue( "EncryptionSet" ), encryptInfo.getName() ) ) {

        if( !this.fieldManager.setValue( "EncryptionSet", encryptInfo.getName() ) ) {
          log.warn( "could not set EncryptionSet" );
        }
      }
    }
    else {
      log.debug( "is Folder" );
      // STRUKTUR

      if( indexOptionsPanel != null ) {
        // A sord type of 9999 also offers the root types in the type list.
        if( type == 9999 ) {
          indexOptionsPanel.showStructAndRootSordTypes();
        }
        else {
          indexOptionsPanel.showStructureSordTypes();
        }
      }

      this.fieldManager.setVisible( "SortOrder", true );
      this.fieldManager.setFieldEnabled( "SortOrder", workspace.getConnectionInfo().hasEditArchiveRight() );
      this.fieldManager.setVisible( "FilingPath", false );
      this.fieldManager.setVisible( "ArchivingMode", false );
      this.fieldManager.setVisible( "AddToFulltext", false );
      this.fieldManager.setFieldVisible( "LimitedRelease", false );
      this.fieldManager.setVisible( "EncryptionSet", false );
      this.fieldManager.setVisible( "FileName", false );
      this.fieldManager.setVisible( "ReplSetStartPoint", true );
      this.fieldManager.setVisible( "DocumentContrainer", true );

      // Sorting order
      int sortOrder = sd.getSortOrder();
      String sortOrderString = FctChangeSortOrder.getSortOrderString( sortOrder, this.indexDialogText );
      this.fieldManager.setValue( "SortOrder", sortOrderString );

      // Start point for replication set
      log.debug( "Startpoint for replication set: " + sd.isReplRoot() );
      if( !this.fieldManager.setValue( "ReplSetStartPoint", sd.isReplRoot() ) ) {
        log.warn( "could not set the startpoint for replication set" );
      }

      if( !this.fieldManager.setValue( "DocumentContrainer", sd.isDocumentContainer() ) ) {
        log.warn( "could not set the startpoint for replication set" );
      }
    }

    if( indexOptionsPanel != null ) {
      // This needs sord.getDetails() to be non-null. When the old type is missing, it is derived
      // from whether the current sord is a document.
      SordTypeEnum oldType = this.sord.getDetails().getType();

      if( oldType == null ) {
        oldType = SordUtil.isDocument( this.sord ) ? SordTypeEnum.DOCUMENT : SordTypeEnum.FOLDER;
      }

      indexOptionsPanel.setSordType( type, oldType );
    }

    // ACL
    AclItem acli[] = newSord.getAclItems();
    log.debug( "acli=[" + Arrays.toString( acli ) + "]" );
    PermissionsPanel permissionsPanel = tabsFactory != null ? tabsFactory.getPermissionsPanel() : null;
    if( permissionsPanel != null ) {
      permissionsPanel.setSpace( newSord.getSpaceGuid() );

      // Make a deep copy of acli for the panel
      ArrayList<AclItem> clones = new ArrayList<AclItem>(acli.length);
      for(AclItem aclItem : acli) {
        clones.add(new AclItem(aclItem));
      }
      permissionsPanel.setSelectedItems( clones);
      permissionsPanel.setEditorMode( SordUtil.isDocument( newSord ) ?
                                              PermissionsPanel.EditorMode.Document : PermissionsPanel.EditorMode.Structure );
    }

    // DELETED
    log.debug( "deleted=[" + newSord.isDeleted() + "]" );
    if( newSord.isDeleted() ) {
      this.readOnly.setReadOnly( true );
    }

    if( indexOptionsPanel != null ) {
      // set filing path of newSord
      int pathId = newSord.getPath();

      // get current ( temporarily? ) versions DocVersion
      DocVersion docVersion = newSord.getDocVersion();

      // there might exist a docVersion with a different/new filing
      // path ID which needs tobe set as well
      if( docVersion != null && setNewPath ) {
        // When setNewPath is set, a path id on the document version takes precedence over the
        // sord's path.
        pathId = docVersion.getPathId();
      }

      indexOptionsPanel.setFilingPath( pathId );

      // set marker color, the panel tells whether it may be changed
      int markerId = newSord.getKind();
      boolean changeAllowed = indexOptionsPanel.setMarkerColor( markerId );
      this.fieldManager.get( "Color" ).setEnabled( changeAllowed );
      this.fieldManager.setFieldEnabled( "Color", changeAllowed );

    }

    // set current version name and editor
    DocVersion version = newSord.getDocVersion();

    log.debug( "version=[" + version + "]" );
    if( version != null ) {
      String versionName = version.getVersion();

      if( !this.fieldManager.setValue( "CurrentVersion", versionName ) ) {
        log.warn( "could not set VersionName" );
      }

      String owner = version.getOwnerName();
      if( !this.fieldManager.setValue( "Editor", owner ) ) {
        log.warn( "could not set Owner / EditorName" );
      }
    }
    else {
      // set current version name and editor
      String owner = SordUtil.getOwnerName( newSord );

      if( !this.fieldManager.setValue( "Editor", owner ) ) {
        log.warn( "could not set Owner / EditorName" );
      }
    }

    // set object id in the versions panel
    if( this.indexDialogMode.isModeEdit() ) {
      if( this.tabsFactory != null && this.tabsFactory.getIndexVersionsPanel() != null ) {
        this.tabsFactory.getIndexVersionsPanel().setObjId( newSord.getId() );
      }
    }

    // DELETED
    if( newSord.isDeleted() ) {
      this.readOnly.setReadOnly( true );
    }

    log.debug( "isDeleted=[" + newSord.isDeleted() + "]" );
  }

	/**
	 * Checks if any data in the edit fields is differing from the the Sord and returns the result as a boolean value. It handles database records
	 * only.
	 */
	public boolean setDataInSord( boolean isSearch ) {
		return setDataInSord( sord, isSearch );
	}
	
	  /**
	   * Clones the SORD object and sets the data of the dialog fields into the clone.
	   * @return Sord
     * @throws RemoteException
	   */	
	public Sord getSordData( boolean isSearch )throws RemoteException {
		// The data is applied to a clone, so the dialog's sord stays unchanged. The flag that is
		// returned is the shared modified flag.
		Sord targetSord = SordUtil.cloneSordWithGUID(workspace, sord);
		targetSord.setType( getSord().getType() );

		setDataInSord(targetSord, isSearch);

		/** Returns the version instance of the Sord after it has been changed by the user. */
		return targetSord;
	}

	/**
	 * Sets the field values into the given sord object.
	 * 
	 * @param targetSord
	 *        The sord which receives the field values
	 * @param isSearch
	 *        true if the dialog is used for a search
	 * @return true if the data was modified
	 */
	public boolean setDataInSord(Sord targetSord, boolean isSearch ) {
		// With no target, the current modified flag is returned unchanged.
		if( targetSord == null ) {
			log.debug( "no sord object, quitting" );
			// The modified flag is never reset in this method. Once any earlier step has set it,
			// it stays true, and the checks below written as "!this.modified && ..." only keep the
			// flag from being set twice.
			return modified;
		}

        // access the OptionsPanel
		IndexOptionsPanel optionenDatenPanel = tabsFactory != null ?
				tabsFactory.getIndexOptionsPanel() :
				null;

		IXServicePortC constants = workspace.getConnectionInfo().getConst();

    // READ DATA

    //write ID and GUID of sord to targetsord
    if( targetSord.getId() != sord.getId() ) {
      setModified( true );
      targetSord.setId( sord.getId() );
    }
    // Guids are compared with != on the references, so two equal strings held as separate objects
    // still count as a change.
    if( targetSord.getGuid() != sord.getGuid() ) {
      setModified( true );
      targetSord.setGuid( getSord().getGuid() );
    }

    //write the object-type (Dokument/Struktur) to the target sord
    if( targetSord.getType() != sord.getType() ) {
      setModified( true );
      targetSord.setType( getSord().getType() );
    }

    if( targetSord.getParentId() != sord.getParentId() ) {
      setModified( true );
      targetSord.setParentId( sord.getParentId() );
    }

      if( !Objects.equals( targetSord.getSpaceGuid(), sord.getSpaceGuid() ) ) {
        setModified(true);
        targetSord.setSpaceGuid( sord.getSpaceGuid() );
      }

    // set document mask
    if( setDocMaskInSord( targetSord, indexDialogMode.getActiveDocMask() ) ) {
      setModified(true);
    }

    // NAME
    if( this.fieldManager.hasField( "Name" ) ) {
      if( !null2empty( targetSord.getName() ).equals( this.fieldManager.getValue( "Name" ) ) ) {
        setModified(true);
        targetSord.setName( this.fieldManager.getValue( "Name" ) );
      }
    }

    // MEMO
    if( this.fieldManager.hasField( "MemoData" ) ) {
      if( !null2empty( targetSord.getDesc() ).equals( this.fieldManager.getValue( "MemoData" ) ) ) {
        setModified(true);
        targetSord.setDesc( this.fieldManager.getValue( "MemoData" ) );
      }
    }

    // The hidden text counts as changed when exactly one side is empty, or when both are non-empty
    // and differ. An empty string and null count as equal.
    if( StringUtils.isEmpty( targetSord.getHiddenText() ) != StringUtils.isEmpty( this.getHiddenText() )
        || (!StringUtils.isEmpty( this.getHiddenText() ) && !targetSord.getHiddenText().equals( this.getHiddenText() )) ) {
      setModified(true);
      targetSord.setHiddenText( this.getHiddenText() );
    }

    // OWNER
    if( this.fieldManager.hasField( "AchivedBy" ) ) {
      if( !null2empty( targetSord.getOwnerName() ).equals( this.fieldManager.getValue( "AchivedBy" ) ) ) {
        setModified(true);
        targetSord.setOwnerName( this.fieldManager.getValue( "AchivedBy" ) );
      }
    }

    // XDATE
    if( this.fieldManager.hasField( "Date" ) ) {
      if( !null2empty( targetSord.getXDateIso() ).equals( this.fieldManager.getValue( "Date" ) ) ) {
        setModified( true );
        targetSord.setXDateIso( this.fieldManager.getValue( "Date" ) );
      }
    }

    // INTERNALDATE
    if( this.fieldManager.hasField( "InternalDate" ) ) {
      String fromDate = this.fieldManager.getValue( "InternalDate" );
      // For a search, the internal date holds a "from...to" range when an end date is given.
      if( isSearch && this.fieldManager.hasField( "InternalDate-to" ) ) {
        // second candidate for search, ignored if not set.
        String toDate = this.fieldManager.getValue( "InternalDate-to" );
        if( toDate != null && toDate.isEmpty() == false ) {
          fromDate += "..." + toDate;
        }
      }
      if( !null2empty( targetSord.getIDateIso() ).equals( fromDate ) ) {
        log.debug( "IDateIso old=[" + targetSord.getIDateIso() + "] new=[" + fromDate + "]" );
        setModified( true );
        targetSord.setIDateIso( fromDate );
      }
    }

    // LÖSCHDATUM
    if( this.fieldManager.hasField( "DelDate" ) ) {
      if( !null2empty( targetSord.getDelDateIso() ).equals( this.fieldManager.getValue( "DelDate" ) ) ) {
        setModified(true);
        targetSord.setDelDateIso( this.fieldManager.getValue( "DelDate" ) );
      }
    }

    // PACKAGENAME
    if( this.fieldManager.hasField( "PackageName" ) ) {
      String levelGuid = optionenDatenPanel.getSelectedPackage();
      // When nothing is selected and the sord has no package, the package is left alone. This
      // assumes getPackageName is not null when levelGuid is null. setChangedMember flags the
      // package member of the sord as changed.
      if( levelGuid != null || !targetSord.getPackageName().isEmpty() ) {
        if( !org.apache.commons.lang3.StringUtils.equals( targetSord.getPackageName(), levelGuid ) ) {
          targetSord.setPackageName( levelGuid );
          targetSord.setChangedMember( 2199023255552L );
          setModified(true);
        }
      }
    }

    // DETAILS // Getting the Details inserted
    SordDetails sd = targetSord.getDetails();

    if( sd == null ) {
      sd = new SordDetails();

      sd.setArchivingMode( constants.getARCHIVING_MODE().getNONE() );
      // Default details use no archiving mode, and adding them counts as a modification.
      targetSord.setDetails( sd );
      setModified(true);
    }

    // ADDTOFULLTEXT
    if( this.fieldManager.hasField( "AddToFulltext" ) && SordUtil.isDocument( targetSord ) ) {
      boolean isFulltext = Boolean.valueOf( this.fieldManager.getValue( "AddToFulltext" ) ).booleanValue();

      if( !this.modified && sd.isFulltext() != isFulltext ) {
        setModified(true);
      }

      sd.setFulltext( isFulltext );
    }

    //LIMITED RELEASE
    if( this.fieldManager.hasField( "LimitedRelease" ) ) {
        boolean limitedRelease = Boolean.valueOf( this.fieldManager.getValue( "LimitedRelease" ) ).booleanValue();

        if( !this.modified && sd.isLimitedReleaseDocument() != limitedRelease ) {
          setModified(true);
        }

        sd.setLimitedReleaseDocument( limitedRelease );
    }

    // ENCRYPTIONSET
    if( this.fieldManager.hasField( "EncryptionSet" ) && SordUtil.isDocument( targetSord ) ) {
      String encryptionString = this.fieldManager.getValue( "EncryptionSet" );
      int encryption = workspace.getConnectionInfo().getListCache().getCryptInfoId( encryptionString );
      if( sd.getEncryptionSet() != encryption ) {
        setModified( true );
        sd.setEncryptionSet( encryption );
      }
    }

    // TRANSLATE SORD NAME
    if( this.fieldManager.hasField( "TranslateSordName" ) ) {
      String translateSordNameValue = this.fieldManager.getValue( "TranslateSordName" );
      boolean isTranslateSordName = translateSordNameValue != null
          && translateSordNameValue.equalsIgnoreCase( "true" );
      if( isTranslateSordName != sd.isTranslateSordName() ) {
        setModified( true );
        sd.setTranslateSordName( isTranslateSordName );
      }
    }

    if( SordUtil.isDocument( targetSord ) ) {
      // ARCHIVEMODE (only documents)
      if( this.fieldManager.hasField("ArchivingMode") ) {
        // An archiving mode text that matches none of the three translations gives 0.
        int am = 0;
        String arcMode = this.fieldManager.getValue( "ArchivingMode" );
        ArchivingModeC amc = constants.getARCHIVING_MODE();

        if( arcMode.equals( this.indexDialogText.getString( "ArchiveReadOnly" ) ) ) {
          am = amc.getREADONLY();
        }
        else if( arcMode.equals( this.indexDialogText.getString( "ArchiveReadWrite" ) ) ) {
          am = amc.getREADWRITE();
        }
        else if( arcMode.equals( this.indexDialogText.getString( "ArchiveVersion" ) ) ) {
          am = amc.getVERSION();
        }
        log.debug( "ArchivingMode am=" + am );
        if( !this.modified && am != sd.getArchivingMode() ) {
          setModified(true);
        }
        sd.setArchivingMode( am );
      }
    }
    else {
      // ARCHIVING-ORDER (only structure)
      if( this.fieldManager.hasField( "SortOrder" ) ) {
        String sortOrderString = this.fieldManager.getValue( "SortOrder" );
        int sortOrder = FctChangeSortOrder.getSortOrderInt( sortOrderString, this.indexDialogText );
        log.debug( "sortOrder=" + sortOrder );
        if( !this.modified && sortOrder != sd.getSortOrder() ) {
          setModified(true);
        }
        sd.setSortOrder( sortOrder );
      }

      if( optionenDatenPanel != null ) {
        // Starting point for replication set (only Structure Sords)
        boolean replRoot = optionenDatenPanel.isReplSetStartPoint();
        if( replRoot != sd.isReplRoot() ) {
          // Starting point for replication set
          setModified(true);
          sd.setReplRoot( replRoot );
          log.debug( "Startpoint for replication set: " + replRoot );
        }
      }

      if( this.fieldManager.hasField( "DocumentContrainer" ) ) {
          String docContainerValue  = this.fieldManager.getValue( "DocumentContrainer" );
          boolean isDocContainer = docContainerValue != null && docContainerValue.equalsIgnoreCase (  "true" );
          if( isDocContainer != sd.isDocumentContainer() ) {
          setModified(true);
          sd.setDocumentContainer( isDocContainer );
        }
      }
    }

    // Details and keys are written back only when something has changed, including changes found
    // earlier in this method.
    if( this.modified ) {
      targetSord.setDetails( sd );
    }

    // TYPE, FILINGPATH, LEVELNUMBER, LEVELPOSITION, MARKERCOLOR
    if( !isSearch && optionenDatenPanel != null )
    {
        // TYPE
        int type = optionenDatenPanel.getSelectedObjectTypeId();
        // A value of -1 from the options panel means nothing is selected, and the sord value is
        // kept.
        if( type > -1 && targetSord.getType() != type ) {
        setModified(true);
        targetSord.setType( type );
        log.debug( "set ObjectType to id " + type );
        }

        // FILINGPATH, LEVELNUMBER, LEVELPOSITION (dokuments / only structure objects)
        if( SordUtil.isDocument(targetSord ) ) {
        int path = optionenDatenPanel.getFilingPathId();
        if( path > -1 && targetSord.getPath() != path ) {
            setModified(true);
            targetSord.setPath( path );
            log.debug( "set FilingPath to id " + path );
        }
        }

        // MARKERCOLOR
        int colorId = optionenDatenPanel.getMarkerColorId();
        if( colorId > -1 && targetSord.getKind() != colorId ) {
        setModified(true);
        targetSord.setKind( colorId );
        log.debug( "set MarkerColor to id " + colorId );
        }
    }

    // ISO INDEX
    ObjKey[] tmp =  getObjKeys( targetSord, false );
    if( this.modified ) {
      targetSord.setObjKeys( tmp );
    }

    // FORM VALIDATION
    if( this.fieldManager.hasField( "Formular" ) ) {
      BrowserComponent browserComponent = (BrowserComponent)fieldManager.get( "Formular" );
      boolean isFormDirty = ( (IndexDialogMessageHandler)browserComponent.getMessHandler() ).isDirty();
      if( isFormDirty ) {
        setModified(true);
      }
    }

    // ACL
    PermissionsPanel permissionsPanel = tabsFactory != null ? tabsFactory.getPermissionsPanel() : null;
    if( permissionsPanel != null ) {
      permissionsPanel.storeLastUsed( "EloJ.S.LastUsedUsersInPermissions" );

      AclItem oldAcl[] = targetSord.getAclItems();
      AclItem newAcl[] = permissionsPanel.getSelectedItems().toArray( new AclItem[0] );

      int oldAclLength = 0;
      if( oldAcl != null ) {
        oldAclLength = oldAcl.length;
      }
      int newAclLength = 0;
      if( newAcl != null ) {
        newAclLength = newAcl.length;
      }
      if( oldAclLength != newAclLength ) {
        setAclModified( true );
      }
      else {
        // The ACLs are compared position by position, so the same items in a different order count
        // as changed.
        for( int i = 0; i < oldAclLength; i++ ) {
          if( !equals( oldAcl[i], newAcl[i] ) ) {
            setAclModified( true );
          }
        }

      }

      if( isAclModified() ) {
        setModified( true );
        targetSord.setAclItems( newAcl );
      }
    }

    log.debug( "sord data modified: " + this.modified );

    return this.modified;
	}

	/** Compares two acl items. Retruns true if there are no differences. */
	private static boolean equals( AclItem item1, AclItem item2 )
	{
		// This assumes both names are non-null. And-groups are compared by id and in order, and a
		// null array counts the same as an empty one.
		if( !item1.getName().equals( item2.getName() ) ) { return false; }
		if( item1.getType() != item2.getType() ) { return false; }
		if( item1.getId() != item2.getId() ) { return false; }
		if( item1.getAccess() != item2.getAccess() ) { return false; }

		IdName and1[] = item1.getAndGroups();
		IdName and2[] = item2.getAndGroups();

		int and1Length = 0;
		if( and1 != null ) {
			and1Length = and1.length;
		}
		int and2Length = 0;
		if( and2 != null ) {
			and2Length = and2.length;
		}
		if( and1Length != and2Length ) {
			return false;
		}
		for( int i = 0; i < and1Length; i++ ) {
			if( and1[i].getId() != and2[i].getId() ) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Gets the form data data container of the form browser component.
	 * 
	 * @return The form data if form component available.
	 */
	public JsonObject getFormData() {
		if( this.fieldManager.hasField( "Formular" ) ) {
			IndexDialogMessageHandler messageHandler = (IndexDialogMessageHandler)( (BrowserComponent)this.fieldManager
					.get( "Formular" ) ).getMessHandler();
			return messageHandler.getFormData();
		}

		return null;
	}

	/**
	 * Sets the form data into the browser component.
	 * 
	 * @param formData
	 *        The form data object.
	 */
	public void setFormData( JsonObject formData ) {
		if( this.fieldManager.hasField( "Formular" ) ) {
			IndexDialogMessageHandler messageHandler = (IndexDialogMessageHandler)( (BrowserComponent)this.fieldManager
					.get( "Formular" ) ).getMessHandler();
			messageHandler.setFormData( formData );
		}
	}

	public boolean hasChildren() {
		return workspace.getConnectionInfo().getListCache().hasChildren( this.sord );
	}

  /**
   * Set document mask and object Keys in newSord data container.
   *
   * @param newSord
   *        The destination Sord
   * @param docMask
   *        The new docMask
   *
   * @return true if doc mask modified
   *
   */
  public boolean setDocMaskInSord( Sord newSord, DocMask docMask ) {
    boolean maskModified = false;

    // Resetting the object keys
    DocMaskLine[] maskLines = docMask.getLines();
    boolean filenameFound = false;

    // Keys of the doc mask, followed by the old hidden keys which are kept as they are
    ArrayList<ObjKey> objKeys = new ArrayList<ObjKey>();

    // Mask lines come first, then the hidden keys of the old sord. Hidden key 51 is kept only if
    // the mask has no key 51 of its own.
    for( int i = 0; i < maskLines.length; i++ ) {
      ObjKey objKey = new ObjKey();
      objKey.setId( maskLines[i].getId() );
      objKey.setName( maskLines[i].getKey() );
      objKeys.add( objKey );
      if( objKey.getId() == 51 ) {
        filenameFound = true;
      }
    } /* for */

    ObjKey[] oldObjKeys = newSord.getObjKeys();
    if( oldObjKeys != null ) {
      // old keys
      for( int i = 0; i < oldObjKeys.length; i++ ) {
        // Only save hidden keys that are left if they are not the current
        // filename
        if( SordUtil.isHiddenKey( oldObjKeys[i].getId() ) ) {
          if( !filenameFound || oldObjKeys[i].getId() != 51 ) {
            ObjKey objKey = new ObjKey();
            objKey.setId( oldObjKeys[i].getId() );
            objKey.setName( oldObjKeys[i].getName() );
            objKey.setData( oldObjKeys[i].getData() );
            objKeys.add( objKey );
          }
        }
      } /* for */
    }

    // Do not reset the keys if the 'new' doc mask was the 'old' doc mask
    if( docMask.getId() != newSord.getMask()
        || (newSord.getObjKeys() == null && objKeys.size() > 0)
        || (newSord.getObjKeys() != null && newSord.getObjKeys().length != objKeys.size()) ) {

      // Set document mask
      newSord.setMask( docMask.getId() );
      newSord.setMaskName( docMask.getName() );

      maskModified = true;

      newSord.setObjKeys( objKeys.toArray( new ObjKey[objKeys.size()] ) );

    }

    return maskModified;
  }

	/**
	 * This method is called to get the object's keys. If getOnlyFilled is set all keys which have a value associated with them are included in
	 * returning array else all keys will be returned
	 * 
	 * @param newSord
	 *        The source sord container
	 * @param getOnlyFilled
	 *        true if only filled keys are returned.
	 */
    private ObjKey[] getObjKeys(Sord newSord, boolean getOnlyFilled) {

        ObjKey[] objKeys = newSord.getObjKeys();

        ArrayList<ObjKey> filledKeys = new ArrayList<ObjKey>();

        // FileName
        objKeys = addIfNeeded(objKeys, "FileName", 51, "ELO_FNAME");

        // FileName search
        objKeys = addIfNeeded(objKeys, "search-FileName", 51, "ELO_FNAME");

        // PersonalDataUID
        objKeys = addIfNeeded(objKeys, "PersonalDataUID", 54, "ELO_PERSONALDATA_UID");

        // PersonalDataUID search
        objKeys = addIfNeeded(objKeys, "search-PersonalDataUID", 54, "ELO_PERSONALDATA_UID");

        // PersonalDataDeleteAt
        objKeys = addIfNeeded(objKeys, "PersonalDataDeleteAt", 55, "ELO_PERSONALDATA_DELETEAT");

    if( objKeys == null ) {
      objKeys = new ObjKey[0];
    }
    else {

      log.debug( "objKeys.length=" + objKeys.length );
      for( ObjKey objKey : objKeys ) {
        // Keys with an empty name are skipped entirely. They are neither updated nor counted as
        // filled.
        if( !objKey.getName().isEmpty() ) {
          String idString = "";
          switch( objKey.getId() ) {
            case 51:
              if( this.indexDialogMode.isModeSearch() ) {
                idString = "search-FileName";
              }
              else {
                idString = "FileName";
              }
              break;

            case 54:
              if( this.indexDialogMode.isModeSearch() ) {
                idString = "search-PersonalDataUID";
              }
              else {
                idString = "PersonalDataUID";
              }
              break;

            // Key 55 always maps to the non-search field. In search mode, getFindInfo overwrites
            // its data with the range taken from the search-PersonalDataDeleteAt fields.
            case 55:
                // there's no special "search-" case because of a hack in getFindInfo()
                idString = "PersonalDataDeleteAt";
                break;

            default:
              idString = "ID" + objKey.getId();
              break;

          }

          String[] oldData = objKey.getData();
          String[] data = null;
          String val = null;

          if( fieldManager.get(idString) instanceof ObjKeyTextField ) {
            // This has ISOExtractWords inside
            data = fieldManager.getObjKeyValue(idString).getData();
          }
          else {
            // This has no ISOExtractWords inside
            val = fieldManager.getValue(idString);
          }

          DocMaskLine docMaskLine = getDocMaskLine( objKey );

          // Transform iso date fields to ix search format
          if( SordUtil.isIsoDate( docMaskLine ) ) {
            // In a search mask, ISO dates are widened to the format the IX expects for a range. A
            // bare day such as 20300321 becomes 20300321000000...20300321235959. In a range, an
            // 8-digit start gets 000000 appended and an 8-digit end gets 235959 appended. This
            // relies on val being set, which only happens when the field is not an
            // ObjKeyTextField.
            if( this.indexDialogMode.isSearchMask() && val.length() > 0 ) {
              if( val.contains( "..." ) ) {
                String[] parts = val.split( "\\.\\.\\." );
                if( parts[0] != null && parts[0].length() == 8 ) {
                  parts[0] += "000000";
                }
                if( parts.length > 1 ) {
                  if( parts[1] != null && parts[1].length() == 8 ) {
                    parts[1] += "235959";
                  }
                }
                val = parts[0] + "...";
                if( parts.length > 1 ) {
                  if( parts[1] != null ) {
                    val += parts[1];
                  }
                }
              }
              else {
                String onlyDate = val;
                // A 14-digit value with time 000000 is first cut back to the day, so it also spans
                // the whole day. For example, 20300321000000 becomes
                // 20300321000000...20300321235959.
                if( val.length() > 8 && val.endsWith( "000000" ) ) {
                  onlyDate = val.substring( 0, val.length() - 6 );
                }
                val = onlyDate + "000000..." + onlyDate + "235959";
              }
            }
          }
          else if( SordUtil.isNumber( docMaskLine ) ) {
            // transform number fields to iX internal format
            try {
              // Number conversion works only on data, which is filled only for ObjKeyTextField
              // fields. Any exception, including a null data array, is logged and the value is
              // left unconverted.
              if( data.length > 0 ) {

                for( int i = 0; i < data.length; i++ ) {
                  String value = data[i];
                  if( value != null && value.length() > 0 ) {
                    log.debug( "original val=[" + value + "]" );
                    String formatedText = workspace.getNumberFormat().getIxValue(
                        value, this.indexDialogMode.isModeSearch(), docMaskLine.getType() );
                    log.debug( "parsed val=[" + formatedText + "]" );

                    data[i] = formatedText;
                  }
                }
              }
            }
            catch( Exception ex ) {
              log.debug( "can't parse", ex );
            }
          }

          // From Detail panel or drop down Liste
          if( data == null && val == null ) {
            // set old data
            data = oldData;
          }
          else if( val != null ) {
            // from reg edit panel
            if( val.indexOf( "¶" ) > -1 ) {
              data = string2objKeyValues( val );
            }
            else if( val.length() > 0 ) {
              data = new String[1];
              data[0] = val;
            }
            else {
              data = new String[0];
            }
          }

          // Check modified
          if( oldData == null ) {
            // from null to something
            if( val != null && val.length() > 0 ) {
              setModified(true);
            }
          }
          else if( !StringUtils.isEqual( oldData, data ) ) {
            setModified(true);
          }

          objKey.setData( data );

          // Only keys whose first value is non-empty count as filled. The search path asks for
          // filled keys only, so empty criteria are not sent to the server.
          if( data != null && data.length > 0 && data[0] != null && !data[0].equals( "" ) ) {
            filledKeys.add( objKey );
          }

        } /* if Feld-Name nicht leer */
      } /* for */
    } /* objKeys != null */

    if( getOnlyFilled ) {
      return filledKeys.toArray( new ObjKey[filledKeys.size()] );
    }
    else {
      return objKeys;
    }

  }

  private ObjKey[] addIfNeeded(ObjKey[] objKeys, String fieldName, int objKeyId, String objKeyName) {
    // add the objkey if its field contains data, but the objkey is missing
    if(!StringUtils.isEmpty( fieldManager.getValue( fieldName ) ) &&
            (objKeys == null || Arrays.stream( objKeys ).noneMatch( e -> e.getId() == objKeyId ))) {
      ObjKey objKey = new ObjKey();
      objKey.setId( objKeyId );
      objKey.setName( objKeyName );
      // Keys with a negative id are dropped while the new key is merged in, and the result is
      // re-sorted with SordUtil.ObjKeyComparator. The returned array may therefore differ in
      // length and order from the input, so callers must use the returned array rather than the
      // one they passed in.
      return Stream.concat( objKeys == null ? Stream.<ObjKey>empty() : Arrays.stream( objKeys ).filter( e -> e.getId() > -1 ), Stream.of( objKey ) ).sorted( SordUtil.ObjKeyComparator ).toArray( ObjKey[]::new );
    } else {
      return objKeys;
    }
  }

  /**
	 * Returns doc mask line for the key in the current doc mask.
	 * 
	 * @param objKey
	 * @return doc mask line.
	 */
	private DocMaskLine getDocMaskLine( ObjKey objKey ) {
		DocMaskLine[] maskLines = this.indexDialogMode.getActiveDocMask().getLines();
		for( int i = 0; i < maskLines.length; i++ ) {
			if( objKey.getId() == maskLines[i].getId() ) {
				return maskLines[i];
			}
		} /* for */
		return null;
	}

	/**
	 * Puts all keys' data into edit-fields. So editable keys (or the creation of a new ObjKeyTextField on-the-fly) isn't necessary.
	 * 
	 * @param objKeys
	 *        Array of index values.
	 * @param loadEswData
	 *        true if ISOExtractWords shall be attempted to load
	 * @param alwaysValidKeyword
	 *        true if the buzzword should always be regarded as valid
	 */
	public void setObjKeys(ObjKey[] objKeys, boolean loadEswData, boolean alwaysValidKeyword ) {
		// The special fields are cleared first, so values from a previous sord do not remain when
		// the new keys lack them.
		if( objKeys == null ) { return; }

		// first reset the filename, personaldata and personaldata-menu
		if( this.fieldManager.hasField( "FileName" ) ) {
			if( !this.fieldManager.setValue( "FileName", "" ) ) {
				log.warn( "could not clear filename" );
			}
		}

		if( this.fieldManager.hasField( "search-FileName" ) ) {
			if( !this.fieldManager.setValue( "search-FileName", "" ) ) {
				log.warn( "could not clear search-filename" );
			}
		}

		if( this.fieldManager.hasField( "PersonalDataUID" ) ) {
			if( !this.fieldManager.setValue( "PersonalDataUID", "" ) ) {
				log.warn( "could not clear personaldata-uid" );
			}
		}

		if( this.fieldManager.hasField( "search-PersonalDataUID" ) ) {
			if( !this.fieldManager.setValue( "search-PersonalDataUID", "" ) ) {
				log.warn( "could not clear personaldata-uid" );
			}
		}

    if( this.fieldManager.hasField( "PersonalDataDeleteAt" ) ) {
      if( !this.fieldManager.setValue( "PersonalDataDeleteAt", "" ) ) {
        log.warn( "could not clear personaldata-delete-at" );
      }
    }

    this.fileExtension = null;

    // set values
    for( ObjKey objKey : objKeys ) {
      log.debug( "objKey id=" + objKey.getId() + " name=" + objKey.getName() + " data=" + Arrays.toString( objKey.getData() ) );

      String[] strings = objKey.getData();
      // handle hidden fields
      String idString;
      switch( objKey.getId() ) {
        case 51:
          if( this.indexDialogMode.isModeSearch() ) {
            idString = "search-FileName";
          }
          else {
            idString = "FileName";
          }

          // determine file extension
          if( strings != null && strings.length > 0 && strings[0] != null ) {
            this.fileExtension = StringUtils.getExtension( strings[0] );
          }
          break;

        // Key 53 has no field in the dialog and is skipped.
        case 53:
          // not shown in the dialog
          continue;

        case 54:
          idString = "PersonalDataUID";
          break;

        case 55:
            idString = "PersonalDataDeleteAt";
            break;

        default:
          idString = "ID" + objKey.getId();
      }

      if( strings != null ) {
        String[] tmpVal = objKey.getData();

        // When ESW data is loaded, fields that are disabled keep their current content.
        if( loadEswData && this.fieldManager.isFieldDisabled( idString) )
              {
                  continue;
              }

          boolean thisFieldAlwaysValidKeyword = alwaysValidKeyword;
          try {
            boolean usesPinnedValueAndBuzzOnly = false;

            DocMaskLine docMaskLine = getDocMaskLine(objKey);
            // Set number fields in UI format
            if( SordUtil.isNumber(docMaskLine) ) {
              String[] formatted = new String[strings.length];
              for( int i = 0; i < strings.length; i++ ) {
                // Number data arrives from the IX in its internal format and is converted to the
                // display format of the workspace.
                formatted[i] = this.numberFormat.formatFromIx(
                    strings[i], docMaskLine.getType() );
              }
              tmpVal = formatted;
            }

          if( docMaskLine != null ) {
            // handle "pinned fields"
            int maskId = docMaskLine.getMaskId();
            int fieldId = docMaskLine.getId();
            boolean isPinned = PinIndexFieldHelper.isPinnedIndexField( this.workspace, maskId, fieldId );
            if( isPinned && this.indexDialogMode.isModeNew() ) {
              JLabel fieldLabel = this.fieldManager.getLabel( idString );
              if( fieldLabel != null ) {
                fieldLabel.setIcon( ImageCache.getImageIcon( "pinUsed_16" ) );
              }
              String pinnedValue = PinIndexFieldHelper.getPinnedIndexFieldValue( this.workspace, maskId, fieldId );
              if( pinnedValue != null ) {
                String[] pinElements = pinnedValue.split( "¶" );
                // Substitute the server's default, null, or "" values with the pinned values
                // Otherwise: Check for "inactive" fields
                if( strings.length == 0 ||
                    strings.length == 1 && (strings[0].equals( "" ) || strings[0].equals( docMaskLine.getDefaultValue() )) ) {
                  tmpVal = pinElements;
                  // except if the field is a dropdown list which should only contain certain values and was just cleared:
                  // in this case, don't reset the field
                  usesPinnedValueAndBuzzOnly = docMaskLine.isOnlyBuzzwords() && PinIndexFieldHelper.isPinnedIndexFieldValid( this.workspace, maskId, fieldId );
                }
                else if( fieldLabel != null ) {
                  if( !StringUtils.isEqual( strings, pinElements ) ) {
                    fieldLabel.setIcon( ImageCache.getImageIcon( "pinInactive_16" ) );
                  }
                }
              }
            }
          }
            thisFieldAlwaysValidKeyword = thisFieldAlwaysValidKeyword || usesPinnedValueAndBuzzOnly;
            ObjKey tmp = new ObjKey( objKey );
            tmp.setData( tmpVal );

            boolean isSet;
          if( docMaskLine != null ) {
            isSet = this.fieldManager.setValue( idString, tmp, thisFieldAlwaysValidKeyword );
          }
          else {
            // For keys without a mask line, the values are passed as one string joined with
            // pilcrows.
            String valWithPilcrows = objKeyValues2String( tmp );

            isSet = this.fieldManager.setValue( idString, valWithPilcrows, thisFieldAlwaysValidKeyword );
          }

          if( !isSet ) {
            log.warn( "could not set " + objKey.getName() );
          }
        }
        catch( Exception ex ) {
          log.warn( "Exception in setting " + objKey.getName(), ex );
        }
      }
    } /* for */
  }

	/**
	 * Creates a user visible string instance based on an ObjKey. The string could be parsed by the {@link #string2objKeyValues} method.
	 * 
	 * @param objKey
	 *        ObjKey instance to create string data from.
	 * @return String reflecting the ObjKey data.
	 */
	public static String objKeyValues2String( ObjKey objKey ) {

		return objKeyValues2String( objKey, false );
	}

	/**
	 * Creates a user visible string instance based on an ObjKey. The string could be parsed by {@link #string2objKeyValues}.
	 * 
	 * @param objKey
	 *        ObjKey instance to create string data from.
	 * @return String reflecting the ObjKey data.
	 */
	public static String objKeyValues2String( ObjKey objKey, boolean useDisplay ) {

		// Display data is used only when requested and present. This assumes the array is not
		// null. An empty array gives "".
		String[] strings = useDisplay && objKey.getDisplayData() != null ? objKey.getDisplayData() : objKey.getData();

		StringBuffer val = new StringBuffer();
		if( strings.length == 1 ) {
			val.append( strings[0] );
		}
		else if( strings.length > 1 ) {
			val.append( strings[0] );
			for( int i = 1; i < strings.length; i++ ) {
				val.append( "¶" );
				val.append( strings[i] );
			}
		}
		return val.toString();
	}

	/**
	 * Converts an edit field text back to the array of index values. It reverts {@link #objKeyValues2String}. Please don't mind to pass values with
	 * leading old pilcrow, these will be discarded automatically. Use this method to repair corrupted index values.
	 * 
	 * @param indexFieldText
	 *        Text off user visible index values.
	 * @return Array of index values.
	 */
	public static String[] string2objKeyValues( String indexFieldText ) {
		if( StringUtils.isEmpty(indexFieldText) ) { return new String[0]; }

		// Leading pilcrows are dropped, but a single remaining character is kept even if it is a
		// pilcrow. For example, "¶¶a¶b" gives ["a", "b"].
		while( indexFieldText.length() > 1 && indexFieldText.substring( 0, 1 ).equals( "¶" ) ) {
			indexFieldText = indexFieldText.substring( 1 );
		}

		// The split drops trailing empty values, so "a¶" gives ["a"].
		return indexFieldText.split( "¶" );
	}

	/**
	 * Returns the first parameter if it is not null, else returns an empty String.
	 * 
	 * @param value
	 *        The value to test for emptyness.
	 * @return Value or if null empty String.
	 */
	private static String null2empty( String value ) {
		if( value == null ) { return ""; }

		return value;
	}

	public DocMask getDocMask( String maskname ) throws RemoteException {
		DocMask docMask = workspace.getConnectionInfo().getListCache().getDocMask( maskname );
		return docMask;
	}

  public void setSordDataWithoutDoc( Sord newSord ) {
      log.debug( "doc 1=" + sord.getDoc() + " 2=" + newSord.getDoc() );

      // The document, attachment, version, id and guid are carried over from the current sord, so
      // only the index data comes from newSord.
      newSord.setDoc( sord.getDoc() );
      newSord.setAtt( sord.getAtt() );
      newSord.setDocVersion(sord.getDocVersion());

      newSord.setId( sord.getId() );
      newSord.setGuid( sord.getGuid() );

      int filenameId = workspace.getConnectionInfo().getConst().getDOC_MASK_LINE().getID_FILENAME();
      String filename = "";

      ObjKey[] keys = sord.getObjKeys();
      if( keys != null ) {
          for( ObjKey key : keys ) {
              if( key.getId() == filenameId ) {
                  if ( key.getData() != null && key.getData().length > 0 ) {
                      filename = key.getData()[0];
                      break;
                  }
              }
          }
      }

      boolean mustSet = true;
      keys = newSord.getObjKeys();
      if( keys != null ) {
          for( ObjKey key : keys ) {
              if( key.getId() == filenameId ) {
                  String[] data = { filename };
                  key.setData( data );
                  mustSet = false;
                  break;
              }
          }

          // When newSord has no filename key, a new one is appended to an extended key array.
          if( mustSet ) {
              ObjKey[] newKeys = new ObjKey[ keys.length + 1 ];

              int i;
              for( i = 0; i < keys.length; i++ ) {
                  newKeys[ i ] = keys[ i ];
              }

              newKeys[ i ] = new ObjKey();
              if( newKeys[ i ] != null ) {
                  newKeys[ i ].setId( filenameId );
                  newKeys[ i ].setName( "ELO_FNAME" );
                  String[] data = { filename };
                  newKeys[ i ].setData( data );
              }
              newSord.setObjKeys( newKeys );
          }

      }

      // Without the right to change permissions, the ACL of the current sord is kept.
      if( ! this.indexDialogMode.canChangePermissions() ) {
        newSord.setAclItems( this.sord.getAclItems() );
      }

      // This reloads with ESW data on, the new internal date, always-valid keywords and the new
      // path.
      this.setSordData( newSord, true, true, true, true );

  }

	public void setModified( boolean modified ) {
		this.modified = modified;
	}

	public String getName() {

		FieldManager fields = this.fieldManager;
		return fields.getValue( "Name" );
	}

	public IndexDialogMode getDialogMode() {
		return indexDialogMode;
	}

	public void setName( String name ) {
		FieldManager fields = this.fieldManager;
		fields.setValue( "Name", name );
	}

	public String getMemo() {
		FieldManager fields = this.fieldManager;
		return fields.getValue( "MemoData" );
	}

	public void setMemo( String memo ) {
		FieldManager fields = this.fieldManager;
		fields.setValue( "MemoData", memo );
	}

	/**
	 * Informs about Sord-Permission change
	 */
	public void setAclModified( boolean aclModified ) {
		this.aclModified = aclModified;
	}

	/**
	 * Tells if the object's permissions where changed.
	 * 
	 * @return true Acl have been changed, else false.
	 */
	public boolean isAclModified() {
		return this.aclModified;
	}

	/**
	 * Gets the hidden text of the index dialog.
	 * 
	 * @return The hidden text of the index dialog.
	 */
	public String getHiddenText() {
		return hiddenText;
	}

	/**
	 * Sets the hidden text of the index dialog.
	 * 
	 * @param hiddenText
	 *        The text
	 */
	public void setHiddenText( String hiddenText ) {
		this.hiddenText = hiddenText;
	}

	/**
	 * The ReadOnly interface of the index dialog.
	 */
	public static interface ReadOnlyInterface {
		/**
		 * Sets the index dialog readonly.
		 * 
		 * @param readOnly
		 */
		void setReadOnly( boolean readOnly );
	}

}
