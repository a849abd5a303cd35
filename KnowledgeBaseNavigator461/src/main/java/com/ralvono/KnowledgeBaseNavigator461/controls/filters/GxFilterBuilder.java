/*
 * Builds the on-screen editor for one search filter: a vertical container with a caption and a
 * "from" control, plus a "to" control when the filter type is Range. The main constructor picks
 * the control kind from the data item's control type, or from the attribute definition when the
 * item has none, and builds a text control if the chosen builder throws. Values read from the
 * controls are stored in a static table shared by every instance, keyed by an id plus "F" or "T".
 * getInitialValue seeds new controls from that table under the attribute name plus "F" or "T",
 * before falling back to metadata defaults.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.filters;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.StarRatingField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxCheckBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxDateBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxEnumBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxStarRatingBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxTextBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.AttributesSection;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxFilterBuilder implements IGxEdit
{	
	/**
	 * Compared case-insensitively with the filter's type; only a match makes the builders add a
	 * second, "to" control.
	 */
	public static final String FILTER_TYPE_RANGE = "Range";
	/**
	 * Root container returned by getField; every caption and section ends up inside it.
	 */
	public VerticalFieldManager vfm;
	
	public String mId;
	/**
	 * Created at construction because both constructors and every build path add to it; the "to"
	 * section is only created when a "to" control is built.
	 */
	public AttributesSection fromSection = new AttributesSection((short) 1);
	public AttributesSection toSection;
	public IGxThemeField from;
	public IGxThemeField to;	
	/**
	 * Static, so one table serves all filters for the life of the class; it stays null until the
	 * first setHashValue call, which is why readers check for null.
	 */
	protected static Hashtable mFiltersValues;
	public FilterAttributeDefinition mAttFilter;
	public AttributeDefinition mAttDef;
	
	/**
	 * Unwraps a builder's result: only an object whose exact class is GxAllignedFieldsManager is
	 * opened to reach its inner field, since subclasses fail the getClass test. A null argument
	 * returns early and leaves from unchanged.
	 */
	private void setFrom(IGxEdit FieldManager, String value)
	{	
		if (FieldManager == null)
			return;
		
		if (FieldManager.getClass() == GxAllignedFieldsManager.class)
		{
			GxAllignedFieldsManager fm = (GxAllignedFieldsManager) FieldManager.getField();
			from = (IGxThemeField) fm.getField();
		}
		else
		{
			from = (IGxThemeField)FieldManager.getField();
		}
		from.setGx_Value(value);
	}
	
	/**
	 * Same unwrapping as setFrom, but assigns and seeds the "to" field.
	 */
	private void setTo(IGxEdit FieldManager, String value)
	{	
		if (FieldManager == null)
			return;
		
		if (FieldManager.getClass() == GxAllignedFieldsManager.class)
		{
			GxAllignedFieldsManager fm = (GxAllignedFieldsManager) FieldManager.getField();
			to = (IGxThemeField) fm.getField();
		}
		else
		{
			to = (IGxThemeField)FieldManager.getField();
		}
		to.setGx_Value(value);
	}	
	
	/**
	 * Minimal variant: ignores the item and shows a single empty text field, captioned with
	 * resource string 27, under the given control name as id.
	 */
	public GxFilterBuilder(DataItem item, String controlName)		
	{	
		vfm = new VerticalFieldManager();			
		GxEditText gxEdit = new GxEditText("", "", 1000000, 4503599627370496L);
		gxEdit.setGXId(controlName);
		setFrom(gxEdit, "");
		GxLabelField l = getLabel(MyApplication.getString(27));
		fromSection.add(l);
		fromSection.add(from.getField());
		vfm.add(fromSection);
	}	
	
	/**
	 * The filter must be stored and its attribute definition looked up before any build method
	 * runs, since those read mAttFilter and mAttDef.
	 */
	public GxFilterBuilder(FilterAttributeDefinition filter, DataItem item, AttributeDefinition attDef)		
	{		
		vfm = new VerticalFieldManager();
		mAttFilter = filter;
		initializeAttribute();
		drawLabel();
		
		// A null item yields an empty type, so the attribute-definition branch below can supply
		// one.
		String type = (item != null)? item.getControlType(): "";
		
		// Notice: it happens to be an attribute which is not added to any grid,form,tab, etc
		// then pure attributes do not have controltypes but we get them from attDefinition instead.
		
		if (Services.Strings.hasValue(type) == false && attDef != null)
		{
			item = new DataItem(attDef);
			type = (item != null)? item.getControlType(): "";
		}
		
		// Any exception from the chosen builder is swallowed, and a text control is built in its
		// place.
		try
		{
			if ("DateBox".equals(type))
			{
				buildDateControls(item);
			}
			else if ("CheckBox".equals(type) || "Check Box".equals(type))
			{
				buildCheckBoxControls(item);
			}
			else if ("ComboBox".equals(type) ||  "Combo Box".equals(type) 
				  ||  "EnumCombo".equals(type))
			{
				buildEnumControls(item);
			}
			else if ("Rating".equals(type))
			{
				buildStarRatingControls(item);
			}
			else // other controls, consider them as simple text controls
			{
				buildTextControls(item);
			}
		}
		catch(Exception e)
		{
			buildTextControls(item);
		}
	}
	
	/**
	 * Lookup order for the "from" side: cached "F" value, else the default begin value; for the
	 * "to" side: cached "T" value, else the default end value; otherwise the plain default, else
	 * "". Example: bFrom is true, nothing cached, no begin default, plain default "5", so the
	 * first two branches are skipped and "5" is returned.
	 */
	protected String getInitialValue(boolean bFrom)
	{
		String attName = MetadataLoader.getAttributeName(mAttFilter.getName());
		
		if ((mAttFilter.getDefaultBeginValue() != null || (mFiltersValues != null && mFiltersValues.containsKey(attName + "F"))) && bFrom == true)
		{
			// A value cached for this attribute under its "F" key takes precedence over the
			// metadata default begin value, and is used also when there is no such default.
			if (mFiltersValues != null 
			&&  mFiltersValues.containsKey(attName + "F"))
			{
				return (String) mFiltersValues.get(attName + "F");
			}
			else
				return mAttFilter.getDefaultBeginValue();
		}
		else if ((mAttFilter.getDefaultEndValue() != null || (mFiltersValues != null && mFiltersValues.containsKey(attName + "T"))) && bFrom == false)
		{
			if (mFiltersValues != null 
			&& mFiltersValues.containsKey(attName + "T"))
			{
				return (String) mFiltersValues.get(attName + "T");
			}
			else
				return mAttFilter.getDefaultEndValue();
		}
		else if (mAttFilter.getDefaultValue() != null && mAttFilter.getDefaultValue() != "") 
			return mAttFilter.getDefaultValue();
		
		return "";
	}
	
	private void initializeAttribute()
	{
		// Resolved by filter name; every builder receives this definition.
		mAttDef = Services.Application.getAttribute(mAttFilter.getName());		
	}
	
	private GxLabelField getLabel(String text)
	{
		GxLabelField label = new GxLabelField(text, 9007199254740998L);     
		label.setColor(0);			    	
		label.setMargin(0, 6, 0, 0);  
		return label;
	}	
	
	private void drawLabel()
	{   
		// The filter description is translated before it becomes the caption at the top of the
		// container.
		String desc = Services.Resources.getTranslation(mAttFilter.getDescription());
		GxLabelField label = getLabel(desc);
		vfm.add(label);
	}
	
	/**
	 * addStarControl casts from and to to StarRatingField, so the rating builder's control must be
	 * of that type.
	 */
	protected void buildStarRatingControls(DataItem item)
	{
		String initialFromValue = getInitialValue(true);		
		IGxEdit builderFrom = new GxStarRatingBuilder(mAttDef, item, initialFromValue).getSearchUserControl();
		setFrom(builderFrom, initialFromValue);
		addStarControl(true);
		
		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(GxFilterBuilder.FILTER_TYPE_RANGE))
		{
			String initialToValue = getInitialValue(false);
			IGxEdit builderTo = new GxStarRatingBuilder(mAttDef, item, initialToValue).getSearchUserControl();
			setTo(builderTo, initialToValue);
			addStarControl(false);
		}
	}
	
	protected void buildEnumControls(DataItem item)
	{
		String initialFromValue = getInitialValue(true);		
		IGxEdit builderFrom = new GxEnumBuilder(mAttDef, item, initialFromValue).getSearchUserControl();
		// When the enum builder produces no control, nothing follows the caption the constructor
		// already drew, and even a Range filter gets no "to" control.
		if (builderFrom == null) return;
		setFrom(builderFrom, initialFromValue);
		addSearchControl(true, true);
		
		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(GxFilterBuilder.FILTER_TYPE_RANGE))
		{
			String initialToValue = getInitialValue(false);
			IGxEdit builderTo = new GxEnumBuilder(mAttDef, item, initialToValue).getSearchUserControl();
			setTo(builderTo, initialToValue);
			addSearchControl(true, false);
		}
	}
	
	/**
	 * A check box gets only a "from" control, whatever the filter type.
	 */
	protected void buildCheckBoxControls(DataItem item)
	{
		String initialFromValue = getInitialValue(true);		
		IGxEdit builderFrom = new GxCheckBuilder(mAttDef, item, initialFromValue).getSearchUserControl();
		setFrom(builderFrom, initialFromValue);
		addSearchControl(true, true);
	}
	
	protected void buildDateControls(DataItem item)
	{		
		String fromDate = getInitialValue(true);		
		IGxEdit builderFrom = new GxDateBuilder(mAttDef, item, fromDate).getSearchUserControl();
		setFrom(builderFrom, fromDate);
		addSearchControl(false, true);
		
		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(GxFilterBuilder.FILTER_TYPE_RANGE))
		{
			String toDate = getInitialValue(false);
			IGxEdit builderTo = new GxDateBuilder(mAttDef, item, toDate).getSearchUserControl();
			setTo(builderTo, toDate);	
			addSearchControl(false, false);
		}
	}
	
	protected void buildTextControls(DataItem item)
	{	
		// from
		String initialFromValue = getInitialValue(true);
		IGxEdit builderFrom = new GxTextBuilder(mAttDef, item, initialFromValue).getSearchUserControl();
		setFrom(builderFrom, initialFromValue);
		addSearchControl(false, true);
		
		// to
		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(GxFilterBuilder.FILTER_TYPE_RANGE))
		{		
				String initialToValue = getInitialValue(false);
				IGxEdit builderTo = new GxTextBuilder(mAttDef, item, initialToValue).getSearchUserControl();
				setTo(builderTo, initialToValue);
				addSearchControl(false, false);
		}
	}
	
	/**
	 * The "from" stars go into the existing fromSection; for the "to" side a fresh section is
	 * created, so it works only after to has been set.
	 */
	protected void addStarControl(boolean bUsedForFrom)
	{
		if (bUsedForFrom)
		{
			GxHorizontalFieldManager container = ((StarRatingField)from).getStarsContainer();
			fromSection.add(container);
			vfm.add(fromSection);
		}
		else
		{
			toSection = new AttributesSection((short) 0);
			GxHorizontalFieldManager container = ((StarRatingField)to).getStarsContainer();
			toSection.add(container);
			vfm.add(toSection);
		}
	}
	
	/**
	 * The "from" section is attached to vfm before its children are added. Range filters get
	 * resource caption 114 above "from", and a new section with caption 115 for "to".
	 */
	protected void addSearchControl(boolean bIsSelectable, boolean bIsFrom)
	{		
		if (bIsFrom)
		{
			vfm.add(fromSection);
			
			if (mAttFilter.getType().equalsIgnoreCase(GxFilterBuilder.FILTER_TYPE_RANGE))
			{
				GxLabelField l = getLabel(MyApplication.getString(114) + ":");
				l.applyTheme(PlatformHelper.getAttributeTitleClass());
				fromSection.add(l);
				fromSection.add(from.getField());
			}
			else
				fromSection.add(from.getField());
		}
		else
		{
			GxLabelField l = getLabel(MyApplication.getString(115) + ":");
			l.applyTheme(PlatformHelper.getAttributeTitleClass());
			toSection = new AttributesSection((short) 1);
			toSection.add(l);
			toSection.add(to.getField());
			vfm.add(toSection);			
		}
	}
	
	/**
	 * With verifyOldValue true the value always overwrites the table entry and the field. With
	 * false it is stored only when the key is absent; otherwise the field shows the cached value
	 * instead. An empty id stores nothing and leaves the field untouched.
	 */
	public void setHashValue(IGxEdit field, String id, String value, boolean verifyOldValue)
	{
		if (mFiltersValues == null)
			mFiltersValues = new Hashtable();
		
		if (Services.Strings.hasValue(id))
		{
			boolean doTheAssignation = (verifyOldValue == true || mFiltersValues.containsKey(id) == false);
			
			if (doTheAssignation)
			{
				mFiltersValues.put(id, value);
				field.setGx_Value(value);		
			}
			else
			{
				field.setGx_Value((String) mFiltersValues.get(id));
			}
		}
	}

	/**
	 * Reading also writes: the current "from" text overwrites the cached entry under mId plus "F",
	 * so later filters start from it.
	 */
	public String getGx_Value()
	{
		if (from != null)
		{
			setHashValue(from, mId + "F", from.getGx_Value(), true);
			return from.getGx_Value();
		}
		else
			return "";
	}

	/**
	 * Same as getGx_Value, for the "to" field and the "T" key.
	 */
	public String getGx_ValueTo()
	{
		if (to != null )
		{
			setHashValue(to, mId + "T", to.getGx_Value(), true);
			return to.getGx_Value();
		}
		else
			return "";
	}

	/**
	 * Never overwrites a cached value: if mId plus "F" is already stored, the field is reset to
	 * that stored value and the argument is ignored.
	 */
	public void setGx_Value(String value)
	{			
		if (from != null)
			setHashValue(from, mId + "F", value, false);
	}
	
	public void setGx_ValueFrom(String value)
	{		
		if (from != null)
			setHashValue(from, mId + "F", value, false);
	}
	
	/**
	 * The key comes from the "to" field's own id, not from mId as in the "from" setters.
	 */
	public void setGx_ValueTo(String value)
	{	
		if (to != null)
			setHashValue(to, to.getGxId() + "T", value, false);
	}

	public String getGxId()
	{	
		return mId;
	}

	public void setGXId(String id)
	{
		mId = id;
	}

	/**
	 * Field action callbacks are accepted but not used.
	 */
	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
	}

	/**
	 * The whole container is returned, so callers lay out the caption and both controls as one
	 * field.
	 */
	public Field getField()
	{	
		return vfm;
	}
}
