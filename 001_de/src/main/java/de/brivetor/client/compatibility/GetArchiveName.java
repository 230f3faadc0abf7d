/*
 * Reads the archive profiles through the registry helper and returns either one profile name by
 * index or all names joined. Index -1 selects the joined list, an in-range index selects that
 * profile, and any other value returns the shared default-constructed BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.archiveprofiles.RegistryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;

class GetArchiveName {
    private static final int ALL_ARCHIVES = -1;
    private static final BStr INVALID_INDEX_ERROR = new BStr();
    private final int index;

    GetArchiveName(Int32 archiveNo, Globals globals) {
        this.index = (int) archiveNo.getValue();
    }

    BStr execute() {
        Vector<ArchiveProfile> archives = new Vector<ArchiveProfile>();
        RegistryHelper.getArchiveProfiles(archives);
        if (showAllArchives()) {
            String allArchives = names(archives);
            return new BStr(allArchives);
        }
        if (isValidIndex(archives)) {
            return new BStr(archives.get(index).getProfileName());
        }
        return INVALID_INDEX_ERROR;
    }

    private boolean isValidIndex(List<ArchiveProfile> archives) {
        return index >= 0 && index < archives.size();
    }

    private String names(List<ArchiveProfile> archives) {
        List<String> names = new ArrayList<String>();
        for (ArchiveProfile archive : archives) {
            names.add(archive.getProfileName());
        }
        // Names are separated by the pilcrow character; with profiles A and B the result is "A¶B".
        return StringUtils.join(names.iterator(), "¶");
    }

    private boolean showAllArchives() {
        return index == ALL_ARCHIVES;
    }

}
