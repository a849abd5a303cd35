/*
 * Acts as a thin facade over the single application object from MyApplication.getApp() and its
 * ApplicationDefinition, and most getters and putters simply delegate to them. It keeps two tables
 * of its own. One maps a business component name to the name of the WorkWith pattern registered
 * for it. The other maps a pattern instance name to a ProxyMetadata that can load that pattern on
 * demand. getPattern looks in the definition first and falls back to the proxy, so a proxy must be
 * registered with putPatternProxy before its pattern is requested, and its load must store the
 * pattern in the definition.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ApplicationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GxObjectDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDataType;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.LoadResult;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.ProxyMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Enumeration;

public class ApplicationService implements IApplication
{
	/**
	 * Pending lazy loaders keyed by instance name; an entry is removed once its load has put the
	 * pattern into the application definition.
	 */
	private final StringsHashtable mPatternProxy = new StringsHashtable();
	/**
	 * Maps a business component name to a WorkWith pattern name; putPattern keeps the first
	 * pattern registered for a component and ignores later ones.
	 */
	private final StringsHashtable mWorkWithForBC = new StringsHashtable();

	@Override
	public ApplicationDefinition getDefinition()
	{
		return getAppDefinition();
	}

	@Override
	public void setAppEntry(String value)
	{
		getApp().setAppEntry(value);
	}

	@Override
	public String getAppEntry()
	{
		return getApp().getAppEntry();
	}

	@Override
	public WorkWithDefinition getWorkWithForBC(String bcName)
	{
		// The table holds pattern names, not definitions, so the definition is resolved through
		// getPattern, which may trigger a proxy load; a missing or empty name gives null.
		String patternName = (String)mWorkWithForBC.get(bcName);
		if (Services.Strings.hasValue(patternName))
			return (WorkWithDefinition)getPattern(patternName);

		return null;
	}
	
	@Override
	public boolean hasWorkWithForBC(String bcName)
	{
		// Checks only the table key, so this can be true while getWorkWithForBC returns null
		// because the named pattern cannot be found or loaded.
		return mWorkWithForBC.containsKey(bcName);
	}
	
	@Override
	public void setWWForBCTable(StringsHashtable value)
	{
		// Fills the existing final table through Utils.copyTable rather than replacing it, so the
		// reference handed out by getWWForBCTable stays the one in use.
		Utils.copyTable(value, mWorkWithForBC);
	}

	@Override
	public StringsHashtable getWWForBCTable()
	{
		// Returns the live table; changes the caller makes affect lookups here.
		return mWorkWithForBC;
	}

	@Override
	public void putPattern(IPatternMetadata record)
	{
		// Every pattern is stored in the definition; only WorkWith patterns also update the
		// component index.
		getAppDefinition().putObject(record);
		
		if (record instanceof WorkWithDefinition)
		{
			WorkWithDefinition workWith = (WorkWithDefinition)record;
			
			String bcName = workWith.getBusinessComponentName();
			// Skips patterns with no business component and keeps the first mapping, e.g.
			// registering patterns A then B for component X leaves X mapped to A.
			if (Services.Strings.hasValue(bcName) && !mWorkWithForBC.containsKey(bcName))
			{
				mWorkWithForBC.put(bcName, workWith.getName());
			}
		}
	}

	public void putProcedure(ProcedureDefinition value)
	{
		getAppDefinition().putProcedure(value);
	}

	@Override
	public StructureDefinition getBusinessComponent(String value)
	{
		return getAppDefinition().getBusinessComponent(value);
	}

	@Override
	public String getName()
	{
		return getApp().getName();
	}

	@Override
	public UriBuilder getUriMaker()
	{
		// Exposes the application's shared UriBuilder; setRootUri and setBaseUri below change this
		// same instance.
		return getApp().UriMaker;
	}

	@Override
	public void putBusinessComponent(StructureDefinition record)
	{
		getAppDefinition().putBusinessComponent(record);
	}

	@Override
	public void setRootUri(String value)
	{
		getApp().UriMaker.setRootUri(value);
	}

	@Override
	public void setBaseUri(String value)
	{
		getApp().UriMaker.setBaseUri(value);
	}

	@Override
	public AttributeDefinition getAttribute(String attName)
	{
		return getAppDefinition().getAttribute(attName);
	}

	public ProcedureDefinition getProcedure(String proName)
	{
		return getAppDefinition().getProcedure(proName);
	}

	@Override
	public void putAttribute(AttributeDefinition record)
	{
		getAppDefinition().putAttribute(record);
	}

	@Override
	public ThemeDefinition getTheme(String themeName)
	{
		return getAppDefinition().getTheme(themeName);
	}

	@Override
	public void putTheme(ThemeDefinition themeObj)
	{
		getAppDefinition().putTheme(themeObj);
	}

	@Override
	public WorkWithSettings getPatternSettings()
	{
		return getAppDefinition().getSettings();
	}	

	@Override
	public void setPatternSettings(WorkWithSettings value)
	{
		getAppDefinition().putSettings(value);
	}

	@Override
	public void setApplicationId(String value)
	{
		getApp().setAppId(value);
	}

	@Override
	public void setServerSideType(int value)
	{
		getApp().setServerType(value);
	}

	@Override
	public String link(String value)
	{
		return getApp().link(value);
	}

	@Override
	public String getGlobalPreferenceValue(String name, String defaultValue)
	{
		// Global preferences are the instance properties of the pattern named by the app entry; a
		// missing pattern or missing properties yields the caller's default.
		IPatternMetadata entry = getPattern(getAppEntry());
		if (entry == null || entry.getInstanceProperties() == null)
			return defaultValue;
		return entry.getInstanceProperties().getProperty(name, defaultValue);
	}

	@Override
	public IDataSourceDefinition getDataSource(String dataSourceName)
	{
		return getAppDefinition().getDataSource(dataSourceName);
	}

	@Override
	public DomainDefinition getDomain(String dom)
	{
		return getAppDefinition().getDomain(dom);
	}

	@Override
	public void putDomain(DomainDefinition dom)
	{
		getAppDefinition().putDomain(dom);
	}

	@Override
	public void putSDT(StructureDataType sdt)
	{
		getAppDefinition().putSDT(sdt);
	}

	@Override
	public StructureDataType getSDT(String s)
	{
		return getAppDefinition().getSDT(s);
	}

	public IDataViewDefinition getDataView(String viewName)
	{
		return getAppDefinition().getDataView(viewName);
	}
	@Override
	public Enumeration getDataSources()
	{
		return getAppDefinition().getDataSources();
	}

	@Override
	public IPatternMetadata getPattern(String patternName)
	{
		IPatternMetadata objDef = getAppDefinition().getObject(patternName);

		if (objDef == null)
		{
			// Load from proxy and remove from list if successfully loaded.
			ProxyMetadata proxy = (ProxyMetadata)mPatternProxy.get(patternName);
			if (proxy != null)
			{
				// The proxy is expected to place the loaded pattern in the definition, so the
				// lookup is repeated instead of using a return value.
				proxy.load();

				objDef = getAppDefinition().getObject(patternName);
				// If loading did not produce the pattern, the proxy stays registered and a later
				// call tries again.
				if (objDef != null)
					mPatternProxy.remove(patternName);
			}
		}

		return objDef;
	}

	@Override
	public LoadResult initialize()
	{
		// Nothing is loaded here, so initialization always reports success.
		return LoadResult.result(LoadResult.RESULT_OK);
	}

	private ApplicationDefinition getAppDefinition()
	{
		return getApp().getDefinition();
	}

	private GenexusApplication getApp()
	{
		// All state other than the two tables lives in the global application object and is read
		// fresh on every call.
		return MyApplication.getApp();
	}

	public void putPatternProxy(ProxyMetadata proxy)
	{
		// Keyed by getInstanceName(), the same name getPattern is called with.
		mPatternProxy.put(proxy.getInstanceName(), proxy);
	}

	public IViewDefinition getView(String viewName)
	{
		return getAppDefinition().getView(viewName);
	}

	public void setMain(IViewDefinition view)
	{
		getApp().setMain(view);
	}

	@Override
	public void putPattern(IPatternMetadata patternRecord, MetadataLoader loader, String entityName)
	{
	}

	/**
	 * Caches the Class object for GxObjectDefinition, resolved by name on the first getGxObject
	 * call and reused afterwards.
	 */
	static Class gxObjectDefinitionClass;
	public GxObjectDefinition getGxObject(String gxObjectName) {
		return getAppDefinition().getGxObject(gxObjectDefinitionClass == null 
				? (gxObjectDefinitionClass = loadClass("com.ralvono.KnowledgeBaseNavigator5.base.metadata.GxObjectDefinition")) 
				: gxObjectDefinitionClass, gxObjectName);
	}

	
	public void putGxObject(GxObjectDefinition gxObject) {
		getAppDefinition().putGxObject(gxObject);
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an unchecked error, so a missing class
			// fails the caller at once instead of yielding null.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
