package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named member of a structure (attribute, variable, level). Its own properties ("Name", "Type",
 * "Length", "Decimals", "InputPicture", "Domain", "TypeName", "IsKey", "IsDescription") win over
 * those of the type definition it is based on.
 */
public class DataItem extends PropertiesObject
{
	private final ITypeDefinition mDefinition;
	private DataTypeName mDataType;
	private boolean mIsCollection;
	private int mStorageType;

	public DataItem(ITypeDefinition definition)
	{
		mDefinition = definition;
	}

	public String getName()
	{
		// An empty "Name" counts as unset, so the definition's name is used; an item with no
		// definition returns the empty string.
		String name = optStringProperty("Name");
		if (name.length() == 0 && mDefinition != null)
			name = mDefinition.getName();
		return name;
	}

	public void setName(String name)
	{
		setProperty("Name", name);
	}

	public String getType()
	{
		String type = optStringProperty("Type");
		if (type.length() == 0 && mDefinition != null)
			type = mDefinition.getType();
		return type;
	}

	public int getLength()
	{
		// Presence decides here, not value: an own "Length" of 0 still wins over the definition's
		// length, unlike the string properties where an empty value falls back.
		return (getProperty("Length") != null || mDefinition == null ? optIntProperty("Length") : mDefinition.getLength());
	}

	public int getDecimals()
	{
		return (getProperty("Decimals") != null || mDefinition == null ? optIntProperty("Decimals") : mDefinition.getDecimals());
	}

	/**
	 * Always taken from the definition; there is no own property for it, and false without a
	 * definition.
	 */
	public boolean getSigned()
	{
		return mDefinition != null && mDefinition.getSigned();
	}

	public String getInputPicture()
	{
		String picture = optStringProperty("InputPicture");
		if (picture.length() == 0 && mDefinition != null)
			picture = mDefinition.getInputPicture();
		return picture;
	}

	public boolean getIsPassword()
	{
		return mDefinition != null && mDefinition.getIsPassword();
	}

	public String getControlType()
	{
		return (mDefinition != null ? mDefinition.getControlType() : "");
	}

	public void setDataType(DataTypeName dataType)
	{
		mDataType = dataType;
	}

	public DataTypeName getDataTypeName()
	{
		// Precedence is an explicitly set data type, then the definition's, then one built from
		// getType().
		if (mDataType != null)
			return mDataType;
		if (mDefinition != null)
			return mDefinition.getDataTypeName();
		return new DataTypeName(getType());
	}

	/**
	 * The domain the item is based on, or null.
	 */
	public DomainDefinition getBaseType()
	{
		// A domain definition is its own base type; otherwise the domain is looked up by data type
		// name and may be null.
		if (mDefinition instanceof DomainDefinition)
			return (DomainDefinition)mDefinition;
		return Services.Application.getDomain(getDataTypeName().GetDataType());
	}

	public boolean getIsEnumeration()
	{
		DomainDefinition domain = getBaseType();
		return domain != null && domain.getEnumValues().size() != 0;
	}

	public boolean isKey()
	{
		return optBooleanProperty("IsKey");
	}

	public boolean IsDescription()
	{
		return optBooleanProperty("IsDescription");
	}

	public boolean isCollection()
	{
		return mIsCollection;
	}

	public void setIsCollection(boolean isCollection)
	{
		mIsCollection = isCollection;
	}

	public void setStorageType(int storageType)
	{
		mStorageType = storageType;
	}

	/**
	 * Nested items; a plain item has none.
	 */
	public Vector<DataItem> getItems()
	{
		// null rather than an empty vector, so callers must check for null before iterating.
		return null;
	}

	/**
	 * The other item's properties are copied over this item's.
	 */
	public void merge(DataItem other)
	{
		// Only keys present in the other item are written; this item's other properties are kept.
		Enumeration names = other.getInternalProperties().keys();
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			setProperty(name, other.getInternalProperties().get(name));
		}
	}

	public DataItem getCopy()
	{
		// The copy shares the same definition object; only the property entries are copied over.
		DataItem copy = new DataItem(mDefinition);
		copy.merge(this);
		copy.mDataType = mDataType;
		copy.mIsCollection = mIsCollection;
		copy.mStorageType = mStorageType;
		return copy;
	}

	/**
	 * True for "&Name" references.
	 */
	public static boolean IsVariableReference(String value)
	{
		return value != null && value.startsWith("&");
	}

	/**
	 * The value the form holds for a "&Name" reference.
	 */
	public static String getValue(FormDefinition form, String reference)
	{
		// Expects a reference that passes IsVariableReference; "&Total" reads the form variable
		// "Total".
		return form.getVariableValue(reference.substring(1));
	}
}
