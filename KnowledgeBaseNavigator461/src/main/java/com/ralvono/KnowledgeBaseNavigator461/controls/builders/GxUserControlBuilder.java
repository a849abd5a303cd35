/*
 * Abstract base for builders that turn a layout item and a context table into a themed UI control.
 * Callers use getListControl or getDetailUserControl. Both first run readParms, which copies the
 * context entries (layout item, display mode, values, attribute lists, entity) into protected
 * fields, and then call the subclass's build method. Builders usually wrap their input field with
 * createFieldManager, which adds a themed caption according to the label position, and may attach
 * icons from getAttIcon or getDomainActions. All this state lives in fields, so one instance holds
 * one control's parameters at a time, and readParms must run before any build step.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataTypeName;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;

public abstract class GxUserControlBuilder {
/**Abstract builder superclass 
 * for all the builder subclasses */
    protected static int mSingleLinteMaxChars = 40;

    /*** 
     * Context keys 
     *****************/
    public static final int MANAGER = 2;
    /**
     * Keys into the context GxIntHashtable, read through get(). DISPLAY_MODE holds a Short, VALUE,
     * VALUE_FORMATED and USER_CONTROL_NAME hold Strings, and ATTRIBUTES_LIST and MULTIMEDIA_LIST
     * hold Vectors.
     */
    public static final int ATTRIBUTES_LIST = 3;
    public static final int MULTIMEDIA_LIST = 4;
    public static final int VALUE = 5;
    public static final int VALUE_FORMATED = 6;
    public static final int DISPLAY_MODE = 750;
    public static final int ITEM_LAYOUT = 11;
    public static final int FORM_LAYOUT = 600;
    public static final int LAYOUT_CONTROLLER = 14;
    public static final int FOCUSED_FIELD = 15;
    public static final int USER_CONTROL_NAME = 100;
    public static final int ENTITY = 200;
    public static final int ATTRIBUTE = 201;
    public static final int CALLBACK = 300;
	public static final int ACTION_CONTROLLER = 310;
	public static final int ACTION_LIST_SELECT = 311;
	public static final int PROMPT_CALLBACK = 312;
	
    public static final String DISPLAY_LAYOUT_NONE = "none";
    public static final String DISPLAY_LAYOUT_LEFT = "Left";
    public static final String DISPLAY_LAYOUT_TOP = "Top";

    protected static int pictureHeight = 96;


    protected GxIntHashtable mContext;
    protected boolean mIsEnabled;
    /**
     * mUCMode is the raw display mode from the context. mFormMode equals it except that mode 4 is
     * resolved through the form layout. This code treats modes 1 and 3 as editing modes.
     */
    protected short mFormMode;
    protected short mUCMode;
    protected LayoutItemDefinition mItemLayout;
    /**
     * The constructor creates an empty Vector, but readParms replaces it with the context's list,
     * which may be null.
     */
    protected Vector mAttributesList;
    protected Vector mMultimediaList;
    protected String mRawValue;
    protected String mFormatedValue;
    protected String mLabelPosition;
    protected String mUserControlName;
    protected ImageLoader mImageLoader;
    protected GxControlFactory mControlFactory;
    protected boolean mIsSearchControl;
    protected DataItem mDataItem;
    protected DynamicProperties mDynProperties;
    protected ControlInfo mControlInfo;

    /**
     * The factory and image loader come from the application singleton at construction time, so
     * they must exist before any builder is created.
     */
    protected GxUserControlBuilder()
    {
    	mControlFactory = MyApplication.getInstance().getControlsFactory();
    	mImageLoader  = MyApplication.getInstance().getDefaultImageLoader();
    	mAttributesList = new Vector();
       	
    }

    /**
     * A visible field is returned as is; a hidden one is swapped for a GxNullField placeholder.
     */
    protected IGxThemeField getVisibleField(IGxThemeField theVetoField){
    	if (theVetoField.getVisibility()) {
    		return theVetoField;
    	}else {
    		return new GxNullField();
    	}	
    }
    

    
    /**
     * The manager's visibility follows the input field's visibility. A null labelField means no
     * caption.
     */
    protected GxAllignedFieldsManager createFieldManager(IGxThemeField inputField, Field labelField, CellDefinition cellchamberdef, boolean topPosition, long manager_attributes) {
       	GxAllignedFieldsManager hmgr = new GxAllignedFieldsManager(labelField, inputField.getField(), cellchamberdef, topPosition, manager_attributes);
		if (inputField!= null)hmgr.setVisible(inputField.getVisibility());
        return hmgr;
    }

	/**
	 * Makes a caption from getLabel and themes it with the label class of the item's theme class
	 * (7 is passed as the field selector). It then picks the layout from mLabelPosition and
	 * finally themes the whole manager with the control class. The manager attribute constant is
	 * passed through unchanged.
	 */
	protected GxAllignedFieldsManager createFieldManager(IGxThemeField field)
	{
		// The item's parent must be a CellDefinition, or this cast throws.
		CellDefinition cellchamberdef = (CellDefinition) mItemLayout.getParent();
		String label  = getLabel();
		GxLabelField labelField  = null;
		long manager_attributes = 0x3000000000000000L;
		
		labelField  = new  GxLabelField(label, 0);
		
		labelField.setText(label);
		
		ThemeClassDefinition controlClass = null;
		ThemeClassDefinition labelClass = null;
		
		if (mItemLayout != null)
			controlClass = mItemLayout.getThemeClass();
		if (controlClass != null)
			labelClass = controlClass.getLabelClass();
		
         GxAllignedFieldsManager  hmgr = null;
		
		// The caption is themed even when the position is "none" and it will not be shown.
		labelField.applyTheme(labelClass, 7);
		IGxThemeField labelcontrol = null;
		
		 // With "none", no label is passed and topPosition is true. Otherwise the label goes on
		 // top only for "Top".
		 if (mLabelPosition.equalsIgnoreCase(DISPLAY_LAYOUT_NONE))
			 hmgr = createFieldManager(field, null, cellchamberdef, true, manager_attributes);			 
		 else
			 hmgr = createFieldManager(field, labelField, cellchamberdef, mLabelPosition.equalsIgnoreCase(DISPLAY_LAYOUT_TOP), manager_attributes);
		
		 hmgr.applyTheme(controlClass);	 
		
		return hmgr; 		
	}

	/**
	 * The base version ignores its arguments and returns true; subclasses can override it.
	 */
	public boolean openFilePicker(IGxEdit iEdit,
			Vector vector) {
		return true;
	}
	
	
	/**
	 * The containment check leaves the list unchanged when the field was never added.
	 */
	public void removeEditableField(IGxEdit theField)
	{
		if (mAttributesList.contains(theField))
			mAttributesList.removeElement(theField);
    }

    /**
     * A field without an id takes the layout item's name as its GX id. When the context supplied
     * no attribute list, the field is not recorded.
     */
    public void addEditableField(IGxEdit theField)
    {
    	if (!Services.Strings.hasValue(theField.getGxId()))
    		theField.setGXId(mItemLayout.getName());
  	
    	if (mAttributesList != null)
    		mAttributesList.addElement(theField);
    	
    	
    }
    
    /**
     * Appends to the context's multimedia list; readParms must have set it.
     */
    public void putBlobMedia(Object mediaObject)
    {
    	mMultimediaList.addElement(mediaObject);
    }

    /**
     * The caption gets two trailing spaces as padding, so "Name" becomes "Name  ". Without a
     * layout item the result is an empty string.
     */
    protected String getLabel()
    {
    	String labeldef;
    	if (mItemLayout != null)
    	{
    		labeldef = mItemLayout.getCaption();
    		labeldef = labeldef + "  ";
    	}
    	else
    	{
    		labeldef="";
    	}
    	return labeldef;
    }
    
    /**
     * The controller is read from the context under GxIntHashtable's CONTROLLER key.
     */
    protected LayoutController getLayoutController()
    {
    	return (LayoutController) mContext.get(GxIntHashtable.CONTROLLER);
    }
    
    protected abstract IGxEdit buildDetailUserControl();

    /**
     * The default list control shows the formatted value. When the data type has a non-empty enum
     * domain, it shows the translated description instead: a raw "1" mapped to "Active" displays
     * "Active".
     */
    public IGxEdit buildListUserControl()
    {
    	GxLabelField rcontrol =  new  GxLabelField(mFormatedValue, 0);
    	String value = mFormatedValue;
    	DomainDefinition domainDef = getDomainValues();
    	if (domainDef != null)
    		value = getDomainValueDescription();
    	rcontrol.setText(value);
    	setTheme(rcontrol, 0);
    	return createFieldManager(rcontrol); 
    }
    
    /**
     * Being final fixes the order for every subclass: the context is read first, then the control
     * is built.
     */
    public final IGxEdit getListControl(GxIntHashtable context)
    {
    	readParms(context);
    	return buildListUserControl();
    }
 
    public final IGxEdit getDetailUserControl(GxIntHashtable context)
    {
    	readParms(context);
    	return buildDetailUserControl();
    }
    
    protected final IGxEdit buildUserControl()
    {
    	return null;
    }    
    
    
    /**
     * An nField of 0 selects the single-argument applyTheme; any other value is passed on. Without
     * a layout item, neither the theme nor the dynamic properties are applied.
     */
    protected void setTheme(IGxThemeField theVetoField, int nField)
    {
    	Object oStyle = null;
    	if (mItemLayout != null) {
            ThemeClassDefinition userControlStyleClass =  mItemLayout.getThemeClass();
            if (nField == 0)
        		theVetoField.applyTheme(userControlStyleClass);
        	else
        		theVetoField.applyTheme(userControlStyleClass, nField);
        	
        	applyDynamicProperties(theVetoField);
    	}

    }
    
    /**
     * Dynamic properties are matched by the layout item's name and come from the entity read in
     * readParms.
     */
    protected void applyDynamicProperties(IGxThemeField field) {
    	if (mDynProperties != null) {
    		mDynProperties.setPropertiesFor(mItemLayout.getName(), field);
    	}
    }
    
    protected Object get(int parm)
    {
    	return mContext.get(parm);
    }
    

    /**
     * Creates a standalone layout for a search control: one table holding one row holding one
     * cell, each 64 high and as wide as the screen in dip. The control gets no caption, is enabled
     * and is flagged as a search control. mDataItem must be set first, because it becomes the
     * item's base item.
     */
    protected void setFilterItemLayout() 
    {
        int controlHeight = 64;

        // Single table -> row -> cell hierarchy spanning the screen width
        TableDefinition itemLayoutGrandParentDef = new TableDefinition(null, null);
        itemLayoutGrandParentDef.AbsoluteHeight = controlHeight;
        itemLayoutGrandParentDef.AbsoluteWidthAvailable = LayoutHelper.convertPixelsToDip(Display.getWidth());

        RowDefinition itemLayoutRowDef = new RowDefinition(null, itemLayoutGrandParentDef);
        itemLayoutGrandParentDef.Rows.addElement(itemLayoutRowDef);

        CellDefinition itemLayoutParent = new CellDefinition(null, itemLayoutRowDef);
        itemLayoutParent.AbsoluteHeight = controlHeight;
        itemLayoutParent.AbsoluteWidth = LayoutHelper.convertPixelsToDip(Display.getWidth());
        itemLayoutRowDef.Cells.addElement(itemLayoutParent);

        // With "none", createFieldManager omits the caption, and since the caption is emptied
        // below, getHintText gives no hint either.
        mLabelPosition = DISPLAY_LAYOUT_NONE;

        mItemLayout = new LayoutItemDefinition(null, itemLayoutParent);
        mItemLayout.setBaseItem(mDataItem);
        mIsEnabled = true;
        mIsSearchControl = true;
        mItemLayout.setCaption("");
    }

    /**
     * Chooses the icon next to an attribute. A key attribute gets the key icon. A field with no
     * foreign key, or with auto-link off, falls back to the domain actions. A foreign key whose
     * related BC has a work-with gets the FK icon. Any other case yields null.
     */
    protected IGxEdit getAttIcon(IGxEdit theVetoField)
    {
    	if (mItemLayout != null )
		{
    		if (mItemLayout.getDataItem()!=null && mItemLayout.getDataItem().isKey())
    		{
    			return mControlFactory.CreateDomainAction (GxControlFactory.STYLE_DOM_ACT_KEY, null, 24);
    		}

			RelationDefinition relation = mItemLayout.getFK();
			// These are read before the branches and made final so the click callbacks below can
			// capture them.
			final IPromptCallback promptCallback = (IPromptCallback) get(PROMPT_CALLBACK);
			final Entity thisEntity = (Entity) get(ENTITY);

			if (relation == null || !mItemLayout.getAutoLink())
				return getDomainActions(theVetoField);

			if (Services.Application.getWorkWithForBC(relation.getBCRelated()) != null)
			{
				final ActionInvoker actionController = (ActionInvoker) get(ACTION_CONTROLLER);

				IGxEdit imageField = mControlFactory.CreateDomainAction (GxControlFactory.STYLE_DOM_ACT_FK, null, 24);

				// In edit modes (1 or 3) the icon opens a prompt to pick the related record.
				// Without a prompt callback, no icon is shown. In other modes it navigates to the
				// related entity.
				if (mFormMode == 1 || mFormMode == 3)
				{
					if (promptCallback == null)
						return null;

					imageField.setGxFieldActions(new GxFieldActionsCallback()
					{
						@Override
						public boolean navigationClick(int status, int time)
						{
							return EntityListScreenFactory.PromptFK(mItemLayout, actionController, promptCallback);
						}
					});								 

				}
				else
				{								 
					imageField.setGxFieldActions(new GxFieldActionsCallback()
					{
						@Override
						public boolean navigationClick(int status, int time)
						{
							return EntityListScreenFactory.NavigateFK (mItemLayout, thisEntity, actionController, promptCallback) ;
						}
					});
				}

				return imageField;
			}
		}
    	return null;

	}

	/**
	 * A hint is given only when the label is hidden and the trimmed caption is not empty. A
	 * caption "Phone" with position "none" gives the hint "Phone"; any other position gives null.
	 */
	protected String getHintText() 
	{
		String hintText = null;
		
		String label = getLabel();
		if (label != null)
		{
			label = label.trim();
			if (mLabelPosition.equalsIgnoreCase(DISPLAY_LAYOUT_NONE) 
					&& Services.Strings.hasValue(label))
					hintText = label;
		}
		
		return hintText;
	}
	
	/**
	 * Must run before any build call, because every later step reads the fields set here.
	 */
	protected void readParms(GxIntHashtable Context)
	{
		mContext = Context;
		mItemLayout = (LayoutItemDefinition) get(ITEM_LAYOUT);
		Short pfUCMode = (Short) get(DISPLAY_MODE);		
		mUCMode = pfUCMode == null ?  0 : pfUCMode.shortValue();		
		mFormMode = mUCMode;
	    LayoutDefinition formLayout = (LayoutDefinition) get(FORM_LAYOUT);
		// Mode 4 becomes 1 when the form layout's type is "Edit" (case-insensitive) and 0
		// otherwise. Without a form layout it stays 4.
		if (mFormMode == 4 && formLayout != null)
		{
			mFormMode = 0;
			if (formLayout.getType().equalsIgnoreCase("Edit"))
				mFormMode = 1;			
		}
		
		// This method only ever sets mIsEnabled to true; it never clears it.
		if (mItemLayout != null && mItemLayout.getDataItem() != null)
		{
			if (!mItemLayout.getReadOnly(mFormMode))
				mIsEnabled = true;
		}
		else //winform layout control with no att. associated
		{
			if ((mFormMode == 1)		||
				(mFormMode == 3	))
				mIsEnabled = true;	
		}

		mAttributesList = (Vector) get(ATTRIBUTES_LIST);
		mMultimediaList = (Vector)get(MULTIMEDIA_LIST);
		mRawValue = (String) get(VALUE);
		mFormatedValue= (String) get(VALUE_FORMATED);
		mUserControlName = (String) get(USER_CONTROL_NAME);
		// "Left" is kept only when there is no layout item; otherwise the item's "@labelPosition"
		// property replaces it.
		mLabelPosition = DISPLAY_LAYOUT_LEFT;	
		if (mItemLayout != null)
		{
			mLabelPosition = mItemLayout.optStringProperty("@labelPosition");
			mControlInfo = mItemLayout.getControlInfo();
		}
		
		Entity ent = (Entity) get(ENTITY);
		mDynProperties = DynamicProperties.create(ent);
	}

    /**
     * When imageName has a value, its "item(0)" is replaced by the sublevel index and the result
     * is appended with a dot. Example: temp "Data", imageName "item(0).Photo" and sublevelId 2
     * give "Data.item(2).Photo".
     */
    protected String getDataId(String imageName, String temp, int sublevelId)
    {
            String source = temp;
            if (Services.Strings.hasValue(imageName))
            {
                    String suffixName = Services.Strings.replace(imageName, "item(0)", "item(" + sublevelId + ")");
                    source = source + "." +  suffixName;
            }

            return source;
    }
    
    /**
     * Any exception here falls back to the raw value, including a missing domain or a value with
     * no matching enum entry.
     */
    protected String getDomainValueDescription() {
    	String result = "";
    	String desc = "";
    	try {
    		DomainDefinition domainDef = getDomainValues();
    		desc = domainDef.getEnumValueByValue(mRawValue).getDescription();
    		result = Services.Resources.getTranslation(desc);
    		
    	}catch(Exception ex) {
    		result = mRawValue;
    	}
    	return result;
    }
    
    protected DomainDefinition getDomainValues() {
    	 DataTypeName dataTypeName = mItemLayout.getDataTypeName();
         DomainDefinition domain = Services.Application.getDomain(dataTypeName.GetDataType());
         ControlInfo controlInfo = mItemLayout.getControlInfo();
         
         // When no domain is found for the data type, the control's "@ControlValues" definition is
         // used instead, if the item has control info.
         if (domain == null && controlInfo != null) {
 			String controlValuesDef = controlInfo.optStringProperty("@ControlValues");
             domain = Utils.getControlValues(controlValuesDef);
         }
         
         if (domain != null && domain.getEnumValues().size() > 0 )
         	domain = Utils.addEnumEmptyValue(domain, controlInfo);
         else
         	domain = null;	
         return domain;
    }
    
    /**
     * Builds icons for the data type's actions only when auto-link is on. They are laid out one
     * per column in a TableLayoutManager, with 8 and 30 set per column. A screen opened by an
     * action writes its String result back into the field. The method returns null when auto-link
     * is off or there are no icons.
     */
    protected IGxEdit getDomainActions(IGxEdit field)
    {
    	if (mItemLayout != null && mItemLayout.getAutoLink())
		{
	       Vector domainBodyActions = mItemLayout.getDataTypeName().GetActions();
		   Entity entity = (Entity) get(ENTITY);
		   IScreenClosedCallBack screenClosedCallback = new IScreenClosedCallBack()
           {
                   public void onScreenCallback(Object screenResult)
                   {
                           String value = (String)screenResult;				
                           field.setGx_Value(value);
                   }
           };

		  Vector domainIcons = ActionsHelper.MakeDomainActionsIcons(domainBodyActions,mItemLayout, field, entity, screenClosedCallback, mFormMode, this);
		  if ( domainIcons.size() >0)
		  {
				 int wdlayoutColumns[] = new int[domainIcons.size()];
				 int wdlayout[] = new int[domainIcons.size()];
	
				 for (int colnum =0; colnum < domainIcons.size(); colnum ++)
				 {
						wdlayoutColumns[colnum] = 8;
						wdlayout[colnum] = 30;
				 }
				  	 
				 TableLayoutManager iconsManager = new TableLayoutManager(wdlayoutColumns,
																		  wdlayout, 0,
																		  0x40000000000000L);
				 for(int i = 0;i<domainIcons.size();i++)
				 {
					 // Each icon is cast to WebBitmapField, so any other element type throws here.
					 IGxEdit imageField = (WebBitmapField) domainIcons.elementAt(i); 
					 iconsManager.add((Field) imageField);
				 }
				 
				 return iconsManager;
				 
		  }
		  
		}
    	return null;
    }
}
