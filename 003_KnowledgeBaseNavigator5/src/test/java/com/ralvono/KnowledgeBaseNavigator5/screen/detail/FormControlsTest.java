package com.ralvono.KnowledgeBaseNavigator5.screen.detail;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.VariableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

/** Form controls on the device stand-in, built from their layout item as SingleLayoutCreator builds a cell's control. */
public class FormControlsTest
{
	@Test
	public void decimalWheelInPickerModeKeepsTheDecimalPartOfItsValue() throws Exception
	{
		OnDevice.start();
		IGxEdit wheel = build("{'@Control':'SD Wheel','@SDWheelMinValue':'0','@SDWheelMaxValue':'20','@SDWheelStep':'0.5'}",
			"{'@Name':'&Weight','@Type':'Numeric','@Length':'4','@Decimals':'1'}", "12.5", (short)1);
		assertEquals("12.5", wheel.getGx_Value());
	}

	@Test
	public void readOnlyRadioButtonTakesAValueOtherThanItsFirstOption() throws Exception
	{
		OnDevice.start();
		final IGxEdit radio = build("{'@Control':'Radio Button','@ControlValues':'Small:S,Large:L'}",
			"{'@Name':'&Size','@Type':'Character','@Length':'1'}", "S", (short)0);
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { radio.setGx_Value("L"); return null; }
		});
		assertEquals("L", radio.getGx_Value());
	}

	/** The control of a form item with the control info and variable, its value and display mode (0 view, 1 edit), as the form registers it. */
	private static IGxEdit build(final String controlInfo, final String variable, final String value, final short mode) throws Exception
	{
		return OnDevice.onEventThread(new Callable<IGxEdit>()
		{
			public IGxEdit call()
			{
				LayoutDefinition layout = new LayoutDefinition(null, new NodeObject(new JSONObject(
					"{'Table':{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':[{'@type':'Data','@attribute':'"
					+ new JSONObject(variable).getString("@Name") + "','@labelPosition':'None','ControlInfo':" + controlInfo + "}]}]}]}}")));
				layout.getTable().calculateBounds(300, 200);
				LayoutItemDefinition item = ((CellDefinition)layout.getTable().getCells().elementAt(0)).getChildItems().elementAt(0);
				item.setBaseItem(new VariableDefinition(new NodeObject(new JSONObject(variable))));
				Vector fields = new Vector();
				GxIntHashtable context = new GxIntHashtable();
				context.put(3, fields);
				context.put(5, value);
				context.put(6, value);
				context.put(11, new GxControlLayoutData(item, 0));
				context.put(100, new JSONObject(controlInfo).getString("@Control"));
				context.put(200, new Entity(new StructureDefinition()));
				context.put(750, Short.valueOf(mode));
				MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl(new JSONObject(controlInfo).getString("@Control"), context);
				return (IGxEdit)fields.elementAt(0);
			}
		});
	}
}
