/*
 * Builds a list screen's fields from a grid definition into a vertical container. doLayout walks
 * the group instance list, where each element is either a Vector of entities, built through
 * buildGrid and buildItem, or a break-by value shown as a group separator. buildItem wraps each
 * entity in a list item and a table layout manager, applies row themes, sizing and optional
 * multi-select, attaches open actions, and delegates the cells to SingleLayoutCreator. buildGrid,
 * setItemActions, drawRules, setFocus, drawLoadMore and getTableContainer are hooks a subclass can
 * replace. setAttributesList must be called before doLayout has rows to build, since buildItem
 * appends each layout manager to that list.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxBreakByControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxCheckBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.SeparatorField;

public class ListTableLayoutCreator implements ILayoutCreator {

    protected GxControlFactory mControlFactory;
    protected GxVerticalFieldManager mContainer;
    protected GridDefinition mGridDefinition;
    protected String mSelectionExpression;
    protected Vector mCells;
    protected TableDefinition mTable;
    private ThemeClassDefinition gridThemeClass;
    private ThemeClassDefinition oddItemClass;
    private ThemeClassDefinition evenItemClass;
    private ActionInvoker mListActionInvoker;
    /**
     * When set, drawLoadMore appends a Load More label that uses these actions.
     */
    public GxFieldActionsCallback mMoreLoader;
    protected LayoutController mLayoutController;
    protected IListAction mListAction;
    /**
     * Zero-based index of the item to focus; subclasses reuse it as the shown record.
     */
    protected short mSelected;
    private Vector mGroupInstancesList;
    protected boolean mAddRules;

    /**
     * Value 1 puts a selection checkbox before each row; other values lay rows out directly.
     */
    protected int mSelectionMode;

    /**
     * Counts items built in the current doLayout call, across all groups, for setFocus.
     */
    private int currentItem = 0;
	/**
	 * Receives every item's layout manager in build order.
	 */
	protected Vector mAttributesList;                   

    public ListTableLayoutCreator(GxVerticalFieldManager container, Vector groupInstancesList, short selected, GridDefinition gridDefinition, 
                   ActionInvoker listActionInvoker,IListAction listAction, LayoutController controller, boolean addRules) {
        mContainer = container;
        mAddRules = addRules;
        mSelected = selected;
        mControlFactory = MyApplication.getInstance().getControlsFactory();
        mGroupInstancesList = groupInstancesList;
        mListActionInvoker = listActionInvoker;
        mLayoutController = controller;
        mGridDefinition = gridDefinition;
        mSelectionExpression = mGridDefinition.getSelectionExpression();
        mTable = mGridDefinition.getItemTable(); 
        mCells = mTable.getCells();

        gridThemeClass = mGridDefinition.getThemeClass();
        oddItemClass = null;
        evenItemClass = null;
        if (gridThemeClass != null) {
            mContainer.applyTheme(gridThemeClass);
            oddItemClass = gridThemeClass.getThemeGridOddRowClass();
            evenItemClass = gridThemeClass.getThemeGridEvenRowClass();

        }
        mListAction = listAction;
        // With no list action given, a default allows loading and reports every open as handled,
        // so clicks and enter are always consumed.
        if (mListAction == null)
        {
            mListAction = new IListAction() {
                @Override
                public boolean openItem(GxListFieldItem element, GridDefinition gridToMetada, short loadFollowingrows) {
                    return true;
                }
                @Override
                public boolean doCanLoad() {
                    return true;
                }

            };
        }
    

    }

    @Override
    public Manager doLayout(int width, int heigth) {
        // A width of 0 leaves the table bounds as they are.
        if (width != 0) {
            LayoutHelper.setLayoutBounds(mTable, width, heigth);
        }

        // With no groups the loop below adds nothing, so only the empty data set view is shown.
        if (mGroupInstancesList.size() == 0) {
            // Display Empty Data message
            mContainer.add(getEmptyDataSetContainer());
        }
        // Reset so focus matching restarts from the first item on every layout.
        currentItem = 0;
		for (int i = 0; i < mGroupInstancesList.size(); i++) {
            Vector groupLineList = null;
            String breakByValue = null;
            // An element that is not a Vector fails the cast and is read as a break-by String
            // instead; any other type would throw from the catch.
            try {
                groupLineList = (Vector) mGroupInstancesList.elementAt(i);
            } catch (Exception e) {
                breakByValue = (String) mGroupInstancesList.elementAt(i);
            }
            if (groupLineList == null) {
                ThemeClassDefinition themeClass = mGridDefinition.getThemeClass();
                ThemeClassDefinition groupSeparatorClass = null;

                if (themeClass != null) {
                    groupSeparatorClass = themeClass.getThemeGridGroupSeparatorClass();
                }

                // Falls back to the platform's separator class when the grid theme has none.
                if (groupSeparatorClass == null) {
                    groupSeparatorClass = PlatformHelper.getGroupSeparatorClass();
                }

                GxBreakByControl controlBreakBy = new GxBreakByControl(breakByValue, groupSeparatorClass);
                mContainer.add(controlBreakBy.getField());

            } else {
                buildGrid(width, heigth, groupLineList);
            }
        }

        // Runs once after all groups, so any Load More field sits at the end.
        drawLoadMore();

        return mContainer;
    }

    private GxVerticalFieldManager getEmptyDataSetContainer() {
        GxVerticalFieldManager emptyDataSetContainer = new GxVerticalFieldManager(3458764513820540928L);
        // An image, when defined, takes priority over the text; with neither, the themed container
        // is added empty.
        emptyDataSetContainer.applyTheme(mGridDefinition.getEmptyDataSetImageClassDefinition());
        String imagePath = mGridDefinition.getEmptyDataSetImage();
        if (Services.Strings.hasValue(imagePath)) {
            imagePath = Services.Resources.getImageUri(MetadataLoader.getObjectName(imagePath));
            WebBitmapField emptyDataSetimage = new WebBitmapField(imagePath,imagePath,MyApplication.getInstance().getDefaultImageLoader(),
                    true, true ,64424509440L);
            emptyDataSetContainer.add(emptyDataSetimage);
        } else {
            String emptyDataset = mGridDefinition.getEmptyDataSetText();
            if (Services.Strings.hasValue(emptyDataset)) {
                ThemeClassDefinition themeClassTextEmptyDataSet = mGridDefinition.getEmptyDataSetTextClassDefinition();
                IGxThemeField emptyDataSetTextLabel = ((IGxThemeField) mControlFactory
                        .CreateLabel(emptyDataset, (short) 121));
                emptyDataSetTextLabel.applyTheme(themeClassTextEmptyDataSet);
                emptyDataSetContainer.add(emptyDataSetTextLabel.getField());
            }
        }
        return emptyDataSetContainer;
    }

    public int getFooterSize() {
        return 0;
    }

    /**
     * Add a Load More field at the end of the grid, only when mMoreLoader
     * is set.
     */
    protected void drawLoadMore() {
        // Also drawn in a later event through invokeLater, so the separator and label are added
        // after doLayout returns.
        if (mMoreLoader == null)
            return;
        MyApplication.getInstance().invokeLater(new Runnable() {
            public void run() {
                SeparatorField separator = new SeparatorField(65536L);
                separator.setPadding(0, 5, 0, 5);
                mContainer.add(separator);
                IGxEdit loadMore = mControlFactory.CreateLabel("Load More",(short) 122);
                loadMore.setGxFieldActions(mMoreLoader);
                GxVerticalFieldManager loadMoreContainer = new GxVerticalFieldManager(1152921517491748864L);
                loadMoreContainer.add(loadMore.getField());
                mContainer.add(loadMoreContainer);
            }

        });
    }

    /**
     * Build one item for each entity of the group.
     */
    protected void buildGrid(int width, int height, Vector groupLines) {

        // Row indexes restart at 0 in each group, which drives row theming and separators.
        Vector slices = new Vector();
        for (int i = 0; i < groupLines.size(); i++) {
            Entity m = (Entity) groupLines.elementAt(i);
            buildItem(slices, m, i, width, height);
        }
    }

    protected void buildItem(Vector slices, Entity m, int row, int columnwidth, int itemHeight) {
        GxListFieldItem item = new GxListFieldItem();
        item.setItemId(m.GetKeyString());
        item.setChecked(m.isSelected());
        item.setContent(m);
        slices.addElement(item);
        GxTableLayoutManager layoutManager = getTableContainer();
        // Add listener to open instance
        setItemActions(item, layoutManager);

        // Row 0 is the first row, so even indexes get the odd-row class: row 0 takes oddItemClass,
        // row 1 evenItemClass, row 2 oddItemClass.
        if (row % 2 == 0) {
            if (oddItemClass != null) {
                layoutManager.applyTheme(oddItemClass);
            }
        } else {
            if (evenItemClass != null) {
                layoutManager.applyTheme(evenItemClass);
            }
        }

        // Drawn before the row is added, so a separator sits above each row.
        drawRules(row);

        // Applied after the row class, so the table's own theme is applied last.
        ThemeClassDefinition themeClass = mTable.getThemeClass();
        if (themeClass != null) {
            layoutManager.applyTheme(themeClass);
        }

        CellDefinition cellParent = null;
        // A parent that is not a CellDefinition makes the cast throw; the exception is ignored and
        // cellParent stays null.
        try {
            cellParent = (CellDefinition) mGridDefinition.getParent();
        } catch (Exception e) {

        }

        // add absolute sizes
        CellDefinition cell = new CellDefinition(null, null);
        cell.AbsoluteHeight = LayoutHelper.convertPixelsToDip(itemHeight);
        cell.AbsoluteWidth = LayoutHelper.convertPixelsToDip(columnwidth);
        
        // A narrower parent cell replaces both sizes: if the column is 320 dip and the parent 300,
        // the parent's width and height are used.
        if ((cellParent != null) && (cellParent.AbsoluteWidth < cell.AbsoluteWidth)) {
            cell.AbsoluteHeight = cellParent.AbsoluteHeight;
            cell.AbsoluteWidth = cellParent.AbsoluteWidth;
        } 
        LayoutHelper.setTableInitialSize(cell, mTable);

        if (mSelectionMode == 1) {
            m.setSelectionExpression(mSelectionExpression);
            GxHorizontalFieldManager multiSelectRow = new GxHorizontalFieldManager();
            final GxCheckBox isSelected = new GxCheckBox();
            isSelected.setChecked(m.isSelected());
            final Entity instance = m;

            multiSelectRow.add(isSelected);
            // The entity gets the opposite of the checkbox state read at click time; returning
            // false leaves the click unconsumed.
            isSelected.setGxFieldActions(new GxFieldActionsCallback() {
                public boolean navigationClick(int status, int time) {
                    instance.setIsSelected(!isSelected.getChecked());
                    return false;
                };
            });
            multiSelectRow.add(layoutManager);
            mContainer.add(multiSelectRow);
        } else {
            mContainer.add(layoutManager);
        }

        GxIntHashtable controlContext = new GxIntHashtable();
        controlContext.put(GxUserControlBuilder.ACTION_CONTROLLER, mListActionInvoker);
        controlContext.put(GxIntHashtable.CONTROLLER, mLayoutController);

        // Builds the cells of this entity inside the layout manager, with the action invoker and
        // controller passed through the context.
        SingleLayoutCreator singleLayoutCreator = new SingleLayoutCreator(controlContext, layoutManager, mCells, m);
        singleLayoutCreator.mIsListControl = true;
        singleLayoutCreator.doLayout(row);
        // Called before currentItem is incremented, so the first item built is compared as index
        // 0.
        setFocus(layoutManager);
        layoutManager.setGXId(item.getItemId());
        layoutManager.setGXContent(item);
        currentItem = currentItem + 1;
		mAttributesList.addElement(layoutManager);
    }

    protected GxTableLayoutManager getTableContainer(){
        return mControlFactory.CreateLayoutManager(18014398509481986L, mTable);
    }

    protected void setFocus(GxTableLayoutManager layoutManager) {
        // Focuses the item whose position among all items built in this layout equals mSelected.
        if (mSelected == currentItem) {
            layoutManager.setFocus();
        }

    }

    protected void drawRules(int index) {
        // Index 0 gets no separator, so the first row of each group has none above it.
        if (mAddRules && index > 0) {
            SeparatorField separator = new SeparatorField(65536L);
            separator.setPadding(0, 5, 0, 5);
            mContainer.add(separator);

        }

    }

    /**
     * Open the list item on click or enter key, if the list action allows
     * loading.
     * 
     * @param item
     * @param itemContainer
     */
    protected void setItemActions(final GxListFieldItem item, GxTableLayoutManager itemContainer) {
        // Click and enter open the item only when the list action allows loading; a refusal still
        // consumes the event.
        itemContainer.setGxFieldActions(new GxFieldActionsCallback() {

            public boolean navigationClick(int status, int time) {
                if (!mListAction.doCanLoad()) {
                    return true;
                }
                boolean handled = mListAction.openItem(item, mGridDefinition, (short) 0);
                if (handled){
                    return true;
                }
                // Reached only when loading is allowed but the open is not handled.
                return super.navigationClick(status, time);
            }

            @Override
            public boolean keyChar(char key, int status, int time) {
                // Attempt navigation on enter key.
                if (key == '\n') {
                    if (!mListAction.doCanLoad()) {
                        return true;
                    }
                    boolean handled = mListAction.openItem(item, mGridDefinition, (short) 0);
                    if (handled) {
                        return true;
                    }
                }
                return super.keyChar(key, status, time);
            }
        });
    }

	public void setAttributesList(Vector attributesList) {
		this.mAttributesList = attributesList;
	}

    public void setSelectionMode(int selectionMode) {
        this.mSelectionMode = selectionMode;
    }

}
