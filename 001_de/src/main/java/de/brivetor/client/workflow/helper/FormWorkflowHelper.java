package de.brivetor.client.workflow.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.IEIndexPreviewIO;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.InternetExplorerComponent;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.main.Start;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.rest.IXRestPlugIn;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.plaf.ELOColors;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.logging.log4j.util.Strings;

public class FormWorkflowHelper
{
	private static Log log = LogFactory.getLog(FormWorkflowHelper.class);
	
	private static final String SQUARED_BRACKET_OPEN = "[";
	private static final String SQUARED_BRACKET_CLOSE = "]";
	private static final String ROUND_BRACKET_OPEN = "(";
	private static final String ROUND_BRACKET_CLOSE = ")";

    private static final int MIN_FORM_FLOW_LENGTH = 5;

    private static final int KEEP_DOCUMENT_PREVIEW = 1;
    private static final int UPDATE_DOCUMENT_PREVIEW = 2;

	/**
	 * shows the Formular Workflow in the browser.
	 * @param workspace
	 * @param viewData
	 * @param browserComponent
	 * @param ieComponent
	 */
	public static void showFormWorkflow(Workspace workspace, EViewData viewData, BrowserComponent browserComponent, InternetExplorerComponent ieComponent)
	{
		log.debug("called");

		if (viewData == null)
		{
			log.debug("viewData is null");
			return;
		}

        String formUrl;
		// The aspect form client is used when the form spec is set but not in the "[name(params)]"
		// shape, when the sord has an aspect mask, or for a task without its own form template;
		// otherwise the classic workflow form URL is built.
		if ( (!StringUtils.isEmpty(viewData.getFormSpec()) && !isFormSpec(viewData.getFormSpec())) ||
				(viewData.getSord() != null && SordUtil.isAspectMask(workspace, viewData.getSord().getMask())) ||
				// a task should use the task form but if there is no form template we have to use the standard form
				(viewData.isTask() && viewData.getAppointmentData().useDefaultForm()))
        {
            formUrl = generateAspectFormularUrl(workspace, viewData);
        }
        else
        {
            formUrl = FormWorkflowHelper.generateFormularUrl(workspace, viewData.getActiveObjectId(), viewData
                    .getFlowId(), viewData.getNodeId(), viewData.getJspPage(), viewData.getJspParams());
        }

		if (workspace.isNotesClient())
		{
			ieComponent.navigateToUrl(formUrl);
		}
		else
		{
			browserComponent.navigateToUrl(formUrl);
		}
	}

