/*
 * Maps the names of clickable controls and menu entries to ClickOnAction handlers and runs the one
 * matching a given name. A static table, filled once when the class initializes, holds one handler
 * per name. Many names share a handler class but each gets its own instance; for example, every
 * ...Zoom25 key has a separate ArcZoom25. Each ClickOnActions object carries only the Globals it
 * was built with. clickOn looks the name up without regard to case and hands the handler and those
 * Globals to a new ActionWorker. Names with no entry yield COMPONENT_TYPE_NOT_SUPPORTED instead of
 * running anything.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

public class ClickOnActions {
    /**
     * Fixed at construction and passed to the ActionWorker on every clickOn call, so one
     * ClickOnActions object always runs its actions against the same Globals.
     */
    private final Globals globals;

    /**
     * Static and shared by all ClickOnActions objects, so the table is built once per class load
     * rather than per instance. In the shown code it is written only by the static block below and
     * afterwards only read by clickOn. Java class initialization makes those writes visible to
     * every thread that uses the class.
     */
    private final static ClickOnActionMap actionMap = new ClickOnActionMap();

    /**
     * No checks are made here; whatever Globals is given, null included, is handed on unchanged to
     * each action that clickOn runs.
     */
    public ClickOnActions(Globals globals) {
        this.globals = globals;
    }

    static {
        // ClickOnActionMap stores keys lower-cased, so the mixed case here only aids reading. A
        // later put whose key matches an earlier one ignoring case would silently replace it, so a
        // new name must differ from existing ones by more than case.
        actionMap.put("ArcZoom25", new ArcZoom25());
        actionMap.put("ArcZoom50", new ArcZoom50());
        actionMap.put("ArcZoom100", new ArcZoom100());
        actionMap.put("ArcZoomFit", new ArcZoomFit());
        actionMap.put("BtArcStart", new BtArcStart());
        actionMap.put("BtArcBack", new BtArcBack());
        actionMap.put("BtArcEdit", new BtArcEdit());
        actionMap.put("BtArcErase", new BtArcErase());
        actionMap.put("BtArcLock", new BtArcLock());
        actionMap.put("ArcZoomWidth", new ArcZoomWidth());
        actionMap.put("BtArcPrint", new BtArcPrint());
        actionMap.put("BtGotoArc", new BtGotoArc());
        actionMap.put("ArcRot270", new ArcRot270());
        actionMap.put("ArcRot180", new ArcRot180());
        actionMap.put("ArcRot90", new ArcRot90());
        actionMap.put("ArcScan", new ArcScan());
        actionMap.put("ArcShowHint", new ArcShowHint());
        // ArcZoomUser is reused for ClipZoomUsr, PostZoomUsr, SearchZoomUsr, WvZoomUsr, CIZoomUser
        // and ZoomUsr, each as its own instance.
        actionMap.put("ArcZoomUsr", new ArcZoomUser());
        actionMap.put("BtArcMaximize", new BtArcMaximize());
        actionMap.put("BtEMail", new BtEMail());
        actionMap.put("BtNew1", new BtNew1());
        actionMap.put("BtNew2", new BtNew2());
        actionMap.put("BtAdhoc", new BtAdhoc());
        actionMap.put("BtCheckOut", new BtCheckOut());
        actionMap.put("BtNewDoc", new BtNewDoc());
        actionMap.put("BtCheckIn", new BtCheckIn());
        actionMap.put("BtArcSearch", new BtArcSearch());
        // The Clip keys reuse the Arc handler classes, so ClipZoomFit runs the same ArcZoomFit
        // code as ArcZoomFit. Only ClipErase has its own class, and it runs only while a
        // ClipboardView is active.
        actionMap.put("ClipZoomFit", new ArcZoomFit());
        actionMap.put("ClipZoom100", new ArcZoom100());
        actionMap.put("ClipZoom50", new ArcZoom50());
        actionMap.put("ClipZoom25", new ArcZoom25());
        actionMap.put("ClipErase", new ClipErase());
        actionMap.put("ClipZoomWidth", new ArcZoomWidth());
        actionMap.put("BtClipPrint", new BtArcPrint());
        actionMap.put("ClipZoomUsr", new ArcZoomUser());
        actionMap.put("ClipRot270", new ArcRot270());
        actionMap.put("ClipRot180", new ArcRot180());
        actionMap.put("ClipRot90", new ArcRot90());
        actionMap.put("BtClipMaximize", new BtArcMaximize());
        actionMap.put("BtClipMail", new BtEMail());
        actionMap.put("BtClipSearch", new BtArcSearch());
        // The Post keys reuse the shared zoom, rotate, print, maximize, mail and scan handlers and
        // add their own classes such as PostSend, PostErase and PostDirectAppend. PostZoomAll goes
        // to ArcZoomFit and PostScan to ArcScan.
        actionMap.put("PostZoom25", new ArcZoom25());
        actionMap.put("PostZoom50", new ArcZoom50());
        actionMap.put("PostZoom100", new ArcZoom100());
        actionMap.put("PostZoomAll", new ArcZoomFit());
        actionMap.put("PostZoomWidth", new ArcZoomWidth());
        actionMap.put("PostSend", new PostSend());
        actionMap.put("ReloadPL", new ReloadPL());
        actionMap.put("PostErase", new PostErase());
        actionMap.put("PostScan", new ArcScan());
        actionMap.put("PostCollapse", new PostCollapse());
        actionMap.put("PostExpand", new PostExpand());
        actionMap.put("PostSelScan", new PostSelScan());
        actionMap.put("PostRot270", new ArcRot270());
        actionMap.put("PostRot180", new ArcRot180());
        actionMap.put("PostRot90", new ArcRot90());
        actionMap.put("BtPostPrint", new BtArcPrint());
        actionMap.put("PostDirectAppend", new PostDirectAppend());
        actionMap.put("PostZoomUsr", new ArcZoomUser());
        actionMap.put("BtPostMaximize", new BtArcMaximize());
        actionMap.put("BtPostMail", new BtEMail());
        actionMap.put("BtTreePost", new BtTreePost());
        // SearchZoomfit has a lower-case f; this makes no difference, because both put and get
        // lower-case the key, so "SearchZoomFit" finds the same entry.
        actionMap.put("SearchZoom25", new ArcZoom25());
        actionMap.put("SearchZoom50", new ArcZoom50());
        actionMap.put("SearchZoom100", new ArcZoom100());
        actionMap.put("SearchZoomfit", new ArcZoomFit());
        actionMap.put("BtStartSearch", new BtStartSearch());
        actionMap.put("SearchZoomWidth", new ArcZoomWidth());
        actionMap.put("BtSrcPrint", new BtArcPrint());
        actionMap.put("BtSearchNote", new BtSearchNote());
        actionMap.put("SearchZoomUsr", new ArcZoomUser());
        actionMap.put("SrcRot270", new ArcRot270());
        actionMap.put("SrcRot180", new ArcRot180());
        actionMap.put("SrcRot90", new ArcRot90());
        actionMap.put("BtSearchVt", new BtSearchVt());
        actionMap.put("BtSearchMaximize", new BtArcMaximize());
        actionMap.put("BtSrcMail", new BtEMail());
        actionMap.put("BtSrCheckOut", new BtCheckOut());
        actionMap.put("SrcTree", new SrcTree());
        actionMap.put("SrcDelete", new SrcDelete());
        actionMap.put("BtSrcCheckIn", new BtCheckIn());
        actionMap.put("BtSearchCold", new BtArcSearch()); // TODO Duplikat zu oben
        // The Wv priority buttons map to three separate classes, WvPrioA, WvPrioB and WvPrioC.
        // BtWithGroup and BtWithVert each run one function through FunctionWrapper.
        actionMap.put("WvZoom25", new ArcZoom25());
        actionMap.put("WvZoom50", new ArcZoom50());
        actionMap.put("WvZoom100", new ArcZoom100());
        actionMap.put("WvZoomFit", new ArcZoomFit());
        actionMap.put("WvPrioC", new WvPrioC());
        actionMap.put("WvPrioA", new WvPrioA());
        actionMap.put("WvPrioB", new WvPrioB());
        actionMap.put("WvCollect", new WvCollect());
        actionMap.put("WvErase", new WvErase());
        actionMap.put("WvZoomWidth", new ArcZoomWidth());
        actionMap.put("BtWvPrint", new BtArcPrint());
        actionMap.put("WvZoomUsr", new ArcZoomUser());
        actionMap.put("WvRot270", new ArcRot270());
        actionMap.put("WvRot180", new ArcRot180());
        actionMap.put("WvRot90", new ArcRot90());
        actionMap.put("BtWvMaximize", new BtArcMaximize());
        actionMap.put("BtWithGroup", new BtWithGroup());
        actionMap.put("BtWithVert", new BtWithVert());
        actionMap.put("BtWvCheckOut", new BtCheckOut());
        actionMap.put("BtGoOn", new BtGoOn());
        actionMap.put("WvTakeFlow", new WvTakeFlow());
        // The mb keys mostly reuse existing handlers: mbCheckIn runs BtCheckIn and mbEdit runs
        // BtArcEdit. Only mbVerw has its own class.
        actionMap.put("mbCheckIn", new BtCheckIn());
        actionMap.put("mbEdit", new BtArcEdit());
        actionMap.put("mbVerw", new MbVerw());
        // The CI keys reuse the shared viewer handlers. The user-zoom key here is spelled
        // CIZoomUser rather than ending in Usr, and callers must use that spelling, apart from
        // case.
        actionMap.put("CIZoom25", new ArcZoom25());
        actionMap.put("CIZoom50", new ArcZoom50());
        actionMap.put("CIZoom100", new ArcZoom100());
        actionMap.put("CIZoomWidth", new ArcZoomWidth());
        actionMap.put("CIZoomFit", new ArcZoomFit());
        actionMap.put("CIRot270", new ArcRot270());
        actionMap.put("CIRot180", new ArcRot180());
        actionMap.put("CIRot90", new ArcRot90());
        actionMap.put("CIZoomUser", new ArcZoomUser());
        actionMap.put("CIPrint", new BtArcPrint());
        actionMap.put("mbNewCheckOut", new BtCheckOut());
        actionMap.put("mbDocBack", new MbDocBack());
        actionMap.put("mbDocFore", new MbDocFore());
        // Most mm menu entries have dedicated classes, but mmSearchVT and mmGotoSearch both map to
        // separate MmGotoSearch instances.
        actionMap.put("mmExport1", new MmExport1());
        actionMap.put("mmImport1", new MmImport1());
        actionMap.put("Reports1", new Reports1());
        actionMap.put("mmShowReport", new MmShowReport());
        actionMap.put("mmShowDeleted", new MmShowDeleted());
        actionMap.put("mmUndelete", new MmUndelete());
        actionMap.put("mmDropDel", new MmDropDel());
        actionMap.put("mmDropOld", new MmDropOld());
        actionMap.put("Beenden1", new Beenden1());
        actionMap.put("mmDokumentBearbeiten", new MmDokumentBearbeiten());
        actionMap.put("mmEntryEdit", new MmEntryEdit());
        actionMap.put("mmMarkAll", new MmMarkAll());
        actionMap.put("mmClipEntry", new MmClipEntry());
        actionMap.put("mmDokKey", new MmDokKey());
        actionMap.put("mmDeleteEntry", new MmDeleteEntry());
        actionMap.put("mmMarkEntry", new MmMarkEntry());
        actionMap.put("mmWvEntry", new MmWvEntry());
        actionMap.put("MNInsert", new MNInsert());
        actionMap.put("Kopieren1", new Kopieren1());
        actionMap.put("mmAddLink", new MmAddLink());
        actionMap.put("mmCollectLink", new MmCollectLink());
        actionMap.put("mmOptionen", new MmOptionen());
        actionMap.put("SelScanner", new SelScanner());
        actionMap.put("SelPagesize", new SelPagesize());
        actionMap.put("PgSizePrescan", new PgSizePrescan());
        actionMap.put("mmStartWfStandard", new MmStartWfStandard());
        actionMap.put("mmVert", new MmVert());
        actionMap.put("mmShowFlow", new MmShowFlow());
        actionMap.put("mmTakeFlow", new MmTakeFlow());
        actionMap.put("mmReleaseFlow", new MmReleaseFlow());
        actionMap.put("mmDelegateFlow", new MmDelegateFlow());
        actionMap.put("WFReturn", new WFReturn());
        actionMap.put("WorkflowDelay", new WorkflowDelay());
        actionMap.put("WorkflowResetDelay", new WorkflowResetDelay());
        actionMap.put("AktuelleAblufe1", new AktuelleAblufe1());
        actionMap.put("NotifyAlert1", new NotifyAlert1());
        actionMap.put("Schemaerstellen1", new Schemaerstellen1());
        actionMap.put("mmScanPage", new MmScanPage());
        actionMap.put("mmMultiScan", new MmMultiScan());
        actionMap.put("GrafikExport1", new GrafikExport1());
        actionMap.put("mmBarcode", new MmBarcode());
        actionMap.put("mmEntrySearch", new MmEntrySearch());
        actionMap.put("mmSearchVT", new MmGotoSearch());
        actionMap.put("mmActivateDoc", new MmActivateDoc());
        actionMap.put("mmEditActivateDoc", new MmEditActivateDoc());
        actionMap.put("Dokumentdrucken1", new Dokumentdrucken1());
        // CheckInMain is a separate class from BtCheckIn, which the other check-in keys such as
        // mbCheckIn, BtSrcCheckIn and mmCheckIn use.
        actionMap.put("CheckInMain", new CheckInMain());
        actionMap.put("mmSendMail", new MmSendMail());
        actionMap.put("WeitereAnsicht1", new WeitereAnsicht1());
        actionMap.put("mmCloseView", new MmCloseView());
        actionMap.put("mmArrangeSide", new MmArrangeSide());
        actionMap.put("mmArrangeTop", new MmArrangeTop());
        // These unprefixed zoom keys reuse the shared handlers. ZoomUser goes to ArcZoomFit while
        // ZoomUsr goes to ArcZoomUser, so the two spellings reach different handlers.
        actionMap.put("Zoom025", new ArcZoom25());
        actionMap.put("Zoom050", new ArcZoom50());
        actionMap.put("Zoom100", new ArcZoom100());
        actionMap.put("ZoomWidth", new ArcZoomWidth());
        actionMap.put("ZoomUser", new ArcZoomFit());
        actionMap.put("ZoomUsr", new ArcZoomUser());
        // Each mmDrehen key maps to the rotate handler with the matching number: 090 to ArcRot90,
        // 180 to ArcRot180 and 270 to ArcRot270.
        actionMap.put("mmDrehen090", new ArcRot90());
        actionMap.put("mmDrehen180", new ArcRot180());
        actionMap.put("mmDrehen270", new ArcRot270());
        actionMap.put("VollBild1", new VollBild1());
        actionMap.put("mmGotoArc", new MmGotoArc());
        actionMap.put("mmGotoClip", new MmGotoClip());
        actionMap.put("mmGotoPost", new MmGotoPost());
        actionMap.put("mmGotoSearch", new MmGotoSearch());
        actionMap.put("mmGotoWv", new MmGotoWv());
        actionMap.put("mmGotoCI", new MmGotoCI());
        actionMap.put("PagePrev", new PagePrev());
        actionMap.put("PageNext", new PageNext());
        actionMap.put("PageFirst", new PageFirst());
        actionMap.put("PageLast", new PageLast());
        actionMap.put("mmRefresh", new MmRefresh());
        // These entries store the Sort constants themselves rather than new objects. So SortAlpha
        // here and AlpSortAlpha below resolve to the very same instance, unlike the new-per-key
        // handlers elsewhere.
        actionMap.put("SortUser", Sort.USER);
        actionMap.put("SortAlpha", Sort.ALPHA);
        actionMap.put("SortAlphaI", Sort.ALPHA_I);
        actionMap.put("SortADate", Sort.A_DATE);
        actionMap.put("SortADateI", Sort.A_DATE_I);
        actionMap.put("SortDDate", Sort.D_DATE);
        actionMap.put("SortDDateI", Sort.D_DATE_I);
        // SlpGoto is also registered as new instances under WvGotoEntry and cpGoto. The Slp
        // check-out keys mmSlpCheckOutExec and mmSlpCheckOut both go to BtCheckOut, and
        // SrAdHocFlow goes to BtAdhoc.
        actionMap.put("SlpGoto", new SlpGoto());
        actionMap.put("SlpRemove", new SlpRemove());
        actionMap.put("SrAdHocFlow", new BtAdhoc());
        actionMap.put("SlpEditDoc", new SlpEditDoc());
        actionMap.put("mmSlpCheckOutExec", new BtCheckOut());
        actionMap.put("SlpViewDoc", new SlpViewDoc());
        actionMap.put("SlpPrintDoc", new SlpPrintDoc());
        actionMap.put("mmSlpCheckOut", new BtCheckOut());
        actionMap.put("SlpDocHistory", new SlpDocHistory());
        actionMap.put("SlpExport", new SlpExport());
        actionMap.put("SearchPopupNewVer", new SearchPopupNewVer());
        // SrcLink and SrcMakeLink both run SrcLink, whereas ArcLink and ArcMakeLink below map to
        // two different classes.
        actionMap.put("SrcLink", new SrcLink());
        actionMap.put("SrcMakeLink", new SrcLink());
        actionMap.put("SrStdFlow", new SrStdFlow());
        actionMap.put("SlpEdit", new SlpEdit());
        actionMap.put("SlpMakeWv", new SlpMakeWv());
        actionMap.put("SlpClip", new SlpClip());
        // Lookups go by the key, so callers use the spelling Aktenstrukturkopieren3, whatever the
        // handler class is called.
        actionMap.put("Aktenstrukturkopieren3", new Atkenstrukturkopieren3());
        actionMap.put("Aktenstruktureinfgen3", new Aktenstruktureinfgen3());
        actionMap.put("Archiveintrgezhlen3", new Archiveintrgezhlen3());
        actionMap.put("SlpOptions", new SlpOptions());
        actionMap.put("Report3", new Report3());

        // The Plp keys map to classes of the same name, except the three rotate keys, which reuse
        // the ArcRot handlers.
        actionMap.put("PlpEraDoc", new PlpEraDoc());
        actionMap.put("PlpEraText", new PlpEraText());
        actionMap.put("PlpImportFile", new PlpImportFile());
        actionMap.put("PlpExportFile", new PlpExportFile());
        actionMap.put("PlpEditOle", new PlpEditOle());
        actionMap.put("PlpNewOle", new PlpNewOle());
        actionMap.put("PlpEditDoc", new PlpEditDoc());
        actionMap.put("PlpRot90", new ArcRot90());
        actionMap.put("PlpRot180", new ArcRot180());
        actionMap.put("PlpRot270", new ArcRot270());
        actionMap.put("Dokumenteinfrieren1", new Dokumenteinfrieren1());
        actionMap.put("CollapseSeparatedDocs", new CollapseSeparatedDocs());
        actionMap.put("PlpMergePages", new PlpMergePages());
        actionMap.put("PlpTreePost", new PlpTreePost());
        actionMap.put("PlpKeyArchive", new PlpKeyArchive());
        actionMap.put("PlpDirectArchive", new PlpDirectArchive());
        actionMap.put("PlpMultiStore", new PlpMultiStore());
        actionMap.put("AnArchivFileanhngen1", new AnArchivFileanhngen1());
        actionMap.put("AppendSearch", new AppendSearch());
        actionMap.put("PlpNewVersion", new PlpNewVersion());
        actionMap.put("PlpBarcode", new PlpBarcode());
        actionMap.put("PlpCopyPost", new PlpCopyPost());
        actionMap.put("PlpSendPost", new PlpSendPost());
        actionMap.put("PlpConvPDF", new PlpConvPDF());

        // Many of the remaining keys alias handlers registered above. PlpConvPDF, for example, is
        // reached from PlpConvPDF, Konvertieren, ACT_ConvPDF_Popup and ACT_ConvPDF, each through
        // its own instance.
        actionMap.put("Drucken1", new BtArcPrint());
        actionMap.put("mmCheckOut", new BtCheckOut());
        actionMap.put("mmCheckIn", new BtCheckIn());
        actionMap.put("History1", new History1());
        actionMap.put("ArcPopupNewVer", new ArcPopupNewVer());
        actionMap.put("ArcLink", new ArcLink());
        actionMap.put("ArcMakeLink", new ArcMakeLink());
        // The AlpSort keys reuse the same seven Sort constants as the Sort keys, in the same
        // order. For example, AlpSortInvXDate and SortDDateI share Sort.D_DATE_I.
        actionMap.put("AlpSortOrder", Sort.USER);
        actionMap.put("AlpSortAlpha", Sort.ALPHA);
        actionMap.put("AlpSortInvAlpha", Sort.ALPHA_I);
        actionMap.put("AlpSortIDate", Sort.A_DATE);
        actionMap.put("AlpSortInvIDate", Sort.A_DATE_I);
        actionMap.put("AlpSortXDate", Sort.D_DATE);
        actionMap.put("AlpSortInvXDate", Sort.D_DATE_I);
        actionMap.put("ArcPopupEditText", new MmEntryEdit());
        actionMap.put("ArcPopupToClip", new MmClipEntry());
        actionMap.put("Aktenstrukturkopieren1", new Aktenstrukturkopieren1());
        actionMap.put("Aktenstruktureinfgen1", new Aktenstruktureinfgen1());
        actionMap.put("ArcPopupStartAblauf2", new BtAdhoc());
        actionMap.put("NewStdReg", new NewStdReg());
        actionMap.put("MmChecksum", new MmChecksum());
        actionMap.put("Konvertieren", new PlpConvPDF());
        actionMap.put("MmInfoActive", new MmInfoActive());
        actionMap.put("AlleaktivenFlows1", new AlleaktivenFlows1());
        actionMap.put("AbgeschlosseneFlows1", new AbgeschlosseneFlows1());
        actionMap.put("ArcPopupAttach", new ArcPopupAttach());
        actionMap.put("ArcPopupAttHistory", new ArcPopupAttHistory());
        actionMap.put("ArcPopupDelAttach", new ArcPopupDelAttach());
        actionMap.put("MNFreeze", new MNFreeze());
        actionMap.put("ArcPopupStartAblauf", new ArcPopupStartAblauf());
        actionMap.put("ArcPopupToWv", new ArcPopupToWv());
        actionMap.put("ArcPopupRemove", new MmDeleteEntry());
        actionMap.put("WvGotoEntry", new SlpGoto());
        actionMap.put("WvErledigt", new WvErledigt());
        actionMap.put("WlpPrintDoc", new BtArcPrint());
        actionMap.put("MmWlpCheckOut", new BtCheckOut());
        actionMap.put("WlpDocHistory", new History1());
        actionMap.put("WvPopupSave", new PlpExportFile());
        actionMap.put("WvLink", new ArcLink());
        actionMap.put("WlpEditData", new BtArcEdit());
        // The 2 keys reuse the classes registered for the 1 keys, while the 3 keys above have
        // their own classes.
        actionMap.put("Aktenstrukturkopieren2", new Aktenstrukturkopieren1());
        actionMap.put("Aktenstruktureinfgen2", new Aktenstruktureinfgen1());
        actionMap.put("ClpEditDoc", new MmDokumentBearbeiten());
        actionMap.put("mmClpCheckOut", new BtCheckOut());
        actionMap.put("ClpDocHistory", new History1());
        actionMap.put("ClpDocReport", new MmShowReport());
        actionMap.put("ClpEdit", new BtArcEdit());
        actionMap.put("cpGoto", new SlpGoto());
        actionMap.put("cpCheckIn", new BtCheckIn());
        actionMap.put("cpEdit", new MmEditActivateDoc());
        actionMap.put("cpPrint", new BtArcPrint());
        actionMap.put("cbDel", new BtArcErase());
        // The ACT_ keys alias existing handlers. The key ACT_Undelte must be used with exactly
        // that spelling, apart from case, to reach MmUndelete.
        actionMap.put("ACT_ConvPDF_Popup", new PlpConvPDF());
        actionMap.put("ACT_FullScreen", new VollBild1());
        actionMap.put("ACT_ShowDeleted", new MmShowDeleted());
        actionMap.put("ACT_Undelte", new MmUndelete());
        actionMap.put("ACT_ConvPDF", new PlpConvPDF());
        actionMap.put("ACT_MarkAll", new MmMarkAll());
    }

    /**
     * Looks the name up ignoring case: clickOn("CLIPZOOMFIT") finds the ArcZoomFit instance stored
     * under clipzoomfit. A null name throws NullPointerException from toLowerCase inside
     * ClickOnActionMap.get.
     */
    public int clickOn(final String name) {
        final ClickOnAction clickOnAction = actionMap.get(name);

        // An unknown name runs nothing and returns COMPONENT_TYPE_NOT_SUPPORTED (-4), not
        // COMPONENT_NOT_FOUND.
        if (clickOnAction == null) {
            return ClickOnAction.COMPONENT_TYPE_NOT_SUPPORTED;
        }

        // Checked only when assertions are enabled; the null test above already guarantees it.
        assert clickOnAction != null;

        // A fresh ActionWorker is built for each click with the handler and this object's Globals,
        // and its execute result is returned unchanged as the status code.
        return new ActionWorker(clickOnAction, globals).execute();
    }
}
