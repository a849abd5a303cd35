package com.tortelor.rules;

import com.genexus.GXRuntimeException;
import com.genexus.GXutil;
import com.genexus.ModelContext;
import com.genexus.db.DataStoreProvider;
import com.genexus.db.IDataStoreProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class serves as a wrapper to dynamically execute SQL statements against any of the databases defined in the
 * model.
 *
 */
public class DBAccess
{
	/**
	 * Builds and executes a SQL statement. This variant is used when the query may return more than one record.
	 * 
	 * @param gxContext - Thread's context in order to keep all the generated code independent from the environment
	 * @param dataSourceId -  DataSource identification number.
	 * @param dsName - DataSource name
	 * @param sqlSentence - String that represents the SQL statement to execute
	 * @param fieldsList - List of fields that has to be retrieved for each returned row
	 * 
	 * @return Returns a List of Lists, where each list contains each field's value asked for each returned records
	 */
	public static List<List<Object>> executeSql(ModelContext gxContext, 
												  int dataSourceId,
												  String dsName,
												  String sqlSentence,
												  List<AttributeType> fieldsList) throws GXRuntimeException
	{
		Object[] dataBuffer = createDataBuffer(fieldsList, false);
		// Dates are always read as date values here; the same flag must reach both the buffer and
		// the helper so the slot types match what getResults stores.
		Boolean dateAsChar = false;
		IDataStoreProvider gxIntegrationProvider = createDataStoreProvider(
																gxContext, dataSourceId, dsName, sqlSentence, 
																fieldsList, dateAsChar, dataBuffer);
		return executeSql(gxIntegrationProvider, fieldsList.size(), dataBuffer); 
	}

	/**
	 * Builds and executes a SQL statement. This variant is used when the query is expected to return only one value.
	 * 
	 * @param gxContext - Thread's context in order to keep all the generated code independent from the environment
	 * @param dataSourceId -  DataSource identification number.
	 * @param dsName - DataSource name
	 * @param sqlSentence - String that represents the SQL statement to execute
	 * @param fieldType - value type
	 * 
	 * @return Returns an Object that contains the value
	 */
	public static Object executeSql(ModelContext gxContext,
									int dataSourceId,
									String dsName,
									String sqlSentence,
									AttributeType fieldType)
	{
		// The single type becomes a one-field list so the multi-row path can be reused; only the
		// first column of the first row is returned.
		List<AttributeType> ftypes = new ArrayList<AttributeType>();
		ftypes.add(fieldType);

		List<List<Object>> ret = executeSql(gxContext, dataSourceId, dsName, sqlSentence, ftypes);
		// An empty result, or a row with no values, yields null rather than an exception, so
		// callers cannot tell "no row" from a null column.
		if (ret.size() > 0 && ret.get(0).size() > 0)
			return ret.get(0).get(0);
			
		return null;
	}
	
	/**
	 * Executes a SQL statement and returns the results.
	 */
	private static List<List<Object>> executeSql (
			IDataStoreProvider gxIntegrationProvider,
			int nFields,
			Object[] dataBuffer) throws GXRuntimeException
	{
		List<List<Object>> listRet = new ArrayList<List<Object>>();
		try
		{
			gxIntegrationProvider.execute(0);
			// status 101 means there are no more rows to read
			while (gxIntegrationProvider.getStatus(0) != IDataStoreProvider.EOF)
			{
				List<Object> in = new ArrayList<Object>();
				for (int i=0; i < nFields; i++)
				{
					// Each row copies the current values out of the shared inner array, because
					// the provider reuses that array for every row read.
					in.add(((Object[])dataBuffer[0])[i]);
				}
				listRet.add(in);
				gxIntegrationProvider.readNext(0);
			}
		}
		finally
		{
			// Closing in finally releases the cursor even when execute or readNext throws; rows
			// already read are lost with the exception.
			gxIntegrationProvider.close(0);
		}
		
		return listRet;
	}

	/*
	 * Creates the internal buffer object which will be used to retrieve the data returned from the query
	 */
	private static Object[] createDataBuffer(List<AttributeType> fieldsList, boolean dateAsChar)
	{
		Object[] ret = new Object[fieldsList.size()];
		int index = 0;
		for (int i=0; i < fieldsList.size(); i++)
		{
			Object toAdd = null;
			switch (fieldsList.get(i))
			{
				// Each slot starts as a one-element array holding an empty or zero value of the
				// field's type, with nullDate for dates.
				case Boolean:
					toAdd = new boolean[] {false};
					break;
				case Character:
					toAdd = new String[] {""};
					break;
				case Decimal:
					toAdd = new BigDecimal[] {BigDecimal.valueOf(0)};
					break;
				case Long:
					toAdd = new long[] {0};
					break;
				case Date:
					if (dateAsChar)
						toAdd = new String[] {""};
					else
						toAdd = new Date[]{GXutil.nullDate()};
					break;
				case DateTime:
					toAdd = new Date[]{GXutil.nullDate()};
					break;
				default:
					toAdd = new String[] {""};
					break;
			}
			ret[index++] = toAdd;
		}
		// The per-field array is wrapped in one more array because slot 0 stands for cursor 0,
		// which executeSql reads back as dataBuffer[0].
		return new Object[] {ret};
	}
	
	/*
	 * Creates the datastore provider and returns it.
	 */
	private static IDataStoreProvider createDataStoreProvider(
			ModelContext gxContext, int dataSourceId, String dsName, String sqlSentence, 
			List<AttributeType> fieldsList, Boolean dateAsChar, Object[] dataBuffer)
	{
		DataStoreHelper helper = new DataStoreHelper(dsName, sqlSentence, fieldsList, dateAsChar);
		return new DataStoreProvider(gxContext, dataSourceId, helper, dataBuffer);
	}
}
