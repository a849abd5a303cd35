package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ApplicationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDataType;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.LoadResult;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;

import java.util.Enumeration;

/**
 * The running application: its metadata by kind and name, and the URLs of its server.
 */
public interface IApplication
{
	/**
	 * Definitions are read with the get methods by name and registered with the put methods.
	 */
	ApplicationDefinition getDefinition();

	void setAppEntry(String value);

	String getAppEntry();

	String getName();

	void setApplicationId(String value);

	void setServerSideType(int value);

	LoadResult initialize();

	UriBuilder getUriMaker();

	/**
	 * The root URI addresses the application and the base URI its REST services; UriBuilder builds
	 * metadata and file URLs from the root, and data and procedure URLs from the base.
	 */
	void setRootUri(String value);

	void setBaseUri(String value);

	String link(String value);

	/** A property of the application's entry object, or defaultValue when it has none. */
	String getGlobalPreferenceValue(String name, String defaultValue);

	IPatternMetadata getPattern(String patternName);

	void putPattern(IPatternMetadata record);

	void putPattern(IPatternMetadata patternRecord, MetadataLoader loader, String entityName);

	/**
	 * Both take a business component name; hasWorkWithForBC lets a caller test before asking for
	 * the definition.
	 */
	WorkWithDefinition getWorkWithForBC(String bcName);

	boolean hasWorkWithForBC(String bcName);

	void setWWForBCTable(StringsHashtable value);

	StringsHashtable getWWForBCTable();

	StructureDefinition getBusinessComponent(String value);

	void putBusinessComponent(StructureDefinition record);

	AttributeDefinition getAttribute(String attName);

	void putAttribute(AttributeDefinition record);

	ProcedureDefinition getProcedure(String procName);

	ThemeDefinition getTheme(String themeName);

	void putTheme(ThemeDefinition themeObj);

	WorkWithSettings getPatternSettings();

	void setPatternSettings(WorkWithSettings value);

	IDataSourceDefinition getDataSource(String dataSourceName);

	/**
	 * A raw Enumeration, so callers must cast each element.
	 */
	Enumeration getDataSources();

	DomainDefinition getDomain(String name);

	void putDomain(DomainDefinition domain);

	void putSDT(StructureDataType sdt);

	StructureDataType getSDT(String name);
}
