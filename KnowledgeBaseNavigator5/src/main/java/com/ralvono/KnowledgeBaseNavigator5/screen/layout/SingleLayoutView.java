/*
 * Builds the table layout manager for one form layout and fills it with controls. The constructor
 * reads the layout definition and its table cells from the shared context hashtable. getManager
 * creates the focusable or non-focusable table manager once and adds it to the context's attribute
 * list. doLayout then hands the context, that manager, the cells and an entity to a
 * SingleLayoutCreator. Call getManager before doLayout, because doLayout passes the cached manager
 * as it stands, and set mIsListControl before the first getManager call.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import net.rim.device.api.ui.Field;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.SingleLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

public class SingleLayoutView
{
    private static final String sTableDefaultName = "MAIN_TABLE";

    private GxIntHashtable mUCContext;
    protected LayoutDefinition mLayout;
    private GxTableLayoutManager mContainer;
    private Vector mCells;
    
    public boolean mIsListControl;
        
    public SingleLayoutView(GxIntHashtable context)
    {
        mUCContext = context;
        // The context must already hold a LayoutDefinition under FORM_LAYOUT with a table, because
        // the next line reads its cells straight away.
        mLayout = (LayoutDefinition)mUCContext.get(IWWView.FORM_LAYOUT);
        mCells = mLayout.getTable().getCells();
        
        mIsListControl = true;
    }

    public GxIntHashtable getContext()
    {
        return mUCContext;
    }
    
    public GxTableLayoutManager getManager()
    {
        if (mContainer == null)
        {
        	GxControlFactory controlFactory = GxControlFactory.getFactory(); 
            // This is read only when the manager is first created, so changing mIsListControl
            // later does not change the focusability of the cached manager.
            long managerFlag = (mIsListControl) ? Field.FOCUSABLE : Field.NON_FOCUSABLE;
        	
        	LayoutController controller = (LayoutController)mUCContext.get(GxIntHashtable.CONTROLLER);
        	mContainer = controlFactory.CreateLayoutManager(managerFlag, mLayout.getTable(), controller, true);
            
            mContainer.updatePrefeeredSize();
            
            // A table without an id gets the fixed default name so it can still be looked up by
            // id.
            if (!Services.Strings.hasValue(mContainer.getGxId()))
            	mContainer.setGXId(sTableDefaultName);
            
            Vector inputControls = (Vector)mUCContext.get(GxUserControlBuilder.ATTRIBUTES_LIST);
            // When the context carries an attribute list, the manager is added to it so it can be
            // found alongside the input controls.
            if (inputControls != null)
            	inputControls.addElement(mContainer);
        }
        
        return mContainer;
    }
    
    public void doLayout()
    {
        Entity entity = (Entity)mUCContext.get(GxUserControlBuilder.ENTITY);
        // With no entity in the context, an empty entity on a blank structure definition still
        // lets the creator run.
        if (entity == null)
        	entity = new Entity(new StructureDefinition());
        
        SingleLayoutCreator creator = new SingleLayoutCreator(mUCContext, mContainer, mCells, entity);
        creator.mIsListControl = mIsListControl;

        creator.doLayout(0);
    }
}
