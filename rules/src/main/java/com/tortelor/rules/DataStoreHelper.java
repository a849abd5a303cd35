/*
 * Supplies the query and column-reading logic for a data store provider. The constructor stores a
 * data source name, one SQL statement, the expected column types and a date-as-text flag.
 * getCursors wraps that statement in a single cursor, and getResults copies each column of the
 * current row into the data buffer by type. setParameters binds nothing, so the statement runs
 * without parameters.
 */
package com.tortelor.rules;

import com.genexus.db.Cursor;
import com.genexus.db.DataStoreHelperBase;
import com.genexus.db.ForEachCursor;
import com.genexus.db.IFieldGetter;
import com.genexus.db.IFieldSetter;
import com.genexus.db.ILocalDataStoreHelper;

import java.sql.SQLException;
import java.util.List;

public class DataStoreHelper extends DataStoreHelperBase implements ILocalDataStoreHelper {

	private String dsName;
	private String sqlSentence;
	private Cursor cursor;
	private Boolean dateAsChar;
	private List<AttributeType> dbFieldTypes;
	
	public DataStoreHelper(String dsName, String sqlSentence, List<AttributeType> dbFieldTypes, Boolean dateAsChar)
	{
		this.dsName = dsName;
		this.sqlSentence = sqlSentence;
		this.dbFieldTypes = dbFieldTypes;
		this.dateAsChar = dateAsChar;
	}
	
	@Override
	public void setParameters(int cursorNumber, IFieldSetter setter, Object[] parms) throws SQLException 
	{
		// Do nothing. 
	}

	@Override
	public void getResults(int cursorNumber, IFieldGetter getter, Object[] dataBuffer) throws SQLException 
	{
	   // Columns are read by 1-based position (i+1) into the 0-based dataBuffer, so the type list
	   // must follow the column order of the query; a type with no case here leaves its slot
	   // unchanged.
	   for (int i=0; i<dbFieldTypes.size(); i++)
	   {
			switch (dbFieldTypes.get(i))
			{
				case Boolean:
					dataBuffer[i] = getter.getBoolean(i+1);
					break;
				case Character:
					dataBuffer[i] = getter.getLongVarchar(i+1);
					break;
				case Decimal:
					dataBuffer[i] = getter.getBigDecimal(i+1, 10);
					break;
				case Long:
					dataBuffer[i] = getter.getLong(i+1);
					break;
				case Date:
					// When the flag is set, a Date column is read as text rather than as a date
					// value.
					if (dateAsChar)
						dataBuffer[i] = getter.getLongVarchar(i+1);
					else
						dataBuffer[i] = getter.getGXDate(i+1);
					break;
				case DateTime:
					dataBuffer[i] = getter.getGXDateTime(i+1);
					break;
				default:
					break;
			}		   
	   }
	}

	@Override
	public String getDataStoreName()
	{
		return dsName;
	}

	@Override
	public Cursor[] getCursors()
	{
		// The array holds one cursor, so it is addressed as cursor number 0.
		return new Cursor[] {new ForEachCursor("P00042", sqlSentence, false, 16, false, this, 100, false)};
	}
}
