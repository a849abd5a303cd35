/*
 * Shows one record of each group at a time, as pages, instead of the full list the base class
 * builds. buildGrid lays out only the entity at mSelected and, below it, a footer with one
 * indicator image per record. Horizontal navigation on the item or on the highlighted indicator
 * moves mSelected, then updateLayout stores it in the shared control context under "SELECTED_PAGE"
 * and calls the controller's refresh. setControlContext must run before any navigation, because
 * updateLayout uses the context and controller it stores, and it also restores the page kept in
 * that context.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.IHorizontalMovement;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;

public class ItemLayoutCreator extends ListTableLayoutCreator {

    /**
     * Number of records in the current group, set by setFooter; displayNextElement and
     * displayElement use it as the upper bound for mSelected.
     */
    protected int     mRecordCount;
    /**
     * Indicator field of the selected record, reassigned each time the footer is built.
     */
    protected WebBitmapField mCurrentItem;    
    /**
     * Item of the record shown last; the highlighted footer indicator opens it on click or enter.
     */
    protected GxListFieldItem mItem;

    private Hashtable mControlContext;
    private LayoutController mController;

    public ItemLayoutCreator(GxVerticalFieldManager container,
            Vector groupInstancesList, short selected,
            GridDefinition gridDefinition, ActionInvoker listActionInvoker,
            IListAction listAction, LayoutController controller,
            boolean addRules) {
	super(container, groupInstancesList, selected, gridDefinition,
	        listActionInvoker, listAction, controller, addRules);

    }
    
    /**
     * Besides the base open-on-click behaviour, records the item in mItem for the footer and makes
     * horizontal movement on the item change pages.
     */
    protected void setItemActions(final GxListFieldItem item, GxTableLayoutManager layoutManager) {
        mItem=item;
	    layoutManager.setGxFieldActions(new GxFieldActionsCallback() {
	
	    @Override
        public boolean navigationClick(int status, int time) {
	
	            if (!mListAction.doCanLoad()) {
	                return true;
	            }
                short script = 0;
	            boolean handled = mListAction.openItem(item, mGridDefinition, script);
                if (handled){
                    return true;
                }
                // Reached only when the list action allows loading but does not handle the open,
                // so the default click handling runs.
                return super.navigationClick(status, time);
            }
	
	        
	        @Override
	        public boolean keyChar(char key, int status, int time) {
	            if (key == '\n') {
	                if (!mListAction.doCanLoad()) {
	                    return true;
	                }
                    short script = 0;
                    boolean handled = mListAction.openItem(item, mGridDefinition, script);
                    if (handled){
                        return true;
                    }
	            }
	            return super.keyChar(key, status, time);
	        }
	
	    });
	    
	    // Any movement is consumed by returning true, so horizontal moves page through records
	    // instead of shifting focus; a purely vertical move (dx 0) changes nothing.
	    layoutManager.mHorizontalMovement = new IHorizontalMovement()
        {
            public boolean navigationMovement(int dx, int dy,int status)
            {
                if (dx >0)
                {
                    displayNextElement();
                }
                
                if (dx <0)
                {
                    displayPreviousElement();
                }
                
                return true;            
            }
        };
        
    }
    
    
    /**
     * Stops at the first record: with mSelected 0 nothing changes and no refresh is requested.
     */
    protected void displayPreviousElement() {
        if (mSelected ==0)
            return;
        
        mSelected = (short) (mSelected - 1);
        updateLayout();
    }

    /**
     * With 3 records and mSelected 1, a move right selects 2; another move finds 2+1 >= 3 and
     * returns without refreshing.
     */
    protected void displayNextElement() {
        
        if (mSelected+1>=mRecordCount)
            return;
        
        mSelected = (short) (mSelected + 1);
        updateLayout();
    }

    /**
     * Only the upper bound is checked, against the count from the last footer build.
     */
    protected void displayElement(short item) {
        if (item >= mRecordCount)
            return;
        
        mSelected=item;
        updateLayout();
    }

    /**
     * The page is stored as a decimal string, the form setSelectedPage parses back.
     */
    protected void updateLayout() {
        mControlContext.put("SELECTED_PAGE", mSelected + "");
        mController.refresh();
        
    }

    @Override
    protected void buildGrid(int width, int height,    Vector groupLines) {
        
        // A selection past the end of the data moves to the last record; a negative selection or
        // no records builds nothing for this group, not even the footer.
        if (mSelected >= groupLines.size() && groupLines.size() > 0)
            mSelected = (short) (groupLines.size() - 1);
        if (mSelected < 0 || mSelected >= groupLines.size()) {
            return;
        }
        
        Vector slices = new Vector();
        Entity m = (Entity) groupLines.elementAt(mSelected);
        // The footer is built before the item so mRecordCount and the highlighted indicator are
        // set first, but it is added to the container after the item so it appears below it.
        Manager managerBottom = setFooter(groupLines);
        buildItem(slices, m, mSelected, width, height);
        mContainer.add(managerBottom);
    }
    

    // Page indicator: one image per record, the selected one also handles navigation.
    protected Manager setFooter(Vector groupLines) {
        mRecordCount = groupLines.size();
        GxHorizontalFieldManager footer = new GxHorizontalFieldManager(12884901888L);
        
        GxNullField nullField = new GxNullField();
        footer.add(nullField);
        
        String imageTheme; 
        long style;
        // i runs from 1 to the record count, so indicator i marks record i-1.
        for (int i=1;i<=mRecordCount;i++)
        {
            
            imageTheme = "pg-grid-uncheck-box.png";
            style=64424509440L;
            WebBitmapField m = null;
            if (i-1 ==mSelected)
            {
                imageTheme = "pg-grid-checked-box.png";
                style=18014462933991425L;
                
                // The click and enter handlers read mItem when the event fires, so they use the
                // item set by setItemActions during the buildItem call that follows.
                m=new WebBitmapField(null,imageTheme,ActionsHelper.ActionsImageLoader,true,style)
                {
                  
                    protected boolean navigationMovement(int dx, int dy, int status, int time)
                    {
                        if (dx >0)
                        {
                            displayNextElement();
                        }
                        
                        if (dx <0)
                        {
                            displayPreviousElement();
                        }
                        
                        // Unlike the item's movement handler, this one also lets the default
                        // movement handling run after changing page.
                        return super.navigationMovement(dx,dy,status,time);
                    }
                    
                    public boolean navigationClick(int status, int time) {
                
                    if (!mListAction.doCanLoad()) {
                        return true;
                    }
                    short script = 0;
                    boolean handled = mListAction.openItem(mItem, mGridDefinition, script);
                    if (handled){
                        return true;
                    }
                    return super.navigationClick(status, time);
                }

                @Override
                public boolean keyChar(char key, int status, int time) {
                    // Attempt navigation on enter key.
                    if (key == '\n') {
                        if (!mListAction.doCanLoad()) {
                            return true;
                        }
                        short script = 0;
                        boolean handled = mListAction.openItem(mItem, mGridDefinition, script);
                        if (handled){
                            return true;
                        }
                    }
                    return super.keyChar(key, status, time);
                }
                };
            }
            else
            {
                
                m = new WebBitmapField(null,imageTheme,ActionsHelper.ActionsImageLoader,true,style);
            }
            
            // Only the highlighted indicator is kept as the current one.
            if ((i-1) ==mSelected)
            {

                mCurrentItem=m;
            }
            m.setPadding( new XYEdges(0 , 1, 0, 0));
            footer.add(m);
        }
                 
        return footer;
    }
    
    /**
     * Reserves 30 for the page footer, where the base class reserves nothing.
     */
    public int getFooterSize() {
        return 30;
    }
    
    @Override
    protected GxTableLayoutManager getTableContainer()
    {
        return mControlFactory.CreateLayoutManager(18014398509481986L,  mTable);
    }
    
    /**
     * A null or valueless string leaves the selection unchanged; a non-numeric one makes
     * Short.parseShort throw NumberFormatException.
     */
    public void setSelectedPage(String selectedIndex) {
        if (Services.Strings.hasValue(selectedIndex)) 
        {
            mSelected = Short.parseShort(selectedIndex);
        }
    }
    
    /**
     * Called before navigation so the saved page, if any, becomes the selection before the next
     * build.
     */
    public void setControlContext(Hashtable controlContext,LayoutController controller) {
        mControlContext=controlContext;
        mController=controller;
        setSelectedPage(((String)mControlContext.get("SELECTED_PAGE")));
    }

    /**
     * Paged display draws no Load More field.
     */
    @Override
    protected void drawLoadMore() { }

    /**
     * No separators are drawn, since only one record is shown.
     */
    @Override
    protected void drawRules(int lineIndex) { }

    /**
     * No item is given focus here.
     */
    @Override
    protected void setFocus(GxTableLayoutManager fieldManager) { }


}
