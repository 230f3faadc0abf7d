/*
 * Runs the server-side registered function RF_Dropzone with a group name, user input and an
 * optional SQL command and channel, then flattens the returned table into one string. Rows are
 * joined with CRLF and columns with ¶. A null result or a RemoteException gives an empty BStr.
 */
package de.brivetor.client.compatibility;

import byps.RemoteException;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.RegisteredFunctionHelper;
import de.brivetor.ix.client.Any;
import de.brivetor.ix.client.AnyToObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueryGroupInfo {
    private static final Log log = LogFactory.getLog(QueryGroupInfo.class);
    private BStr groupName;
    private BStr userInput;
    private BStr sqlCommand;
    private Globals globals;
    private BStr sqlChannel;

    QueryGroupInfo(BStr groupName, BStr userInput, BStr optionalSQLCommand, BStr optionalSQLChannel, Globals globals) {
        this.groupName = groupName;
        this.userInput = userInput;
        this.sqlCommand = optionalSQLCommand;
		this.sqlChannel = optionalSQLChannel;
        this.globals = globals;
    }

    BStr execute() {
    	// Every argument is dereferenced here, so the optional command and channel still need
    	// non-null BStr wrappers.
    	Object[] anyObject = new Object[] { groupName.getValue(), userInput.getValue(),
			sqlCommand.getValue(), sqlChannel.getValue() };
    	Any param = AnyToObject.fromObject(anyObject);
    	
    	try {
			Any result = RegisteredFunctionHelper.executeRegisteredFunction(globals.workspace,
				"RF_Dropzone", param );
			if( result == null ) {
				return new BStr("");
			} else {
		    	Object[][] table = AnyToObject.toObjectTable(result);
		    	StringBuilder buf = new StringBuilder();
		    	for( int row = 0; row < table.length; row++) {
		    		Object[] line = table[row];
		    		if( row != 0 ) {
		    			buf.append("\r\n");
		    		}
		    		appendLine(buf, line);
		    	}
		    	return new BStr(buf.toString());
			}
		} catch (RemoteException ex) {
			log.warn("RF_Dropzone failed", ex);
			return new BStr("");
		}    		
    }

    /**
     * Appends one row. Line breaks inside string cells become single spaces so they are not
     * confused with row separators, and null cells add nothing. Example: cells "a", "b\nc" and
     * null give a¶b c¶.
     */
    private void appendLine(StringBuilder buf, Object[] columns ) {
    	for( int col = 0; col < columns.length; col++) {
    		if (col != 0) {
    			buf.append("¶");
    		}
    		Object o = columns[col];
    		if (o instanceof String) {
    			buf.append(((String) o).replaceAll("\\R", " "));
    		} else if (o != null) {
    			buf.append(o);
    		}    		    		    			
    	}    	
    }

}
