package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.images.ImageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.languages.LanguageCatalog;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The loaded metadata of an application. Every object is found by its name in any letter case.
 */
public class ApplicationDefinition
{
	/**
	 * Each table maps a lower-cased name to its definition. Separate tables let the same name
	 * exist as different kinds of object.
	 */
	private final Hashtable mObjects = new Hashtable();
	private final Hashtable mProcedures = new Hashtable();
	private final Hashtable mBusinessComponents = new Hashtable();
	private final Hashtable mAttributes = new Hashtable();
	private final Hashtable mThemes = new Hashtable();
	private final Hashtable mDomains = new Hashtable();
	private final Hashtable mSDTs = new Hashtable();
	private final Hashtable mGxObjects = new Hashtable();
	private WorkWithSettings mSettings;
	private ImageCatalog mImageCatalog = new ImageCatalog();
	private LanguageCatalog mLanguageCatalog = new LanguageCatalog();

	private static Object get(Hashtable table, String name)
	{
		// Keys are lower-cased on both put and get, so "Customer" and "CUSTOMER" find the same
		// entry. A null name gives null instead of throwing.
		return (name != null ? table.get(name.toLowerCase()) : null);
	}

	public void putObject(IPatternMetadata value)
	{
		// The definition must have a non-null name. A later put with the same name in any case
		// replaces the earlier entry. The same holds for every put method below.
		mObjects.put(value.getName().toLowerCase(), value);
	}

	public IPatternMetadata getObject(String name)
	{
		return (IPatternMetadata)get(mObjects, name);
	}

	public void putProcedure(ProcedureDefinition value)
	{
		mProcedures.put(value.getName().toLowerCase(), value);
	}

	public ProcedureDefinition getProcedure(String name)
	{
		return (ProcedureDefinition)get(mProcedures, name);
	}

	public void putBusinessComponent(StructureDefinition value)
	{
		mBusinessComponents.put(value.getName().toLowerCase(), value);
	}

	public StructureDefinition getBusinessComponent(String name)
	{
		return (StructureDefinition)get(mBusinessComponents, name);
	}

	public void putAttribute(AttributeDefinition value)
	{
		mAttributes.put(value.getName().toLowerCase(), value);
	}

	public AttributeDefinition getAttribute(String name)
	{
		return (AttributeDefinition)get(mAttributes, name);
	}

	public void putTheme(ThemeDefinition value)
	{
		mThemes.put(value.getName().toLowerCase(), value);
	}

	public ThemeDefinition getTheme(String name)
	{
		return (ThemeDefinition)get(mThemes, name);
	}

	public void putDomain(DomainDefinition value)
	{
		mDomains.put(value.getName().toLowerCase(), value);
	}

	public DomainDefinition getDomain(String name)
	{
		return (DomainDefinition)get(mDomains, name);
	}

	public void putSDT(StructureDataType value)
	{
		mSDTs.put(value.getName().toLowerCase(), value);
	}

	public StructureDataType getSDT(String name)
	{
		return (StructureDataType)get(mSDTs, name);
	}

	public void putGxObject(GxObjectDefinition value)
	{
		mGxObjects.put(value.getName().toLowerCase(), value);
	}

	/**
	 * null when there is no object of that name or it is not of the given class.
	 */
	public GxObjectDefinition getGxObject(Class type, String name)
	{
		Object value = get(mGxObjects, name);
		// isInstance is false for null, so an unknown name also gives null.
		return (type.isInstance(value) ? (GxObjectDefinition)value : null);
	}

	public void putSettings(WorkWithSettings value)
	{
		mSettings = value;
	}

	public WorkWithSettings getSettings()
	{
		return mSettings;
	}

	public void setImageCatalog(ImageCatalog value)
	{
		mImageCatalog = value;
	}

	public ImageCatalog getImageCatalog()
	{
		return mImageCatalog;
	}

	public void setLanguageCatalog(LanguageCatalog value)
	{
		mLanguageCatalog = value;
	}

	public LanguageCatalog getLanguageCatalog()
	{
		return mLanguageCatalog;
	}

	/**
	 * The data views of the loaded work with patterns: each level's list, detail and sections.
	 */
	private Vector getDataViews()
	{
		// The list is rebuilt from mObjects on every call, so getDataView and getDataSources each
		// walk all loaded patterns every time.
		Vector views = new Vector();
		Enumeration objects = mObjects.elements();
		while (objects.hasMoreElements())
		{
			Object pattern = objects.nextElement();
			if (pattern instanceof WorkWithDefinition)
			{
				Vector levels = ((WorkWithDefinition)pattern).getLevels();
				for (int i = 0; i < levels.size(); i++)
				{
					WWLevelDefinition level = (WWLevelDefinition)levels.elementAt(i);
					// The order within a level is list, then detail, then the detail's sections. A
					// level may lack either the list or the detail.
					if (level.getList() != null)
						views.addElement(level.getList());
					if (level.getDetail() != null)
					{
						views.addElement(level.getDetail());
						Vector sections = level.getDetail().getSections();
						for (int j = 0; j < sections.size(); j++)
							views.addElement(sections.elementAt(j));
					}
				}
			}
		}
		return views;
	}

	/**
	 * A view by its full name ("Pattern.Level.List", "Pattern.Level.Detail"), or null.
	 */
	public IDataViewDefinition getDataView(String name)
	{
		Vector views = getDataViews();
		for (int i = 0; i < views.size(); i++)
		{
			IDataViewDefinition view = (IDataViewDefinition)views.elementAt(i);
			// Names are compared ignoring case and the first match wins. Hashtable enumeration
			// order is not defined, so which pattern is searched first is not fixed.
			if (view.getName().equalsIgnoreCase(name))
				return view;
		}
		return null;
	}

	public IViewDefinition getView(String name)
	{
		// A data view wins over a top-level object of the same name.
		IViewDefinition view = getDataView(name);
		if (view == null && getObject(name) instanceof IViewDefinition)
			view = (IViewDefinition)getObject(name);
		return view;
	}

	/**
	 * The data sources of all loaded views.
	 */
	public Enumeration getDataSources()
	{
		Vector dataSources = new Vector();
		Vector views = getDataViews();
		for (int i = 0; i < views.size(); i++)
		{
			Vector viewDataSources = ((IDataViewDefinition)views.elementAt(i)).getDataSources();
			for (int j = 0; j < viewDataSources.size(); j++)
				dataSources.addElement(viewDataSources.elementAt(j));
		}
		// The enumeration is over a vector built for this call, so views loaded later do not
		// appear in it.
		return dataSources.elements();
	}

	public IDataSourceDefinition getDataSource(String name)
	{
		Enumeration dataSources = getDataSources();
		while (dataSources.hasMoreElements())
		{
			IDataSourceDefinition dataSource = (IDataSourceDefinition)dataSources.nextElement();
			// Ignores case and takes the first match, scanning views in the same order as
			// getDataView.
			if (dataSource.getName().equalsIgnoreCase(name))
				return dataSource;
		}
		return null;
	}
}
