/*
 * Builds the search-filter input for one attribute: a vertical manager holding a caption label, a
 * "from" input and, when the filter type is Range, a "to" input. The metadata constructor reads
 * the data item's control type, hands the attribute to the matching type builder (date, check box,
 * enum, star rating or text), and keeps the field each builder returns in from and to. Values read
 * or written through the IGxEdit methods are copied into a static Hashtable keyed by an id plus
 * "F" or "T". getInitialValue reads that table first, so a filter built again shows the entries
 * made before. If building throws, the manager is emptied and rebuilt with text controls.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.filters;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.StarRatingField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxCheckBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxDateBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxEnumBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxStarRatingBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxTextBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.AttributesSection;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;

public class GxFilterBuilder implements IGxEdit
{
	public GxVerticalFieldManager 				vfm;
	public String mId;
	protected GxControlLayoutData mControlLayoutData;
	
	public 								AttributesSection fromSection = new AttributesSection((short) 1);
	public AttributesSection toSection;
	public IGxThemeField				from;
	public IGxThemeField				to;

	public FilterAttributeDefinition 		mAttFilter;
	public AttributeDefinition 				mAttDef;
	
	public static final String FILTER_TYPE_RANGE = "Range";
	
	protected IGxThemeField mCaptionDelegate;

	/**
	 * An exact class match, not instanceof, unwraps a GxAllignedFieldsManager to its inner field;
	 * any other control's field is used directly. The result must be an IGxThemeField or the cast
	 * throws. A null control leaves from unchanged.
	 */
	private void setFrom(IGxEdit control, String value)
	{
		if (control == null)
			return;
		if (control.getClass() == GxAllignedFieldsManager.class)
		{
			from = (IGxThemeField) ((GxAllignedFieldsManager)control.getField()).getField();
		}
		else
			from = (IGxThemeField) control.getField();
		
		from.setGx_Value(value);
	}

	/**
	 * Mirror of setFrom for the upper bound of a range, storing into to.
	 */
	private void setTo(IGxEdit control, String value)
	{
		if (control == null)
			return;
		if (control.getClass() == GxAllignedFieldsManager.class)
		{
			to = (IGxThemeField) ((GxAllignedFieldsManager)control.getField()).getField();
		}
		else
			to = (IGxThemeField) control.getField();

		to.setGx_Value(value);
	}

	/**
	 * Plain text-search constructor with no filter metadata, so mAttFilter and mAttDef stay null
	 * here. A blank description falls back to the localized FIND string.
	 */
	public GxFilterBuilder(String attName, String description)
	{
		vfm = new GxVerticalFieldManager();

		IGxEdit control = new GxEditText("", 1000000, 4503599627370496L);
		control.setGXId(attName);
		this.setFrom(control, "");
		if (!Services.Strings.hasValue(description))
		{
			description = MyApplication.getString(AppStringsResource.FIND);
		}
		GxLabelField label = getLabel(description);

		fromSection.add(label);
		fromSection.add(from.getField());
		vfm.add(fromSection);
	}

	/**
	 * mAttFilter must be set before initializeAttribute and drawLabel, since both read it. The
	 * caption label goes into vfm first, so it sits above whatever controls follow.
	 */
	public GxFilterBuilder(FilterAttributeDefinition filter, DataItem dataItem)
	{
		String controlName;

		vfm = new GxVerticalFieldManager();
		mAttFilter = filter;
		initializeAttribute();
		drawLabel();

		// A null data item yields an empty control name, which sends control into the lookup
		// below.
		controlName = (dataItem != null) ? dataItem.getControlType(): "";

		// Without a control type, fall back to the attribute's own data item
		if (!Services.Strings.hasValue(controlName))
		{
			// Builds a data item from the attribute that the filter points at, so its own control
			// type decides the kind of input.
			AttributeDefinition attDef = Services.Application.getAttribute(MetadataLoader.getAttributeName(mAttFilter.getAttribute()));
			dataItem = new DataItem(attDef);
			controlName= (dataItem != null) ? dataItem.getControlType(): "";
		}

		try 
		{
			// The control names are compared by value; a name that matches none of them falls
			// through to the text controls.
			if ("DateBox".equals(controlName))
			{
				this.buildDateControls(dataItem);
			}
			else
			{
				if ("CheckBox".equals(controlName)
						|| "Check Box".equals(controlName))
				{
					this.buildCheckBoxControls(dataItem);
				}
				else
				{
					if ("ComboBox".equals(controlName) 
							|| "Combo Box".equals(controlName)
							|| "EnumCombo".equals(controlName) )
					{
						this.buildEnumControls(dataItem);
					}
					else {
						if ("Rating".equals(controlName))
						{
							this.buildStarRatingControls(dataItem);
						}
						else
						{
								this.buildTextControls(dataItem); 
						}
					} 
				}
			}
		}		
		catch (Exception ex)
		{	
			// deleteAll drops the caption and any sections added before the failure, and drawLabel
			// restores the caption. An exception thrown by this text fallback is not caught and
			// leaves the constructor.
			vfm.deleteAll();
			drawLabel();
			this.buildTextControls(dataItem);
		}
	}

	/**
	 * Keys use the attribute name taken from the filter name plus "F" or "T". For example, with
	 * filter name Price, stored "PriceF"="10" and begin=true, the result is "10". With nothing
	 * stored, the default begin value is returned instead. A begin request with neither a begin
	 * default nor a stored "F" entry goes on to the general default.
	 */
	protected String getInitialValue(boolean begin)
	{	
		StringBuffer att = new StringBuffer();
		StringBuffer valueFrom = new StringBuffer().append(MetadataLoader.getAttributeName(mAttFilter.getName()));
		// A stored value wins over the matching default (begin or end); with neither, the general
		// default or "" is returned.
		if(mAttFilter.getDefaultBeginValue()!= null || (mFiltersValues != null && mFiltersValues.containsKey(valueFrom + "F")))
		{
			if(begin)
			{
				if(mFiltersValues != null)
				{
					att.append(valueFrom);
					att.append("F");
					if(mFiltersValues.containsKey(att.toString()))
						return (String) mFiltersValues.get(att.toString());
				}
				return mAttFilter.getDefaultBeginValue();

			}
		}
		if(mAttFilter.getDefaultEndValue()!= null || (mFiltersValues != null && mFiltersValues.containsKey(valueFrom + "T")))
		{
			if(!begin)	
			{
				if(mFiltersValues != null)
				{
					att.append(valueFrom);
					att.append("T");
					if(mFiltersValues.containsKey(att.toString()))
						return (String) mFiltersValues.get(att.toString());
				}
				return mAttFilter.getDefaultEndValue();
			}
		}
		// Reached when the branch for the requested bound was not taken. For example, begin=true
		// with no begin default and no "PriceF" entry returns the general default, or "" when
		// there is none.
		if(mAttFilter.getDefaultValue() != null && mAttFilter.getDefaultValue()!="")
			return mAttFilter.getDefaultValue();

		return "";
	}
	/**
	 * mAttDef is passed to every type builder below.
	 */
	private void initializeAttribute() {

		mAttDef = Services.Application.getAttribute(mAttFilter.getName());

	}

	/**
	 * Colour 0 gives black text. The BlackBerry setMargin order is top, right, bottom, left, so
	 * this sets a 6-pixel right margin.
	 */
	private GxLabelField getLabel(String attDescrip)
	{
		GxLabelField lblFilter = new GxLabelField(attDescrip, 9007199254740998L);
		lblFilter.setColor(0);

		lblFilter.setMargin(0, 6, 0, 0);
		return lblFilter;
	}

	private void drawLabel()
	{
		// The description is a resource key and is translated before display.
		String ctlDscrip = Services.Resources.getTranslation(mAttFilter.getDescription());
		GxLabelField label = getLabel(ctlDscrip);
		vfm.add(label);
	}

	/**
	 * Star ratings place the stars container, not the field itself, into their section. Each bound
	 * needs its own builder, because a builder's initial value is fixed when it is created.
	 */
	protected void buildStarRatingControls(DataItem dataItem) {
		
		String initialValue = getInitialValue(true);
		GxStarRatingBuilder builder = new GxStarRatingBuilder(mAttDef, dataItem, initialValue);
		IGxEdit fromControl = builder.getSearchUserControl();
		setFrom(fromControl, initialValue);
		addStarControl(true);

		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(FILTER_TYPE_RANGE))
		{
			initialValue = getInitialValue(false);
			builder = new GxStarRatingBuilder(mAttDef, dataItem, initialValue);
			IGxEdit toControl = builder.getSearchUserControl();			
			setTo(toControl, initialValue);
			addStarControl(false);
		}
		
	}
	/**
	 * If the enum builder returns no control, the method stops and only the caption remains, with
	 * from still null.
	 */
	protected void buildEnumControls(DataItem dataItem) {

		
		String initialValue = getInitialValue(true);
		GxEnumBuilder builder = new GxEnumBuilder(mAttDef, dataItem, initialValue);
		IGxEdit fromControl = builder.getSearchUserControl();			
		
		if (fromControl == null) return;

		setFrom(fromControl, initialValue);

		addSearchControl(true, true);

		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(FILTER_TYPE_RANGE))
		{
			initialValue = getInitialValue(false);
            builder = new GxEnumBuilder(mAttDef, dataItem, initialValue);
			IGxEdit toControl = builder.getSearchUserControl();			
			setTo(toControl, initialValue);
			addSearchControl(true, false);
		}
	}

	/**
	 * A check box gets only a from control; a Range filter type is not looked at here.
	 */
	protected void buildCheckBoxControls(DataItem dataItem) {

		String initialValue = getInitialValue(true);
		GxCheckBuilder builder = new GxCheckBuilder(mAttDef, dataItem, initialValue);
		setFrom(builder.getSearchUserControl(), initialValue);
		addSearchControl(true, true);
	}

	/**
	 * Date filters add their controls the same way as text filters: one from section, plus a to
	 * section for Range.
	 */
	protected void buildDateControls(DataItem dataItem) {

		String initialValue = getInitialValue(true);
		GxDateBuilder builder = new GxDateBuilder(mAttDef, dataItem,  initialValue);
		setFrom(builder.getSearchUserControl(), initialValue);
		addSearchControl(false, true);
		
		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(FILTER_TYPE_RANGE))
		{
			initialValue = getInitialValue(false);
			builder = new GxDateBuilder(mAttDef, dataItem, initialValue);
			setTo(builder.getSearchUserControl(), initialValue);
			addSearchControl(false, false);
		}
		
	}

	/**
	 * Reached for any control name not matched above, and again as the fallback after an
	 * exception.
	 */
	protected void buildTextControls(DataItem dataItem)
	{
		String initialValue = getInitialValue(true);		
		GxTextBuilder builder = new GxTextBuilder(mAttDef, dataItem, initialValue);
		IGxEdit control = builder.getSearchUserControl();		
		setFrom(control, initialValue);
		addSearchControl(false, true);

		if (mAttFilter.getType() != null && mAttFilter.getType().equalsIgnoreCase(FILTER_TYPE_RANGE))
		{
			initialValue = getInitialValue(false);
			builder = new GxTextBuilder(mAttDef, dataItem, initialValue);
			control = builder.getSearchUserControl();			
			setTo(control, initialValue);
			addSearchControl(false, false);
		}
	}

	/**
	 * line=true adds from's stars to the shared fromSection. Otherwise a new section holds to's
	 * stars with no "To:" label. The cast requires the stored field to be a StarRatingField.
	 */
	protected void addStarControl(boolean line)
	{
		if (line)
		{
			GxHorizontalFieldManager starsContainer = ((StarRatingField) from).getStarsContainer();
			fromSection.add(starsContainer);
			vfm.add(fromSection);
		}
		else
		{
			toSection = new AttributesSection((short) 0);
			GxHorizontalFieldManager starsContainer = ((StarRatingField) to).getStarsContainer();
			toSection.add(starsContainer);
			vfm.add(toSection);
		}
	}
	
	/**
	 * line chooses between the from part and the to part. The to branch creates a new toSection on
	 * every call. For a Range filter, a "From:"/"To:" label styled with the attribute title class
	 * goes before each input.
	 */
	protected void addSearchControl(boolean empty, boolean line ) {
		if (line)
		{
			// Adding the section to vfm before filling it still works, because the same section
			// object is filled afterwards.
			vfm.add(fromSection);
			if (mAttFilter.getType().equalsIgnoreCase(FILTER_TYPE_RANGE))
			{
				final String controlName = MyApplication.getString(AppStringsResource.FILTER_FROM) + ":";
				GxLabelField lblfrom = getLabel(controlName);
				lblfrom.applyTheme(PlatformHelper.getAttributeTitleClass());
				fromSection.add(lblfrom);
				fromSection.add(from.getField());
			}
			else
			{
				fromSection.add(from.getField());
			}
		} 
		else 
		{
			final String controlName = MyApplication.getString(AppStringsResource.FILTER_TO) + ":";
			GxLabelField lblTo = getLabel(controlName);
			lblTo.applyTheme(PlatformHelper.getAttributeTitleClass());
			toSection = new AttributesSection((short) 1);
			toSection.add(lblTo);
			toSection.add(to.getField());
			vfm.add(toSection);
		}
	}

	/**
	 * Static, so one table is shared by every filter builder for the life of the class and
	 * outlives any single filter screen.
	 */
	protected static Hashtable mFiltersValues;
	/**
	 * With a blank id, nothing is stored and the control is left as it is. isEnabled=true always
	 * overwrites. When false, a value is only inserted if the id is absent. For example, with
	 * "PriceF"="10" stored and isEnabled false, a call with "20" shows "10" in the control.
	 */
	public void setHashValue(IGxEdit control, String id, String valueTag, boolean isEnabled)
	{
		if(mFiltersValues == null )
			mFiltersValues = new Hashtable();
		
		if (!Services.Strings.hasValue(id)) return;
		boolean isToInsert = (isEnabled || !mFiltersValues.containsKey(id));
		// An absent default (null, as Clear passes it) empties the filter.
		if (valueTag == null)
			valueTag = "";

		if (isToInsert)
		{
				mFiltersValues.put(id, valueTag);
				control.setGx_Value(valueTag);
		}
		else
		{
			control.setGx_Value((String) mFiltersValues.get(id));
		}
	}
	/**
	 * Saves the current from value under mId+"F" before returning it, so reading a filter also
	 * stores it for the next getInitialValue. Returns "" if no from control was built.
	 */
	@Override
	public String getGx_Value() {

		if(from != null )
		{	
			setHashValue(from, mId+"F", from.getGx_Value(), true);
			return from.getGx_Value();
		}
		else
			return "";

	}

	/**
	 * Same as getGx_Value for the upper bound, keyed by mId+"T".
	 */
	public String getGx_ValueTo() {
		if(to != null )
		{
			setHashValue(to, mId+"T", to.getGx_Value(), true);
			return to.getGx_Value();
		}
		else
			return "";

	}

	/**
	 * Writes the new value into from and stores it under mId+"F". If from is null, nothing
	 * happens.
	 */
	@Override
	public void setGx_Value(String newValue) {

		if(from != null){
			setHashValue(from, mId+"F", newValue, true);	
		}
	}

	public void setGx_ValueFrom(String newValue) {

		if(from != null)
			setHashValue(from, mId+"F", newValue, true);

	}

	/**
	 * This key is the to field's own GX id plus "T", not mId.
	 */
	public void setGx_ValueTo(String newValue) {

		if(to != null)
			setHashValue(to, to.getGxId()+"T", newValue, true);

	}

	@Override
	public String getGxId() { 
		return mId; }

	@Override
	public Field getField() {

		return vfm;
	}

	@Override
	public void setGXId(String newId) {mId = newId;}

	@Override
	public void setPropertyValue( String propertyName, Object propertyValue)
	{
		
	}
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData value) {
		mControlLayoutData = value;
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback gxFieldActions) {
	}

	public void setCaptionField(IGxThemeField rbc) {
		mCaptionDelegate = rbc;
	}

	/**
	 * Does nothing until setCaptionField has given a delegate.
	 */
	public void setCaption(String value)
	{
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(value);
	}

}
