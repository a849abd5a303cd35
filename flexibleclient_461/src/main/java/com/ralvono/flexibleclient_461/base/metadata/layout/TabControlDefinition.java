/*
 * Layout item for a tab control. After the base bounds are computed, it grows the tab widget
 * height from its default of 58. When some child has an anchor, it adds the padding, but only if
 * that padding is below TABHOSTDEFAULTPADDING. Otherwise it adds 14.
 */
package com.ralvono.flexibleclient_461.base.metadata.layout;

public class TabControlDefinition extends LayoutItemDefinition {
    public int mWidgetHeight = 58;

    public TabControlDefinition(LayoutDefinition layout, LayoutItemDefinition parent) {
        super(layout, parent);
    }

    
    /**
     * Padding is always at least 10, so growth moves the height off 58 and later calls leave it as
     * is. Example: anchored children 20 and 30 tall give padding 40, so 58 becomes 98 when the
     * default padding exceeds 40.
     */
    public void calculateBounds(int parentWidth, int parentHeight) {
        super.calculateBounds(parentWidth, parentHeight);
        // Only adjust while the widget height still has its default value.
        if ( this.mWidgetHeight == 58)
        {
            if (tabsHasImages())
            {
                if (InternalConstants.TABHOSTDEFAULTPADDING > this.tabsPadding())
                mWidgetHeight += tabsPadding() ;
            }
            else {
                mWidgetHeight += 14 ;
            }
        }
    }

    /**
     * Any anchored child counts as a tab image; with no children the answer is false.
     */
    public boolean tabsHasImages() {
        boolean hasImages = false;
        if (this.getChildren().size() > 0) {

            for (LayoutItemDefinition item : this.getChildren()) {
                if (item.hasAnchor()) {
                    hasImages = true;
                    break;
                }
            }
        }
        return hasImages;
    }

    public int getTabWidgetHeight() {
        return mWidgetHeight;
    }

    /**
     * Height of the tallest anchored child plus 10; with no anchored child the result is 10,
     * because padding starts at 0.
     */
    private int tabsPadding() {
        int padding = 0;
        if (this.getChildren().size() > 0) {
            for (LayoutItemDefinition item : this.getChildren()) {
                if (item.hasAnchor()) {
                    if (item.getHeight() > padding)
                        padding = item.getHeight();
                }
            }
        }

        return padding+10;
    }

}
