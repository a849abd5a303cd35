/*
 * Base for the app's form screens, combining a layout definition, a controller and call options
 * taken from the theme. Subclasses supply the actions menu and the loading indicator. The base
 * adds those actions after the standard menu items and turns an error message carried in the
 * controller's merged data into a dialog. When a form theme class applies, it derives call options
 * that are used for popup sizing and for the enter and exit transitions.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeFormClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.CallOptionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.Menu;

public abstract class WWBaseScreenView extends BaseSimpleScreen
{
    /**
     * Property name looked up in the merged data entity. A non-empty value there is what
     * checkLoadingException reports.
     */
    public static final String CUSTOM_BB_EXCEPTION = "bbgxexceptionmessage";
    public ILayoutController mController;
    protected LayoutDefinition mLayout;

    protected Manager mFooterManager;
    protected GxVerticalFieldManager mTitleContent;
    protected Manager mActionBar;
    protected IGxEdit mCaptionTitle;

    public WWBaseScreenView()
    {
        // Uses white as the background, the same color with alpha 167 as the transparent
        // background, and the application theme. The int constructor does only the first two.
        super(0xFFFFFF);
        setTransparentBackgroundColor(0xFFFFFF, 167);
        ThemeUtils.applyApplicationTheme(this);
    }
    
    public WWBaseScreenView(int backgroundColor)
    {
        super(backgroundColor);
        setTransparentBackgroundColor(backgroundColor, 167);
    }

    public BaseSimpleScreen getViewScreen()
    {
        return this;
    }

    protected Vector mListActions;

    public void setCaption(String caption)
    {
        if (mCaptionTitle != null)
            mCaptionTitle.setGx_Value(caption);
    }

    @Override
    protected void makeMenu(Menu menu, int instance)
    {
        // Base menu items are added before the subclass actions. Any exception from either step is
        // caught and dropped, so the menu opens with whatever was added before it.
        try
        {
            super.makeMenu(menu, instance);

            makeActionsMenu(menu, instance);
        }
        catch (Exception e)
        {
        }
    }

    public abstract void makeActionsMenu(Menu menu, int instance);

    protected boolean checkLoadingException()
    {
        // Needs mController to be set. A null entity or an empty message returns false and leaves
        // loading untouched.
        MergedEntity data = mController.getMergedDataEntity();
        if (data != null)
        {
        	String msg = data.optStringProperty(CUSTOM_BB_EXCEPTION);
	        if (Services.Strings.hasValue(msg))
	        {
	            closeLoading();
	
	            // Show message.
	            ModalScreenHelper.PushDialogScreenOnUI(msg, null);
	
	            return true;
	        }
        }

        return false;
    }

    protected abstract void closeLoading();

    public void applyFormTheme()
    {
        if (mLayout != null)
        {
            // Applies the layout's theme only while no call options exist. applyTheme creates them
            // for form classes, so later calls then do nothing.
            if (mCallOptions == null)
            {
                applyTheme(mLayout.getThemeClass());
            }
        }
    }

    public void fixScreenBoundsWithRealLayoutSize()
    {
        // Adjusts only popup screens that have a layout, and mCallOptions must then be set. Each
        // axis with no target size (below 1) is centered on the layout table's absolute size if
        // that fits within the display less a 40 dip margin. Example at 1:1 dip: a display height
        // of 480 gives a limit of 440, and a table height of 300 gives mPopUpHeightMargin = (480 -
        // 300) / 2 = 90. A table height of 0 or 460 leaves the margin unchanged.
        if (mLayout != null && getPopUpMode())
        {
            final int SCREEN_MARGIN_WIDTH_HEIGHT = 40;
            int marginScreen = LayoutHelper.convertDipToPixels(SCREEN_MARGIN_WIDTH_HEIGHT);

            if (mCallOptions.getTargetHeight() < 1)
            {
                int absoluteHeight = LayoutHelper.convertDipToPixels(mLayout.getTable().AbsoluteHeight);

                if (absoluteHeight != 0 && absoluteHeight < (Display.getHeight() - marginScreen))
                    mPopUpHeightMargin = (Display.getHeight() - absoluteHeight) / 2;
            }

            if (mCallOptions.getTargetWidth() < 1)
            {
                int absoluteWidth = LayoutHelper.convertDipToPixels(mLayout.getTable().AbsoluteWidth);

                if (absoluteWidth != 0 && absoluteWidth < (Display.getWidth() - marginScreen))
                    mPopUpWidthMargin = (Display.getWidth() - absoluteWidth) / 2;
            }
        }
    }

    @Override
    public void applyTheme(ThemeClassDefinition theme)
    {
        super.applyTheme(theme);

        // For form theme classes, call options come from the layout's parent and the class, so
        // mLayout must be set. The enter effect is registered as opening and the exit effect as
        // closing.
        if (mClassDefinition != null && mClassDefinition instanceof ThemeFormClassDefinition)
        {
            ThemeFormClassDefinition formClass = (ThemeFormClassDefinition) mClassDefinition;

            mCallOptions = CallOptionsHelper.getCallOptions(mLayout.getParent(), formClass);
       
            setCallOptions(mCallOptions);

            MyApplication.getInstance().setTransition(this, mCallOptions.getEnterEffect(), true);
            MyApplication.getInstance().setTransition(this, mCallOptions.getExitEffect(), false);
        }
    }
}
