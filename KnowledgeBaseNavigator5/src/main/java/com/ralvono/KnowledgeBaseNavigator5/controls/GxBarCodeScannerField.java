package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.BarcodeReaderScreen;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BasicEditField;

/**
 * Pairs an edit box with a scan button; the value lives only in the text box.
 */
public class GxBarCodeScannerField extends GxField
{
	private GxEditText mTextBox;
	private IGxEdit mScanUrl;

	public GxBarCodeScannerField ()
	{
		InitializeControls();
	}

	private void InitializeControls()
	{
		// Create the button
		String btnTxt="";
		mScanUrl = MyApplication.getInstance().getControlsFactory().CreateButton(btnTxt, null, 0, GxControlFactory.STYLE_BUTTON_SCAN);
		mScanUrl.setGxFieldActions(new GxFieldActionsCallback()
		{    		
			
			public boolean navigationClick(int status, int time) 
			{
				// A loading screen is pushed before the scanner screen launches.
				ModalScreenHelper.PushLoadingScreen(2);
				//Use the default barcode reader screen
				new BarcodeReaderScreen(new BarcodeReaderScreen.OnComplete()
				{
					
					public void onComplete(final String barcodeData, boolean success) 
					{
						// A failed or empty scan leaves the current value unchanged.
						if (success && barcodeData != null)
						{
							//Must call Gx_Value in the field screen thread
							((Application)MyApplication.getInstance()).invokeLater(new Runnable()
							{
								public void run() 
								{
									GxBarCodeScannerField.this.setGx_Value(barcodeData);
								}
							});
						}
					}
				}).launch();
				return true;
			}
		});
		
		mTextBox =  new GxEditText("", 1000000, Field.FIELD_VCENTER);
	}

	public GxEditText getGx_TextBox()
	{
		return mTextBox; 
	}

	/**
	 * The cast assumes the factory's CreateButton returns a WebBitmapField.
	 */
	public WebBitmapField getGx_Button()
	{
		return (WebBitmapField)mScanUrl;
	}

	/**
	 * Returns the current text
	 */
	public String getGx_Value() 
	{
		return  mTextBox.getGx_Value();
	}

	/**
	 * Sets a new text/caption
	 */
	public void setGx_Value(String aValue) 
	{
		((BasicEditField)mTextBox).setText(aValue);
	}
	
	public void applyTheme(ThemeClassDefinition classDef)
	{
		// Mask 5 requests the font (1) and background (4) flags.
		applyTheme(classDef, 5);
	}
	
	//ToDo this should behave like a compound field , and do the theme on the text and button independently
	protected void paint(Graphics g) 
	{
		
	}
	
	protected void layout(int width, int height) 
	{
		
	}

	/**
	 * The callback is ignored; the button's own click handler does the scanning.
	 */
	public void setGxFieldActions(GxFieldActionsCallback aGxFieldActions) 
	{
			//the textbox field doesn't need the callback
	}

	public Field getField()
	{
		return this;
	}
}
