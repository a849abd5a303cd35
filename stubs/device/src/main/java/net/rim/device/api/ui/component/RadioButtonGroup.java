// Stand-in for the handheld's API class net.rim.device.api.ui.component.RadioButtonGroup: radio buttons of which one is selected.
package net.rim.device.api.ui.component;

import java.util.Vector;

import net.rim.device.api.ui.FieldChangeListener;

public class RadioButtonGroup
{
	private final Vector<RadioButtonField> mFields = new Vector<RadioButtonField>();
	private int mSelected = -1;
	private FieldChangeListener mListener;

	public void add(RadioButtonField field)
	{
		mFields.addElement(field);
		if (field.isSelected())
			mSelected = mFields.size() - 1;
	}

	public int getSize() { return mFields.size(); }

	public RadioButtonField getField(int index) { return mFields.elementAt(index); }

	public int getSelectedIndex() { return mSelected; }

	public void setSelectedIndex(int index) { select(index, 1); }

	void select(int index, int context)
	{
		if (index == mSelected)
			return;
		mSelected = index;
		for (RadioButtonField f : mFields)
			f.invalidate();
		if (mListener != null && index >= 0)
			mListener.fieldChanged(mFields.elementAt(index), context);
	}

	public void setChangeListener(FieldChangeListener listener) { mListener = listener; }
}
