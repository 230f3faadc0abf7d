/*
 * Builds the ribbon's controls for numbered functions: buttons, toggle buttons, popup buttons,
 * wrapped ribbon components and check boxes. It also saves and restores the user's ribbon layout.
 * The first button or wrapped component made for a function number is cached in btnMap or rciMap,
 * and later requests for that number get a copy. save turns the cached originals and the ribbon's
 * favorite and last-used lists into string ids and writes them as JSON into the connection
 * options. load and reload read the ids back through getCompFromId, so they only affect components
 * already created. Each creation call records the tab and group last passed to setPositionState.
 */
package de.brivetor.client.maindialog.ribbon;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.RibbonComponentInterface;
import de.brivetor.client.function.ToggleFunctionInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.AcceleratorKeys;
import de.brivetor.client.maindialog.QuickstartFunctionsMap;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ribbon.components.FavoritesTab;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonPopupButton;
import de.brivetor.ribbon.components.action.RibbonSeparator;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;
import de.brivetor.ribbon.components.action.RibbonToggleButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RibbonFactory
{

	private static final Log								log						= LogFactory.getLog(RibbonFactory.class);
	/**
	 * Texts are looked up by the name Fct.string gives a function, alone or with the suffixes
	 * "_Ribbon", "_Tooltip" or "_Search".
	 */
	private ResourceBundle									fctText					= ResourceBundle
			.getBundle("de.brivetor.client.translate.FctText");

	private Workspace										workspace;
	private WorkspaceRibbon									ribbon;
	/**
	 * Shared by every icon this factory creates.
	 */
	private IconFactory										images					= null;

	/** Accelerator keys shown in the tooltips */
	private AcceleratorKeys									acceleratorKeys;

	/**
	 * Original button per function number, kept only by createButton(int, boolean, String) and
	 * createPopupButton. Later requests hand out copies, while save, load and the clear methods
	 * read and change the flags on these originals.
	 */
	HashMap<Integer, AbstractButton>						btnMap					= new HashMap<Integer, AbstractButton>();
	/**
	 * Original wrapped ribbon component per function number, filled by createRCI and used the same
	 * way as btnMap.
	 */
	HashMap<Integer, Component>								rciMap					= new HashMap<Integer, Component>();

	/**
	 * Position recorded for each function by addFctPosition; it stays in effect until
	 * setPositionState is called again.
	 */
	private RibbonConstants.RibbonTab						stateTab;
	private RibbonConstants.RibbonGroup						stateBand;

	/**
	 * Prefixes of the persisted ids for script buttons and search favorite buttons; plain numeric
	 * ids stand for function numbers.
	 */
	public static final String								ScriptButtonPrefix		= "SB";
	public static final String								SearchFavoriteButtonPrefix	= "SF";

	public RibbonFactory(Workspace workspace, WorkspaceRibbon ribbon)
	{
		this.workspace = workspace;
		this.ribbon = ribbon;
		images = new IconFactory(workspace);
		// Tooltips built later read their accelerator text from the table loaded here.
		readAcceleratorKeys();
	}

	/**
	 * Replaces the accelerator table with one built from the current connection options; only
	 * tooltips created afterwards show the new keys.
	 */
	public void readAcceleratorKeys()
	{
		acceleratorKeys = new AcceleratorKeys(workspace, workspace.getConnectionInfo().getOptions());
	}

	public AbstractButton createButton(int fctNr, boolean isQuickstart, String keyTip)
	{
		// The position is recorded before the availability check, so an unavailable function still
		// gets a position.
		addFctPosition(fctNr);

		if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
		{
			log.debug("function " + fctNr + " is not available");
			return null;
		}

		// A cached function returns a copy of the original, and the keyTip passed here is not
		// applied to that copy.
		if (btnMap.containsKey(fctNr))
		{
			AbstractButton button = btnMap.get(fctNr);
			return (AbstractButton) ((ActionComponent) button).copy();
		}

		// The button runs the function through the function manager, tagged as a ribbon call.
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				workspace.getFunctionManager().performFct(fctNr, UserTracking.FctCaller.Ribbon);
			}
		};

		AbstractButton button = createButton(fctNr, listener, true);

		if (button != null && keyTip != null)
			((ActionComponent) button).setActionKeyTip(keyTip);

		// Only successful creations are cached, so a failed function is tried again on the next
		// request.
		if (button != null)
			btnMap.put(fctNr, button);

		return button;
	}

	public AbstractButton createButton(int fctNr, String keyTip)
	{
		return createButton(fctNr, false, keyTip);
	}

	/**
	 * Turns a component into its persisted id, or null when it has no name or is a script button
	 * whose number has no registered button. A script button gives "SB" plus its script id and a
	 * search favorite gives "SF" plus the favorite's name. Any other component gives its function
	 * number, negated when it is not an AbstractButton. For example, a button for function 14
	 * gives "14" and a wrapped component for 14 gives "-14".
	 */
	public String getIdFromComp(Component c)
	{
		if (c.getName() == null)
			return null;
		int fct = Fct.getFctNr(workspace, c.getName());
		if (c.getName().startsWith("ScriptButton"))
		{
			RibbonScriptButton button = workspace.getScripting().getScriptButtonManager().getButton(fct);
			if (button != null)
				return ScriptButtonPrefix + button.getId();
			else
				return null;
		}
		else if (c instanceof SearchFavoriteButton)
		{
			return SearchFavoriteButtonPrefix + ((SearchFavoriteButton) c).getFavorite().getName();
		}
		// The sign tells getCompFromId which cache to search. A name that maps to 0 gives "0" in
		// both cases, because -0 is 0.
		return Integer.toString(c instanceof AbstractButton ? fct : -fct);
	}

	/**
	 * Reverse of getIdFromComp. It returns the cached original rather than a copy, so flags set on
	 * the result change the cached component. Null or empty ids and non-numeric ids without a
	 * prefix yield null.
	 */
	public ActionComponent getCompFromId(String id)
	{
		int fctNr = 0;

		if (StringUtils.isEmpty(id))
			return null;

		if (id.startsWith(SearchFavoriteButtonPrefix))
		{
			// A search favorite is matched by name against the ribbon buttons of the search
			// favorites manager, and the first match wins.
			Optional<SearchFavoriteButton> found = ribbon.getSearchFavoritesManager().getRibbonButtons().stream()
					.filter(b -> b.getName().equals(id.substring(SearchFavoriteButtonPrefix.length())))
					.findFirst();
			return found.orElse(null);
		}

		if (id.startsWith(ScriptButtonPrefix))
		{
			RibbonScriptButton scriptButton = workspace.getScripting().getScriptButtonManager()
					.getButton(id.substring(ScriptButtonPrefix.length()));
			if (scriptButton != null)
				fctNr = scriptButton.getFctNr();
		}
		else
		{
			try
			{
				fctNr = Integer.parseInt(id);
			}
			catch (NumberFormatException exc)
			{
				log.warn("unknown id format: " + id);
				return null;
			}
		}

		Component c = null;
		// Positive numbers try buttons first and then wrapped components. Negative numbers search
		// only wrapped components. Zero builds a fresh separator each time.
		if (fctNr > 0)
		{
			c = btnMap.get(fctNr);
			if (c == null)
			{
				c = rciMap.get(fctNr);
			}
		}
		else if (fctNr < 0)
		{
			c = rciMap.get(-fctNr);
		}
		else
		{
			c = new RibbonSeparator();
			c.setName(Fct.string(0));
		}
		return (ActionComponent) c;
	}

	/**
	 * Collects last-used and favorite ids from the ribbon, then the fixed and hidden-text state of
	 * every cached original and of the search favorite buttons. It stores these under three option
	 * keys and hands the favorites to the quickstart map.
	 */
	public void save()
	{
		Settings settings = new Settings();
		// BEGIN parse "last used" functions
		ribbon.getRibbon().getLastUsed().stream().map(c -> getIdFromComp(c)).filter(id -> id != null)
				.forEach(id -> settings.lastUsedButtons.add(id));
		// END parse "last used" functions
		// BEGIN parse favorites
		ribbon.getRibbon().getFavorites().stream().map(c -> getIdFromComp(c)).filter(id -> id != null)
				.forEach(id -> settings.favoriteButtons.add(id));
		// END parse favorites
		Settings defaultSettings = getDefaultRibbonSettings();
		// BEGIN parse normal buttons
		btnMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			String id = getIdFromComp(e.getValue());
			if (id != null)
			{
				// An unfixed button is recorded as hidden only when it is a script button or a
				// default fixed button. Without these lists, loadBasics would fix it again from
				// the defaults. Other unfixed buttons are recorded nowhere.
				if (ac.isFixed())
					settings.fixedButtons.add(getIdFromComp(e.getValue()));
				else if (id.startsWith(ScriptButtonPrefix))
					settings.hiddenScriptButtons.add(id);
				else if (defaultSettings.fixedButtons.contains(id))
					settings.hiddenDefaultButtons.add(id);

				if (ac.isTextHidden())
					settings.hiddenNameButtons.add(getIdFromComp(e.getValue()));
			}
		});
		// END parse normal buttons
		// BEGIN parse rci components
		rciMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			String id = getIdFromComp(e.getValue());
			if (id != null && ac.isFixed())
				settings.fixedButtons.add(getIdFromComp(e.getValue()));
			if (id != null && ac.isTextHidden())
				settings.hiddenNameButtons.add(getIdFromComp(e.getValue()));
		});
		// END parse rci components
		workspace.updateEnabledFunctions();
		// Last-used tab map entries are copied one by one into the settings.
		ribbon.getLastUsedTabMap().entrySet().forEach(e -> settings.lastUsedTabs.put(e.getKey(), e.getValue()));

		SearchFavoritesManager searchFavoritesManager = workspace.getRibbon().getSearchFavoritesManager();
		if (searchFavoritesManager != null)
		{
			searchFavoritesManager.getRibbonButtons().forEach(b ->
			{
				ActionComponent ac = b;
				if (b.isFixed())
					settings.fixedButtons.add(getIdFromComp(b));
				if (ac.isTextHidden())
					settings.hiddenNameButtons.add(getIdFromComp(b));
			});
		}

		QuickstartFunctionsMap quickstartMap = new QuickstartFunctionsMap(workspace,
				workspace.getConnectionInfo().getOptions());
		// Favorites are kept in the quickstart map because the field is transient and Gson leaves
		// it out of the JSON below.
		quickstartMap.setFunctions(settings.favoriteButtons.toArray());

		// Because of the transient fields, this JSON holds only the four id sets; last-used
		// buttons and tabs get their own keys below.
		String json = new Gson().toJson(settings);
		workspace.getConnectionInfo().getOptions().setString("EloJ.S.RibbonSettings", json);

		json = new Gson().toJson(settings.lastUsedButtons);
		workspace.getConnectionInfo().getOptions().setString("EloJ.S.RibbonLastUsedButtons", json);

		json = new Gson().toJson(settings.lastUsedTabs);
		workspace.getConnectionInfo().getOptions().setString("EloJ.S.RibbonLastUsedTabs", json);
	}

	/**
	 * Starts from the stored main JSON, or from the defaults when that is empty or malformed. It
	 * then overlays the separately stored last-used lists and always takes the favorites from the
	 * quickstart map, replacing the defaults' favorites.
	 */
	private Settings getSettings()
	{
		Settings settings = null;
		try
		{
			String json = workspace.getConnectionInfo().getOptions().getString("EloJ.S.RibbonSettings");
			if (!StringUtils.isEmpty(json))
				settings = new Gson().fromJson(json, Settings.class);
		}
		catch (JsonSyntaxException exc)
		{
			log.warn("failed to load ribbon settings", exc);
		}
		// A null result also covers a JSON value that Gson parses to null.
		if (settings == null)
			settings = getDefaultRibbonSettings();

		try
		{
			Type type = new TypeToken<List<String>>()
			{
			}.getType();
			String json = workspace.getConnectionInfo().getOptions()
					.getString("EloJ.S.RibbonLastUsedButtons");
			if (!StringUtils.isEmpty(json))
				settings.lastUsedButtons = new Gson().fromJson(json, type);

			type = new TypeToken<HashMap<String, String>>()
			{
			}.getType();
			json = workspace.getConnectionInfo().getOptions().getString("EloJ.S.RibbonLastUsedTabs");
			if (!StringUtils.isEmpty(json))
				settings.lastUsedTabs = new Gson().fromJson(json, type);
		}
		catch (JsonSyntaxException exc)
		{
			log.warn("failed to load ribbon settings", exc);
		}

		QuickstartFunctionsMap quickstartMap = new QuickstartFunctionsMap(workspace,
				workspace.getConnectionInfo().getOptions());
		Object[] quickstart = quickstartMap.getFunctions();

		// Non-string quickstart entries become ids through toString.
		settings.favoriteButtons = Arrays.stream(quickstart).map(t -> t instanceof String ? (String) t : t.toString())
				.collect(Collectors.toCollection(ArrayList::new));
		return settings;
	}

	/**
	 * Applies stored settings without clearing anything first, so components must already exist
	 * and carry no earlier layout state.
	 */
	public void load()
	{
		Settings settings = getSettings();
		loadLastUsed(settings);
		loadBasics(settings);
		loadQuickstart(settings);
	}

	/**
	 * Core constructor used by the other button factories. It neither caches nor checks the cache,
	 * and managed decides whether the ribbon manager gets the button. A toggle function gets a
	 * toggle button starting in the function's current selection. Any exception, such as a missing
	 * text, makes it log and return null.
	 */
	public AbstractButton createButton(int fctNr, ActionListener listener, boolean managed)
	{
		try
		{
			if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
			{
				log.debug("function " + fctNr + " is not available");
				return null;
			}

			String text = getRibbonText(fctNr);
			AbstractButton button;
			if (workspace.getFunctionManager().isToggle(fctNr))
			{
				AbstractFunction fct = workspace.getFunctionManager().getFunction(fctNr);
				ToggleFunctionInterface toggleFct = (ToggleFunctionInterface) fct;
				button = new RibbonToggleButton(text, toggleFct.isSelected());
			}
			else
			{
				button = new RibbonButton(text);
			}
			// The disabled icon is set after the tooltip is built, so a tooltip failure leaves no
			// half-built button behind.
			button.setIcon(createIcon(fctNr));
			((ActionComponent) button).setSearchText(getSearchKeywords(fctNr));

			String tooltip = createTooltip(fctNr);
			if (tooltip != null)
				button.setToolTipText(tooltip);

			button.setDisabledIcon(createDisabledIcon(fctNr));
			button.addActionListener(listener);
			// getIdFromComp recovers the function number from this name, so the name has to stay
			// Fct.string(fctNr).
			button.setName(Fct.string(fctNr));
			if (managed)
				ribbon.getManager().addButton(fctNr, button);
			return button;
		}
		catch (Exception ex)
		{
			log.warn("could not create button " + fctNr + " : ", ex);
			return null;
		}
	}

	/**
	 * Works like createButton, but the result is always cached and registered with the ribbon
	 * manager. For a cached function the popup argument is ignored and a copy of the original is
	 * returned.
	 */
	public RibbonPopupButton createPopupButton(int fctNr, RibbonPopupMenu popup)
	{
		try
		{
			addFctPosition(fctNr);

			if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
			{
				log.debug("function " + fctNr + " is not available");
				return null;
			}

			if (btnMap.containsKey(fctNr))
			{
				AbstractButton button = btnMap.get(fctNr);
				return (RibbonPopupButton) ((ActionComponent) button).copy();
			}

			String text = getRibbonText(fctNr);
			RibbonPopupButton button = new RibbonPopupButton(text);
			button.setIcon(createIcon(fctNr));
			button.setPopup(popup);
			button.setSearchText(getSearchKeywords(fctNr));

			String tooltip = createTooltip(fctNr);
			if (tooltip != null)
				button.setToolTipText(tooltip);

			button.setDisabledIcon(createDisabledIcon(fctNr));
			button.setName(Fct.string(fctNr));
			ribbon.getManager().addButton(fctNr, button);

			btnMap.put(fctNr, button);
			return button;
		}
		catch (Exception ex)
		{
			log.warn("could not create button " + fctNr + " : " + ex);
			return null;
		}
	}

	/**
	 * Wraps the ribbon component supplied by a function that is an RCI. Unlike createButton, a
	 * cached function returns its copy before the position is recorded.
	 */
	@SuppressWarnings("unchecked")
	public Component createRCI(int fctNr, String keyTip)
	{
		if (rciMap.containsKey(fctNr))
		{
			Component rciComp = rciMap.get(fctNr);
			return (Component) ((ActionComponent) rciComp).copy();
		}

		addFctPosition(fctNr);

		try
		{
			if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
			{
				log.debug("function " + fctNr + " is not available");
				return null;
			}

			if (!workspace.getFunctionManager().isRCI(fctNr))
			{
				log.debug("function " + fctNr + " is not a rci");
				return null;
			}

			RibbonComponentInterface rci = (RibbonComponentInterface) workspace.getFunctionManager().getFunction(fctNr);

			RibbonSwingWrapper<?> rciComp = rci.getRibbonComponent();
			rciComp.setIcon(createIcon(fctNr));
			rciComp.setDisabledIcon(createDisabledIcon(fctNr));
			rciComp.setName(Fct.string(fctNr));
			// The label comes straight from the function's plain text key, with no "_Ribbon"
			// lookup and no dot removal; a missing key ends in the catch below with null.
			rciComp.setText(fctText.getString(rciComp.getName()));
			rciComp.setSearchText(getSearchKeywords(fctNr));

			if (keyTip != null)
				rciComp.setActionKeyTip(keyTip);

			String tooltip = createTooltip(fctNr);
			if (tooltip != null)
				rciComp.setToolTipText(tooltip);

			rciComp.setName(Fct.string(fctNr));

			ribbon.getManager().addButton(fctNr, rciComp);

			rciMap.put(fctNr, rciComp);
			return rciComp;

		}
		catch (Exception ex)
		{
			log.warn("could not create rci " + fctNr + " : " + ex);
			return null;
		}
	}

	/**
	 * Check boxes are only made for toggle functions and are not cached, so save and load never
	 * see them. Functions whose name starts with "DISABLED_" get none.
	 */
	public JCheckBox createCheckBox(int fctNr)
	{
		log.debug("fctNr=" + fctNr);
		if (!workspace.getFunctionManager().isToggle(fctNr))
		{
			log.error("a CheckBox can only be created for Toggle-Functions");
			return null;
		}

		if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
		{
			log.debug("function " + fctNr + " is not available");
			return null;
		}

		try
		{
			String fctName = Fct.string(fctNr);
			if (fctName.startsWith("DISABLED_"))
			{
				return null;
			}

			String text = getRibbonText(fctNr);
			JCheckBox checkBox = new JCheckBox(text,
					((ToggleFunctionInterface) workspace.getFunctionManager().getFunction(fctNr)).isSelected());
			checkBox.setName(fctName);
			// Always uses the HTML tooltip, even for script button numbers.
			checkBox.setToolTipText(getHTMLTooltipText(fctNr));
			checkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					workspace.getFunctionManager().performFct(fctNr, UserTracking.FctCaller.Ribbon);
				}
			});
			ribbon.getManager().addButton(fctNr, checkBox);
			return checkBox;
		}
		catch (Exception ex)
		{
			log.warn("could not create checkbox " + fctNr + " : " + ex);
			return null;
		}
	}

	/**
	 * Combines the heading, which is the function text plus any accelerator, with the body from
	 * the "_Tooltip" key. A missing body key throws MissingResourceException out of this method,
	 * and in the factory methods that exception ends in their catch with a null result.
	 */
	public String getHTMLTooltipText(int functionNo)
	{
		log.debug("functionNo=" + functionNo);

		String heading = getTooltipHeading(functionNo);

		String body = getTooltipBody(functionNo);

		return TooltipFactory.createTooltip(heading, body);
	}

	public RibbonIcon createIcon(int fctNr)
	{
		RibbonIcon icon = new RibbonIcon(fctNr, false, images);
		return icon;
	}

	public RibbonIcon createIcon(String name)
	{
		RibbonIcon icon = new RibbonIcon(name, false, images);
		return icon;
	}

	/**
	 * A 24-pixel icon looked up by the function's name rather than by its number.
	 */
	public ImageIcon createSmallIcon(int fctNr, boolean disabled)
	{
		String name = Fct.string(fctNr);

		ELOFctImageIcon icon = new ELOFctImageIcon(images, name, 24, disabled);
		return icon;
	}

	/**
	 * Same as createIcon except for the disabled flag given to RibbonIcon.
	 */
	public RibbonIcon createDisabledIcon(int fctNr)
	{
		RibbonIcon icon = new RibbonIcon(fctNr, true, images);
		return icon;
	}

	public RibbonIcon createDisabledIcon(String name)
	{
		RibbonIcon icon = new RibbonIcon(name, true, images);
		return icon;
	}

	/**
	 * Script button numbers take their heading from getRibbonText plus any accelerator and their
	 * body from the scripting layer. An empty body returns null and no tooltip is set. All other
	 * numbers use the HTML tooltip from the resource texts.
	 */
	public String createTooltip(int fctNr)
	{
		if (Fct.isScriptButtonNo(fctNr))
		{
			StringBuffer title = new StringBuffer();
			title.append(getRibbonText(fctNr));
			addTooltip(title, fctNr);
			String tooltip = workspace.getScripting().getScriptButtonTooltip(fctNr);
			if (tooltip.length() > 0)
			{
				return TooltipFactory.createTooltip(title.toString(), tooltip);
			}
			else
			{
				return null;
			}
		}
		else
		{
			return getHTMLTooltipText(fctNr);
		}
	}

	/**
	 * Uses the plain text key, so the heading keeps any trailing dots that getRibbonText would
	 * remove.
	 */
	private String getTooltipHeading(int fctNr)
	{
		StringBuffer title = new StringBuffer();
		title.append(fctText.getString(Fct.string(fctNr)));
		addTooltip(title, fctNr);
		return title.toString();
	}

	/**
	 * Appends the function's hot key in parentheses, so a heading "Name" becomes "Name (" plus the
	 * key text plus ")". Without an accelerator the title is left as it is.
	 */
	private void addTooltip(StringBuffer title, int fctNr)
	{
		try
		{
			KeyStroke accelerator = acceleratorKeys.getHotKeyAccelerator(workspace, fctNr);
			if (accelerator != null)
			{
				String accText = StringUtils.getAcceleratorText(accelerator);
				title.append(" (");
				title.append(accText);
				title.append(")");
			}
		}
		catch (MissingResourceException ex)
		{
			log.debug("no additional hint text found for Fct." + Fct.string(fctNr));
		}
	}

	private String getTooltipBody(int fctNr)
	{
		StringBuffer tooltipString = new StringBuffer(100);
		tooltipString.append(Fct.string(fctNr));
		tooltipString.append("_Tooltip");
		String tip = fctText.getString(tooltipString.toString());
		return tip;
	}

	/**
	 * Numbers 9000 to 9999 take their name from the scripting layer. Other numbers prefer the
	 * "_Ribbon" text and fall back to the plain text, and a missing plain text is thrown to the
	 * caller. The result has a trailing "..." removed.
	 */
	public String getRibbonText(int fctNr) throws MissingResourceException
	{
		String fctName = Fct.string(fctNr);
		String text;
		if (fctNr >= 9000 && fctNr <= 9999)
		{
			text = workspace.getScripting().getScriptButtonName(fctNr);
		}
		else
		{
			try
			{
				text = fctText.getString(fctName + "_Ribbon");
			}
			catch (MissingResourceException ex)
			{
				text = fctText.getString(fctName);
			}
		}
		return removeDialogDots(text);
	}

	/**
	 * For any number, a "_Search" text in the bundle wins. Only numbers 9000 to 9999 fall back to
	 * the script button's own keywords, and everything else without a text returns null.
	 */
	public String getSearchKeywords(int fctNr)
	{
		String textKey = Fct.string(fctNr) + "_Search";

		if (fctNr >= 9000 && fctNr <= 9999)
		{
			RibbonScriptButton scriptButton = workspace.getScripting().getScriptButtonManager().getButton(fctNr);

			if (fctText.containsKey(textKey))
			{
				return fctText.getString(textKey);
			}
			if (scriptButton != null)
			{
				return scriptButton.getSearchKeywords();
			}
		}
		else if (fctText.containsKey(textKey))
		{
			return fctText.getString(textKey);
		}
		return null;
	}

	/**
	 * Removes one trailing "..." only, so "Save as..." gives "Save as" and "Print...." gives
	 * "Print.". Null input throws.
	 */
	public static String removeDialogDots(String text)
	{
		if (text.endsWith("..."))
			text = text.substring(0, text.length() - 3);
		return text;
	}

	public static JPanel getSeparatorPanel()
	{
		log.debug("called");
		JPanel separatorPanel = new JPanel();
		separatorPanel.setBackground(ELOColors.TABLE_GRID);
		return separatorPanel;
	}

	/**
	 * The sets are LinkedHashSets, so ids are written in insertion order. Transient fields are
	 * skipped by Gson and are stored through other keys.
	 */
	public static class Settings
	{
		public HashSet<String>		fixedButtons			= new LinkedHashSet<>();
		public transient List<String>		favoriteButtons		= new ArrayList<>();
		public HashSet<String>		hiddenNameButtons		= new LinkedHashSet<>();
		public transient List<String>		lastUsedButtons		= new ArrayList<>();
		public transient HashMap<String, String>	lastUsedTabs	= new HashMap<>();
		public HashSet<String>		hiddenScriptButtons		= new LinkedHashSet<>();
		public HashSet<String>		hiddenDefaultButtons	= new LinkedHashSet<>();
	}

	/**
	 * Builds a fresh Settings on each call, so callers may change the result. The id "0" among the
	 * favorites becomes a separator in loadQuickstart.
	 */
	public static Settings getDefaultRibbonSettings()
	{
		log.debug("init");
		Settings s = new Settings();

		s.fixedButtons.add(Integer.toString(8));
		s.fixedButtons.add(Integer.toString(25));
		s.fixedButtons.add(Integer.toString(6));
		s.fixedButtons.add(Integer.toString(18));
		s.fixedButtons.add(Integer.toString(4));
		s.fixedButtons.add(Integer.toString(166));
		s.fixedButtons.add(Integer.toString(21));
		s.fixedButtons.add(Integer.toString(28));
		s.fixedButtons.add(Integer.toString(66));
		s.fixedButtons.add(Integer.toString(17));
		s.fixedButtons.add(Integer.toString(69));
		s.fixedButtons.add(Integer.toString(5));
		s.fixedButtons.add(Integer.toString(109));
		s.fixedButtons.add(Integer.toString(13));
		s.fixedButtons.add(Integer.toString(14));
		s.fixedButtons.add(Integer.toString(15));
		s.fixedButtons.add(Integer.toString(16));
		s.fixedButtons.add(Integer.toString(57));
		s.fixedButtons.add(Integer.toString(126));
		s.fixedButtons.add(Integer.toString(131));
		s.fixedButtons.add(Integer.toString(174));
		s.fixedButtons.add(Integer.toString(22));
		s.fixedButtons.add(Integer.toString(26));
		s.fixedButtons.add(Integer.toString(68));
		s.fixedButtons.add(Integer.toString(34));
		s.fixedButtons.add(Integer.toString(33));
		s.fixedButtons.add(Integer.toString(55));
		s.fixedButtons.add(Integer.toString(56));
		s.fixedButtons.add(Integer.toString(31));
		s.fixedButtons.add(Integer.toString(198));
		s.fixedButtons.add(Integer.toString(199));
		s.fixedButtons.add(Integer.toString(200));
		s.fixedButtons.add(Integer.toString(201));
		s.fixedButtons.add(Integer.toString(202));

		s.favoriteButtons.add(Integer.toString(6));
		s.favoriteButtons.add(Integer.toString(11));
		s.favoriteButtons.add(Integer.toString(4));
		s.favoriteButtons.add(Integer.toString(114));
		s.favoriteButtons.add(Integer.toString(0));
		s.favoriteButtons.add(Integer.toString(18));
		s.favoriteButtons.add(Integer.toString(8));
		s.favoriteButtons.add(Integer.toString(14));
		s.favoriteButtons.add(Integer.toString(15));
		s.favoriteButtons.add(Integer.toString(16));
		s.favoriteButtons.add(Integer.toString(5));

		s.hiddenNameButtons.add(Integer.toString(6));
		s.hiddenNameButtons.add(Integer.toString(11));
		s.hiddenNameButtons.add(Integer.toString(114));
		s.hiddenNameButtons.add(Integer.toString(4));
		s.hiddenNameButtons.add(Integer.toString(18));
		s.hiddenNameButtons.add(Integer.toString(13));

		return s;
	}

	/**
	 * Unlike load, each part is cleared before it is loaded again, and the quickstart part comes
	 * first.
	 */
	public void reload()
	{
		Settings settings = getSettings();
		clearQuickstart();
		loadQuickstart(settings);
		clearBasics();
		loadBasics(settings);
		clearLastUsed();
		loadLastUsed(settings);
	}

	private void clearQuickstart()
	{
		// Calls get() on the Optional, so this needs a favorites tab to exist.
		FavoritesTab favTab = ribbon.getRibbon().getFavoritesTab().get();
		// The loop walks a copy because removing separators changes the ribbon's favorites list.
		// Separators are taken out of the band and every other component only loses its favorite
		// flag.
		new ArrayList<Component>(ribbon.getRibbon().getFavorites()).forEach(c ->
		{
			if (c instanceof RibbonSeparator)
				favTab.getFavoritesBand().removeActionComponent(c.getName());
			else
				((ActionComponent)c).setFavorite(false);
		});
	}

	private void loadQuickstart(Settings settings)
	{
		FavoritesTab favTab = ribbon.getRibbon().getFavoritesTab().get();
		settings.favoriteButtons.forEach(id ->
		{
			// Separators from getCompFromId are new objects, so they are added to the band
			// explicitly. An id that resolves to nothing also becomes a separator, which keeps a
			// gap in place of the missing entry.
			ActionComponent comp = getCompFromId(id);
			if (comp != null)
			{
				comp.setFavorite(true);
				if (comp instanceof RibbonSeparator)
					favTab.getFavoritesBand().addActionComponent((RibbonSeparator) comp);
			}
			else
			{
				RibbonSeparator separator = new RibbonSeparator();
				separator.setName(Fct.string(0));
				favTab.getFavoritesBand().addActionComponent(separator);
			}
		});
	}

	/**
	 * Components whose id is null keep their fixed and hidden-text flags.
	 */
	private void clearBasics()
	{
		btnMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			String id = getIdFromComp(e.getValue());
			if (id != null && ac.isFixed())
				ac.setFixed(false);
			if (id != null && ac.isTextHidden())
				ac.setTextHidden(false);
		});
		rciMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			String id = getIdFromComp(e.getValue());
			if (id != null && ac.isFixed())
				ac.setFixed(false);
			if (id != null && ac.isTextHidden())
				ac.setTextHidden(false);
		});
	}

	/**
	 * Applies the flags in this order: stored fixed ids, then default fixed ids not hidden and not
	 * already fixed, then hidden text, then unfixing of hidden script buttons, which wins over the
	 * earlier steps. For example, with stored fixed {"8"} and hidden defaults {"25"}, every
	 * default except 8 and 25 is fixed here as well.
	 */
	private void loadBasics(Settings settings)
	{
		settings.fixedButtons.forEach(id ->
		{
			ActionComponent comp = getCompFromId(id);
			if (comp != null)
				comp.setFixed(true);
		});
		Settings defaultSettings = getDefaultRibbonSettings();
		// Comes from a fresh default Settings, so the removals below do not touch any other set.
		HashSet<String> newButtons = defaultSettings.fixedButtons;
		newButtons.removeAll(settings.hiddenDefaultButtons); // manually hidden
		newButtons.removeAll(settings.fixedButtons); // already fixed
		newButtons.forEach(id ->
		{
			ActionComponent comp = getCompFromId(id);
			if (comp != null)
				comp.setFixed(true);
		});

		settings.hiddenNameButtons.forEach(id ->
		{
			ActionComponent comp = getCompFromId(id);
			if (comp != null)
				comp.setTextHidden(true);
		});

		settings.hiddenScriptButtons.forEach(id ->
		{
			ActionComponent comp = getCompFromId(id);
			if (comp != null)
				comp.setFixed(false);
		});
	}

	/**
	 * Resets every cached original's last-used rank to 0 and empties the tab map.
	 */
	private void clearLastUsed()
	{
		ribbon.getLastUsedTabMap().clear();
		btnMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			if (ac.getLastUsed() > 0)
				ac.setLastUsed(0);
		});
		rciMap.entrySet().forEach(e ->
		{
			ActionComponent ac = (ActionComponent) e.getValue();
			if (ac.getLastUsed() > 0)
				ac.setLastUsed(0);
		});
	}

	/**
	 * The first stored id gets the highest rank: with three ids the ranks are 3, 2 and 1. The
	 * last-used section of the favorites tab is switched on only when at least one id resolves.
	 */
	private void loadLastUsed(Settings settings)
	{
		for (int i = 0; i < settings.lastUsedButtons.size(); i++)
		{
			ActionComponent comp = getCompFromId(settings.lastUsedButtons.get(i));
			if (comp != null)
			{
				comp.setLastUsed(settings.lastUsedButtons.size() - i);
				ribbon.getRibbon().getFavoritesTab().ifPresent(t -> t.enableLastUsed());
			}
		}
		settings.lastUsedTabs.forEach((hash, tabId) -> ribbon.getLastUsedTabMap().put(hash, tabId));
	}

	/**
	 * Must be called before creating the components of a group so that addFctPosition records the
	 * right tab and group.
	 */
	public void setPositionState(RibbonConstants.RibbonTab tab, RibbonConstants.RibbonGroup group)
	{
		this.stateTab = tab;
		this.stateBand = group;
	}

	public void addFctPosition(int fctNr)
	{
		this.workspace.getFunctionManager().addPosition(fctNr, stateTab, stateBand);
	}

	public RibbonManager getManager()
	{
		return ribbon.getManager();
	}
}
