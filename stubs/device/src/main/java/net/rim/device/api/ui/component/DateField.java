// Stand-in for the handheld's API class net.rim.device.api.ui.component.DateField: a labelled date and time, shown in its format.
package net.rim.device.api.ui.component;

import java.util.Date;

import net.rim.device.api.i18n.DateFormat;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class DateField extends Field
{
	public static final long DATE = 0x10L;
	public static final long TIME = 0x20L;
	public static final long DATE_TIME = DATE | TIME;
	private String mLabel;
	private long mDate;
	private DateFormat mFormat;

	public DateField(String label, long date, long style)
	{
		super(withFocus(style, true));
		mLabel = label;
		mDate = date;
	}

	public String getLabel() { return mLabel; }

	public long getDate() { return mDate; }

	public void setDate(long date)
	{
		mDate = date;
		updateLayout();
		fieldChangeNotify(1);
	}

	/** A null date shows an empty field (the value becomes Long.MIN_VALUE). */
	public void setDate(Date date) { setDate(date == null ? Long.MIN_VALUE : date.getTime()); }

	public void setFormat(DateFormat format)
	{
		mFormat = format;
		updateLayout();
	}

	private String shown()
	{
		String value = "";
		if (mDate != Long.MIN_VALUE)
		{
			if (mFormat != null)
				value = mFormat.formatLocal(mDate);
			else
			{
				String pattern = (isStyle(DATE) || !isStyle(TIME) ? "yyyy-MM-dd" : "") + (isStyle(DATE_TIME) ? " " : "") + (isStyle(TIME) ? "HH:mm" : "");
				value = new java.text.SimpleDateFormat(pattern.trim()).format(new Date(mDate));
			}
		}
		return (mLabel == null ? "" : mLabel) + value;
	}

	protected void layout(int width, int height)
	{
		setExtent(isStyle(USE_ALL_WIDTH) ? width : Math.min(width, getFont().getAdvance(shown())), getFont().getHeight());
	}

	protected void paint(Graphics graphics)
	{
		graphics.drawText(shown(), 0, 0, 0x40, getContentWidth());
	}
}
