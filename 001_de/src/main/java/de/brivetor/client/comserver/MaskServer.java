/*
 * Serves mask data from the current workspace's list cache to COM callers as flattened strings.
 * getMaskNames, getMaskIds and getMaskNamesAndIds all start from loadMaskNames, which drops masks
 * whose data organisation is 2. They then map each remaining entry to its name, its id, or
 * name^id, and pass the list to StringUtils.flatten. getMaskFields looks up a single mask by id
 * and returns its line names, or an empty string when the mask is missing or the remote lookup
 * fails.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaskServer extends DispatchComServer implements IMask {

	private static final Log logger = LogFactory.getLog(MaskServer.class);
	/**
	 * Joins name and id inside each getMaskNamesAndIds entry.
	 */
	private static final char SPECIAL_SEPARATOR = '^';

	public MaskServer(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);
	}

	@Override
	public BStr getMaskNames() {
		MaskName[] maskNames = loadMaskNames();
		return new BStr(StringUtils.flatten(getNames(maskNames)));
	}

	/**
	 * The stream filter keeps the cache order, so the i-th name from getMaskNames and the i-th id
	 * from getMaskIds belong to the same mask while the cache stays unchanged.
	 */
	private final MaskName[] loadMaskNames() {
		MaskName[] maskNames = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getListCache().getMaskNames(false);
		// masks with data organisation 2 are left out
		return Arrays.stream(maskNames).filter(mn -> mn.getDataOrganisation() != 2)
				.toArray(MaskName[]::new);
	}

	@Override
	public BStr getMaskIds() {
		MaskName[] maskNames = loadMaskNames();
		return new BStr(StringUtils.flatten(getIds(maskNames)));
	}

	private List<String> getNames(MaskName[] maskNames) {
		List<String> result = new Vector<>();
		for (MaskName maskName : maskNames) {
			result.add(maskName.getName());
		}
		return result;
	}

	private List<String> getIds(MaskName[] maskNames) {
		List<String> result = new Vector<>();
		for (MaskName maskName : maskNames) {
			result.add(Integer.toString(maskName.getId()));
		}
		return result;
	}

	@Override
	public BStr getMaskNamesAndIds() {
		MaskName[] maskNames = loadMaskNames();
		List<String> entries = new ArrayList<>();
		for (MaskName maskName : maskNames) {
			entries.add(getMaskIdString(maskName));
		}
		return new BStr(StringUtils.flatten(entries));
	}

	private String getMaskIdString(MaskName maskName) {
		// Capacity is exact: name length, one separator and the id's digits; name Invoice with id
		// 12 gives 7 + 1 + 2 = 10 for Invoice^12.
		int bufferLength = maskName.getName().length() + 1 + String.valueOf(maskName.getId()).length();
		StringBuilder sb = new StringBuilder(bufferLength);
		sb.append(maskName.getName());
		sb.append(SPECIAL_SEPARATOR);
		sb.append(maskName.getId());
		return sb.toString();
	}

	@Override
	public BStr getMaskFields(Int32 maskId) {
		Validate.notNull(maskId, "Mask Id must not be null");
		try {
			// The Int32 value is narrowed to int for the cache lookup.
			int maskNo = Long.valueOf(maskId.getValue()).intValue();
			DocMask mask = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getListCache().getDocMask(maskNo);
			// An unknown mask id yields an empty string rather than an error.
			if (mask == null) {
				return new BStr();
			}
			List<String> lineNames = getLineNames(mask);
			return new BStr(StringUtils.flatten(lineNames));
		} catch (RemoteException e) {
			logger.warn("Could not get Doc Mask", e);
			return new BStr();
		}
	}

	private List<String> getLineNames(DocMask mask) {
		List<String> names = new ArrayList<>();
		// Names are collected in the order the mask returns its lines.
		for (DocMaskLine line : mask.getLines()) {
			names.add(line.getName());
		}
		return names;
	}

}
