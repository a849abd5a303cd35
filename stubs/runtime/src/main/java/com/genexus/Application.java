package com.genexus;

import com.genexus.db.Namespace;

import java.util.Collections;

/**
 * Stand-in for the runtime's application services: the transaction end of a data store.
 */
public final class Application
{
	private Application() {}

	/**
	 * Commits the work done on a data store of the context's namespace. The stand-in's JDBC
	 * connections run in auto-commit mode, so each statement is committed as it runs and only the
	 * data store's name is left to check.
	 */
	public static void commit(ModelContext context, int remoteHandle, String dataStoreName)
	{
		if (!Collections.list(Namespace.getNamespace(context.getNAME_SPACE()).getDataSourcesNames()).contains(dataStoreName))
			throw new GXRuntimeException("No data store " + dataStoreName + " in namespace " + context.getNAME_SPACE());
	}
}
