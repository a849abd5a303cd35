/*
 * A combo box whose choices come from a service, fed by other controls' values or entity
 * properties. updateControlValues gathers those inputs, registers this box as a dependent of any
 * input combo, fetches the choices and posts them together with the preload value to the event
 * thread. A change with context 2 runs an action that refreshes every registered dependent in
 * turn.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DynamicComboDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.utils.Tupla;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;

public class GxDynamicEnumComboBox extends GxEnumComboBox {
	private DynamicComboDefinition							mDynamicDefinition;
	/**
	 * Dependent combos to refresh after a change; ids are unique, compared case-insensitively.
	 */
	private Vector													mChildrenKeys;
	/**
	 * The last fetched choices. If the definition has no Service, this stays as it was, starting
	 * at null.
	 */
	private GxComboChoice[]								mTempValues = null;
	private LayoutController mDataController;
	
	public GxDynamicEnumComboBox(String label, DynamicComboDefinition controlDef, String preloadValue, LayoutController dataController, long style)
	{
		super(label, null, preloadValue,style);
		this.mDynamicDefinition = controlDef;
		this.mChildrenKeys = new Vector();
		mDataController = dataController;
		this.setChangeListener(this);

	}

	/**
	 * A caller without an id is never stored, so the id comparison in the loop cannot meet a null
	 * id.
	 */
	public void addChildrenKey(GxDynamicEnumComboBox callerField)
	{
		if (callerField.getGxId() == null)
			return;
		for(int i=0;i<mChildrenKeys.size();i++)
		{
			if (((GxDynamicEnumComboBox)mChildrenKeys.elementAt(i)).getGxId().equalsIgnoreCase(callerField.getGxId()))
				return;
		}
		mChildrenKeys.addElement(callerField);

	}
	public void fieldChanged(Field field, int context) {

		switch (context) {
		case 2:
			raiseChildrenEvents();

			break;
		}
	}
	public void raiseChildrenEvents()
	{
		ActionRunner.RunAction(new DataGetAction());
	}

	/**
	 * Always returns true. Each input id is resolved first as a control on the layout, then as a
	 * non-null merged entity property; an id found in neither is left out of the parameters.
	 */
	public boolean updateControlValues() {

		if (Services.Strings.hasValue(mDynamicDefinition.Service)) {
			Vector parms = new Vector();

			for (int s = 0; s < mDynamicDefinition.ServiceInput.size(); s++) {
				String id = (String) mDynamicDefinition.ServiceInput
						.elementAt(s);
				IGxThemeField ctrl = mDataController.getGxEditById(id);
				if (ctrl != null) {
					parms.addElement(new Tupla(id, ctrl.getGx_Value()));
					addChildrenKeyToControl(ctrl);
				} else {
					Object value = mDataController.getMergedDataEntity().getProperty(id);
					if (value != null) {
						parms.addElement(new Tupla(id, value));
					}
				}
			}
			mTempValues = mDataController.getEntityDataProviderHelper().getDynamicComboDataByService(mDynamicDefinition.Service, parms);
			
		}
		// defaultValues holds the choices that get applied, with the empty item first when
		// requested.
		GxComboChoice[] defaultValues = mTempValues;
		// For example, 3 fetched choices give 4 entries, with the empty text at index 0 (value "")
		// and the fetched choices shifted up by one. A null fetch gives only the empty entry.
		if (mDynamicDefinition.AddEmptyItem) {
			int count = (mTempValues != null) ? mTempValues.length : 0;
			defaultValues = new GxComboChoice[count + 1];

			defaultValues[0] = new GxComboChoice(
					mDynamicDefinition.EmptyItemText, "");
			for (int i = 0; i < count; i++)
				defaultValues[i + 1] = mTempValues[i];
		}
		final GxComboChoice[] choices = defaultValues;
		((Application) MyApplication.getInstance()).invokeLater(new Runnable() {
			public void run() {

				GxDynamicEnumComboBox.this.setChoices(choices);
				 GxDynamicEnumComboBox.this.setGx_Value(mPreLoadValue);
	 

			}
		});
		return true;
	}
	private void addChildrenKeyToControl(IGxThemeField control)
	{
		if (control instanceof GxDynamicEnumComboBox)
		{
			((GxDynamicEnumComboBox)control).addChildrenKey(this);
		}
	}
	/**
	 * Refreshes each dependent in sequence and then reports success through Done(true).
	 */
	class DataGetAction extends Action {

		protected void Do() {
			for(int i=0;i<mChildrenKeys.size();i++)
				((GxDynamicEnumComboBox)mChildrenKeys.elementAt(i)).updateControlValues();
		
			Done(true);
		}
	}

}
