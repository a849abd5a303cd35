/*
 * Supplies touch-capable versions of the widgets, screens and pickers built by the base control
 * factory. Most overrides construct the matching touch class with the same arguments.
 * CreateLayoutManager also links the table to a layout controller through one shared callback
 * object, which serves as both its field-action handler and the source for its gesture manager.
 * createFilePicker configures the platform file picker and passes the chosen path to the caller's
 * handler. A nested one-line edit manager turns off inertial scrolling for single-line inputs.
 */
package com.ralvono.KnowledgeBaseNavigator5;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external.ApiFacebookContentManager50;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.DashboardTableAction;
import com.ralvono.KnowledgeBaseNavigator5.controls.DashboardTableActionTouchable;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonFieldTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxDatePicker;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxDatePickerTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextMail;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextMailTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumericTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextOneLine;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextPhone;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextPhoneTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxGoogleMapFieldManagerTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxPasswordEditField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxPasswordEditFieldTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxScrollingTextBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxTextFieldTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxTextblockTouch;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.screen.EmbeddedMapTouchable;
import com.ralvono.KnowledgeBaseNavigator5.screen.GxTableLayoutManagerTouchable;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.picker.FilePicker;

public class GxExtendedControlFactory extends GxControlFactory{
	@Override
	public GxTableLayoutManager CreateLayoutManager(long dataSourceControlId, TableDefinition tableDefinition, LayoutController layoutController) {
		// The table manager is always created; the controller only decides whether actions and
		// gestures are attached below.
		GxTableLayoutManagerTouchable tableLayoutManger = new GxTableLayoutManagerTouchable(dataSourceControlId, tableDefinition, false);

		// With a null controller the table gets no field actions and no gesture manager, so touch
		// events on it trigger no actions.
		if(layoutController!=null){
			// The layout data is built with index 0 for the whole table definition.
			GxControlLayoutData layoutData= new GxControlLayoutData(tableDefinition, 0);
			// The anonymous subclass redefines hasGxTouchAction to report whether any touch event
			// is bound to an action.
			GxFieldActionsCallback gxFieldActions= new GxFieldActionsCallback(layoutController, layoutData){
				public boolean hasGxTouchAction(){
					// The checks run in order and stop at the first match; for example, if only
					// ".SwipeDown" has an action, seven lookups fail before the eighth returns
					// true, and with none bound the result is false.
					return 	hasGXAction(".Tap") ||
							hasGXAction(".LongTap") ||
							hasGXAction(".DoubleTap") ||
							hasGXAction(".Swipe") ||
							hasGXAction(".SwipeRight") ||
							hasGXAction(".SwipeLeft") ||
							hasGXAction(".SwipeUp") ||
							hasGXAction(".SwipeDown");
				}
			};

			// The same callback object is given to the table and to the gesture manager, so
			// gestures and field events reach the same actions.
			tableLayoutManger.setGxFieldActions(gxFieldActions);
			tableLayoutManger.setGestureManager(new DefaultGestureManager(gxFieldActions));

		}

		
		// The caller receives the touch subclass typed as the base layout manager.
		return tableLayoutManger;
	}

	@Override
	public EmbeddedMapScreen CreateMapScreen(MapLocation mapLocation, String address, boolean viewType, boolean showBackButton, Context context) {
		// All constructor arguments, including the context, are passed straight to the touch map
		// screen.
		return new EmbeddedMapTouchable(mapLocation, address, viewType, showBackButton, context); 
	}

	@Override
	public DashboardTableAction CreateDashboardTableAction(GxScrollingTextBox linkedControl, Field linkedField, long actionId) {
		// The linked control, field and action id are passed to the touch dashboard action
		// unchanged.
		return new DashboardTableActionTouchable(linkedControl, linkedField, actionId); 
	}

	@Override
	public Vector getMenuOrdersMenu(OrdersAndBreakDefinition orders, int colIndex, int orderAscDesc, GxIntHashtable originalIndexs, int dataset, ILayoutController layoutController){
		// This override only delegates, so menu ordering behaves exactly as in the base factory.
		return super.getMenuOrdersMenu(orders, colIndex, orderAscDesc,  originalIndexs, dataset, layoutController);
	}
	

	@Override
	public Screen createLoginExternalContentManager(String loginManagerName, ApiSDAction apiActionHandler){
		// The login manager name and action handler go into a new content-manager screen, which is
		// returned for the caller to display.
		return new ApiFacebookContentManager50(loginManagerName, apiActionHandler);
	}
	
