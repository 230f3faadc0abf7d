/*
 * Loads package data from the IX package service on a SwingWorker and caches it for lookups from
 * the Swing thread. Each load builds new maps on the worker thread and then swaps them in:
 * packages keyed by guid in name order, level guids keyed to their owning package, and 16-pixel
 * icons decoded from each package's icon bytes. Lookup methods return empty lists, new empty
 * objects or a blank icon instead of null when a guid is unknown. Until the first load completes,
 * the maps are empty. asyncReload repeats the load and can run a callback afterwards.
 */
package de.brivetor.client.ioutil;

import byps.RemoteException;
import byps.io.ByteArrayInputStream;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.PackageCheckoutInfo;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageDataZ;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.PackageResult;
import de.brivetor.ix.client.PackageServiceAuth;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.Collator;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PackageCache {
    private ConnectionInfo connect;
    private PackageServiceAuth packageService;
    private PackageDataZ packageDataZ;
    private PackageResult packageResult;
    /**
     * Keyed by package guid; the LinkedHashMap keeps the name-sorted insertion order from the
     * load, and volatile lets readers see a map replaced on the worker thread.
     */
    private volatile Map<String, PackageData> packageDataMap;
    /**
     * Maps each level guid to the package that contains that level.
     */
    private volatile Map<String, PackageData> packageLevelMap;
    private volatile Map<String, ELOImageIcon> iconMap;
    private static Log log = LogFactory.getLog(PackageCache.class);

    /**
     * Starts the background load without a callback and returns at once, before any data has
     * arrived.
     */
    public PackageCache(ConnectionInfo workspaceConnect) {
        this.connect = workspaceConnect;
        this.packageDataMap = new LinkedHashMap<String, PackageData>();
        this.packageLevelMap = new HashMap<String, PackageData>();
        this.iconMap = new HashMap<String, ELOImageIcon>();
        try {
            this.getPackageDataFromServer(null);
        }
        catch (RemoteException e) {
            log.warn(e.getMessage(), e);
        }
    }

    public PackageResult getPackateResult() {
        return this.packageResult;
    }

    public List<PackageData> getPackateDataList() {
        return this.packageResult.getPackageDataList();
    }

    public Map<String, PackageData> getPackageMap() {
        return this.packageDataMap;
    }

    /**
     * An unknown package guid yields an empty list rather than null.
     */
    public List<PackageLevelData> getPackageLevel(String packageGuid) {
        PackageData packageData = this.packageDataMap.get(packageGuid);
        if (packageData == null) {
            return Collections.emptyList();
        }
        return packageData.getLevels();
    }

    /**
     * Finds the level by exact content match; when the package or the level is unknown, a new
     * empty PackageLevelData is returned, so callers never get null.
     */
    public PackageLevelData getPackageLevelData(String packageGuid, final String levelGuid) {
        PackageLevelData packageLevelData = new PackageLevelData();
        List<PackageLevelData> packageLevel = this.getPackageLevel(packageGuid);
        Optional<PackageLevelData> match = packageLevel.stream().filter(pl -> pl.getGuid().contentEquals(levelGuid)).findFirst();
        if (match.isPresent()) {
            packageLevelData = match.get();
        }
        return packageLevelData;
    }

    /**
     * Looks up the owning package of a level; an unknown level guid gives a new empty PackageData.
     */
    public PackageData getPackageData(String levelGuid) {
        PackageData packageData = this.packageLevelMap.get(levelGuid);
        return packageData != null ? packageData : new PackageData();
    }

    /**
     * Decodes each package's icon bytes with ImageIO into a new map and assigns it only at the
     * end. Packages without icon data get no entry, and a read error is logged and that package
     * skipped.
     */
    private void createIcons() {
        Map<String, ELOImageIcon> icons = new HashMap<String, ELOImageIcon>();
        this.packageDataMap.entrySet().forEach(i -> {
            BufferedImage bufferedImage;
            PackageData packageData = i.getValue();
            if (packageData.getIcon() != null) {
                ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(packageData.getIcon().getData());
                try {
                    bufferedImage = ImageIO.read(arrayInputStream);
                    ELOImageIcon icon = new ELOImageIcon(bufferedImage, bufferedImage, 16);
                    icons.put(packageData.getGuid(), icon);
                }
                catch (IOException e) {
                    log.warn(packageData.getGuid(), e);
                }
            }
        });
        this.iconMap = icons;
    }

    public Icon getIcon(String packageGuid) {
        ELOImageIcon icon = this.iconMap.get(packageGuid);
        if (icon == null) {
            return emptyIcon;
        }
        return icon;
    }

    /**
     * A 16 by 16 icon that paints nothing, so packages without an icon take the same space as
     * those with one.
     */
    private static Icon emptyIcon = new Icon(){

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        @Override
        public int getIconWidth() {
            return 16;
        }

        @Override
        public int getIconHeight() {
            return 16;
        }
    };

    /**
     * doInBackground runs on the worker thread; done runs afterwards on the Swing event thread,
     * logs the result or the failure, and then runs the callback.
     */
    private void getPackageDataFromServer(final Runnable callback) throws RemoteException {
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>(){

            @Override
            protected Object doInBackground() throws Exception {
                // New maps are filled on the worker thread and only then replace the old ones, so
                // readers on the Swing thread always see complete maps.
                PackageCache.this.packageDataZ = new PackageDataZ(1048843L);
                PackageCache.this.packageService = PackageCache.this.connect.getIxConnection().getPackageService();
                PackageCache.this.packageResult = PackageCache.this.packageService.checkoutPackages(new PackageCheckoutInfo(), PackageCache.this.packageDataZ, LockC.NO);
                Map<String, PackageData> dataMap = new LinkedHashMap<String, PackageData>();
                Map<String, PackageData> levelMap = new HashMap<String, PackageData>();
                // Packages are sorted by name with the locale-aware Collator before insertion, so
                // the LinkedHashMap iterates in that order. Each package's level list is sorted in
                // place the same way, and every level guid is mapped to its package.
                PackageCache.this.packageResult.getPackageDataList().stream().sorted((p1, p2) -> Collator.getInstance().compare(p1.getName(), p2.getName())).forEach(p -> {
                    dataMap.put(p.getGuid(), p);
                    p.getLevels().sort((l1, l2) -> Collator.getInstance().compare(l1.getName(), l2.getName()));
                    p.getLevels().forEach(l -> levelMap.put(l.getGuid(), p));
                });
                PackageCache.this.packageDataMap = dataMap;
                PackageCache.this.packageLevelMap = levelMap;
                // Runs after packageDataMap is replaced, so the icons are built from the newly
                // loaded packages.
                PackageCache.this.createIcons();
                return "Packagedata loaded";
            }

            @Override
            protected void done() {
                try {
                    PackageCache.log.debug(this.get());
                }
                catch (InterruptedException | ExecutionException e) {
                    PackageCache.log.warn(" ", e);
                }
                // The callback runs even when loading failed, after the failure has been logged.
                if (callback != null) {
                    callback.run();
                }
            }
        };
        worker.execute();
    }

    /**
     * Returns immediately; the callback runs on the Swing thread once the reload has finished.
     */
    public void asyncReload(Runnable callback) {
        try {
            this.getPackageDataFromServer(callback);
        }
        catch (RemoteException e) {
            log.warn(e.getMessage(), e);
        }
    }
}
