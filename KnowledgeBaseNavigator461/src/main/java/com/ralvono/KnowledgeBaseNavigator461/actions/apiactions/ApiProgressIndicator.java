/*
 * Drives one shared popup that shows progress, either as a gauge or as a loading image, with an
 * optional title and description, from API calls named by a lower-cased method string. The static
 * mPScreen is created on the first call and reused by later calls until hide or a close drops it,
 * so the next call starts a new popup. The set... calls and setVisible only store state; the popup
 * is built once, on its first show, from the flags and type set before that. Work that touches the
 * UI is posted through ActionRunner.invokeLater. The escape key closes a full gauge, or asks the
 * user before cancelling.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.GaugeField;
import net.rim.device.api.ui.container.PopupScreen;

public class ApiProgressIndicator extends ApiAction
{
		private static final String SHOW = "show";            // Show
		private static final String SHOW_WITH_TITLE = "showwithtitle";           // ShowWithTitle
		private static final String SHOW_WITH_TITLE_AND_DESCRIPTION = "showwithtitleanddescription"; // ShowWithTitleAndDescription
		private static final String HIDE = "hide"; // Hide Indicator
		private static final String SET_CLASS = "setclass"; // SetClass
		private static final String SET_TYPE = "settype"; // SetType
		private static final String SET_TITLE = "settitle"; // SetTitle
		private static final String SET_DESCRIPTION = "setdescription"; // SetDescription
		private static final String SET_MAXVALUE = "setmaxvalue"; // SetMaxValue
		private static final String SETVALUE = "setvalue"; // SetValue	
		
		private static ProgressScreen mPScreen;
		private static final int DETERMINATE = 1;
	
		@Override
		protected boolean DoApi() {

			// A null method name returns false without calling Done.
			if (mMethod== null)
				return false;

			mMethod = mMethod.toLowerCase();

			if (mPScreen == null)
				mPScreen = new ProgressScreen(this);
			
			// Longer method names are checked first, since they share a prefix with "show".
			if (mMethod.startsWith(SHOW_WITH_TITLE_AND_DESCRIPTION))
			{
				// Parameter 0 is the title and parameter 1 is the description; a missing parameter
				// becomes an empty string.
				String title = getParameterValue(0, "").toString();
				String description = getParameterValue(1, "").toString(); 

				mPScreen.setTitle(title);
				mPScreen.setDescription(description);
				// The flags must be set before show, because show reads them when it first adds
				// the fields.
				mPScreen.setVisible(true, true);
				mPScreen.show();
			}
			else if (mMethod.startsWith(SHOW_WITH_TITLE))
			{
				String title = getParameterValue(0, "").toString(); 

				mPScreen.setTitle(title);
				mPScreen.setVisible(true, false);
				mPScreen.show();
			}
			else if (mMethod.startsWith(SHOW))
			{
				// A plain show hides both labels and leaves only the gauge or the loading image.
				mPScreen.setVisible(false, false);
				mPScreen.show();
			}
			else if (mMethod.startsWith(HIDE))
			{
				closeProgressBar(); 
			}
			else
			{
				// Parameter 0 is read once for every setter. A method that matches none of them
				// changes nothing but still reaches Done(true).
				String value = getParameterValue(0, "").toString();
				if (mMethod.startsWith(SET_CLASS))
					mPScreen.setClass(value);
				else if (mMethod.startsWith(SET_TYPE))
					mPScreen.setType(value);
				else if (mMethod.startsWith(SET_TITLE))
					mPScreen.setTitle(value);
				else if (mMethod.startsWith(SET_DESCRIPTION))
					mPScreen.setDescription(value); 
				else if (mMethod.startsWith(SET_MAXVALUE))
					mPScreen.setMaxValue(value);
				else if (mMethod.startsWith(SETVALUE))
					mPScreen.setValue(value);					
			}
			
			// Done is reported at once, while the popup is still waiting on the posted push.
			Done(true);
			
			return true;
		}

		/**
		 * Clearing the static reference makes the next DoApi create a fresh ProgressScreen. hide
		 * only queues the close.
		 */
		protected void closeProgressBar()
		{
			mPScreen.hide();						
			mPScreen = null;
		}
	
		static class ProgressScreen extends PopupScreen {
		
			/**
			 * Used to close the popup and to report Done(false) when the user cancels.
			 */
			protected final ApiProgressIndicator owner;
			
			protected GxLabelField mLabelTitle;
			protected GxLabelField mLabelDescription;
			protected GaugeField mGaugeField;
		
			/**
			 * mValue and mMaxValue use the caller's scale. The gauge always runs from 0 to
			 * MAX_VALUE, so setValue rescales.
			 */
			protected int mValue;
			private String mClass;
			private int mType;
			private int mMaxValue;
			/**
			 * Set once the fields have been added, so a later show doesn't add them again.
			 */
			boolean mLoaded;
			private boolean mShowTitle;
			private boolean mShowDescription;
			
			private final static int MAX_VALUE = 100;
			
			/**
			 * Self reference used inside the posted runnables; hide sets it to null after closing.
			 */
			protected ProgressScreen me;
			
			public ProgressScreen(ApiProgressIndicator owner) {
				super(new GxVerticalFieldManager());
				
				this.owner = owner;
				mValue = 0;
				mMaxValue = MAX_VALUE;
				
				mLabelTitle = new GxLabelField("", 1188950301625810944L);
				mLabelTitle.setColor(0xffffff);
				mLabelDescription = new GxLabelField("", 1188950301625810944L);
				mLabelDescription.setColor(0xffffff);							
				// The gauge starts at 0 with a range of 0 to MAX_VALUE.
				mGaugeField = new GaugeField("", 0, MAX_VALUE, 0, 1152921504606846976L);	
				mType = DETERMINATE;
				mLoaded = false;
				mShowTitle = false;
				mShowDescription = false;
				
				me = this;
			}
	
			@Override
			public boolean onClose() {
				// Routes any close of the popup through the owner, so the static reference is
				// dropped as well.
				owner.closeProgressBar();
				return true;
			}
	
			@Override
			protected boolean keyChar(char key, int status, int time)
			{
				// Escape key
				if (key == '\u001b')
				{
					// If the gauge value has reached mMaxValue, escape closes the popup at once
					// without asking.
					if (mGaugeField.getValue() >= mMaxValue)
					{
						owner.closeProgressBar();
						return true;
					}
					
					final String message = MyApplication.getString(26);
					final Object[] choices = new Object[] {
							MyApplication.getString(141),
							MyApplication.getString(142)
					};
					
					// The question runs later on the event thread. Only choice 0 closes the popup
					// and finishes the action as failed; any other choice leaves it open.
					ActionRunner.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							if (Dialog.ask(message, choices, 0) == 0)
							{
								owner.closeProgressBar();
								owner.Done(false);
							}
						}
					});
				}
	
				// Every key, escape included, still goes on to the PopupScreen default handling.
				return super.keyChar(key, status, time);
			}

			public void show()
			{
				if(!mLoaded)
				{
					if (mShowTitle)
						add(mLabelTitle); 
					
					if (mShowDescription)
						add(mLabelDescription); 
	
					// Any type other than DETERMINATE (1) shows a loading bitmap in place of the
					// gauge.
					if (mType == DETERMINATE)
					{
						add(mGaugeField);					
					}
					else
					{
						IGxEdit img = MyApplication.getInstance().getControlsFactory().getLoadingBitmap(0);
						img.getField().setMargin(5, 5, 5, 5);
						img.getField().setPadding(5, 5, 5, 5);
						add(img.getField());
					}
					
					mLoaded = true;
				}
				
				// The modal push is posted, so show returns before the popup appears.
				ActionRunner.invokeLater(new Runnable() {
					public void run() {
						MyApplication.getInstance().pushModalScreen(me);	
					}
				});
			}

			public void hide()
			{	
				// Closes the popup, then resets mLoaded and clears the self reference on the event
				// thread.
				ActionRunner.invokeLater(new Runnable ()
				{
					public void run()
					{
						me.close();
						mLoaded=false;
						me = null;
					}
				});				
			}

			/**
			 * For example, with mMaxValue 200 the value "50" sets the gauge to 50*100/200 = 25.
			 * Integer division truncates, so 1 of 3 gives 33. A max of 0 or less sets the gauge to
			 * 0. Text that isn't a number is ignored and leaves the gauge as it was.
			 */
			public void setValue(String value)
			{
				try 
				{
					mValue = Integer.valueOf(value).intValue();  
					int realValue = mMaxValue > 0 ? (mValue*MAX_VALUE)/mMaxValue : 0;						
					mGaugeField.setValue(realValue);
				} 
				catch (Exception ex) 
				{
				}
			}		
			
			/**
			 * Doesn't move the gauge; only later setValue calls use the new scale. Text that isn't
			 * a number is ignored.
			 */
			public void setMaxValue(String value)
			{
				try 
				{
					mMaxValue = Integer.valueOf(value).intValue();    
				} 
				catch (Exception ex) 
				{
				}					
			}		
			
			public void setClass(String value)
			{
				mClass = value;
	
				// An unknown class gives null and leaves the current styling in place. A failure
				// while theming the manager is ignored.
				ThemeClassDefinition classDef = PlatformHelper.getThemeClass(mClass);
	
				if (classDef != null) 
				{
					mLabelTitle.applyTheme(classDef, 1);
					mLabelDescription.applyTheme(classDef, 1);						
	
					try {
						((GxVerticalFieldManager)getManager()).applyTheme(classDef, 14);
					} catch (Exception e) {
					}							
				}
			}
	
			/**
			 * Only affects the content if it runs before the first show; after that the fields are
			 * already built.
			 */
			public void setType(String value)
			{
				try 
				{
					mType = Integer.valueOf(value).intValue();
				} 
				catch (Exception ex) 
				{
				}	
			}							
			
			public void setVisible(final boolean showTitle, final boolean showDescription)
			{
				// The flags are stored now for show. The label visibility itself changes later, on
				// the event thread.
				mShowTitle = showTitle;
				mShowDescription = showDescription;
				
				ActionRunner.invokeLater(new Runnable()
				{
					public void run()
					{
						mLabelTitle.setVisible(showTitle);
						mLabelDescription.setVisible(showDescription);
					}					
				});
				
			}				
			
			public void setTitle(String value)
			{
				mLabelTitle.setText(value);
			}	
			
			public void setDescription(String value)
			{
				mLabelDescription.setText(value);
			}			
		}
}
