/*
 * Grid chart builder that draws pie or line charts, with an optional legend in a popup screen.
 * Custom properties name the category, value, comments, time and series attributes. Points and
 * time-attribute vectors are set up in the constructor, then the point-initializing methods fill
 * them for the chosen chart type. A separate line-point path takes a DataSourceData when mIsSDT
 * applies.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.screen.layout.DataSourceData;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.PopupScreen;

public class GxGridChartBuilder extends GxGridBaseBuilder 
{
	protected String mCategoryAttribute;
	protected String mValueAttribute;
	protected String mCommentsAttribute;
	protected String mSDChartsSeriesLabelCollection;
	protected String mSDChartsSeriesAttributeCollection;
	protected String mShowInPercentage;	
	protected Manager mContent;
	protected GxVerticalFieldManager mListContainer;
	protected PopupScreen legendContainer;
	/**
	 * Private, and compared by name with the two private chart type constants "timeline" and "pie"
	 * below.
	 */
	private String mChartType;
	protected String mChartTitle;
	private String mTimeAttribute;
	private String mXaxisPosition;
	private String mYaxisPosition;
	private String mTimePeriodCollection;
	/**
	 * Arrays of series labels and time attributes, kept beside the vector forms mPoints and
	 * mVecTimeAttributes.
	 */
	protected String[] labelsCollection;
	protected String[] mTimeAttributes;
	protected Vector mPoints;
	protected Vector mVecTimeAttributes;
	private static final String CHART_TYPE_TIMELINE = "timeline";
	private static final String CHART_TYPE_PIE = "pie";
	private native void initCustomProperties();
	protected native void doDataLoaded();
	protected native void initializeContentManager();
	private native void drawPieChart();
	private native void drawLineChart();
	protected native void initializeLinePoints();
	protected native void initializeLinePointsSDT(DataSourceData dsd);
	private native void initializePiePoints();
	/**
	 * Both dimensions start at 0 until set.
	 */
	protected int mWidth;
	protected int mHeight;
	protected boolean mIsSDT;
	protected native void drawTimePeriodCollectionTitle();
	protected native void initializeControlAttributes();

	/**
	 * Takes a table of selected variables and a grid method name and returns the entity list for
	 * the chart.
	 */
	protected native EntityList getEntityList(Hashtable selectedVarsTable, String gridXppMethodName);
	/**
	 * Draws the legend with color swatches starting at the given x position, a title, and category
	 * names paired with int ranges.
	 */
	private native void drawLegend(int colorsXPosition, String title, String[] categories, int[] ranges);
	protected native void drawLegendButton();
	protected native void initializePointsVectors();
	/**
	 * super() runs first so the inherited state exists. The six attribute strings are then set to
	 * empty rather than left null, and only after that are the point vectors initialized.
	 */
	public GxGridChartBuilder()
	{
		super();
		mCategoryAttribute = "";
		mValueAttribute = "";
		mCommentsAttribute =  "";
		mSDChartsSeriesLabelCollection = "";
		mSDChartsSeriesAttributeCollection= "";
		mShowInPercentage = "";
		// Called last, so the vectors are ready before any build or data-loading method touches
		// them.
		initializePointsVectors();
	}
	protected native String getUCName();
	protected native IGxEdit buildGridControl();
	public native void updateNonData();
	
}
