/*
 * Builds the text-entry control for a data item. buildDetailUserControl picks a builder: password
 * when the data item is a password, otherwise by mUserControlName (email, phone, three numeric
 * names, or plain text by default). Each builder creates the field through the protected new...
 * factory hooks and ends in prepareControl, which sets editability and actions, sets the id and
 * registers the field, and outside search mode wraps it with its label and attribute icon in an
 * aligned manager. Search mode, set by getSearchUserControl, returns the bare field instead. In
 * list mode only NumericTextBox is handled here, as a formatted read-only label.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextMail;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextPhone;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxPasswordEditField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.FormatHelper;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.TextField;

public class GxTextBuilder extends GxUserControlBuilder 
{
	private static final String AutoCorrectionKey = "@AutoCorrection";
	private static final String AutoCapitalizationKey = "@AutoCapitalization";
	/**
	 * setInputStyles uses the position in this list: a result below 1 adds a style bit, and only
	 * index 2, EachWord, sets mWordCap.
	 */
	private static final String[] AutoCapitalizationOptions = new String[] { "None", "FirstWord", "EachWord" };
	
	/**
	 * Written by setInputStyles and read by getGxEditText just after it calls setInputStyles, so
	 * that call order matters.
	 */
	protected boolean mWordCap;
	/**
	 * True only after getSearchUserControl; prepareControl then skips the label manager and icon
	 * and returns the field itself.
	 */
	private boolean isSearchControl;
	/**
	 * Taken from the data item before building; it caps the numeric length and, when it contains
	 * '9', adds a numeric filter to text and password fields.
	 */
	protected String mInputPicture;
	
	public GxTextBuilder() {}
	
	/**
	 * Gives an enabled builder with the label on the left, the given value as both raw and
	 * formatted value, and the given data item.
	 */
	public GxTextBuilder(AttributeDefinition definition, DataItem item, String value)
	{
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mDataItem = item;
	}
	
	/**
	 * A filter layout is created only when no layout item has been set.
	 */
	public IGxEdit getSearchUserControl()
    {
		//Solo se usa si el control no tiene ninguna definicion en el metadato
    	if (mItemLayout == null)
    		setFilterItemLayout();
   	
    	isSearchControl = true;

    	return buildDetailUserControl();
    }

	/**
	 * Any exception while creating the manager yields an aligned manager with no fields instead.
	 */
	private GxAllignedFieldsManager addControlAndLabel(IGxThemeField qcontrol) 
	{
		try
		{
			return createFieldManager(qcontrol);
		}
		catch (Exception ex) 
        {
        	return new GxAllignedFieldsManager(null, null, null, true, 0);
        }	
	}
	
	/**
	 * Enabled fields take the data item's length, and read-only fields take the raw value's length
	 * plus one, so "abcd" gives 5. A numeric data type adds one more option bit in both cases.
	 * prepareControl is called with true, so no attribute icon is attached.
	 */
	private IGxThemeField buildPassword()
	{
		IGxThemeField GxEditTextPassword = null;
		
		int length = getDataLength(mDataItem);
		long options = 0;

		String sTypeName = mItemLayout.getDataTypeName().GetDataType();
		
		if (sTypeName.equals("numeric"))
			options = 0x1000000L;		

		if(mIsEnabled)
		{
			// Input Attribute
			options = options | 0x10000000000000L;
			GxEditTextPassword = getGxEditTextPassword("", "", length, options, mDataItem.getDecimals() > 0, mDataItem.getSigned());
		}
		else
		{
			// Static Attribute
			options = options | Field.READONLY;
			GxEditTextPassword = getGxEditTextPassword("", "", mRawValue.length() + 1, options, mDataItem.getDecimals() > 0, mDataItem.getSigned());
		}
		
		//set the formated value
		GxEditTextPassword.setGx_Value(mFormatedValue);
	    return prepareControl(GxEditTextPassword, true);
	}
	
	private IGxThemeField buildNumeric()
	{
		IGxThemeField GxEditTextNumeric = null;
			
		int length;
		
		// A non-empty input picture sets the length and cuts the formatted value to fit; the
		// picture "999.99" (6 characters) turns "1234567" into "123456".
		if (Services.Strings.hasValue(mInputPicture))
		{
			length = mInputPicture.length();
			
			if(mFormatedValue.length() > length)
			{
				mFormatedValue = mFormatedValue.substring(0, length);
			}
		}
		else
		{
			length = getDataLength(mDataItem);
		}

		// Enabled gives a numeric edit field; otherwise a label shows the number formatted with
		// the picture.
		if (mIsEnabled)
		{
			// Input Attributes
			GxEditTextNumeric = getGxEditTextNumeric(length, mDataItem.getDecimals() > 0);
		}
		else
		{
			// Static Attribute
			GxEditTextNumeric = getGxEditLabelNumeric();
		}
		
	    return prepareControl(GxEditTextNumeric, false);
	}
	
	private IGxThemeField buildPhone()
	{
		IGxThemeField GxEditTextPhone = null;
		
		int length = getDataLength(mDataItem);
		long options = 0x10000000000000L;
		
		// Read-only phone fields use a different fixed option set.
		if(!mIsEnabled){
			options = 0x20000000000003L;
		}
				
		GxEditTextPhone = newGxEditTextPhone(length, options);
		GxEditTextPhone.setGx_Value(mFormatedValue);
		
	    return prepareControl(GxEditTextPhone, false);
	}
	
	private IGxThemeField buildMail()
	{
		IGxThemeField GxEditTextMail = null;
		
		int length = getDataLength(mDataItem);
		long options = 0x20000000000003L;
		
		// Enabled mail fields take their options from setInputStyles, which applies the
		// auto-correction and capitalization settings.
		if(mIsEnabled){
			options = setInputStyles();
		}
		
		GxEditTextMail = newGxEditTextMail(length, options);
		GxEditTextMail.setGx_Value(mFormatedValue);
		
	    return prepareControl(GxEditTextMail, false);
	}
	
	protected IGxThemeField buildText()
	{
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		IGxThemeField GxEditText = null;
		
		//Create the Text Box
		GxEditText	=  getGxEditText(getDataLength(mDataItem));
		
		// An input picture containing '9' turns on the numeric filter of the text field.
		if(Services.Strings.hasValue(mInputPicture) && mInputPicture.indexOf ( '9' ) != -1)
			((GxEditText)GxEditText).setNumericFilter(false, false);

		// The id is set on the raw field before it may be wrapped; an enabled field in a
		// fixed-height cell is wrapped in a one-line manager, and prepareControl sets the id again
		// on whatever is returned.
		GxEditText.setGXId(this.mItemLayout.getDataId());
		
		//editable de una sola linea: se envuelve en un manager
		if (mIsEnabled && !cell.getAutoHeight())
			GxEditText = mControlFactory.createOneLineManager((GxEditText)GxEditText);
		
	    return prepareControl(GxEditText, false);
	}
	
	/**
	 * Call order: editability and actions, id, registration, then outside search mode the label
	 * manager, icon and caption link, and the theme last. Search mode returns the field; otherwise
	 * the manager is returned.
	 */
	private IGxThemeField prepareControl(IGxThemeField gxEditText, boolean showPasswordIcon)
	{
		//Set actions
	    this.setDefaultControlActions(gxEditText) ;		
		
		//Set GX Id
		gxEditText.setGXId(mItemLayout.getDataId());	
	    addEditableField(gxEditText);
	    
	    GxAllignedFieldsManager allignedManager = null;
        
	    if (!isSearchControl) 
	    {
        	allignedManager = addControlAndLabel(gxEditText);
        	
        	if (!showPasswordIcon) 
        	{
        		// The attribute icon is added only for non-password fields and only when
        		// getAttIcon returns one.
        		IGxEdit gxWorld = getAttIcon(gxEditText);
        		
        		if (gxWorld != null)
        			allignedManager.setIcon(gxWorld.getField());	            
        	}
        	
        	//Set the label for the current control
            gxEditText.setCaptionField(mLabelField);
        }
        
		setTheme(gxEditText, 0);	
		
        if (isSearchControl) return gxEditText;
		
        return allignedManager;
	}
	
	/**
	 * The callback reports its actions as enabled only while the field is not editable, and
	 * hasGxTouchAction is true when any of the eight listed tap or swipe actions is defined.
	 */
	protected void setDefaultControlActions(final IGxThemeField gx)
	{
		gx.setEditable(mIsEnabled);
		gx.setGxFieldActions(new GxFieldActionsCallback(mController, mControlLayoutData) {
			
			protected boolean isActionEnabled() 
			{
				return !gx.isEditable();
			}
			
			public boolean hasGxTouchAction()
			{
				return hasGXAction(".Tap") || hasGXAction(".LongTap") || hasGXAction(".DoubleTap") ||
					   hasGXAction(".Swipe") || hasGXAction(".SwipeRight") ||hasGXAction(".SwipeLeft") || hasGXAction(".SwipeUp") || hasGXAction(".SwipeDown");
			}
		});
	}
	
	private int getDataLength(DataItem dataItemLen)
	{
		int length  = dataItemLen.getLength();
		
		// A length below 1, such as 0, becomes 1000000.
		if (length < 1){
			length = 1000000;

		}
		
		return length;
	}
	
	protected IGxThemeField getGxEditTextPassword(String title, String hint, int length, long style, boolean isDecimal, boolean isSigned)
	{
		GxPasswordEditField passwordEditField = newGxPasswordEditField(hint, length, style, isDecimal, isSigned);
		
		// A '9' in the picture adds a numeric filter, and a blank formatted value switches off
		// UseZeroAsEmpty.
		if (Services.Strings.hasValue(mInputPicture) && mInputPicture.indexOf ( '9' ) != -1)
		{
			passwordEditField.setFilter(ThemeUtils.getNumericFilter(false, false));
		}
		
		if(!Services.Strings.hasValue(mFormatedValue.trim()))
			passwordEditField.UseZeroAsEmpty(false);
		
		return passwordEditField;
	}
		
	protected IGxThemeField getGxEditTextNumeric(int length, boolean decimal)
	{
		// The raw value is set after the picture, zero handling and hint, and doInitialTextFormat
		// runs last so that it formats that value.
		GxEditTextNumeric GxEditText = newGxEditTextNumeric("", length, 0x10000080000000L, mDataItem.getSigned(), decimal);
		
		( (GxEditText)GxEditText).setInputPicture(mInputPicture);
		
		if(!Services.Strings.hasValue(mFormatedValue.trim()))
			GxEditText.UseZeroAsEmpty(false);
		
	    ((GxEditText)GxEditText).setHint(getHintText());
		GxEditText.setGx_Value(mRawValue);
	    GxEditText.doInitialTextFormat();
	    
	    return (IGxThemeField)GxEditText;
	}
	
	protected IGxThemeField getGxEditLabelNumeric()
	{
		// Read-only numbers are shown as a label holding the formatted value, not as an edit
		// field.
		GxLabelField labelField = mControlFactory.createGxLabelField("", 0x60000000000007L);
		((IGxEdit)labelField).setGx_Value(FormatHelper.formatNumber(mFormatedValue, mInputPicture));
		
	    return (IGxThemeField)labelField;
	}
	
	
	protected GxEditText getGxEditText(int length) 
	{
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		GxEditText GxEditText = null;
			
		// Enabled fields get focusable plus the setInputStyles bits, then the hint and word
		// capitalization from the mWordCap value that setInputStyles has just set; otherwise a
		// fixed option set is used with the label flag true.
		if (mIsEnabled)
		{
			long style = Field.FOCUSABLE;
	
			style = setInputStyles() | style;
	
			// A fixed-height cell adds the NO_NEWLINE style to an editable text field.
			if (!cell.getAutoHeight())
				style = (style | TextField.NO_NEWLINE);
	
			GxEditText = newGxEditText(length, style, false);
	
		    GxEditText.setHint(getHintText()); //set Label the hint in  control
		    GxEditText.setWordCapitalize(mWordCap);
		}
		else
		{
			long options = 0x20000080000403L;
		    GxEditText= newGxEditText(length, options, true);
		}
		
		GxEditText.setGx_Value(mFormatedValue);
		
		return GxEditText;
	}
		
	private long setInputStyles()
	{
		// With no control info only the base input bit is set and mWordCap keeps its previous
		// value; disabled fields get READONLY.
		long style = 0;
		
		if (mIsEnabled) 
		{
			style = 0x10000000000000L;			
			
			if (mControlInfo != null) 
			{
				// Exactly one of the two correction bits is set, depending on the @AutoCorrection
				// property.
				if (mControlInfo.optBooleanProperty(AutoCorrectionKey)) 
					style |= 0x10000000000L; 
				else 
					style |= 0x20000000000L;

				int iCap = Services.Strings.parseEnum(mControlInfo.optStringProperty(AutoCapitalizationKey), AutoCapitalizationOptions);

				if (iCap < 1)
					style |= 0x80000L;

				mWordCap = (iCap == 2);
			}
		}		
		else
		{
			style = Field.READONLY; 
		}
		
		return style;
	}
	
	protected IGxEdit buildDetailUserControl()
	{		
		if (this.mUserControlName == null)
			this.mUserControlName = "TextBox";
		
		IGxThemeField qcontrol = null;
		
		// The password check comes first and overrides the control name; without a data item the
		// name alone decides.
		if(mDataItem != null){
			mInputPicture = mDataItem.getInputPicture();

			// Aca : validar si se trata de un password
			if (mDataItem.getIsPassword())
			{
				qcontrol = buildPassword();
			} 
		}

		if(qcontrol == null)
		{
			if (mUserControlName.equals("EmailTextBox"))
			{
				qcontrol = buildMail();				
			}
			else if(mUserControlName.equals("PhoneNumericTextBox"))
			{
				qcontrol = buildPhone();	
			}
			else if((mUserControlName.equals("NumericTextBox")) || 
					(mUserControlName.equals("SDTextNumericCustom")) ||
					(mUserControlName.equals("SDTextNumericString")))
			{
				qcontrol = buildNumeric();		
			}
			else
			{
				qcontrol = buildText();
			}
		}
			 
		return qcontrol;
	}

	/**
	 * Only NumericTextBox is special in list mode: it becomes a themed label with the number
	 * formatted by the data item's input picture. Every other name goes to the superclass list
	 * build.
	 */
	public IGxEdit buildListUserControl() 
    {
		if (this.mUserControlName == null)
			this.mUserControlName = "TextBox";
		
		//numeric
		if (mUserControlName.equals("NumericTextBox"))
		{
			mInputPicture = mDataItem.getInputPicture();
			GxLabelField qlabel = new GxLabelField(FormatHelper.formatNumber(mRawValue, mInputPicture), 0x20000000000006L);			
			setTheme(qlabel, 0);
				
			//Retorna el label
			return createFieldManager(qlabel);						
		}
		else
			return super.buildListUserControl();

	}

	/**
	 * Factory hooks: each passes straight to mControlFactory, so a subclass can override one field
	 * type without changing the build logic.
	 */
	protected GxEditText newGxEditText(int length, long style, boolean isLabelEnabled) {
		return this.mControlFactory.createGxEditText(length, style, isLabelEnabled);	
	}

	protected GxEditTextNumeric newGxEditTextNumeric(String hint, int length, long style, boolean isSigned, boolean decimal) {
		return this.mControlFactory.createGxEditTextNumeric(hint, length, style, isSigned, decimal);
	}

	protected GxPasswordEditField newGxPasswordEditField(String hint, int length, long style, boolean isDecimal, boolean isSigned ) {
		return this.mControlFactory.createGxPasswordEditField(hint, length, style, isDecimal, isSigned );
	}

	protected GxEditTextPhone newGxEditTextPhone(int length, long style) {
		return this.mControlFactory.createGxEditTextPhone("",length, style);
	}

	protected GxEditTextMail newGxEditTextMail(int length, long style) {
		return this.mControlFactory.createGxEditTextMail("",length, style);
		
	}	
}
