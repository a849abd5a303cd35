/*
 * Builds the edit or display field for one data item, choosing a password, email, phone, numeric
 * or plain-text field. The password flag is checked first, then the user control name. Each
 * builder creates the field, sets its value from mFormatedValue, sets its id from the layout
 * item's data id, registers it with addEditableField and applies the theme. Normally the field is
 * wrapped in an aligned manager with its label and an optional attribute icon. When
 * isSearchControl is set, the bare field is returned instead. When mIsEnabled is false, a
 * read-only style is chosen, and numeric values become a formatted label.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditTextMail;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditTextPhone;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxPasswordEditField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.utils.FormatHelper;

public class GxTextBuilder extends GxUserControlBuilder
{
	/**
	 * Set by getSearchUserControl and never cleared, so every later build from the same instance
	 * also returns bare fields.
	 */
	private boolean isSearchControl;

	public GxTextBuilder()
	{
		super();
	}

	/**
	 * Builds without a layout item: the control starts enabled, the label sits on the left, and
	 * the formatted value starts equal to the raw value.
	 */
	public GxTextBuilder(AttributeDefinition attDefinition, DataItem dataItem, String rawValue)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = rawValue;
		mFormatedValue = mRawValue;
		mDataItem = dataItem;
	}

	public IGxEdit getSearchUserControl()
	{
		// A filter layout item is supplied first, because every build method reads mItemLayout.
		if (mItemLayout == null)
			setFilterItemLayout();
		isSearchControl = true;
		return buildDetailUserControl();
	}

	private GxAllignedFieldsManager addControlAndLabel(IGxThemeField value)
	{
		return createFieldManager(value);
	}

	/**
	 * Password fields get no attribute icon, unlike the phone, mail, numeric and text builders.
	 */
	private IGxThemeField buildPassword()
	{
		int length;
		IGxThemeField gxEditTextField = null;
		DataItem dataItem = mItemLayout.getDataItem();
		length = getDataLength(dataItem);

		long flags = (long) 0;

		// Numeric password data adds one extra style bit to the enabled or disabled style.
		if (mItemLayout.getDataTypeName().GetDataType().equals("numeric"))
			flags = 16777216L;

		if (mIsEnabled)
		{
			gxEditTextField = getGxEditTextPassword("", "", length, 0x10000000000000L | flags, dataItem.getDecimals() > 0, dataItem.getSigned());
		}
		else
		{
			// When disabled, the maximum length is sized to the current raw value plus one, e.g.
			// raw "1234" gives 5, so mRawValue must be non-null here.
			gxEditTextField = getGxEditTextPassword("", "", mRawValue.length() + 1, 0x20000000000000L | flags, dataItem.getDecimals() > 0, dataItem.getSigned());
		}

		gxEditTextField.setGx_Value(mFormatedValue);
		gxEditTextField.setGXId(mItemLayout.getDataId());
		addEditableField(gxEditTextField);
		setTheme(gxEditTextField, 0);
		if (!isSearchControl)
			return addControlAndLabel(gxEditTextField);
		else
			return gxEditTextField;
	}

	private IGxThemeField buildNumeric()
	{
		IGxThemeField gxEditTextField = null;
		DataItem dataItem = mItemLayout.getDataItem();
		String inputPicture = dataItem.getInputPicture();
		int length = 1000000;

		// A non-empty input picture sets the length, and longer formatted values are cut to fit.
		// E.g. a 7-character picture with formatted value "12345.678" leaves "12345.6".
		if (Services.Strings.hasValue(inputPicture))
		{
			length = inputPicture.length();
			if (mFormatedValue.length() > length)
				mFormatedValue = mFormatedValue.substring(0, length);
		}
		else
		{
			length = getDataLength(dataItem);
		}

		boolean isReal = dataItem.getDecimals() > 0;

		if (mIsEnabled)
		{
			gxEditTextField = getGxEditTextNumeric(dataItem, length, isReal);
			gxEditTextField.setGx_Value(mFormatedValue);
		}
		else
		{
			// When disabled, a read-only label is shown with the value formatted through the input
			// picture, instead of an edit field.
			gxEditTextField = getGxEditLabelNumeric(inputPicture);
		}

		gxEditTextField.setGXId(mItemLayout.getDataId());
		addEditableField(gxEditTextField);
		setTheme(gxEditTextField, 0);

		if (!isSearchControl)
		{
			GxAllignedFieldsManager gxAllignedManager = addControlAndLabel(gxEditTextField);
			IGxEdit icon = getAttIcon(gxEditTextField);
			if (icon != null)
			{
				gxAllignedManager.setIcon(icon.getField());
			}
			return gxAllignedManager;
		}
		else
		{
			return gxEditTextField;
		}
	}

	private IGxThemeField buildPhone()
	{
		int length;
		GxEditTextPhone gxEditText = null;
		length = getDataLength(mItemLayout.getDataItem());

		if (mIsEnabled)
		{
			gxEditText = new GxEditTextPhone(null, "", length, 4503599627370496L);
		}
		else
		{
			gxEditText = new GxEditTextPhone(null, "", length, 9007199254740995L);
		}

		gxEditText.setGXId(mItemLayout.getDataId());

		gxEditText.setGx_Value(mFormatedValue);
		addEditableField(gxEditText);
		setTheme(gxEditText, 0);
		if (!isSearchControl)
		{
			GxAllignedFieldsManager gxAllignedManager = addControlAndLabel(gxEditText);
			IGxEdit icon = getAttIcon(gxEditText);
			if (icon != null)
			{
				gxAllignedManager.setIcon(icon.getField());
			}
			return gxAllignedManager;
		}
		else
		{
			return gxEditText;
		}
	}

	private IGxThemeField buildMail()
	{
		int length;
		GxEditTextMail gxEditText = null;
		length = getDataLength(mItemLayout.getDataItem());

		if (mIsEnabled)
			gxEditText = new GxEditTextMail(null, "", length, 4503599627370496L);
		else
			gxEditText = new GxEditTextMail(null, "", length, 9007199254740995L);

		gxEditText.setGx_Value(mFormatedValue);
		gxEditText.setGXId(mItemLayout.getDataId());
		addEditableField(gxEditText);

		setTheme(gxEditText, 0);

		if (!isSearchControl)
		{
			GxAllignedFieldsManager gxAllignedManager = addControlAndLabel(gxEditText);
			IGxEdit icon = getAttIcon(gxEditText);
			if (icon != null)
			{
				gxAllignedManager.setIcon(icon.getField());
			}
			return gxAllignedManager;
		}
		else
		{
			return gxEditText;
		}
	}

	protected IGxThemeField buildText()
	{
		DataItem dataItem = mItemLayout.getDataItem();
		CellDefinition cellParent = (CellDefinition) mItemLayout.getParent();
		int length = getDataLength(dataItem);
		GxEditText gxEditText = getGxEditText(length);

		gxEditText.setGXId(mItemLayout.getDataId());
		// Enter is blocked unless the parent cell grows automatically.
		gxEditText.setAvoidEnter(!cellParent.getAutoHeight());

		setTheme(gxEditText, 0);
		addEditableField(gxEditText);

		if (!isSearchControl)
		{
			GxAllignedFieldsManager gxAllignedManager = addControlAndLabel(gxEditText);
			IGxEdit att = getAttIcon(gxEditText);
			if (att != null)
				gxAllignedManager.setIcon(att.getField());

			return gxAllignedManager;
		}
		else
			return gxEditText;
	}

	/**
	 * Zero or negative lengths from the data item fall back to 1000000, so the field is not
	 * limited to an empty size.
	 */
	private int getDataLength(DataItem dataItemDefinition)
	{
		int length = dataItemDefinition.getLength();
		if (length < 1)
			length = 1000000;

		return length;
	}

	/**
	 * The value passed in is not what gets shown; buildPassword sets the real value afterwards.
	 * Zero stops counting as empty only when the raw value formats to something non-empty.
	 */
	protected IGxThemeField getGxEditTextPassword(String value, String status, int length, long style, boolean isReal, boolean isSigned)
	{
		GxPasswordEditField gxEditField = new GxPasswordEditField(value, status, length, style, isReal, isSigned);
		DataItem dataItem = mItemLayout.getDataItem();
		String formatValue = FormatHelper.formatValue(mRawValue, dataItem);

		if (Services.Strings.hasValue(formatValue))
			gxEditField.UseZeroAsEmpty(false);

		return gxEditField;
	}

	/**
	 * The field is created with mFormatedValue and gets it again after setup. A value that is
	 * blank after trimming turns off treating zero as empty.
	 */
	protected IGxThemeField getGxEditTextNumeric(DataItem dataItem, int length, boolean isReal)
	{
		GxEditTextNumeric gxEditField = new GxEditTextNumeric(null, mFormatedValue, length, 4503599627370496L, dataItem.getSigned(), isReal);
		gxEditField.setInputPicture(dataItem.getInputPicture());

		if (!Services.Strings.hasValue(mFormatedValue.trim()))
			gxEditField.UseZeroAsEmpty(false);

		gxEditField.setGx_Value(mFormatedValue);
		return gxEditField;
	}

	protected IGxThemeField getGxEditLabelNumeric(String inputPicture)
	{
		IGxThemeField gxEditLabel = new GxLabelField("", 27021597764222983L);
		gxEditLabel.setGx_Value(FormatHelper.formatNumber(mFormatedValue, inputPicture));

		return gxEditLabel;
	}

	protected GxEditText getGxEditText(int length)
	{
		GxEditText gxEditField;

		// Only enabled text fields get the hint text, and each state uses its own style.
		if (mIsEnabled)
		{
			String hintText = getHintText();
			gxEditField = new GxEditText(null, "", length, 22517998136852480L);
			gxEditField.setHint(hintText);
		}
		else
		{
			gxEditField = new GxEditText(null, "", length, 9007199254740995L);
		}

		gxEditField.setGx_Value(mFormatedValue);
		return gxEditField;
	}

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// With no control name set, the field defaults to a plain text box, both here and in the
		// list path.
		if (mUserControlName == null)
			mUserControlName = "TextBox";

		IGxThemeField fieldEdit = null;

		// The password flag wins over the control name, so a password data item in an EmailTextBox
		// still gets a password field.
		if (mItemLayout != null)
		{
			DataItem datIt = mItemLayout.getDataItem();
			if (datIt != null && datIt.getIsPassword())
				fieldEdit = buildPassword();
		}

		if (fieldEdit == null)
		{
			if (mUserControlName.equals("EmailTextBox"))
				fieldEdit = buildMail();
			else if (mUserControlName.equals("PhoneNumericTextBox"))
				fieldEdit = buildPhone();
			else if (mUserControlName.equals("NumericTextBox") | mUserControlName.equals("SDTextNumericCustom") | mUserControlName.equals("SDTextNumericString"))
				fieldEdit = buildNumeric();
			else
				fieldEdit = buildText();
		}

		return getVisibleField(fieldEdit);
	}

	/**
	 * TODO: Migrar todo a patron visitor
	 */
	@Override
	public IGxEdit buildListUserControl()
	{
		if (mUserControlName == null)
			mUserControlName = "TextBox";

		// In lists only NumericTextBox is special-cased: the raw value is formatted with the input
		// picture into a label. Every other name uses the inherited list build.
		if (mUserControlName.equals("NumericTextBox"))
		{
			DataItem dataItem = mItemLayout.getDataItem();
			String inputPicture = dataItem.getInputPicture();
			GxLabelField gxEditLabel = new GxLabelField(FormatHelper.formatNumber(mRawValue, inputPicture), 9007199254740998L);
			setTheme(gxEditLabel, 0);
			return createFieldManager(gxEditLabel);
		}
		else
		{
			return super.buildListUserControl();
		}

	}
}
