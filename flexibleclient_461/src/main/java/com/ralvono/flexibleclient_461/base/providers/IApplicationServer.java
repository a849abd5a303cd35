/*
 * Declares the operations a client asks of the application server: looking up business components,
 * objects and procedures by name, fetching query data either in pages or as one entity, getting
 * values for a control from parameters, and uploading binary data while reporting progress.
 */
package com.ralvono.flexibleclient_461.base.providers;

import com.ralvono.flexibleclient_461.base.application.IBusinessComponent;
import com.ralvono.flexibleclient_461.base.application.IGxObject;
import com.ralvono.flexibleclient_461.base.application.IProcedure;
import com.ralvono.flexibleclient_461.base.controls.IProgressListener;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;

import java.util.Date;
import java.util.Vector;

public interface IApplicationServer
{
	boolean supportsCaching();

	IBusinessComponent getBusinessComponent(String name);

	IGxObject getGxObject(String name);

	/**
	 * Returns an IDataSourceResult carrying success, freshness, last-modified date, error details
	 * and rows.
	 */
	IDataSourceResult getData(GxUri query, int startFrom, int quantToRetrieve, int maxQuant, Date lastModified);

	Entity getData(GxUri query, int flags);

	IProcedure getProcedure(String name);

    StringsHashtable getDynamicComboValues(String controlName,StringsHashtable pars);
    Vector getDependentValues(String controlName,StringsHashtable pars);
    String uploadBinary(String uri, byte[] data, IProgressListener progressListener);
}
