/*
 * Adapts the current application to the IApplication interface by forwarding each call, with no
 * state of its own. Metadata lookups and stores (business components, attributes, procedures,
 * themes, domains, SDTs, data sources and views, patterns, settings) go to the
 * ApplicationDefinition of the app that MyApplication.getApp() returns. Identity, entry point,
 * server type, links and URIs go to that app object itself. Because nothing is cached, every call
 * reflects whichever app MyApplication holds at the moment of the call.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ApplicationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDataType;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.LoadResult;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IApplication;
import com.ralvono.KnowledgeBaseNavigator461.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Enumeration;

public class ApplicationService implements IApplication
{
	public ApplicationDefinition getDefinition()
	{
		return getAppDefinition();
	}
	
	/**
	 * Each check short-circuits, so it returns false instead of throwing while the app or its
	 * definition is still null. Apart from initialize, every other method dereferences both
	 * without checking.
	 */
	public boolean isLoaded()
	{
        return getApp() != null && 
        		getAppDefinition() != null && getAppDefinition().isLoaded();
	}
	
	public WorkWithDefinition getWorkWithForBC(String bcName)
	{
		return getAppDefinition().getWorkWithForBC(bcName);
	}
	
	public void putPattern(IPatternMetadata pattern)
	{
		// The pattern is stored through putObject, which is the store getPattern reads from
		// through getObject.
		getAppDefinition().putObject(pattern);
	}
	
	public StructureDefinition getBusinessComponent(String name)
	{
        return getAppDefinition().getBusinessComponent(name);
	}
	
	public String getName()
	{
		return getApp().getName();		
	}

	/**
	 * Returns the app's own UriMaker, so setRootUri and setBaseUri change the same builder that
	 * callers of this method hold.
	 */
	public UriBuilder getUriMaker()
	{
		return getApp().UriMaker;
	}

	public void putBusinessComponent(StructureDefinition bc)
	{
		getAppDefinition().putBusinessComponent(bc);
	}

	public void setRootUri(String value)
	{
		getApp().UriMaker.setRootUri(value);			
	}

	public void setBaseUri(String value)
	{
		getApp().UriMaker.setBaseUri(value);
	}
	
	public void setAppEntry(String value)
	{
		getApp().setAppEntry(value);
	}
	
	public String getAppEntry()
	{
		return getApp().getAppEntry();
	}

	public AttributeDefinition getAttribute(String attName)
	{
		return getAppDefinition().getAttribute(attName);
	}
	
	public ProcedureDefinition getProcedure(String procName)
	{
		return getAppDefinition().getProcedure(procName);
	}
	
	public void putAttribute(AttributeDefinition att)
	{
		getAppDefinition().putAttribute(att);
	}

	public void putProcedure(ProcedureDefinition proc)
	{
		getAppDefinition().putProcedure(proc);
	}
	
	public ThemeDefinition getTheme(String themeName)
	{
		return getAppDefinition().getTheme(themeName);
	}

	public void putTheme(ThemeDefinition theme)
	{
		getAppDefinition().putTheme(theme);
	}

	/**
	 * The settings getter and setter map to differently named definition methods, getSettings and
	 * putSettings.
	 */
	public WorkWithSettings getPatternSettings() 
	{
		return getAppDefinition().getSettings();
	}

	public void setPatternSettings(WorkWithSettings settings)
	{
		getAppDefinition().putSettings(settings);
	}

	public void setApplicationId(String applicationId)
	{
		getApp().setAppId(applicationId);
	}

	public void setServerSideType(int serverSideType)
	{
		getApp().setServerType(serverSideType);
	}

	public String link(String objectCode)
	{
		return getApp().link(objectCode);
	}

	public IDataSourceDefinition getDataSource(String name)
	{
		return getAppDefinition().getDataSource(name);
	}

	public DomainDefinition getDomain(String name)
	{
		return getAppDefinition().getDomain(name);
	}

	public void putDomain(DomainDefinition domain)
	{
		getAppDefinition().putDomain(domain);
	}

	public void putSDT(StructureDataType type)
	{
		getAppDefinition().putSDT(type);
	}

	public StructureDataType getSDT(String sdtName)
	{
		return getAppDefinition().getSDT(sdtName);
	}

	public IDataViewDefinition getDataView(String name)
	{
		return getAppDefinition().getDataView(name);
	}

	public Enumeration getDataSources()
	{
		return getAppDefinition().getDataSources();
	}
	
	public IPatternMetadata getPattern(String patternName)
	{
		return getAppDefinition().getObject(patternName);
	}
	
	/**
	 * Returns LoadResult.result(0) at once; it neither reads nor touches the app or its
	 * definition.
	 */
	public LoadResult initialize()
	{
		return LoadResult.result(0);
	}
	
	/**
	 * Resolved on every call rather than kept in a field, so a replaced app or definition is
	 * picked up immediately.
	 */
	private ApplicationDefinition getAppDefinition()
	{
		return getApp().getDefinition();
	}
	
	private GenexusApplication getApp()
	{
		return MyApplication.getApp();
	}
}
