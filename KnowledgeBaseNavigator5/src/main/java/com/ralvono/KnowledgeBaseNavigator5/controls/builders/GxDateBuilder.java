/*
 * Builds date, date-time and time pickers for detail, list and search use. The picker kind comes
 * from the item's data type name. Enabled pickers use the DateField styles and are registered as
 * editable, while disabled ones use other fixed style values. Quotes and surrounding spaces are
 * stripped from the raw value before it is set. When no kind matches or the picker reports an
 * error, the build falls back to a TextBox user control.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxDatePicker;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.DateField;

/**
 * Date, DateTime y Time User Controls.
 *
 */
public class GxDateBuilder extends GxUserControlBuilder
{
	/**
	 * Only buildListUserControl clears this flag, which makes the picker style include
	 * NON_FOCUSABLE.
	 */
	protected boolean mIsFocusable;

	public GxDateBuilder()
	{
		mIsFocusable = true;
	}

	public GxDateBuilder(AttributeDefinition att, DataItem dataItem, String value)
	{
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mDataItem = dataItem;
		mIsFocusable = true;
	}
	
	public IGxEdit getSearchUserControl()
	{
		if (mItemLayout == null)
			setFilterItemLayout();

		return buildDetailUserControl();
	}
    
	/**
	 * This overridable hook delegates picker creation to the control factory.
	 */
	protected GxDatePicker createDatePicker(short dateType, String picture, long fieldStyle)
	{
		return mControlFactory.createDatePicker(dateType, picture, fieldStyle);
	}
	
	@Override
    protected IGxEdit buildDetailUserControl()
	{
        String inputPicture = mDataItem.getInputPicture();
        String attributeType = getAttributeType(inputPicture);
        
        // Base style flags shared by every picker kind
        long fieldStyle = 70L;
        
        if(!mIsFocusable)
        	fieldStyle = fieldStyle | Field.NON_FOCUSABLE;
        		
        GxDatePicker gx = null;
        
        // Picker kinds: 0 = date, 1 = date and time, 2 = time
        if (mIsEnabled)
        {
        	if (attributeType.equals("date"))
        		gx = createDatePicker(DateUtil.DATE, inputPicture, DateField.DATE | fieldStyle);
        	else if (attributeType.equals("dtime"))
        		gx = createDatePicker(DateUtil.DATETIME, inputPicture, DateField.DATE_TIME | fieldStyle);
        	else if (attributeType.equals("time"))
        		gx = createDatePicker(DateUtil.TIME, inputPicture, DateField.TIME | fieldStyle);
        		
        	if (gx != null)
        		addEditableField(gx);
        }
        else
        {
        	if (attributeType.equals("date"))
        		gx = createDatePicker(DateUtil.DATE, inputPicture, 0x20000000000010L | fieldStyle);
        	else if (attributeType.equals("dtime"))
        		gx = createDatePicker(DateUtil.DATETIME, inputPicture, 0x20000000000030L | fieldStyle);
        	else if (attributeType.equals("time"))
        		gx = createDatePicker(DateUtil.TIME, inputPicture, 0x20000000000020L | fieldStyle);
        }

        if (mRawValue != null)
        {
        	//quito comillas y espacios para que una fecha nula se tome como vacia
			mRawValue = Services.Strings.replace(mRawValue, "\"","");
			mRawValue = Services.Strings.replace(mRawValue, "'","");
			mRawValue = mRawValue.trim();
        }
			
		if (gx != null)
			gx.setGx_Value(mRawValue);
		
		// An unknown type (no picker) or a value the picker cannot parse falls back to a plain
		// text box user control.
		if (gx == null || gx.HasError())
		{
			return MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl("TextBox", mContext);
		}

		// This line is reached only with a valid picker, so the data id is bound to pickers and
		// never to the text box fallback.
		gx.setGXId(mItemLayout.getDataId());
		
		GxAllignedFieldsManager field = null;
		
		// Search builds skip the aligned-fields manager and caption and return the picker itself.
		if (!mIsSearchControl)
		{
			field = createFieldManager(gx);
			gx.setCaptionField(mLabelField);
		}
		
		setTheme(gx, 0);
		
		if (mIsSearchControl)
			return gx;
		
		setDefaultControlActions(gx);
		
		return field;
    }

	
    
	/**
	 * Editability follows mIsEnabled, and actions are enabled only while the picker is not
	 * editable. A touch action is reported when any tap, long-tap, double-tap or swipe event is
	 * defined.
	 */
	protected void setDefaultControlActions(final IGxThemeField gx)
	{
		gx.setEditable(mIsEnabled);
		gx.setGxFieldActions(new GxFieldActionsCallback(mController, mControlLayoutData)
		{
			@Override
			protected boolean isActionEnabled()
			{
				return !gx.isEditable();
			}
			
			@Override
			public boolean hasGxTouchAction()
			{
				return hasGXAction(".Tap") || hasGXAction(".LongTap") ||
						hasGXAction(".DoubleTap") || hasGXAction(".Swipe") ||
						hasGXAction(".SwipeRight") || hasGXAction(".SwipeLeft") ||
						hasGXAction(".SwipeUp") || hasGXAction(".SwipeDown");
			}
		});
	}
    
	protected String getAttributeType(String inputPicture)
	{
		// Examples: dtime with picture "HH:mm" (length 5) becomes time, an empty type becomes
		// date, and datetime becomes dtime. The picture check runs before the rename, so datetime
		// with a five-character picture still returns dtime.
		String attType = mItemLayout.getDataTypeName().GetDataType();
		
		//si tiene input picture de largo 5, es de hora
		if (attType.equals("dtime") && inputPicture != null && inputPicture.length() == 5)
			attType = "time";
		
		if (attType.length() == 0)
			attType = "date";
		
		if (attType.equals("datetime"))
			attType = "dtime";
		
		return attType;
	}
    
    /**
     * The flag is not restored afterwards, so later builds on this instance also produce
     * non-focusable pickers.
     */
    public IGxEdit buildListUserControl()
    {
    	//No puedo tener focus en el list.
    	mIsFocusable = false;
    	return buildDetailUserControl();
    }
}
