/*
 * Declares what an application server offers its callers: name lookups for business components,
 * objects and procedures, paged data fetches by URI, dependent grid values, dynamic combo values,
 * and binary upload with progress reporting.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.providers;

import com.ralvono.KnowledgeBaseNavigator5.base.application.IBusinessComponent;
import com.ralvono.KnowledgeBaseNavigator5.base.application.IGxObject;
import com.ralvono.KnowledgeBaseNavigator5.base.application.IProcedure;
import com.ralvono.KnowledgeBaseNavigator5.base.controls.IProgressListener;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;

import java.util.Date;
import java.util.Vector;

public interface IApplicationServer 
{
	IBusinessComponent getBusinessComponent(String name);
	IGxObject getGxObject(String name);
	IProcedure getProcedure(String name);
	boolean supportsCaching();
	/**
	 * The paged fetch takes the number of rows already held, a limit and a key start cursor, and
	 * returns a result with status along with the rows. The overload below instead returns a
	 * single Entity.
	 */
	IDataSourceResult getData(GxUri reference, int currentDataCount, int limit, int remoteHandle, Date keyStartCursor);
	Entity getData(GxUri reference, int remoteHandle);
	Vector getDependentValues(String dependentGridName, StringsHashtable keyValues);
	String uploadBinary(String fileName, byte[] blob, IProgressListener progressListener);
	StringsHashtable getDynamicComboValues(String dynamicComboProperty, StringsHashtable attValues);
}
