/*
 * Builds BlackBerry menu items, toolbar buttons and icon fields for screen actions and for domain
 * actions (call, mail, map and others) tied to a field's value, and collects the data sources
 * reachable from a screen layout. Screen actions are filtered by their numeric priority:
 * MakeActionsMenu and getPriorityActions pick by priority, and buildScreenActions turns the
 * priority-3 actions into a row of buttons. Domain-action helpers map each domain type name to an
 * invoker with createDomainAction, give it the container builder, then let it add its own menu
 * items or icons. All members are static and the class keeps no per-call state.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ContentDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ILayoutItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabControlDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TabItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public final class ActionsHelper
{
	public static final String InsertCode = "insert";
	public static final String UpdateCode = "update";
	public static final String DeleteCode = "delete";

	public static ImageLoader ActionsImageLoader;
	public static Context ActionsContext;

	/**
	 * When onlyNonPriority is true, priority-3 actions are skipped and priority-1 actions are only
	 * counted, while every other action gets a menu item; when false, every action is added
	 * whatever its priority or visibility.
	 */
	public static void MakeActionsMenu(Vector actions, final ActionInvoker invoker, Menu menuBuilder, int id, boolean onlyNonPriority)
	{
		int overflowActionsCount = 0;
		for (int i = 0; i < actions.size(); i++)
		{
			final ActionDefinition action = (ActionDefinition)actions.elementAt(i);
			if (onlyNonPriority && (action.getPriority() == 3))
			{
				continue;
			}
			else if (onlyNonPriority && (action.getPriority() == 1))
			{
				overflowActionsCount++;
			}
			else
			{
				// The item id uses the original index i, so ids stay tied to positions in actions
				// even when earlier entries were skipped; with id 100 and four actions the items
				// get ids 100 to 103.
				menuBuilder.add(new MenuItem(action.getCaption(), id + i, 10)
				{
					public void run()
					{
						invoker.onAction(action);
					}
				});
			}
		}

		if (overflowActionsCount > 0)
		{
			// Added once if any priority-1 action was counted; id + actions.size() lies just past
			// the range used above, so with id 100 and four actions it is 104.
			menuBuilder.add(new MenuItem(MyApplication.getString(95), id + actions.size(), 10)
			{
				public void run()
				{
				}
			});
		}
	}

	/**
	 * Unlike the overload above, this one drops invisible actions and adds only those whose
	 * priority equals the given value, keeping the same id + i numbering.
	 */
	public static void MakeActionsMenu(Vector actions, final ActionInvoker invoker, Menu menuBuilder, int id, int priority)
	{
		for (int i = 0; i < actions.size(); i++)
		{
			final ActionDefinition action = (ActionDefinition)actions.elementAt(i);
			if (!action.isVisible())
				continue;

			if (action.getPriority() == priority)
			{
				menuBuilder.add(new MenuItem(action.getCaption(), id + i, 10)
				{
					public void run()
					{
						invoker.onAction(action);
					}
				});
			}
		}
	}

	/**
	 * Picks the invoker by the suffix of the domain type, first match wins, so a type ending in
	 * "CallNumber" gives a CallDomainAction; "ListenAudio" and "ViewAudio" both give the audio
	 * action, and any other suffix gives NotImplementedDomainAction, so the result is never null;
	 * domainType itself must not be null.
	 */
	public static GxDomainActionInvoker createDomainAction(String domainType)
	{
		if (domainType.endsWith("CallNumber"))
			return new CallDomainAction();
		else if (domainType.endsWith("SendEmail"))
			return new MailDomainAction();
		else if (domainType.endsWith("ViewUrl"))
			return new UrlDomainAction();
		else if (domainType.endsWith("LocateGeoLocation"))
			return new GeoLocAction();
		else if (domainType.endsWith("LocateAddress"))
			return new AddressDomainAction();
		else if (domainType.endsWith("ViewVideo"))
			return new VideoDomainAction();
		else if (domainType.endsWith("ViewRSS"))
			return new FeedDomainAction();
		else if (domainType.endsWith("ListenAudio") || domainType.endsWith("ViewAudio"))
			return new AudioDomainAction();
		else
			return new NotImplementedDomainAction();
	}

	/**
	 * The property is cast to String, and nothing is added when it is null or empty; each domain
	 * type then adds its own items with id + i, so several domain actions on one field get
	 * consecutive ids.
	 */
	public final static void MakeDomainActionsMenu(Vector domActions, LayoutItemDefinition fldDef, Entity currentRecord, Menu menuBuilder, int id, IScreenClosedCallBack parent, GxUserControlBuilder containerBuilder)
	{
		String strq = (String)currentRecord.getProperty(fldDef.getDataId());
		if (strq == null || strq.length() == 0)
			return;

		for (int i = 0; i < domActions.size(); i++)
		{
			GxDomainActionInvoker domain = createDomainAction((String)domActions.elementAt(i));
			domain.setParentBuilder(containerBuilder);
			domain.makeMenu(menuBuilder, id + i, fldDef, strq, parent);
		}
	}

	/**
	 * @return se crea un vector con los iconos de las acciones de dominio correspondientes al tipo de dato
	 */
	public final static Vector MakeDomainActionsIcons(Vector domActions, LayoutItemDefinition fldDef, IGxEdit fldEdit, Entity currentRecord, IScreenClosedCallBack parent, short controlMode, GxUserControlBuilder containerBuilder)
	{
		// The returned vector is empty when there is no record, when control mode 0 has no value,
		// or when the field is editable in this mode; otherwise each domain action may append its
		// icon fields in order.
		Vector images = new Vector();

		if (currentRecord == null)
		{
			return images;
		}
		String strq = null;
		Object propValue = currentRecord.getProperty(fldDef.getDataId());
		if (propValue != null)
		{
			// toString is used here instead of the String cast in MakeDomainActionsMenu, so
			// non-string property values still produce text.
			strq = propValue.toString();
		}

		// Only mode 0 requires a value; in other modes icons are still built with a null or empty
		// value.
		if (controlMode == 0 && !Services.Strings.hasValue(strq))
		{
			return images;
		}

		if (!fldDef.getReadOnly(controlMode))
		{
			return images;
		}

		for (int i = 0; i < domActions.size(); i++)
		{
			GxDomainActionInvoker domain = createDomainAction((String)domActions.elementAt(i));
			domain.setParentBuilder(containerBuilder);
			domain.makeActionIcons(images, fldDef, fldEdit, strq, parent, controlMode);
		}

		return images;
	}

	/**
	 * Returns a fixed coordinate pair labelled with defaultName, and logs that the default was
	 * used.
	 */
	public final static MapLocation getDefaultMapLocation(String defaultName)
	{
		Services.Log.debug("[MAP-hlpr]", "Using Default Location.");
		return new MapLocation(-34.9065, -56.1989, defaultName);
	}

	/**
	 * Appends matching actions in their original order without clearing returnVector first, so
	 * repeated calls accumulate; a null referenceVector leaves returnVector unchanged.
	 */
	public static void getPriorityActions(Vector returnVector, Vector referenceVector, int actionsPriority)
	{
		if (referenceVector != null)
		{
			for (int i = 0; i < referenceVector.size(); i++)
			{
				ActionDefinition action = (ActionDefinition)referenceVector.elementAt(i);
				if (action.getPriority() == actionsPriority)
					returnVector.addElement(action);
			}
		}
	}

	/**
	 * Returns a GxNullField when no priority-3 actions exist, so callers always get a Field to
	 * add; otherwise each button gets the width the factory derives from screen width and button
	 * count.
	 */
	public static Field buildScreenActions(Vector domActions, final ActionInvoker invoker)
	{
		int cant = 0;
		Vector top = new Vector();
		ActionsHelper.getPriorityActions(top, domActions, 3);
		cant = top.size();

		if (cant == 0)
			return new GxNullField();

		int screenWidth = Display.getWidth();

		GxControlFactory factory = MyApplication.getInstance().getControlsFactory();
		Manager generalManager = factory.CreateActionsManager(screenWidth, cant);

		int width = factory.getActionsWidth(screenWidth, cant);
		for (int i = 0; i < top.size(); i++)
		{
			final ActionDefinition action = (ActionDefinition)top.elementAt(i);
			String imageName = action.optStringProperty("Image");
			IGxEdit actionField = factory.CreateButton(action.getCaption(), imageName, width, (short) 303);
			generalManager.add(actionField.getField());
			actionField.setGxFieldActions(new GxFieldActionsCallback()
			{
				@Override
				public boolean navigationClick(int status, int time)
				{
					// Returning true tells the field the click was handled by running the action.
					invoker.onAction(action);
					return true;
				}
			});
		}
		return generalManager;
	}

	/**
	 * Walks the layout tree depth first and adds data sources to allDataSources: "AllContent" uses
	 * the detail section at the control's selected tab, "Tab" recurses into the selected tab item,
	 * "OneContent" takes its data view's sources, and any other item is searched through its
	 * children.
	 */
	public static void getDataSourcesFromLayout(Vector allDataSources, ILayoutItem layout, LayoutController layoutController)
	{
		Vector vLayoutItemChilds = layout.getChildItems();

		for (int i = 0; i < vLayoutItemChilds.size(); i++)
		{
			ILayoutItem itemChild = (ILayoutItem)vLayoutItemChilds.elementAt(i);
			if (itemChild.getType().equalsIgnoreCase("AllContent"))
			{
				String selectedTab = (String)layoutController.getControlContext(((LayoutItemDefinition)itemChild).getName()).get("SELECTED_TAB");
				DetailDefinition detailDef = (DetailDefinition)layoutController.getViewData(613);
				if (detailDef != null)
				{
					int nSelectedTab = 0;
					try
					{
						// A missing or non-numeric SELECTED_TAB makes parseInt throw, leaving
						// index 0, so "2" selects section 2 and null selects section 0.
						nSelectedTab = Integer.parseInt(selectedTab);
					}
					catch (Exception e)
					{
					}
					// A wrong index or a failed cast is swallowed here, so that item contributes
					// no data sources and the walk continues with the next child.
					try
					{
						SectionDefinition sec = (SectionDefinition)detailDef.getSections().elementAt(nSelectedTab);
						Vector sections = sec.getDataSources();
						Utils.copyVector(sections,allDataSources);
					}
					catch (Exception e)
					{
					}
				}
			}
			else if (itemChild.getType().equalsIgnoreCase("Tab"))
			{
				TabControlDefinition tabs = (TabControlDefinition)itemChild;
				String selectedTab = (String)layoutController.getControlContext(tabs.getName()).get("SELECTED_TAB");
				Vector tabItemsList = tabs.getChildItems();

				int nSelectedTab = 0;
				try
				{
					nSelectedTab = Integer.parseInt(selectedTab);
				}
				catch (Exception e)
				{
				}
				try
				{
					TabItemDefinition tab = (TabItemDefinition)tabItemsList.elementAt(nSelectedTab);
					ActionsHelper.getDataSourcesFromLayout(allDataSources, tab, layoutController);
				}
				catch (Exception e)
				{
				}
			}
			else if (itemChild.getType().equalsIgnoreCase("OneContent"))
			{
				ContentDefinition cont = (ContentDefinition)itemChild;
				Vector sections = cont.getDataView().getDataSources();
				Utils.copyVector(sections,allDataSources);
			}
			else
			{
				ActionsHelper.getDataSourcesFromLayout(allDataSources, itemChild, layoutController);
			}
		}
	}
}