	/**
	 * generate URL to load form workflow 
	 * @param workspace
	 * @param objId
	 * @param flowId
	 * @param nodeId
	 * @param jspName
	 * @param jspParams
	 * @return
	 */
	public static String generateFormularUrl(Workspace workspace, int objId, int flowId, int nodeId, String jspName, String jspParams)
	{
		String lang = Locale.getDefault().toLanguageTag();
		String ticket = workspace.getConnectionInfo().getTicket();
		long random = System.currentTimeMillis();

		StringBuilder formUrl = new StringBuilder();
		formUrl.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));

		if (jspName != null && jspName.length() > 0)
		{
			// the jspName is an app name, so view via form app
			if (jspName.contains("."))
			{
				formUrl.append("apps/app/").append(jspName).append("/?source=client");
				formUrl.append("&objid=").append(objId);
				formUrl.append("&wfid=").append(flowId);
				formUrl.append("&nodeid=").append(Integer.toString(nodeId));
				if (jspParams.length() > 0)
					formUrl.append("&").append(jspParams);
			}
			// direct editing with JSP and own dialog
			else
			{
				formUrl.append(jspName).append(".jsp?wfid=").append(flowId);
				formUrl.append("&nodeid=").append(Integer.toString(nodeId));
			}
		}
		else //direct editing with JSP and standard dialog
		{
			// Without an object and without a form name, an empty local file is shown instead of a
			// server page; this return skips the ticket, language and theme parameters.
			if (objId < 0)
			{
				File emptyFile = IEIndexPreviewIO.createEmptyFile(workspace);
				try
				{
					return emptyFile.toURI().toURL().toExternalForm();
				}
				catch (MalformedURLException e)
				{
					log.debug("can't generate url for empty file");
					return "";
				}
			}
			else
			{
				formUrl.append("eloobjid.jsp?objid=").append(objId);
				formUrl.append("&wfid=").append(Integer.toString(-1));
				formUrl.append("&nodeid=").append(Integer.toString(-1));
			}
		}
		formUrl.append("&ticket=").append(ticket);
		formUrl.append("&lang=").append(lang);
		// The current time as "random" makes each URL unique so the browser does not serve a
		// cached form.
		formUrl.append("&random=").append(random);
		appendTheme(formUrl);
		appendTimeZone(workspace, formUrl);
		return formUrl.toString();
	}
	
	/**
   	 * generate URL to load aspect client for view,create, edit aspects
     * @param workspace
     * @param viewData
     * @return
     */
	public static String generateAspectFormularUrl(Workspace workspace, EViewData viewData)
	{
		return generateAspectFormularUrl(workspace, viewData, viewData.getSord());
	}

	/**
   	 * generate URL to load aspect client for view,create, edit aspects
     * @param workspace
     * @param viewData - can be null for new creation
     * @param sord - can be new or existing sord
     * @return
     */
	public static String generateAspectFormularUrl(Workspace workspace, EViewData viewData, Sord sord)
	{
		String lang = Locale.getDefault().toLanguageTag();
		String ticket = workspace.getConnectionInfo().getTicket();

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(FormWorkflowHelper.getWorkflowServerUrl(workspace));
		urlBuilder.append("apps/app/com.elo.forms.Form/");
		urlBuilder.append("?ticket=").append(ticket);
		urlBuilder.append("&lang=").append(lang);
		appendTimeZone(workspace, urlBuilder);

		// Tasks carry flow and node ids and either their own form or the default task form; other
		// cases pick view, edit or create from viewData and the sord state.
		if (viewData != null && viewData.isTask())
		{
			String formSpec = viewData.getFormSpec();
			if (StringUtils.isNotEmpty(viewData.getFormSpec()))
			{
				urlBuilder.append("&form=").append(formSpec);
			}
			else
			{
				urlBuilder.append("&useDefaultTaskForm=true");
			}
			urlBuilder.append("&flowId=").append(viewData.getFlowId());
			urlBuilder.append("&nodeId=").append(viewData.getNodeId());
		}
		else
		{
			// When viewData is set, sord must be non-null as well; with viewData null, a non-new
			// sord is edited and a new one is created under its parent.
			if (viewData != null)
			{
				urlBuilder.append("&form=").append("view");
				urlBuilder.append("&guid=").append(sord.getGuid());
			}
			else if (!sord.isNew())
			{
				urlBuilder.append("&form=").append("edit");
				urlBuilder.append("&guid=").append(sord.getGuid());
			}
			else
			{
				urlBuilder.append("&form=").append("create");
				urlBuilder.append("&parentId=").append(sord.getParentId());
				urlBuilder.append("&saveByClient=").append("true");
			}
			urlBuilder.append("&maskId=").append(sord.getMask());
		}

		// without view data the client saves the changes itself
		if (viewData == null)
		{
			urlBuilder.append("&saveFromClient=").append("true");
		}

		return urlBuilder.toString();
	}

   	/**
   	 * generate URL to load aspect client for initial checkin or to view an existing sord
     * @param workspace
     * @param objectId - can be new or existing sord
     * @param parentId - required if objectId < 0
     * @param maskId - required for creation of document in parent
     * @return
     * @throws IOException 
     */
	public static URL generateAspectNewDocCheckinURL(Workspace workspace, int objectId, int parentId, int maskId) throws IOException
	{
		String lang = Locale.getDefault().toLanguageTag();
		String ticket = workspace.getConnectionInfo().getTicket();

		StringBuilder urlBuilder = IXRestPlugIn.getPluginUrl(workspace.getConnectionInfo());

        urlBuilder.append("forms/api/form/");
        // Object ids of zero and above view an existing object; negative ids create a new one
        // under parentId.
        if (objectId > -1)
        	urlBuilder.append("view");
        else
        	urlBuilder.append("create");
		urlBuilder.append("?ticket=").append(ticket);
		urlBuilder.append("&lang=").append(lang);
		if (objectId > -1)
			urlBuilder.append("&objectId=").append(objectId);
		else
			urlBuilder.append("&parentId=").append(parentId);
		urlBuilder.append("&maskId=").append(maskId);

		try
		{
			return new URI(urlBuilder.toString()).toURL();
		}
		catch (MalformedURLException | URISyntaxException e)
		{
			throw new IOException(e);
		}
	}

	/**
	 * send the given json data as POST request to given URL
	 * @param workspace
	 * @param url - URL to send the data to
	 * @param sord to update the sord, added as sord json object to the metaData
	 * @param formData has to contain a metaData object
	 * @return object id on success, else exception
	 * @throws IOException 
	 */
	public static int sendPost(Workspace workspace, URL url, Sord sord, JsonObject formData) throws IOException
	{
		log.debug(url);

		Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
		JsonElement sordEl = gson.toJsonTree(sord);
		// formData must contain a "metaData" object, otherwise the add below fails; the sord is
		// placed into it as a JSON tree, with nulls serialized.
		JsonObject metaDataEl = formData.getAsJsonObject("metaData");
		metaDataEl.add("sord", sordEl);

		JsonObject responseObj = IXRestPlugIn.sendRequest(workspace.getConnectionInfo(), url, "POST", formData);
		int objId = -1;
		// Anything other than "success": true, including a missing flag, raises an IOException
		// carrying the whole response, so -1 is never returned.
		if (responseObj.has("success") && responseObj.get("success").getAsBoolean())
		{
			objId = responseObj.get("objId").getAsInt();
			log.debug("new objId=" + objId);
		}
		else
		{
			throw new IOException("JSON Response no success [" + responseObj + "]");
		}

		return objId;
	}

	/**
	 * show the formular Workflow defined in the first node in the browser
	 * @param workspace
	 * @param flowDiagram
	 * @param browserComponent
	 * @param ieComponent used instead of the browser on a Notes client
	 * @param workflowText
	 */
	public static void showFormularOfWorkflow(Workspace workspace, WFDiagram flowDiagram, BrowserComponent browserComponent, InternetExplorerComponent ieComponent, ResourceBundle workflowText)
	{
	    log.debug("called");

	    WFNode[] nodes = flowDiagram.getNodes();

	    if (nodes == null || nodes.length < 1)
	    {
	        log.debug("flow diagram has no nodes, execution will be aborted");
	        return;
	    }

	    WFNode firstNode = nodes[0];
	    String formWorkflowDef = firstNode.getFormSpec();
	    if (isFormWorkflow(formWorkflowDef))
	    {

	    	StringBuilder formUrl = new StringBuilder();
	    	if (isFormSpec(formWorkflowDef))
	    	{
		        // the correct workflow URL has different context for active and template workflow
		        formUrl.append(getWorkflowServerUrl(workspace));
		        formUrl.append(getJspName(formWorkflowDef)).append(".jsp?wfid=");
		        // Template workflows are addressed with a "T" prefix on the flow id, e.g. id 42
		        // becomes "wfid=T42"; active flows use the bare id.
		        if (flowDiagram.getType().equals(WFTypeC.ACTIVE))
		        		formUrl.append(flowDiagram.getId());
		        else
		        		formUrl.append("T").append(flowDiagram.getId());
		        // Node 0 is used because the form is taken from the first node of the diagram.
		        formUrl.append("&nodeid=").append(Integer.toString(0));
		        formUrl.append("&ticket=").append(workspace.getConnectionInfo().getTicket());
		        formUrl.append("&lang=").append(Locale.getDefault().toLanguageTag());
		        appendTheme(formUrl);
		        formUrl.append("&random=").append(System.currentTimeMillis());
	    	}
	    	else
	    	{
				EditInfo ed = workspace.getConnectionInfo().getListCache().getEditInfo(flowDiagram.getObjId(), false);
	    		formUrl.append(generateAspectFormularUrl(workspace, new EViewData(workspace, ed, flowDiagram.getId(), 0, formWorkflowDef)));
	    	}
	        if (workspace.isNotesClient())
	            ieComponent.navigateToUrl(formUrl.toString());
	        else
	            browserComponent.navigateToUrl(formUrl.toString());
	    }
	    else
	    {
	        browserComponent.setFile(getNoFormWorkflowFile(workspace, workflowText));
	    }
	}

	/**
	 * get an html file which indicates that no formular Workflow has been defined
	 * @param workspace
	 * @param workflowText
	 * @return html file
	 */
	public static File getNoFormWorkflowFile(Workspace workspace, ResourceBundle workflowText)
	{
	    log.debug("called");

	    File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
	    String noFormWorkflowFileName =  tempDir.getPath() + File.separator + "NoFormularWorkflow.html";
	    File noFormularWorkflowFile = new File(noFormWorkflowFileName);

	    // The file is written only once per temp directory; later calls reuse it even if the
	    // resource text has changed.
	    if (!noFormularWorkflowFile.exists())
	        writeDataInFile(noFormularWorkflowFile, workflowText);

	    return noFormularWorkflowFile;
	}

	/**
	 * Writes the html data in the given file
	 * @param noFormWorkflowFile
	 * @param workflowText
	 */
	private static void writeDataInFile(File noFormWorkflowFile, ResourceBundle workflowText)
	{
	    log.debug("noFormWorkflowFile="+noFormWorkflowFile);

	    FileWriter fileWriter = null;
	    BufferedWriter buffWriter = null;
	    try
	    {
	        fileWriter = new FileWriter(noFormWorkflowFile);
	        buffWriter = new BufferedWriter(fileWriter);

	        String htmlContent = "<html><h3><p><br>" + workflowText.getString("NoFormWorkflow") +"</p></h3></html>";
	        buffWriter.write(htmlContent);
	        buffWriter.flush();
	    }
	    catch (Exception exc)
	    {
	        log.warn("Exception while creating the html file: ", exc);
	    }
	    finally
	    {
	        closeWriter(fileWriter, buffWriter);
	    }
	}

	/**
	 * Closes the opened writers
	 * @param fileWriter
	 * @param buffWriter
	 */
	private static void closeWriter(FileWriter fileWriter, BufferedWriter buffWriter)
	{
	    log.debug("called");

	    // The file writer is closed before the buffered one, so buffered data relies on the
	    // earlier flush; each close is attempted on its own even if the other fails.
	    if (fileWriter != null)
	    {
	        try
	        {
	            fileWriter.close();
	        }
	        catch (Exception exc)
	        {
	            log.warn("Exception closing the file writer: ", exc);
	        }
	    }

	    if (buffWriter !=null)
	    {
	        try
	        {
	            buffWriter.close();
	        }
	        catch (Exception exc)
	        {
	            log.warn("Exception closing the buffered writer: ", exc);
	        }
	    }
	}

    /**
     * Checks of the given formWorkflowDefinition is a form workflow. Then you can use method isFormSpec
     * @param formWorkflowDef
     * @return true if this is a form workflow, otherwise false
     */
    public static boolean isFormWorkflow(String formWorkflowDef)
    {
    	log.debug("formWorkflowDef="+formWorkflowDef);
        return !Strings.isEmpty(formWorkflowDef);
    }

    /**
     * Checks if the given argument is a form definition
     * @param formWorkflowDef
     * @return true if this is a form definition inside the universal workflow string, otherwise false
     */
    public static boolean isFormSpec(String formWorkflowDef)
    {
        log.debug("formWorkflowDef="+formWorkflowDef);

        // A form spec must start with "[" and end with "]", contain "(" and ")", and be at least
        // five characters long; e.g. "[a()]" has length 5 and is accepted, "[()]" is rejected.
        if( (formWorkflowDef == null) || (!formWorkflowDef.startsWith(SQUARED_BRACKET_OPEN)) ||
            (!formWorkflowDef.endsWith(SQUARED_BRACKET_CLOSE)) || (!formWorkflowDef.contains(ROUND_BRACKET_OPEN)) ||
            (!formWorkflowDef.contains(ROUND_BRACKET_CLOSE)) || (formWorkflowDef.length() < MIN_FORM_FLOW_LENGTH))
        {
            return false;
        }

        return true;
    }

    /**
     * Check if we have to use the standard form instead of workflow node form template
     * @param workspace
     * @param wfNode
     * @return true to use standard form
     */
	public static boolean useDefaultForm(Workspace workspace, WFNode wfNode)
	{
		// The standard form is used only when the node has no form spec, the forced confirm dialog
		// option is off, the server version check for "23.6" passes, and the node has neither
		// scripts nor object key names.
		if (!StringUtils.isEmpty(wfNode.getFormSpec()))
			return false;

		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ForceConfirmWorkflowDialog"))
			return false;
		try
		{
			if (!ConnectionInfo.checkVersion(new String[]{"23.6"}, workspace.getConnectionInfo().getServerInfo().getVersion()))
				return false;
			return ArrayUtils.isEmpty(wfNode.getScriptNames()) && ArrayUtils.isEmpty(wfNode.getObjKeyNames());

		}
		catch (RemoteException exc)
		{
			log.warn("check for standard form requirements failed", exc);
		}

		return false;
	}

    /**
     * Checks if the given calendar event has a form workflow node
     * @param workspace
     * @param data
     * @return true if this calendar event has a form workflow node and false if not
     */
    public static boolean isFormWorkflow(Workspace workspace, AppointmentData data)
    {
        log.debug(data);

        // An appointment counts as a form workflow either by its form spec or by its default-form
        // flag.
        if (isFormWorkflow(data.getFormSpec()))
        	return true;

        return data.useDefaultForm();
    }

    /**
     * Extracts the Jsp Name which is defined in the workflow
     * @param formWorkflowDef - [form(param1,param2)]
     * @return Name of the Jsp workflow
     */
	public static String getJspName(String formWorkflowDef)
    {
        log.debug("formWorkflowDef="+formWorkflowDef);

        int positionOfRoundBracketOpen = formWorkflowDef.indexOf(ROUND_BRACKET_OPEN);
        // Starts at index 1 to skip the leading "["; the caller must pass a string containing "(",
        // as checked by isFormSpec, or substring throws.
        String jspName = formWorkflowDef.substring(1, positionOfRoundBracketOpen);

        log.debug("Jsp name: "+jspName);
        return jspName;
    }

	/**
	 * get params of the form spec
	 * @param formWorkflowDef - [form(param1,param2)<Min][out]
	 * @return "param1,param2"
	 */
	public static String getParams(String formWorkflowDef)
    {
		int paramStartPos = formWorkflowDef.indexOf(ROUND_BRACKET_OPEN);
		if (paramStartPos >= 0)
		{
			// The search for ")" starts at the "(" position, so a ")" before the "(" is ignored;
			// without either bracket the result is an empty string.
			int paramEndPos = formWorkflowDef.indexOf(ROUND_BRACKET_CLOSE, paramStartPos);
			if (paramEndPos >= 0)
				return formWorkflowDef.substring(paramStartPos + 1, paramEndPos);
		}

		return "";
    }

    /**
     * Gets the Workflow server url.
     * @param workspace
     * @return the workflow server url
     */
    public static String getWorkflowServerUrl(Workspace workspace)
    {
        log.debug("called");

        if (workspace.getConnectionInfo().useProxy())
        {
        	String ixUrl = workspace.getConnectionInfo().getArchiveLocation().toExternalForm();
            // remove trailing ix
            ixUrl = ixUrl.substring(0, ixUrl.length() - 3);
            return ixUrl + "/plugin/de.brivetor.ix.plugin.proxy/wf/";
        }

        String url = workspace.getConnectionInfo().getOptions().getString("Client.1398.1.0.Options.EloWfUrl.");
        // with a generated wf url, derive wf url from ix url
		if (Start.hasGeneratedWfUrl())
		{
			String ixUrl = workspace.getConnectionInfo().getArchiveLocation().toExternalForm();
			// Format is http://<SERVER>/ix-<ARCHIVE>/ix, but we need http://<SERVER>/wf-<ARCHIVE>/
			if (ixUrl.indexOf("/ix-") > 0)
			{
				url = ixUrl.replace("/ix-", "/wf-");
				url = url.substring(0, url.length() - 2);
			}			
		}
        
		// Every caller appends a page name directly ("select.jsp", "apps/app/..."), so the result
		// must always end with a slash.
		if (!url.endsWith("/"))
			url += "/";

		log.debug("url=["+url+"]");

		return url;
    }

	public static String changeSocialPlugin(Workspace workspace, String url)
	{
		// replace proxy with rest plugin for IX 21.03 and higher
		if (ConnectionInfo.compareVersions("21.03", workspace.getConnectionInfo().getIxConnection().getImplVersion()) < 1)
		{
			url = url.replace("de.brivetor.ix.plugin.proxy/wf/social/api/feed/", "de.brivetor.ix.plugin.rest/feed/api/");
			url = url.replace("de.brivetor.ix.plugin.proxy/wf/social/", "de.brivetor.ix.plugin.rest/feed/pages/");
		}
		return url;
	}
	
	public static void appendTimeZone(Workspace workspace, StringBuilder url)
	{
		try
		{
			// The time zone is URL-encoded because zone ids such as "America/New_York" contain
			// slashes; if encoding fails the parameter is left out.
			url.append("&timezone=" + URLEncoder.encode(workspace.getConnectionInfo().getClientInfo().getTimeZone(), "UTF-8"));
		}
		catch (UnsupportedEncodingException exc)
		{
			log.debug("can't urlencode timezone", exc);
		}

	}

	public static void appendStyleParams(StringBuilder url)
	{
		// add colors of ELO client
		url.append("&baseColor=").append(ELOColors.getHex(ELOColors.SELECTION_ACTIVE));
		url.append("&buttonColor=").append(ELOColors.getHex(ELOColors.SELECTION_INACTIVE));
		url.append("&buttonColorHover=").append(ELOColors.getHex(ELOColors.ROLLOVER));
	}

	public static void appendTheme(StringBuilder url)
	{
		// Only the contrast and dark modes add a theme parameter, using the mode name in lower
		// case, e.g. "&theme=darkcontrast"; the default look adds nothing.
		switch (ELOColors.mode)
		{
			case CONTRAST:
			case DARK:
			case DARKCONTRAST:
				String theme = ELOColors.mode.name().toLowerCase();
				url.append("&theme=").append(theme);
				break;
			default:
				break;
		}
	}

	/**
	 * Return the url of formular designer
	 * @param workspace
	 * @return url of formular designer
	 */
	public static String getFormularDesignerUrl(Workspace workspace)
	{
		log.debug("called");

		String workflowServerUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace);

		StringBuilder formularDesignerUrl = new StringBuilder();
		formularDesignerUrl.append(workflowServerUrl);
		formularDesignerUrl.append("edit.jsp?");

		String clientTicket = workspace.getConnectionInfo().getTicket();
		// The query starts with "edit.jsp?&ticket=", leaving an empty first parameter.
		formularDesignerUrl.append("&ticket=").append(clientTicket);

		String lang = Locale.getDefault().toLanguageTag();
		log.debug("lang=["+lang+"]");
		formularDesignerUrl.append("&lang=").append(lang);
		formularDesignerUrl.append("&close=true"); // Close edit.jsp after saving the template.
		appendTheme(formularDesignerUrl);
		return formularDesignerUrl.toString();
	}

	/**
	 * Return the url of formular template selection dialog
	 * @param workspace
	 * @param formWorkflowText
	 * @return url of formular template selection dialog
	 */
	public static String getSelectFormularTemplatesUrl(Workspace workspace, String formWorkflowText)
	{
		log.debug("formWorkflowText="+formWorkflowText);

		StringBuilder selFormTemplatesUrl = new StringBuilder();
		String workflowServerUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace);
		selFormTemplatesUrl.append(workflowServerUrl);
		selFormTemplatesUrl.append("select.jsp?");

		String clientTicket = workspace.getConnectionInfo().getTicket();
		selFormTemplatesUrl.append("ticket=").append(clientTicket);
		String formularName = getFormularName(formWorkflowText);
		selFormTemplatesUrl.append("&form=").append(formularName);
		String templList = getFormularTemplates(formWorkflowText);
		selFormTemplatesUrl.append("&templ=").append(templList);

		String lang = Locale.getDefault().toLanguageTag();
		log.debug("lang=["+lang+"]");
		selFormTemplatesUrl.append("&lang=").append(lang);
		appendTheme(selFormTemplatesUrl);
		return selFormTemplatesUrl.toString();
	}

	public static String getDefaultFormularTemplatesUrl(Workspace workspace)
	{
		log.debug("called");

		StringBuilder selFormTemplatesUrl = new StringBuilder();
		String workflowServerUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace);
		selFormTemplatesUrl.append(workflowServerUrl);
		selFormTemplatesUrl.append("select.jsp?");

		String clientTicket = workspace.getConnectionInfo().getTicket();
		selFormTemplatesUrl.append("ticket=").append(clientTicket);

		String lang = Locale.getDefault().toLanguageTag();
		log.debug("lang=["+lang+"]");
		selFormTemplatesUrl.append("&lang=").append(lang);
		// The form parameter is sent empty, so no form is preselected.
		selFormTemplatesUrl.append("&form=");
		appendTheme(selFormTemplatesUrl);
		return selFormTemplatesUrl.toString();
	}

	public static String getFormularName(String formWorkflowText)
	{
		log.debug("formWorkflowText="+formWorkflowText);
		// Only the length is checked; a string of five or more characters without "(" makes
		// substring throw.
		if ( (formWorkflowText == null) || (formWorkflowText.length() < MIN_FORM_FLOW_LENGTH))
			return "";

		String formularName = "";
		int roundBracketOpenIndex = formWorkflowText.indexOf(ROUND_BRACKET_OPEN);
		formularName = formWorkflowText.substring(1, roundBracketOpenIndex);
		return formularName;
	}
	public static String getFormularTemplates(String formWorkflowText)
	{
		log.debug("formWorkflowText="+formWorkflowText);
		if ( (formWorkflowText == null) || (formWorkflowText.length() < MIN_FORM_FLOW_LENGTH))
			return "";

		String templatesList = "";
		int roundBracketOpenIndex = formWorkflowText.indexOf(ROUND_BRACKET_OPEN);
		// Takes the first ")" anywhere, not the first one after "(", so the text must keep the
		// brackets in order.
		int roundBracketCloseIndex = formWorkflowText.indexOf(ROUND_BRACKET_CLOSE);
		templatesList = formWorkflowText.substring(roundBracketOpenIndex+1, roundBracketCloseIndex);
		return templatesList;
	}
	/**
	 * This methods returns the formular workflow definition e.g. "formtemplates:monatsbericht,vorlage,neuevorlage"
	 * @param browserTitel
	 * @return formular workflow definition e.g. "[monatsbericht(vorlage,neuevorlage)]"
	 */
	public static String getFormularWorkflowSring(String browserTitel)
	{
		log.debug("browserTitel="+browserTitel);
		if ( (browserTitel == null) || (browserTitel.length() < 1))
			return "";

		// The input is assumed to start with "formtemplates:"; that prefix is skipped by length,
		// not checked. E.g. "formtemplates:report,a,b" gives "[report(a,b)]", and
		// "formtemplates:report" gives "[report()]".
		final int startIndexFormDefinition = "formtemplates:".length();
		String allFormWorkflowsParts = browserTitel.substring(startIndexFormDefinition, browserTitel.length());

		String []formWorkflowParts = allFormWorkflowsParts.split(",");
		// split always returns at least one element, so this branch is never taken; an input of
		// just the prefix yields "[()]".
		if (formWorkflowParts.length < 1)
			return "";

		StringBuffer formWorkflowBuffer = new StringBuffer();

		// Formular workflow string format is: [name_of_formular(template1,template2,template3)]
		formWorkflowBuffer.append("[");
		String formularName = formWorkflowParts[0];
		formWorkflowBuffer.append(formularName);
		formWorkflowBuffer.append(ROUND_BRACKET_OPEN);
		if (formWorkflowParts.length > 1)
		{
			// String parts should be separated with , e.g. vorlage, test
			for (int i = 1; i < formWorkflowParts.length; i++)
			{
				if (i < formWorkflowParts.length-1)
					formWorkflowBuffer.append(formWorkflowParts[i]).append(",");
				else
					formWorkflowBuffer.append(formWorkflowParts[i]);
			}
		}
		formWorkflowBuffer.append(ROUND_BRACKET_CLOSE );
		formWorkflowBuffer.append("]");

		return formWorkflowBuffer.toString();
	}

	public static boolean checkFormularChanges(Workspace workspace, EView view, EViewData viewData)
	{
		log.debug("called");
				
		if (viewData == null)
		{
			log.debug("ViewData is null");
			return true;
		}

		List<String> dirtyList = view.getDirtyList();

		// With unsaved form pages the user chooses to keep or discard them; the title icon mirrors
		// that choice and the dirty list is only cleared when the changes are discarded.
		if (dirtyList.size() > 0)
		{
			boolean updateResult = showUpdatePreviewDialog(workspace, dirtyList);

			view.getEViewToolbar().setTitleIcon(updateResult);
			if (updateResult)
			{
				view.clearDirtyList();
			}

			return updateResult;
		}

		// With no changes the icon is set on the workspace view, not on the passed view.
		workspace.getView().getEViewToolbar().setTitleIcon(true);
		return true;
	}

	public static boolean showUpdatePreviewDialog(Workspace workspace, List<String> dirtyPages)
	{
		log.debug("called");

		if (dirtyPages.size() > 0)
		{
			log.debug("The selected workflow formular was changed");
			CommandLinkDialog updateDocPreviewDlg = CommandLinkDialog.createDialog(
					workspace,
					"WorkflowFormularChanged",
					buildMessage(dirtyPages),
					null,
					MessageDialog.ICON_QUESTION,
					UPDATE_DOCUMENT_PREVIEW);

			updateDocPreviewDlg.setIconImage(KEEP_DOCUMENT_PREVIEW, "KeepFormularChanges");
			updateDocPreviewDlg.setIconImage(UPDATE_DOCUMENT_PREVIEW, "DiscardFormularChanges");

			int pressedButton = updateDocPreviewDlg.showAndGetCommand();

			// Closing the dialog or choosing "keep" both return false, so navigation stays on the
			// changed form; only the discard button clears the current URL and title and returns
			// true.
			if (pressedButton != UPDATE_DOCUMENT_PREVIEW)
			{
				// keep the changes
				return false;
			}
			else
			{
				// discard the changes: clear current url and browser title
				workspace.getView().getFormularPanel().clearCurrentUrl();
				workspace.getView().getFormularPanel().clearBrowserTitle();
			}
		}		
		
		return true;
	}

	private static String buildMessage(List<String> dirtyPages)
	{
		StringBuilder buf = new StringBuilder(100);
		
		for (int i = 0; i < dirtyPages.size(); i++)
		{
			// Page names are joined with ", ", e.g. ["A","B"] gives "A, B".
			if (i > 0)
				buf.append(", ");
			buf.append(dirtyPages.get(i));
		}
		return buf.toString();
	}
}
