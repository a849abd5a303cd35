// Stand-in for the handheld's API class net.rim.device.api.ui.container.DialogFieldManager: a dialog's icon and message above its custom fields.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.LabelField;

public class DialogFieldManager extends VerticalFieldManager
{
	private final HorizontalFieldManager mTop = new HorizontalFieldManager();
	private final VerticalFieldManager mCustom = new VerticalFieldManager();
	private BitmapField mIcon;
	private LabelField mMessage;

	public DialogFieldManager()
	{
		this(0L);
	}

	public DialogFieldManager(long style)
	{
		super(style);
		add(mTop);
		add(mCustom);
	}

	public void setIcon(BitmapField icon)
	{
		if (mIcon != null)
			mTop.delete(mIcon);
		mIcon = icon;
		if (icon != null)
			mTop.insert(icon, 0);
	}

	public void setMessage(LabelField message)
	{
		if (mMessage != null)
			mTop.delete(mMessage);
		mMessage = message;
		if (message != null)
			mTop.add(message);
	}

	public void addCustomField(Field field) { mCustom.add(field); }

	public int getCustomFieldCount() { return mCustom.getFieldCount(); }

	public Field getCustomField(int index) { return mCustom.getField(index); }
}