	@Override
	public void createFilePicker(String path, String extension, final GxControlFactory.IFilePickerDone handler){
		// The path and filter must be set before show is called, because the picker applies them
		// when it opens.
		FilePicker filePicker = FilePicker.getInstance();
		// The starting folder comes from the caller.
		filePicker.setPath(path);
		// The extension argument is used directly as the picker's filter string.
		filePicker.setFilter(extension);
		// The handler is final so the anonymous listener can capture it and forward the selection
		// later, after this method has returned.
		filePicker.setListener(new FilePicker.Listener(){

			public void selectionDone(String selectedPath) {
				// The selected path is forwarded as given, without checking or changing it.
				handler.selectionDone(selectedPath);
			}
			
		});

		// show comes last, after the path, filter and listener are all in place.
		filePicker.show();
		
	}

	
	@Override
	public GxButtonField createGxButtonField(String text, int type, int eventtype, long controlId){
		// All four arguments pass unchanged to the touch button.
		return new GxButtonFieldTouch(text, type, eventtype, controlId);
	}
	
	@Override
	public GxGoogleMapFieldManager createGoogleMap(MapLocation loc, String title){
		// The location and title go to the touch map manager.
		return new GxGoogleMapFieldManagerTouch(loc, title);
	}
	
	@Override
	public IGxThemeField createOneLineManager(GxEditText input){
		// The single-line wrapper is the nested class below, so every one-line input from this
		// factory has inertial scrolling turned off.
		return new GxEditTextOneLineTouch(input);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxLabelField(java.lang.String, long)
	 */
	@Override
	public GxLabelField createGxLabelField(String title, long controlId) {
		// Labels are created as touch text blocks.
		return new GxTextblockTouch(title, controlId);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxEditText(int, long, boolean)
	 */
	@Override
	public GxEditText createGxEditText(int chartLimit, long controlId,boolean isPassword) {
		// The character limit, id and password flag pass directly to the touch text field.
		return new GxTextFieldTouch(chartLimit, controlId, isPassword);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxEditTextNumeric(java.lang.String, int, long, boolean, boolean)
	 */
	@Override
	public GxEditTextNumeric createGxEditTextNumeric(String cellFormatOptions,
			int originalLength, long controlId, boolean hasThousandSeparator,
			boolean nonNegativePicture) {
		// Every numeric formatting option is handed to the touch numeric field unchanged.
		return new GxEditTextNumericTouch(cellFormatOptions, originalLength, controlId, hasThousandSeparator, nonNegativePicture);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxPasswordEditField(java.lang.String, int, long, boolean, boolean)
	 */
	@Override
	public GxPasswordEditField createGxPasswordEditField(String fieldText,
			int originalLength, long cellControlId, boolean searchPassword, boolean hasPasswordChanged) {
		// Both password flags pass through as given.
		return new GxPasswordEditFieldTouch(fieldText, originalLength, cellControlId,searchPassword, hasPasswordChanged);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxEditTextPhone(java.lang.String, int, long)
	 */
	@Override
	public GxEditTextPhone createGxEditTextPhone(String text, int originalLength, long controlId) {
		// Phone and mail inputs both follow the same text, length and id signature.
		return new GxEditTextPhoneTouch(text, originalLength, controlId);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createGxEditTextMail(java.lang.String, int, long)
	 */
	@Override
	public GxEditTextMail createGxEditTextMail(String text, int originalLength, long controlId) {
		return new GxEditTextMailTouch(text, originalLength, controlId);
	}

	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory#createDatePicker(short, java.lang.String, long)
	 */
	@Override
	public GxDatePicker createDatePicker(short type, String format, long controlId) {
		// The third constructor argument is always an empty string here, so callers cannot pass it
		// through this factory.
		return new GxDatePickerTouch(type, format, "", controlId);
	}
	
	/**
	 * The nested class is static, so it holds no reference to the enclosing factory.
	 */
	static class GxEditTextOneLineTouch extends GxEditTextOneLine{
		
		public GxEditTextOneLineTouch(GxEditText editBoxManager){
			super(editBoxManager);
			// Runs right after the base constructor, so inertial scrolling is off before the field
			// is used.
			setScrollingInertial(false);
		}
	}

}
