/*
 * Groups the enums that scripts use to name client components, preview contents and classes, log
 * levels, feedback kinds, field and dialog states, alignments and icons. Several of these enums
 * wrap an internal client value, which toInternal or a getter hands back, so scripts can pass a
 * stable name instead of the internal type.
 */
package de.brivetor.client.scripting.constants;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.EloZipPreview;
import de.brivetor.client.eloview.preview.ImagePreview;
import de.brivetor.client.eloview.preview.JavaFXMediaPlayerPreview;
import de.brivetor.client.eloview.preview.MacOsPreview;
import de.brivetor.client.eloview.preview.Mail_EML_Preview;
import de.brivetor.client.eloview.preview.Mail_MSG_Preview;
import de.brivetor.client.eloview.preview.MediaPlayerPreview;
import de.brivetor.client.eloview.preview.OCXPluginPreview;
import de.brivetor.client.eloview.preview.OfficeOnlinePreview;
import de.brivetor.client.eloview.preview.OpenOfficePreview;
import de.brivetor.client.eloview.preview.PdfImagePreview;
import de.brivetor.client.eloview.preview.SwitchToPreviewDocumentPreview;
import de.brivetor.client.eloview.preview.TextPreview;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;

public class CONSTANTS {
	public enum BROWSER_COMPONENT_NAME {
		/** the left Feed panel */
		FEED,
		/** the formular panel */
		FORMULAR_PANEL,
		/** the document panel in the view (index + preview) */
		INDEX_PREVIEW,
		/** the formular designer tab */
		FORMULAR_DESIGNER,
		/** the formular preview dialog */
		FORMULAR_PREVIEW,
		/** the file selection browser in the create document dialog */
		SELECT_TEMPLATES,
		/** The right eView panel */
		EVIEW,
		/** the MyELO page */
		MY_ELO,
		/** the user profile page */
		USER_PROFILE,
		/** the archive web application */
		WEB_APPLICATION,
		/** the cover panel in the view */
		COVER
	}

	/**
	 * Each constant wraps a PreviewProfile.PreviewContent, reached through toInternal; no reverse
	 * lookup is defined here.
	 */
	public enum PREVIEW_CONTENT {

		@Deprecated
		INDEX_PREVIEW(PreviewProfile.PreviewContent.IndexPreview),

		DOCUMENT_PREVIEW(PreviewProfile.PreviewContent.DocumentPreview),

		FEED(PreviewProfile.PreviewContent.Feed),

		FORMULAR(PreviewProfile.PreviewContent.Formular),

		FULLTEXT(PreviewProfile.PreviewContent.Fulltext),

		WEB_APPLICATION(PreviewProfile.PreviewContent.WebApplication);

		private PreviewProfile.PreviewContent type;

		private PREVIEW_CONTENT(PreviewProfile.PreviewContent type) {
			this.type = type;
		}

		public PreviewProfile.PreviewContent toInternal() {
			return type;
		}

	}
	
	/**
	 * Constant names do not always match the wrapped class: PdfPreview maps to PdfImagePreview,
	 * FxMediaPlayerPreview to JavaFXMediaPlayerPreview, and both DsoFramerPreview and
	 * OfficePreview map to EloOfficePreview.
	 */
	public enum PREVIEW_CLASS {
		ImagePreview(ImagePreview.class),
		TextPreview(TextPreview.class),
		PdfPreview(PdfImagePreview.class),
		Mail_EML_Preview(Mail_EML_Preview.class),
		Mail_MSG_Preview(Mail_MSG_Preview.class),
		BrowserPreview(BrowserPreview.class),
		OpenOfficePreview(OpenOfficePreview.class),
		MediaPlayerPreview(MediaPlayerPreview.class),
		FxMediaPlayerPreview(JavaFXMediaPlayerPreview.class),
		@Deprecated
		DsoFramerPreview(EloOfficePreview.class),
		OfficePreview(EloOfficePreview.class),
		OfficeOnlinePreview(OfficeOnlinePreview.class),
		EloZipPreview(EloZipPreview.class),
		SwitchToPreviewDocumentPreview(SwitchToPreviewDocumentPreview.class),
		MacOsPreview(MacOsPreview.class),
		OCXPluginPreview(OCXPluginPreview.class);
		
		private Class<?> previewClass;

		private PREVIEW_CLASS(Class<?> previewClass) {
			this.previewClass = previewClass;
		}

		public Class<?> getPreviewClass(){
			return previewClass;
		}
	}

	/**
	 * Each level's text equals its constant name, so getText returns the same string as name().
	 */
	public enum PROTOCOL_LEVEL {
		INFO("INFO"),
		WARN("WARN"),
		ERROR("ERROR");
		
		private String text;
		
		private PROTOCOL_LEVEL(String text){
			this.text = text;
		}
		
		public String getText(){
			return text;
		}
	}
	
	/**
	 * Carries no attached value, unlike the wrapping enums around it.
	 */
	public enum FEEDBACK_TYPE {
		INFO,
		ERROR,
		WARNING,
		DONE;
	}
	
	/**
	 * ALL, OWN and OTHER carry no extra data; what they mean rests with the code that reads them.
	 */
	public enum DESTINATION_WORKSPACE {
		ALL,
		OWN,
		OTHER;
	}
	
	/**
	 * Each state carries a background color from ELOColors; CHECKED and INVALID share
	 * unfinishedBackground, so the color alone cannot tell them apart.
	 */
	public enum FIELD_STATE {
		NORMAL(ELOColors.normalBackground),
		READONLY(ELOColors.disabledBackground),
		CHECKED(ELOColors.unfinishedBackground),
		INVALID(ELOColors.unfinishedBackground);
		
		private Color color;

		private FIELD_STATE(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}
	
	/**
	 * Maps one-to-one onto StatusInterface.Status in both directions.
	 */
	public enum DIALOG_STATE {
		NORMAL(StatusInterface.Status.NORMAL),
		RED(StatusInterface.Status.RED),
		YELLOW(StatusInterface.Status.YELLOW);

		private StatusInterface.Status state;

		private DIALOG_STATE(StatusInterface.Status status) {
			state = status;
		}

		public StatusInterface.Status toInternal() {
			return state;
		}

		public static DIALOG_STATE fromInternal(StatusInterface.Status state) {
			// Any status other than NORMAL, RED and YELLOW yields null, and a null argument throws
			// NullPointerException because a switch on an enum dereferences it.
			switch (state) {
				case NORMAL: return NORMAL;
				case RED: return RED;
				case YELLOW: return YELLOW;
				default: return null;
			}
		}
	}
	
	public enum FIELD_ALIGN {
		LEFT,
		RIGHT,
		CENTER;
	}
	
	/**
	 * Like FIELD_ALIGN, it holds names only, with no mapping to an internal type.
	 */
	public enum DIALOG_ICON {
		EXCLAMATION,
		QUESTION,
		INFO,
		ERROR;
	}
}
