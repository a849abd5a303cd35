/*
 * Static helpers that turn action definitions into UI elements: menu items, action-bar buttons and
 * domain-action icons. MakeActionsMenuList wraps bar definitions in GxActionDefinitionButton
 * objects. Those buttons feed MakeActionsMenu, which builds menu items for one priority, and
 * buildScreenActions, which lays out the priority-3 buttons in a button manager.
 * createDomainAction picks an invoker by the suffix of the action name, and MakeDomainActionsIcons
 * runs one invoker per name to gather icon fields. Dynamic properties of the entity stored in the
 * ENTITY slot are applied to the bar buttons and to prepared menu buttons.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.BarActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxActionButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxActionDefinitionButton;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.ControlProperties;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public final class ActionsHelper {
	public static final String InsertCode = "insert";
	public static final String UpdateCode = "update";
	public static final String DeleteCode = "delete";
	public static ImageLoader ActionsImageLoader = null;
	public static Context ActionsContext = null;

	/**
	 * Adds a menu item only for visible buttons whose bar priority equals priority. The ordinal is
	 * iBaseId plus the index in the full vector, so skipped entries leave gaps; for example,
	 * iBaseId 100 and the third element give ordinal 102.
	 */
	public static void MakeActionsMenu(Vector actions, final ActionInvoker invoker, Menu pMenu, int iBaseId, final int priority)
	{
		for(int i=0; i < actions.size();i++)
		{
			final GxActionDefinitionButton actdef = ((GxActionDefinitionButton)actions.elementAt(i));
			if (actdef.getVisibility() && actdef.getActionBarDefinition().getPriority() == priority)
				pMenu.add(new MenuItem(actdef.getGx_Value(), iBaseId + i, 10)
				{
					public void run()
					{
						// The action runs with a null second argument.
						invoker.onAction(actdef.getAction(), null);
					}
				});
		}
	}

	/**
	 * Each definition with a non-null action becomes a new button appended to buttons, in the same
	 * order; definitions without an action are skipped.
	 */
	public static void MakeActionsMenuList(Vector actionsDef, Vector buttons)
	{
		for(int i=0; i < actionsDef.size();i++)
		{
			final BarActionDefinition barAction = (BarActionDefinition)actionsDef.elementAt(i);
			if (barAction.getAction() != null)
			{
				final GxActionDefinitionButton actButton = new GxActionDefinitionButton(barAction);
				buttons.addElement(actButton);
			}
		}
	}

	/**
	 * The first matching name suffix decides the invoker, so a name ending in "ViewUrl" yields
	 * UrlDomainAction. An unrecognised name still yields an invoker (NotImplementedDomainAction),
	 * never null.
	 */
	public static GxDomainActionInvoker createDomainAction(String actionName) {
		if (actionName.endsWith("CallNumber")) {
			return new CallDomainAction();
		} else if (actionName.endsWith("SendEmail")) {
			return new MailDomainAction();
		} else if (actionName.endsWith("ViewUrl")) {
			return new UrlDomainAction();
		} else if (actionName.endsWith("LocateGeoLocation")) {
			return new GeoLocAction();
		} else if (actionName.endsWith("LocateAddress")) {
			return new AddressDomainAction();
		} else if (actionName.endsWith("ViewVideo")) {
			return new VideoDomainAction();
		} else if (actionName.endsWith("ViewRSS")) {
			return new FeedDomainAction();
		} else if (actionName.endsWith("ListenAudio") || actionName.endsWith("ViewAudio")) {
			return new AudioDomainAction();
		} else {
			return new NotImplementedDomainAction();
		}
	}

	public static Vector MakeDomainActionsIcons(Vector domainGUIDs, LayoutItemDefinition layoutItem, IGxEdit field, Entity dataItem, IScreenClosedCallBack cb, short mode, GxUserControlBuilder userControlBuilder) {
		Vector actionsVector = new Vector();

		if (dataItem == null) {
			return actionsVector;
		}

		String value = null;
		Object objValue = dataItem.getProperty(layoutItem.getDataId());
		if(objValue != null)
			value = objValue.toString();

		// Icons are built only for read-only items. In mode 0 the item also needs a non-empty
		// value, so mode 0 with an empty value returns an empty vector.
		if ((mode == 0 && !Services.Strings.hasValue(value)) || !layoutItem.getReadOnly(mode))
			return actionsVector;

		for (int i=0; i < domainGUIDs.size(); i++) {
			// Each name gets a fresh invoker, and every invoker appends its fields to the same
			// actionsVector.
			GxDomainActionInvoker actionInvoker = createDomainAction((String) domainGUIDs.elementAt(i));

			// The builder is set before makeActionIcons because invokers such as AudioDomainAction
			// use it later to register fields and blobs.
			actionInvoker.setParentBuilder(userControlBuilder);
			actionInvoker.makeActionIcons(actionsVector, layoutItem, field, value, cb, mode);
		}

		return actionsVector;
	}

	public static MapLocation getDefaultMapLocation(String title)
	{
		Services.Log.debug("[MAP-hlpr]", "Using Default Location.");
		// Always the same fixed point with the given title; AddressDomainAction hides it and uses
		// it only to open the map screen.
		return new MapLocation(-34.9065, -56.1989, title);
	}

	/**
	 * Expects GxActionDefinitionButton elements. A null actionsDef leaves result unchanged.
	 */
	public static void getPriorityActionsControls(Vector result, Vector actionsDef, int priority)
	{
		if (actionsDef!= null)
		{
			for(int i=0; i < actionsDef.size(); i++)
			{
				GxActionDefinitionButton actButton = (GxActionDefinitionButton)actionsDef.elementAt(i);
				if (actButton.getActionBarDefinition().getPriority() == priority)
					result.addElement(actButton);
			}
		}
	}

	/**
	 * Same filter as getPriorityActionsControls, but over ActionDefinition elements.
	 */
	public static void getPriorityActions(Vector result, Vector actionsDef, int priority)
	{
		if (actionsDef!= null)
		{
			for(int i=0; i < actionsDef.size(); i++)
			{
				ActionDefinition actionDef = (ActionDefinition)actionsDef.elementAt(i);
				if (actionDef.getPriority() == priority)
					result.addElement(actionDef);
			}
		}
	}

	public static Field buildScreenActions(Vector actions, final ActionInvoker invoker, GxIntHashtable dataProperties)
	{
		Entity entity = null;
		ControlProperties properties = null;
		if (dataProperties != null)
		{
			// Slot ENTITY of the data properties holds the entity whose dynamic properties are
			// applied to the buttons.
			entity = (Entity) dataProperties.get(GxUserControlBuilder.ENTITY);
			if (entity != null)
				properties = entity.getDynamicProperties();
		}
		int iActionCount = 0;
		Vector actionsControls = new Vector();
		// Only priority-3 actions go into the bar; getActionBarHeight counts the same priority so
		// that the height and the bar agree.
		getPriorityActionsControls(actionsControls, actions, 3);
		iActionCount += actionsControls.size();
		// With no bar actions, a GxNullField takes the bar's place.
		if (iActionCount == 0)
			return new GxNullField();

		int iScreenWidthDp = Display.getWidth();
		GxControlFactory controlFactory = MyApplication.getInstance().getControlsFactory();
		// The screen width and the action count size both the manager and the column width that
		// each button gets.
		final GxButtonsManager bm = controlFactory.CreateActionsManager(iScreenWidthDp, iActionCount);
		int iColumnWidthDp = controlFactory.getActionsWidth(iScreenWidthDp, iActionCount);
		final int cellHeightPx = LayoutHelper.convertDipToPixels(LayoutHelper.ActionBarSizeDpi);

		for(int i=0; i < actionsControls.size();i++)
		{
			final GxActionDefinitionButton actButton = (GxActionDefinitionButton)actionsControls.elementAt(i);
			final ActionDefinition actDef = actButton.getAction();
			String imageName = actDef.getImage();
			String imgPosition = actDef.optStringProperty("@imagePosition");
			IGxThemeField flUI;
			// Actions with an image get an image button; all others get a plain button field tied
			// to the manager.
			if (Services.Strings.hasValue(imageName))
				flUI = new GxActionButtonField(actButton.getGx_Value(), imageName, imgPosition, iColumnWidthDp, cellHeightPx, false, Field.FIELD_VCENTER);
			else
			{
				GxButtonField buttonField = controlFactory.createGxButtonField(actButton.getGx_Value(), iColumnWidthDp, cellHeightPx, 32768L);
				buttonField.setButtonManager(bm);
				flUI = buttonField;
			}

			flUI.setVisible(actButton.getVisibility());
			flUI.applyTheme(actButton.getClassDefinition());

			// The UI field is stored back on the button so that later visibility or property
			// changes reach the field on screen.
			actButton.setButtonField(flUI);
			bm.add(flUI.getField());
			// Dynamic properties are applied after the theme and matched by the button's id.
			if (properties != null)
				properties.setPropertiesFor(actButton.getGxId(), flUI);

			flUI.setGxFieldActions(new GxFieldActionsCallback()
			{
					public boolean navigationClick(int status, int time)
					{
						// A click runs the action definition and returns true, so the click is
						// consumed.
						invoker.onAction(actDef, null);
						return true;
					}
			});
		}
		return bm;
	}

	/**
	 * Returns ActionBarSizeDpi when at least one priority-3 action exists, otherwise 0.
	 */
	public static int getActionBarHeight(Vector actions)
	{
		int iActionCount = 0;
		Vector actionsBars = new Vector();
		getPriorityActions(actionsBars, actions, 3);
		iActionCount = iActionCount + actionsBars.size();
		if (iActionCount == 0)
			return 0;
		else
			return LayoutHelper.ActionBarSizeDpi;
	}

	/**
	 * Applies the entity's dynamic properties to the button objects themselves, not to any field;
	 * without an entity nothing changes.
	 */
	public static void buildPrepareMenuActions(ExtendedVector actions, GxIntHashtable dataProperties)
	{
		Entity entity = null;
		ControlProperties properties = null;
		if (dataProperties != null)
		{
			entity = (Entity) dataProperties.get(GxUserControlBuilder.ENTITY);
			if (entity != null)
				properties = entity.getDynamicProperties();
		}
		for(int i=0; i < actions.size();i++)
		{
			final GxActionDefinitionButton actButton = (GxActionDefinitionButton)actions.elementAt(i);
			if (properties != null)
				properties.setPropertiesFor(actButton.getGxId(), actButton);
		}
	}
}
