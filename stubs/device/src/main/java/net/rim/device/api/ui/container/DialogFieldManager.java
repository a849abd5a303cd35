// Stand-in for the handheld's API class net.rim.device.api.ui.container.DialogFieldManager: a dialog's custom fields.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Field;

/**
 * Only the custom area is kept here; the real manager also shows an icon and a message.
 */
public class DialogFieldManager extends VerticalFieldManager
{
	private final VerticalFieldManager mCustom = new VerticalFieldManager();

	public DialogFieldManager()
	{
		this(0L);
	}

	public DialogFieldManager(long style)
	{
		super(style);
		add(mCustom);
	}

	public void addCustomField(Field field) { mCustom.add(field); }
}
