/*
 * Builds the device UI for one layout item (a "user control") from a context table of properties,
 * and gives subclasses shared helpers for that work. A caller hands the table to
 * getDetailUserControl or getListControl. Each first runs readParms, which copies the table into
 * fields: layout item, display and form mode, enabled state, values, label position and control
 * info. It then calls the subclass's build method. The build methods use helpers to wrap a data
 * field and its caption in an aligned manager, apply theme and dynamic properties, and attach
 * prompt, foreign-key or domain-action icons.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataTypeName;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.PromptRuleDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboChoice;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.LabelField;

public abstract class GxUserControlBuilder 
{
	/**
	 * Integer keys into the context table passed to the public entry points; readParms and the
	 * icon helpers look values up under these keys.
	 */
	public static final int MANAGER	=2; 
	public static final int ATTRIBUTES_LIST	=3; //Vector of IGxEdit
	public static final int MULTIMEDIA_LIST	=4; 
	public static final int VALUE		=5; 
	public static final int VALUE_FORMATED	=6; 
	public static final int DISPLAY_MODE	=750; 
	public static final int ITEM_LAYOUT	=11; 
	public static final int FORM_LAYOUT	=600; 
	public static final int LAYOUT_CONTROLLER	=14; 
	public static final int FOCUSED_FIELD	=15; 
	public static final int USER_CONTROL_NAME	=100; 
	public static final int ENTITY	=200;
	public static final int ATTRIBUTE	=201; 
	public static final int DATA_FIELD_SPECIFIER	=202; 
	public static final int CALLBACK	=300;
	public static final int ACTION_CONTROLLER = 310;
	public static final int ACTION_LIST_SELECT = 311;
	public static final int PROMPT_CALLBACK = 312;
	public static final String DISPLAY_LAYOUT_NONE = "none";
	public static final String DISPLAY_LAYOUT_LEFT = "Left"; 	
	public static final String DISPLAY_LAYOUT_TOP = "Top";
	
	/**
	 * Shared by all builders because they are static; a change here affects every subclass.
	 */
	protected static int mSingleLinteMaxChars  = 40;
	protected static int pictureHeight = 96;
	
	/**
	 * Replaced wholesale by the caller's table in readParms, so get() reads the caller's entries,
	 * not the empty table made in the constructor.
	 */
	protected GxIntHashtable mContext;
	/**
	 * Only ever set to true in this class, in readParms and setFilterItemLayout; it then decides
	 * editability in setDefaultControlActions.
	 */
	protected boolean mIsEnabled;
	/**
	 * Display mode after readParms resolves mode 4 to 0 or 1 from the form layout type; mUCMode
	 * keeps the mode as passed.
	 */
	protected short mFormMode;
	protected short mUCMode;
	protected LayoutItemDefinition mItemLayout;
	protected GxControlLayoutData mControlLayoutData;
	protected Vector mAttributesList;
	protected Vector mMultimediaList;
	protected String mRawValue;
	protected int mFieldSpecifier;
	protected String mFormatedValue;
	protected String mLabelPosition;
	protected String mUserControlName;
	protected ImageLoader mImageLoader ;
	protected GxControlFactory mControlFactory;
	protected boolean mIsSearchControl;
	protected DataItem mDataItem;
	protected DynamicProperties mDynProperties;
	protected ControlInfo mControlInfo;
	protected LayoutController mController ;
	/**
	 * Caption field made by the last createFieldManager(IGxThemeField) call, kept so a subclass
	 * can link it to its data field.
	 */
	protected IGxThemeField mLabelField;
		
	protected GxUserControlBuilder()
	{
		// The factory and image loader come from the application singleton, so a builder should
		// only be created after the application is initialised.
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		
		// Placeholder lists; readParms swaps them for the caller's lists, or fresh ones when the
		// table has none.
		mAttributesList = new Vector();
		mMultimediaList = new Vector();			
		mContext = new GxIntHashtable();
	}		
	
	/**
	 * Template entry point: readParms must run before the build step because every build helper
	 * reads the fields it fills.
	 */
	public final IGxEdit getDetailUserControl(GxIntHashtable properties) 
	{
		readParms(properties);
		return buildDetailUserControl();
	}
    
	protected abstract IGxEdit buildDetailUserControl();
    
    public final IGxEdit getListControl(GxIntHashtable properties)
    {
        readParms(properties);
        return buildListUserControl();
    }
    
    /**
     * Placeholder that always returns null; the real work is in buildDetailUserControl and
     * buildListUserControl.
     */
    protected final IGxEdit buildUserControl()
	{
		return null;
	}
  
    /**
     * Default list cell: a read-only label shows the formatted value, or the translated domain
     * description when the item has a domain or control values. The label is then themed and
     * wrapped in a manager with the caption.
     */
    public IGxEdit buildListUserControl()
    {
    	GxLabelField field = new GxLabelField(mFormatedValue,0L);
    	String value = mFormatedValue; 
		if (getDomainValues() != null)
			value  = getDomainValueDescription();
    	field.setText(value);
    	setTheme(field,0);
    	return createFieldManager(field);
    }
    
    protected Object get(int key)
    {
    	return mContext.get(key);
    }
    
    /**
     * Returns the layout caption plus two trailing spaces as the visual gap before the data field,
     * or "" when there is no layout item or caption.
     */
    protected String getLabel()
    {
    	String label = "";
    	if(mItemLayout!=null)
    	{
    		String caption = mItemLayout.getCaption();
    		if (Services.Strings.hasValue(caption))
    			label = caption + "  ";
    	}  			
    	return label;
    }
    
	protected LayoutController getLayoutController() 
	{
		return (LayoutController)mContext.get(GxIntHashtable.CONTROLLER);
	}
	
	public boolean openFilePicker()
	{
		return true;
	}
	
	/**
	 * Registers a field in the shared attributes list that the caller passed in the context. A
	 * field without an id takes the layout item's name, and one without layout data takes this
	 * builder's. Requires mItemLayout when the id is empty.
	 */
	public void addEditableField(IGxEdit field)
	{		
		if (!Services.Strings.hasValue(field.getGxId()))
			field.setGXId(mItemLayout.getName());

		if (field.getControlLayoutData() == null)
			field.setControlLayoutData(mControlLayoutData);
		
		if (mAttributesList != null)
			mAttributesList.addElement(field);
	}
	
	public void removeEditableField(IGxEdit field)
	{
		if (mAttributesList.contains(field))
			mAttributesList.removeElement(field);		
	}
		
	/**
	 * Keeps at most one media entry per id: a prior entry whose id matches case-insensitively is
	 * removed, and the new one is appended at the end. For example, with [a, B] and new b the list
	 * becomes [a, b].
	 */
	public void putBlobMedia(BlobMedia media)
	{
		int removeIndex=-1;
		for (int i =0; i< mMultimediaList.size(); i++)
		{
			BlobMedia check = (BlobMedia)mMultimediaList.elementAt(i);
			// If several entries match, only the last one found is removed.
			if (check.getGxId()!=null && check.getGxId().equalsIgnoreCase(media.getGxId()))
				removeIndex = i;			
		}			
		if (removeIndex!=-1)
			mMultimediaList.removeElementAt(removeIndex);
		mMultimediaList.addElement(media);
	}
	
	/**
	 * With mode 0 the one-argument applyTheme is used; any other mode is passed through.
	 * Visibility and dynamic properties are applied only when a layout item exists.
	 */
	protected void setTheme(IGxThemeField field, int applyThemeMode)
    {
		if (mItemLayout!=null)
		{
			field.setVisible(mItemLayout.getVisibility());
			ThemeClassDefinition themeClass = mItemLayout.getThemeClass();
			if (applyThemeMode==0)
				field.applyTheme(themeClass);
			else
				field.applyTheme(themeClass,applyThemeMode);		
	   		applyDynamicProperties(field);	   		
		}
    }
	
	protected void applyDynamicProperties(IGxThemeField field)
	{
		if (mDynProperties!=null)
		{
			// Looks up dynamic properties by the layout item's name, so the name must match the
			// key the entity stores them under.
			mDynProperties.setPropertiesFor(mItemLayout.getName(), field);
		}
	}
		
	/**
	 * Builds a one-table, one-row, one-cell layout 64 dips high and as wide as the display
	 * (converted to dips). It then hangs a captionless item for the current data item off that
	 * cell, so a search filter can be built without form metadata. It also hides the label and
	 * enables editing.
	 */
	protected void setFilterItemLayout()
	{
		int height = 64;
		TableDefinition t = new TableDefinition(null,null); 
		t.AbsoluteHeight = height;
		t.AbsoluteWidthAvailable = LayoutHelper.convertPixelsToDip(Display.getWidth());
		RowDefinition r = new RowDefinition(null,t); 
		t.Rows.addElement(r);
		CellDefinition c = new CellDefinition(null,r); 
		c.AbsoluteHeight = height;
		c.AbsoluteWidth = LayoutHelper.convertPixelsToDip(Display.getWidth());
		r.Cells.addElement(c);
		mLabelPosition = DISPLAY_LAYOUT_NONE ;
		mItemLayout = new LayoutItemDefinition(null,c);
		mItemLayout.setBaseItem(mDataItem);
		mIsEnabled = true;
		mIsSearchControl = true;	
		mItemLayout.setCaption("");
	}
	
	protected GxAllignedFieldsManager createFieldManager(IGxThemeField inputDataField,IGxThemeField label, CellDefinition cellDef, boolean captionOnTop, long style)
	{
		return createFieldManager(inputDataField, label, null, cellDef, captionOnTop, style);
		
	}
		
	
	/**
	 * Either field may be null; the manager gets whichever fields exist, and the data field's
	 * visibility and back-reference to its cell are set only when one is given.
	 */
	protected GxAllignedFieldsManager createFieldManager(IGxThemeField inputDataField,IGxThemeField label, Field formattedField, CellDefinition cellDef, boolean captionOnTop, long style){		
		Field labelField = null;
		Field dataField = null;
		if (label!=null)
		{
			labelField = label.getField();
		}
		
		if (inputDataField != null){
			dataField = inputDataField.getField();
		}
		
		GxAllignedFieldsManager manager = new GxAllignedFieldsManager(labelField,dataField,cellDef, captionOnTop, style);
		manager.setCaptionField(label);
		if (inputDataField != null)
		{
			inputDataField.setCellField(manager);
			manager.setVisible(inputDataField.getVisibility());
		}
		return manager;
	}
	
	/**
	 * Requires mItemLayout and mLabelPosition to be set, as readParms or setFilterItemLayout do.
	 * The cell definition is the item's parent, and the caption uses the theme's label class.
	 */
	protected GxAllignedFieldsManager createFieldManager(IGxThemeField inputDataField)
	{
		CellDefinition cellDef = (CellDefinition)mItemLayout.getParent();
		String caption = getLabel();
		long style = 0L;
		long manProperties = 0x3000000000000000L;
		GxLabelField label = new GxLabelField(caption,style);
    	((LabelField)label).setText(caption);
    	ThemeClassDefinition themeClass = null;
    	ThemeClassDefinition themeLabelClass = null;
    	if (mItemLayout!=null)
    		themeClass = mItemLayout.getThemeClass();
    	if(themeClass != null)
    		themeLabelClass = themeClass.getLabelClass();
		label.applyTheme(themeLabelClass,7);
    	GxAllignedFieldsManager manager = null;
    	
    	// "none" gives a manager with no caption field and caption-on-top true. "Top" puts the
    	// caption above. Any other value, "Left" included, puts it beside the data field.
    	if (mLabelPosition.equalsIgnoreCase(DISPLAY_LAYOUT_NONE))
    		manager = createFieldManager(inputDataField,null,cellDef,true,manProperties);
    	else    	
    		manager = createFieldManager(inputDataField, label, cellDef,(mLabelPosition.equalsIgnoreCase(DISPLAY_LAYOUT_TOP)),manProperties);
    	
    	manager.applyTheme(themeClass);

    	// Stored even when the position is "none" and the label was not added to the manager.
    	mLabelField = label;    	
    	return manager;
	}
	
	protected String getHintText(){
		String hint = null;
		if (mItemLayout != null)
			hint = mItemLayout.getInviteMessage();
		return hint;
	}
	
	/**
	 * Requires ITEM_LAYOUT and ENTITY entries in the table, because both are dereferenced without
	 * checks. A missing DISPLAY_MODE counts as 0 and a missing DATA_FIELD_SPECIFIER as 0.
	 */
	protected void readParms(GxIntHashtable properties) 
	{
		mContext = properties;
		mControlLayoutData = (GxControlLayoutData)get(ITEM_LAYOUT);					
		mItemLayout = mControlLayoutData.getLayoutItemDefinition();
		Short displayMode = (Short)get(DISPLAY_MODE);
		mUCMode = (displayMode == null ? 0 : displayMode.shortValue());			
		mFormMode=mUCMode;
		LayoutDefinition layout =(LayoutDefinition)get(FORM_LAYOUT);
		// Mode 4 is resolved by the form layout: for example, mode 4 with layout type "Edit" gives
		// mFormMode 1, and any other type gives 0. Without a form layout mode 4 stays 4.
		if (mFormMode== 4 && layout!=null)
		{
			mFormMode = 0;
			if(layout.getType().equalsIgnoreCase("Edit"))
				mFormMode =  1;
		}
		// Items bound to data are enabled unless read-only in the resolved mode; unbound items are
		// enabled only in modes 1 and 3.
		if(mItemLayout !=null && mItemLayout.getDataItem() != null)
		{			
			if (!mItemLayout.getReadOnly(mFormMode))
			   mIsEnabled = true;
		}
		else
		{
			if (mFormMode == 1 || mFormMode == 3)
			   mIsEnabled = true;
		}
		
		mAttributesList = (Vector)get(ATTRIBUTES_LIST);
		mMultimediaList = (Vector)get(MULTIMEDIA_LIST);			
		
		if(mAttributesList == null)
			mAttributesList = new Vector();
		if(mMultimediaList == null)
			mMultimediaList = new Vector();
			
		mRawValue = (String)get(VALUE);
		mFormatedValue = (String)get(VALUE_FORMATED);
		mUserControlName = (String) get(USER_CONTROL_NAME);		
		
  	   Integer fieldSpecifierInt = (Integer)get(DATA_FIELD_SPECIFIER);
  	   mFieldSpecifier = 0;
  	   if(fieldSpecifierInt != null)
  		   mFieldSpecifier = fieldSpecifierInt.intValue();
  	   
  	   // Left is the default; when a layout item exists its "@labelPosition" property replaces it.
  	   mLabelPosition = DISPLAY_LAYOUT_LEFT;
         
  	   if (mItemLayout!=null)
  	   {
  		   mLabelPosition = mItemLayout.optStringProperty("@labelPosition");
  		   mControlInfo = mItemLayout.getControlInfo();
  		   mDataItem = mItemLayout.getDataItem();
  	   }
  	   
  	   mDynProperties = ((Entity)get(ENTITY)).getDynamicProperties();
  	   mController = getLayoutController();
	}
	
 	protected String getUCName() 
	{
		return "";
	}
	
	protected String getControlStringProperty(String property)
	{
		if(mControlInfo == null)
			return null;
		
		// Property names are prefixed with getUCName(), which is "" here, so subclasses can scope
		// the keys to their control.
		return mControlInfo.optStringProperty(getUCName() + property);
	}
	
	protected int getControlIntProperty(String property)
	{
		if(mControlInfo == null)
			return 0;

		return mControlInfo.optIntProperty(getUCName() + property);
	}

	protected boolean getControlBooleanProperty(String property, boolean defaultValue)
	{
		if(mControlInfo == null)
			return defaultValue;
		
		return mControlInfo.getBooleanProperty(getUCName() + property, defaultValue);
	}

	protected String getControlAttributeNameProperty(String property)
	{
		return MetadataLoader.getAttributeName(getControlStringProperty(property));
	}
	
	/**
	 * Builds a data path from a prefix and an expression, pointing "item(0)" at the given
	 * occurrence. For example, prefix "Ctx", expression "item(0).Name" and index 2 give
	 * "Ctx.item(2).Name". An empty expression returns the prefix alone.
	 */
	protected String getDataId(String expression, String prefix, int occursIndex)
	{
		String dataId = prefix;
		
		if (Services.Strings.hasValue(expression))
		{
			String occursExpression = "item(" + occursIndex + ")";
			expression = Services.Strings.replace(expression, "item(0)", occursExpression);
			dataId += "." + expression;
		}
		
		return dataId;
	}
	
	/**
	 * Picks the icon shown next to a field, in order. A prompt rule gives a button that runs its
	 * prompt action. Without one, an auto-link item gives a key icon for key attributes and domain
	 * actions when there is no foreign key. With a foreign key whose related business component
	 * has a work-with, it gives a button. Anything else returns null.
	 */
	protected IGxEdit getAttIcon(final IGxThemeField field)
    {		
 		PromptRuleDefinition pdef = mController.getPromptDefinition(mItemLayout);		
        if (pdef!=null)
        {
        	final ActionInvoker invoker = (ActionInvoker)get(ACTION_CONTROLLER);
        	final PromptRuleDefinition promptRule = pdef;
        	IGxEdit buttonPrompt = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_FK, null, 24);
        	buttonPrompt.setGxFieldActions(new GxFieldActionsCallback()
        	{
        		public boolean navigationClick(int status, int time)
        		{
        			return invoker.onAction(promptRule.getPromptAction(), mItemLayout);
        		}
        	});
        	
        	return buttonPrompt;
        }
                
        if (mItemLayout!=null && mItemLayout.getAutoLink())
        {
	    	boolean cursorIconVisible = (mDataItem!=null) && mDataItem.isKey(); 
	    	if (cursorIconVisible)
			{
	    		return mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_KEY, null, 24);	    		
	    	}
	    	
    		RelationDefinition rdef = mItemLayout.getFK();		    		
		    final Entity entity = (Entity)get(ENTITY);
    		IPromptCallback pc = (IPromptCallback)get(PROMPT_CALLBACK);
    		
    		// Without a foreign key, the domain actions are offered instead
    		if (rdef == null)
    			return getDomainActions(field);
	    	
    		if (rdef != null && Services.Application.hasWorkWithForBC(rdef.getBCRelated()))
	    	{	    		
                final ActionInvoker invoker = (ActionInvoker)get(ACTION_CONTROLLER);
            	final IPromptCallback prompt = pc;    
            	IGxEdit buttonAction = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_FK, null, 24);
            	// In modes 1 and 3 the button opens a prompt to choose a related record, so
            	// without a prompt callback no icon is offered. In other modes it navigates to the
            	// related record.
            	if (mFormMode == 1 || mFormMode== 3)
            	{
            		if (prompt==null)
            			return null;
            		
            		//Execution Point: Attribute is not Key and bound to Foreign Key related to a Work with for BC. Action: Prompt over BC
	        		buttonAction.setGxFieldActions(new GxFieldActionsCallback()
			    	{
			    		public boolean navigationClick(int status, int time)
			    		{
			    			return EntityListScreenFactory.PromptFK(mItemLayout,invoker,prompt);
			    		}
			    	}); 
	        	}
	        	else{
		    		buttonAction.setGxFieldActions(new GxFieldActionsCallback()
			    	{
			    		public boolean navigationClick(int status, int time)
			    		{
			    			return EntityListScreenFactory.NavigateFK(mItemLayout, entity, invoker, prompt);
				    	}
				    }); 
	        	}
	    		return buttonAction;
	    	}	    	
        }
        return null;
    }
	
	/**
	 * Turns the data type's actions into bitmap icons, each writing a returned screen value back
	 * into the field. The icons are laid out in a table with one column and row mode per icon. No
	 * icons gives null.
	 */
	protected IGxEdit getDomainActions(final IGxEdit field)
	{			
        Vector actions = mItemLayout.getDataTypeName().GetActions();
        Entity entity =(Entity)get(ENTITY);
        IScreenClosedCallBack cb = new IScreenClosedCallBack(){
			public void onScreenCallback(Object value) {
				field.setGx_Value((String)value);
			}
        }; 
        Vector domainActions = ActionsHelper.MakeDomainActionsIcons(actions,mItemLayout, field,entity,cb,mFormMode,this);
        if (domainActions.size()>0)
        {
            int[] columnMode = new int[domainActions.size()];
            int[] rowMode = new int[domainActions.size()];
            for(int i=0; i<domainActions.size();i++)
            {
            	columnMode[i] = 8;
            	rowMode[i] = 30; 
            }
            TableLayoutManager tlm = new TableLayoutManager(columnMode, rowMode, 0, Field.FOCUSABLE);
            for(int i=0; i<domainActions.size();i++)
            	 tlm.add((WebBitmapField)domainActions.elementAt(i));
            return tlm; 
        }		        
		return null;    
	}

	protected DomainDefinition getDomainValues()
	{
		// The data type's domain is tried first, then the control's "@ControlValues" property.
		// Without control info and a domain, no values are returned.
		DomainDefinition domain = null;
		// Requires a layout item with a data type name.
		DataTypeName dataType = mItemLayout.getDataTypeName();
		domain =  Services.Application.getDomain(dataType.GetDataType());		
		if (domain==null && mControlInfo != null)
			domain =  Utils.getControlValues(mControlInfo.optStringProperty("@ControlValues"));
		return domain;
	}
	
	protected GxComboChoice[] getDomainComboChoices()
	{
		GxComboChoice[] data = new GxComboChoice[0];			

		DomainDefinition domainValues = getDomainValues();
		if (domainValues != null)
		{					
			boolean addEmpty = false;
			String emptyDescription = null;
			int offset = 0;
			if (mControlInfo != null)
			{
				addEmpty = mControlInfo.optBooleanProperty("@AddEmptyItem");
				emptyDescription = mControlInfo.getTranslatedProperty("@EmptyItemText");
			}
			
			if (addEmpty)
			{
				data = new GxComboChoice[domainValues.getEnumValues().size() + 1];
				data[0] = new GxComboChoice(emptyDescription, "");
				offset = 1;
			}
			else data = new GxComboChoice[domainValues.getEnumValues().size()];

			for(int i=0;i<domainValues.getEnumValues().size();i++)
			{
				EnumValuesDefinition value = domainValues.getEnumValues().elementAt(i);
				data[i + offset] = new GxComboChoice();
				data[i + offset].Value = value.getValue();
				data[i + offset].Description = value.getDescription();
				data[i + offset].Content = value;					 		
			}
		}

		return data;
	}
		
	/**
	 * Any exception while looking up the description, for example when there is no domain, falls
	 * back to the raw value.
	 */
	protected String getDomainValueDescription()
	{
		String desc = "";
		try
		{
			DomainDefinition domainValues = getDomainValues();
			EnumValuesDefinition enumValue =domainValues.getEnumValueByValue(mRawValue);
			desc = Services.Resources.getTranslation(enumValue.getDescription());
		}
		catch (Exception ex)
		{
			desc = mRawValue;
		}
		return desc;		
	}
	
    protected String getTranslatedText(String text)
	 {
		 return Services.Resources.getTranslation(text);
	 }
 
    /**
     * The field is editable when the control is enabled, and its actions run only while it is not
     * editable, so navigation does not fight with editing.
     */
    protected void setDefaultControlActions(final IGxThemeField gx) 
    {
        gx.setEditable(mIsEnabled);
    	gx.setGxFieldActions(new GxFieldActionsCallback(mController,mControlLayoutData){
    		protected boolean isActionEnabled(){
    			return !gx.isEditable();
    		}
    	});
	}    
}
