/*
 * Keeps preview profiles and their view assignments, read from an Options store, with one shared
 * helper per Options instance. get creates, loads and registers a helper the first time an Options
 * is seen, and returns the registered one after that; newLocal returns a helper that is neither
 * loaded nor registered. getAllProfiles scans the option keys for two prefixes: profile keys fill
 * allProfiles and assignment keys fill viewMap, and default profiles are seeded when the store has
 * none. Add, set and remove change these maps first and then write to the options unless the
 * profile is temporary. Active-tab state bypasses the maps and goes straight to the options.
 */
package de.brivetor.client.eloview.panelmanager;

import de.brivetor.client.ioutil.OptEntry;
import de.brivetor.client.ioutil.Options;
import de.brivetor.ix.client.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreviewProfileOptionsHelper
{
    private static final Log log = LogFactory.getLog(PreviewProfileOptionsHelper.class);

    /**
     * Registry keyed by the Options object itself, so lookups depend on its equals and hashCode;
     * the code here never removes an entry.
     */
    private static HashMap<Options, PreviewProfileOptionsHelper> instances = new HashMap<Options, PreviewProfileOptionsHelper>();
    /**
     * Profile GUID to profile. A TreeMap keeps the entries in GUID order, so the first entry,
     * which getProfileForView falls back to, is the lowest GUID.
     */
    private TreeMap<String, PreviewProfile> allProfiles;
    /**
     * View key ("type" or "type.viewId") to profile GUID; the GUID may name a profile that is not
     * in allProfiles.
     */
    private HashMap<String, String> viewMap;
    private Options options;

    private PreviewProfileOptionsHelper(Options options)
    {
        this.options = options;
    }

    public static synchronized PreviewProfileOptionsHelper get(Options options)
    {
        log.debug("called");
        if(!instances.containsKey(options))
        {
            PreviewProfileOptionsHelper newInstance = new PreviewProfileOptionsHelper(options);
            // Loading before registering means every helper in the registry has its maps built.
            newInstance.getAllProfiles();
            instances.put(options, newInstance);
        }
        return instances.get(options);
    }

    /**
     * allProfiles and viewMap stay null until getAllProfiles runs, and the add and set methods
     * need them.
     */
    public static synchronized PreviewProfileOptionsHelper newLocal(Options options)
    {
        return new PreviewProfileOptionsHelper(options);
    }

    public synchronized TreeMap<String, PreviewProfile> getAllProfiles(boolean reload)
    {
        log.debug("reload="+reload);
        // Passing reload=true throws away both maps and rebuilds them from the current options.
        if(allProfiles==null || reload)
        {
            allProfiles = new TreeMap<String, PreviewProfile>();
            viewMap = new HashMap<String, String>();
	        Set<String> optionKeys = options.getOptionList().keySet();
            boolean hasDeletedProfiles = false;
            for(String key:optionKeys)
            {
                if(key.startsWith("EloJ.S.EViewProfiles."))
                {
                    String profileGuid = key.substring("EloJ.S.EViewProfiles.".length());
                    PreviewProfile profile = PreviewProfile.loadProfile(profileGuid, options);
                    // A profile key that does not load sets hasDeletedProfiles, which stops the
                    // default seeding below.
                    if(profile!=null)
                        allProfiles.put(profile.getGuid(), profile);
                    else
                        hasDeletedProfiles = true;
                }
                if(key.startsWith("EloJ.S.EViewUsedProfile."))
                {
                    String viewType = key.substring("EloJ.S.EViewUsedProfile.".length());
                    viewMap.put(viewType, options.getString(key));
                }
	        }	
            // With no profile keys at all, five defaults are added; if keys exist but none loads,
            // the store stays empty.
            if(allProfiles.size()==0 && !hasDeletedProfiles)
            {	//only create default-profiles if no profile was found and not manually deleted
                PreviewProfile prevProf = PreviewProfile.createDefaultClassic();
                addProfile(prevProf);
                prevProf = PreviewProfile.createDefaultFormular();
                addProfile(prevProf);
                prevProf = PreviewProfile.createDefaultCollaboration();
                addProfile(prevProf);
                prevProf = PreviewProfile.createDefaultComplete();
                addProfile(prevProf);
                prevProf = PreviewProfile.createDefaultCompleteFeedExtra();
                addProfile(prevProf);
                // The profiles are added before these calls because setProfileForView writes to
                // the options only for a GUID already in allProfiles.
                setProfileForView(Integer.toString(0), "(E10E1000-E100-E100-E100-E10E10E10E02)");
                setProfileForView(Integer.toString(2), "(E10E1000-E100-E100-E100-E10E10E10E00)");
                setProfileForView(Integer.toString(4), "(E10E1000-E100-E100-E100-E10E10E10E03)");
                setProfileForView(Integer.toString(1), "(E10E1000-E100-E100-E100-E10E10E10E04)");
                setProfileForView(Integer.toString(3), "(E10E1000-E100-E100-E100-E10E10E10E04)");
                setProfileForView(Integer.toString(6), "(E10E1000-E100-E100-E100-E10E10E10E04)");
                setProfileForView(Integer.toString(5), "(E10E1000-E100-E100-E100-E10E10E10E04)");
            }
        }
        return allProfiles;        
    }

    public synchronized TreeMap<String, PreviewProfile> getAllProfiles()
    {
        return getAllProfiles(false);
    }

    public synchronized PreviewProfile getProfileForView(int viewType, String viewId)
    {
        log.debug("viewType="+viewType+", viewId="+viewId);
        // Builds the maps on first use so the lookups below work.
        getAllProfiles(false); //load profiles if needed
        String profileGuid = null; 
        // Lookup order, e.g. viewType 3 and viewId "x": "3.x", then "3", then "0".
        if(StringUtils.isNotEmpty(viewId))      //first try viewspecific view, check viewType.viewId
            profileGuid = viewMap.get(viewType+"."+viewId);
        if(profileGuid==null)       //check general viewType
            profileGuid = viewMap.get(Integer.toString(viewType));
        if(profileGuid==null)       //check global viewType 0
            profileGuid = viewMap.get(Integer.toString(0));
        // If the GUID found has no profile, falls back to the first profile, and if the map is
        // empty, to a new default that is not cached.
        if(profileGuid!=null && allProfiles.containsKey(profileGuid))
            return allProfiles.get(profileGuid);
        if(allProfiles.size()>0)
            return allProfiles.values().iterator().next();
        return PreviewProfile.createDefaultCompleteFeedExtra();
    }

    public synchronized void setProfileForView(String viewType, String profileGuid)
    {
        log.debug("viewType="+viewType+", profileGuid="+profileGuid);
        // viewMap is updated in every case, but the option is written only for a known profile
        // that is neither deleted nor temporary.
        viewMap.put(viewType, profileGuid);
        PreviewProfile profile = allProfiles.get(profileGuid);
        if(profile!=null && !profile.isDeleted() && !profile.isTemporary())
        {
            options.setString("EloJ.S.EViewUsedProfile."+viewType, profileGuid);
        }
    }

    public synchronized void addProfile(PreviewProfile profile)
    {
        log.debug("called");
        // A profile with the same GUID replaces the one stored, which is why updateProfile just
        // delegates here.
        allProfiles.put(profile.getGuid(), profile);
        if(!profile.isTemporary())
            options.setString("EloJ.S.EViewProfiles."+profile.getGuid(), profile.getOptionString());
    }

    public synchronized void updateProfile(PreviewProfile profile)
    {
        log.debug("guid="+profile.getGuid());
        addProfile(profile);
    }

    public synchronized void removeProfile(String profileGuid)
    {
        log.debug("guid="+profileGuid);
        PreviewProfile profile = allProfiles.get(profileGuid);
        if(profile!=null)
        {
            if(!profile.isTemporary())
            {
                // A stored profile is blanked in the options rather than removed, and it leaves
                // the map. A temporary one stays in the map flagged as deleted. Assignments in
                // viewMap that point to it are kept.
                options.setString("EloJ.S.EViewProfiles."+profileGuid, "");
                allProfiles.remove(profileGuid);
            }
            else
                profile.setDeleted(true);
        }
    }

    /**
     * Reads the options directly instead of the cache, so it also returns blanked profile entries.
     */
    public static KeyValue[] getProfileOptionsKeyValues(Options options)
    {
        ArrayList<OptEntry> profileOptionsList = new ArrayList<OptEntry>();
        Set<String> optionKeys = options.getOptionList().keySet();
        for(String key:optionKeys)
        {
            if(key.startsWith("EloJ.S.EViewProfiles.") || key.startsWith("EloJ.S.EViewUsedProfile."))
            {
                profileOptionsList.add(options.getOptionList().get(key));
            }
        }
        // The entries are collected first so the array can be sized exactly.
        KeyValue keyValues[] = new KeyValue[profileOptionsList.size()];
        for(int i=0; i<profileOptionsList.size(); i++)
        {
            OptEntry entry = profileOptionsList.get(i);
            keyValues[i] = new KeyValue(entry.getKey(), entry.getStringValue());
        }
        return keyValues;
    }

    /**
     * Returns the last active tab stored for the given view and mask, or null if none is stored.
     */
    public synchronized PreviewProfile.PreviewContent getLastActiveTab(String viewId, int maskId)
    {
        String tab = options.getString("EloJ.S.EViewActiveTab." + viewId + "." + maskId);
        // An empty stored value gives null; a value that is not a PreviewContent name makes
        // valueOf throw IllegalArgumentException.
        return tab.length() > 0 ? PreviewProfile.PreviewContent.valueOf(tab) : null;
    }

    public void setLastSelectedTab(String viewId, int maskId, PreviewProfile.PreviewContent type)
    {
        // Stores the enum name, which getLastActiveTab reads back with valueOf under the same key.
        options.setString("EloJ.S.EViewActiveTab."+viewId+"."+maskId, type.toString());
    }
}
