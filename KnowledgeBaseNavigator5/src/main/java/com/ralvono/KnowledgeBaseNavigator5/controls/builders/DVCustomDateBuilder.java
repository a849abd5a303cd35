package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxDatePicker;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.component.DateField;

/**
 * Builds a month/year date control: an always-visible label showing "M/YYYY" and, when editable, a
 * hidden picker that opens on click and writes back to the label.
 */
public class DVCustomDateBuilder extends GxDateBuilder
{

	// date text field component to pick the date from a dialog
	protected CusomDate dateField;

	// read-only text field which displayed to show the selected date in the widget
	protected GxLabelField panelField;

	private boolean mIsFocusable2 = true;

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// Retrieving the current user picture from data item
		String sPic = mDataItem.getInputPicture();

		// I apply the default properties
		long lStyle = 70L;

		// When the control must not take focus, the extra style bit is added to the picker flags
		// built from this value.
		if (!mIsFocusable2)
			lStyle |= Field.NON_FOCUSABLE;

		this.panelField = new GxLabelField(mRawValue, Field.FOCUSABLE);

		// If the date is only for show (not editable), I don't add the date component
		// and the calendar button, only I create the text field with the right format
		if (mIsEnabled)
		{
			this.dateField = new CusomDate(this, sPic, "", lStyle | DateField.DATE);
			this.dateField.setGx_Value(mRawValue);
			this.dateField.setGXId(mItemLayout.getDataId());

			// Adding field for this control's GxControlId to be collected correctly
			addEditableField(this.dateField);
		}
		else
		{
			long l = 0;

			// A null raw value leaves the label with its constructor value; quotes and surrounding
			// spaces are stripped before parsing.
			if (mRawValue != null)
			{
				mRawValue = Services.Strings.replace(mRawValue, "\"", "");
				mRawValue = Services.Strings.replace(mRawValue, "'", "");
				mRawValue = mRawValue.trim();

				// Parsing the date to show only its month and year
				try
				{
					l = DateUtil.parseDateToLong(mRawValue, DateUtil.DATE);
					// The parsed date is moved to day 1 of its month before formatting, so
					// "15/03/2024"-style input shows as "3/2024".
					mRawValue = dateToString(this.getDate1(l));
				}
				catch (Exception e)
				{
					// If the date could not be parsed, only set the raw date to empty
					mRawValue = "";
				}

				this.panelField.setGx_Value(mRawValue);
			}
		}

		// configuring the controls
		panelField.setGxFieldActions(new GxFieldActionsCallback()
		{
			@Override
			public boolean navigationClick(int status, int time)
			{
				// Doing the following only if the date is editable
				if (mIsEnabled)
				{
					// Show a calendar with todays's date if there is not a set date
					if (panelField.getGx_Value().equals("--/----"))
					{
						long l = System.currentTimeMillis();
						Date date1 = getDate1(l);
						String sValue = dateToString(date1);
	
						// Setting the new date to the panelfield and dateField
						panelField.setGx_Value(sValue);
						// The picker is seeded too, otherwise the calendar would open on the unset
						// date while the label shows today.
						dateField.setDate(date1);
					}
	
					// Open the calendar to the user
					dateField.show();
				}

				return true;
			}
		});

		GxAllignedFieldsManager gxAllignedFieldsManager = createFieldManager(panelField);
		
		// if there is a date field I apply its style
		if (dateField != null)
		{
			setTheme(dateField, 0);
		}
		setTheme(panelField, 0);
		return gxAllignedFieldsManager;
	}

	/**
	 * This method receives a long date and returns a Date moved to the first day
	 * of its month, or the unset date unchanged
	 */
	protected Date getDate1(long dLong)
	{
		// Long.MIN_VALUE marks the unset date and is passed through unchanged so dateToString can
		// recognise it.
		if (dLong == Long.MIN_VALUE)
			return new Date(dLong);

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(dLong));
		// Field 5 is Calendar.DATE, so the day of month is forced to 1; the time of day is kept.
		cal.set(5, 1);

		return cal.getTime();
	}

	protected String dateToString(Date date)
	{
		if (date.getTime() == Long.MIN_VALUE)
			return "--/----";
		else
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			StringBuffer s = new StringBuffer();
			// Calendar.MONTH is zero-based, hence the + 1: March 2024 gives "3/2024", with no zero
			// padding.
			s.append(1 + cal.get(Calendar.MONTH)).append("/").append(cal.get(Calendar.YEAR));
			return s.toString();
		}
	}

	/**
	 * This class is disable in order to be an invisible date component, which doesn't
	 * have theme because only the text field is showed in the screen. But it is needed
	 * because to have the date picker process in the code
	 * 
	 */
	static class CusomDate extends GxDatePicker
	{
		final DVCustomDateBuilder builder;

		public CusomDate(DVCustomDateBuilder i_builder, String picture, String value, long flags)
		{
			super(DateUtil.DATE, picture, null, value, flags);
			builder = i_builder;

			setChangeListener(new FieldChangeListener()
			{
				public void fieldChanged(Field field, int context)
				{
					// Changes caused by setGx_Value are skipped here, because setGx_Value already
					// updates the label itself.
					if (!mIgnoreChange)
					{
						DateField df = (GxDatePicker) field;

						if (df.getDate() != Long.MIN_VALUE)
						{
							Date date1 = builder.getDate1(df.getDate());
							// Snapping the picker's own date to day 1 keeps picker and label on
							// the same month.
							df.setDate(date1);
							builder.panelField.setGx_Value(builder.dateToString(date1));
						}
						else
							builder.panelField.setGx_Value("--/----");
					}
				}
			});
		}

		boolean mIgnoreChange;

		@Override
		public void setGx_Value(String value)
		{
			// The flag stays set while setDate runs, so the change listener does not react to this
			// programmatic update.
			mIgnoreChange = true;

			try
			{
				if (!Services.Strings.hasValue(value))
					setDate(null);
				else
				{
					long l = DateUtil.parseDateToLong(value, DateUtil.DATE);

					if (l == Long.MIN_VALUE)
					{
						setDate(null);
						builder.panelField.setGx_Value("--/----");
					}
					else
					{
						Date date1 = builder.getDate1(l);
						setDate(date1);
						builder.panelField.setGx_Value(builder.dateToString(date1));
					}
				}
			}
			catch (Exception e)
			{
			}

			// Reset outside the try so later user changes are handled again even after a parse
			// failure.
			mIgnoreChange = false;
		}

		// Shows the calendar immediately
		public void show()
		{
			// Opens the picker's dialog directly, since the picker itself is not shown on screen.
			invokeAction(1);
		}
	}
}
