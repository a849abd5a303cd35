package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.ChartUtils;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.LegendField;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.LineGraphField;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.PieGraphField;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.Field;

public class GxGridChartBuilder extends GxGridBaseBuilder
{
	//	CUSTOM PROPERTIES
	protected String mCategoryAttribute = "";
	protected String mValueAttribute = "";
	protected String mCommentsAttribute = "";
	protected String mSDChartsSeriesLabelCollection = "";
	protected String mSDChartsSeriesAttributeCollection = "";
	protected String mShowInPercentage = "";
	
	//	CONTENT
	protected Manager mContent;
	protected GxVerticalFieldManager mListContainer;
	protected PopupScreen legendContainer;
	
	//	CHART VARIABLES
	private String 	mChartType, mTimeAttribute, mXaxisPosition, mYaxisPosition, mTimePeriodCollection;
	protected String mChartTitle;
	
	//	CHART VARIABLES
	protected String[] labelsCollection;	
	protected String[] mTimeAttributes;
	protected Vector mPoints, mVecTimeAttributes;
	private static final String CHART_TYPE_TIMELINE 	= "timeline";	
	private static final String CHART_TYPE_PIE 			= "pie";
	
	protected int mWidth, mHeight;
	protected boolean mIsSDT; //SDT = true, collection = false

	
	//	CONSTRUCTOR
	public GxGridChartBuilder()
	{
		super();		
		mCategoryAttribute = "";
		mValueAttribute = "";
		mCommentsAttribute = "";
		mSDChartsSeriesLabelCollection = "";
		mSDChartsSeriesAttributeCollection = "";
		mShowInPercentage = "";
		initializePointsVectors();
	}
	
	//	ASSOCIATES THIS BUILDER WITH THE "@SDCharts" UC
	protected String getUCName() { return "@SDCharts"; }
	
	//	METHOD IMPLEMENTATIONS
	protected IGxEdit buildGridControl()
	{
		// Get the Data source(collection or SDT) of this chart.
		IDataSourceDefinition ds = mGridDefinition.getDataSource();
		// Get the Cell definition
		CellDefinition cellDef = (CellDefinition) mItemLayout.getParent();
		// Get the data source data
		DataSourceData dataSourceData = mController.getDataSourceData(ds);
		
		// Cell sizes are in dips and are converted to pixels before they are compared with the
		// display size.
		mWidth  = LayoutHelper.convertDipToPixels(cellDef.AbsoluteWidth);
		mHeight = LayoutHelper.convertDipToPixels(cellDef.AbsoluteHeight);
		
		// Limit the grid width to the display
		if (mWidth > Display.getWidth())
			mWidth = Display.getWidth() - 50;
		// Limit the grid height to the display
		if (mHeight > Display.getHeight())
			mHeight = Display.getHeight() - 10;
		
		// The item table bounds must match the clamped size, because the chart fields below are
		// built with the same mWidth and mHeight.
		LayoutHelper.setLayoutBounds(mGridDefinition.getItemTable(), mWidth, mHeight);				
		
		// The content manager will contain all the charts built
		mContent = new VerticalFieldManager(1152921569031356416L);
		mListContainer = new GxVerticalFieldManager(18313530096746496L);
		
		initCustomProperties();
		
		// A SDT data source holds all its points in a single item
		if (ds.isCollection())
			mIsSDT = false;
		else
		{			
			mIsSDT = true;
			initializeLinePointsSDT(dataSourceData);			
		}
		
		// Points for the SDT case must be loaded before this call, because drawing reads mPoints
		// and mVecTimeAttributes.
		doDataLoaded();		
		
		// All chart fields are added to mContent, and mContent is wrapped by the list container
		// that is returned as the control.
		mListContainer.add(mContent);
		return (IGxEdit) mListContainer;
	}
	
	private void initCustomProperties()
	{		
		mChartType = getControlStringProperty("ChartType");
		mChartTitle = getControlStringProperty("Title");
		mTimeAttribute = getControlStringProperty("TimeAttribute");
		if(Services.Strings.hasValue(mTimeAttribute))
			mTimeAttribute = MetadataLoader.getAttributeName(mTimeAttribute);
		mXaxisPosition = getControlStringProperty("XAxisPosition");
		mYaxisPosition = getControlStringProperty("YAxisPosition");
		mTimePeriodCollection = getControlStringProperty("TimePeriodCollection");
		mCategoryAttribute = getControlAttributeNameProperty("CategoryAttribute");
		mValueAttribute = getControlAttributeNameProperty("ValueAttribute");
		mCommentsAttribute = getControlAttributeNameProperty("CommentsAttribute");
		mSDChartsSeriesLabelCollection = getControlStringProperty("SeriesLabelCollection");
		mSDChartsSeriesAttributeCollection = getControlStringProperty("SeriesAttributeCollection");
		mShowInPercentage = getControlStringProperty("ShowinPercentage");
	}
	
	protected void doDataLoaded()
	{
		// The loading screen is closed before the chart fields are built.
		ModalScreenHelper.CloseLoadingScreen();
		initializeControlAttributes();
	}
		
	protected void initializeControlAttributes()
	{
		//	We first initialize our big Manager container
		initializeContentManager();		
		//	Sets the Time label that specifies the Time Period of the chart
		drawTimePeriodCollectionTitle();
		//	Draw the corresponding chart depending on the ChartType
		if(mChartType.equalsIgnoreCase(CHART_TYPE_TIMELINE))
		{
			if(!mIsSDT)
				initializeLinePoints();
			drawLineChart();
		}	
		else if(mChartType.equalsIgnoreCase(CHART_TYPE_PIE))
		{
			if(!mIsSDT)
				initializePiePoints();
			drawPieChart();
		}	
		if (legendContainer != null)
			drawLegendButton();
	}
	/**
	 * The lookup tries the exact key first and then the lower-case key. It returns null when
	 * neither is present.
	 */
	protected EntityList getEntityList(Hashtable hashtable, String objectName)
	{
		EntityList entityList = null;
		// First try with the given name
		entityList = (EntityList) hashtable.get(objectName);		
		if (entityList != null)
			return entityList;
		else	// Try with the lower case name
			entityList = (EntityList) hashtable.get(objectName.toLowerCase());
		
		if (entityList != null)
			return entityList;
		
		return null;
	}
	protected void initializeLinePointsSDT(DataSourceData dsData)
	{
		// Get the hashTable that contains all the current SDT's of this collection
		Hashtable sdtCollection = dsData.getSingleData().getInternalProperties();
		// From these sdt's get the "Grafica" one (the main SDT), either with its name or in lower case
		EntityList el = getEntityList(sdtCollection, "Grafica");
		
		// When no "Grafica" entry exists, this takes whichever key the Hashtable enumerates first,
		// and that order is not defined. An empty table makes nextElement throw
		// NoSuchElementException.
		if (el == null)
		{
			// By default, take the first one.
			Enumeration enume = sdtCollection.keys();
			el = (EntityList) sdtCollection.get(enume.nextElement().toString());
		}
		
		// Gets the only Entity(should be only one) from this EntityList
		Entity entityMain = (Entity) el.elementAt(0);
		// And from this Entity go to its "Data" sub-Parameter
		INodeCollection data = Services.Serializer.createCollection(entityMain.optStringProperty("Data"));
		
		// Initialize the size of the arrays that should contain the Category AND the Value
		float[] pointsChart = new float[data.length()];
		// All three arrays have one slot per data node, so index j refers to the same point in
		// each of them.
		mTimeAttributes = new String[data.length()];	
		labelsCollection = new String[data.length()];	
		
		// Fill our data structure (with the current TimeAttribute)
		for(int j=0; j < data.length(); j++) {
			// If reading a node fails, the rest of that slot keeps its default: a null label or
			// time attribute, and a 0 point.
			try {
				INodeObject xyObject = data.getNode(j);
				// XValue is the Axis TimeAttribute
				mTimeAttributes[j]	= Services.Strings.hasValue(xyObject.getString("XValue"))? xyObject.getString("XValue"): "0";
				// AnnotationTitle is the label of this point
				labelsCollection[j]	= xyObject.getString("AnnotationTitle");
				// YValue is the corresponding value of this TimeAttribute (This will be our Y axis)
				String strValue 	= Services.Strings.hasValue(xyObject.getString("YValue"))? xyObject.getString("YValue"): "0";
				// Some clean up
				strValue 				= Services.Strings.replace(strValue, "[]", "0");
				// A literal "[]" inside a value is replaced by "0", so "[]" becomes "0".
				mTimeAttributes[j]	= Services.Strings.replace(mTimeAttributes[j], "[]", "0");
				
				// Transform the current value to an integer if possible
				// Note: mTimeAttributes is a String and is already usable
				if (Services.Strings.hasValue(strValue))
				{				
					// Values with a decimal part are truncated toward zero, so "3.7" becomes 3. A
					// comma makes Float.parseFloat throw, and that point then becomes 0.
					try {
						// The points are only integers... cast them if necessary
						if (strValue.indexOf(".") < 0 && strValue.indexOf(",") < 0)
							pointsChart[j] = Integer.parseInt(strValue);
						else
							pointsChart[j] = (int) Float.parseFloat(strValue);
					} catch (Exception ex) { pointsChart[j] = 0f; }
				}
				else
					pointsChart[j] = 0f;
			} catch (Exception ex) {}
		}
		// mTimeAttributes will be our X Axis and the pointsChart will be our Y Axis
		mVecTimeAttributes.addElement(mTimeAttributes);
		// The SDT case always yields exactly one series, with one X label array at the same index.
		mPoints.addElement(pointsChart);
	}
	
	
	
	private void initializePiePoints()
	{
		this.initializePointsVectors();
		
		// An empty or null instance list shows the empty-data image or text instead of a chart.
		if((mInstancesList != null) && (((Vector)mInstancesList).size() != 0))
		{				
			float[] percentageChart = 	new float[((Vector)mInstancesList).size()];
			float[] pieChart 		= 	new float[((Vector)mInstancesList).size()];
			String[] pieCategories = 	new String[((Vector)mInstancesList).size()];
			String[] pieComments = 		new String[((Vector)mInstancesList).size()];
			
			// The total is the sum of absolute values. Values 30 and -10 give a total of 40 and
			// percentages of 75 and -25. If every value is 0, the float division 0/0 gives NaN.
			float totalAccum = 0;
			
			for(int j=0; j < ((Vector)mInstancesList).size(); j++)
			{
				Entity entityObj = (Entity) ((Vector)mInstancesList).elementAt(j);
				
				// Get the values of the Entity 
				String strValue = entityObj.getProperty(mValueAttribute.trim())!=null ? (String) entityObj.getProperty(mValueAttribute.trim()) : "";
				String strCategory = entityObj.getProperty(mCategoryAttribute.trim())!=null ? (String) entityObj.getProperty(mCategoryAttribute.trim()) : "";
				String strComment = entityObj.getProperty(mCommentsAttribute.trim())!=null ? (String) entityObj.getProperty(mCommentsAttribute.trim()) : "";

				pieCategories[j] = strCategory;
				pieComments[j] = strComment;
				
				// First lets verify if the point has an entry, then convert it to a number
				if (Services.Strings.hasValue(strValue))
				{				
					try {
						// Parse as integer when there is no decimal separator
						if (strValue.indexOf(".") < 0 && strValue.indexOf(",") < 0)
							pieChart[j] = Integer.parseInt(strValue);
						else
							pieChart[j] = Float.parseFloat(strValue);
					} catch (Exception ex) { pieChart[j] = 0f; }
				}
				else
					pieChart[j] = 0f;
				
				// Accum
				if (pieChart[j]<0)
					totalAccum += (pieChart[j] *-1);
				else
					totalAccum += pieChart[j];
			}	

			// Calculate percentages
			for (int i=0; i<((Vector)mInstancesList).size(); i++)
				percentageChart[i] = pieChart[i]*100/totalAccum;

			// Then lets add to our big vector container
			mPoints.addElement(percentageChart);
			// mPoints has a fixed layout for pie charts that drawPieChart depends on. Index 0
			// holds the percentages, 1 the categories, 2 the comments and 3 the raw values.
			mPoints.addElement(pieCategories);
			mPoints.addElement(pieComments);
			mPoints.addElement(pieChart);
		}
	}

	
	protected void initializeLinePoints()
	{
		this.initializePointsVectors();
		
		// Check if data exists
		if( (mInstancesList != null) && (((Vector)mInstancesList).size() != 0) )
		{
	    	// Each comma-separated attribute name becomes one series, and each series adds one
	    	// float array to mPoints.
	    	String[] seriesAttributes = Services.Strings.split(mSDChartsSeriesAttributeCollection, ',', true);
	    	// Initialize the collection of labels... this will be used for the legend
	    	labelsCollection = null;
	    	
	    	if (mSDChartsSeriesLabelCollection != null)	    		
	    		labelsCollection = Services.Strings.split(mSDChartsSeriesLabelCollection, ',', true);	    	
				    	
			// Lets insert the points for the TimeAttributes if any(for the X Axis)!
			if ((seriesAttributes == null) || (seriesAttributes.length == 0))
				return;
			
			// At the end, we should have the same number of mTimeAttributes than points
			mTimeAttributes = new String[((Vector)mInstancesList).size()];
			
	    	for (int i=0; i < seriesAttributes.length; i++) {				
				// Initialize the size of the array
				float[] pointsChart = new float[((Vector)mInstancesList).size()];
				
		    	for(int j=0; j < ((Vector)mInstancesList).size(); j++)
				{
					Entity entityObj = (Entity) ((Vector)mInstancesList).elementAt(j);					
					// Get the values from the Entity corresponding to the current AttributeCollection
					String strValue = entityObj.getProperty(seriesAttributes[i].trim())!=null ? (String) entityObj.getProperty(seriesAttributes[i].trim()) : "";
					
					// Insert the TimeAttribute points... should be empty for most points on the chart...
					// just put the first ones in the X Axis
					if ((i == 0) && (mTimeAttribute != null))					
						mTimeAttributes[j] = entityObj.getProperty(mTimeAttribute)!=null ? (String) entityObj.getProperty(mTimeAttribute) : "";
					else if (i == 0)
						mTimeAttributes[j] = "";
					
					// First lets verify if the point has an entry. Then try to convert it to a number				
					if (Services.Strings.hasValue(strValue))
					{				
						try {
							// The points are only integers... cast them if necessary
							if (strValue.indexOf(".") < 0 && strValue.indexOf(",") < 0)
								pointsChart[j] = Integer.parseInt(strValue);
							else
								pointsChart[j] = (int)Float.parseFloat(strValue);
						} catch (Exception ex) { pointsChart[j] = 0f; }
					}
					else
						pointsChart[j] = 0f;
				}	
		    	
				// Then lets add to our big vector container
				mPoints.addElement(pointsChart);
				// The line graph reads one X label array per series; all series share the time labels.
				if (Services.Strings.hasValue(mTimeAttribute))
					mVecTimeAttributes.addElement(mTimeAttributes);
	    	}
		}
	}
	
	/**
	 * Creates and adds the PieGraphField to the data model.
	 */
	private void drawPieChart()
	{
		// Without points, the empty-data content is shown and no legend is created.
		if (mPoints == null || mPoints.size() == 0)
		{
			updateNonData();
			return;
		}
		
		// All arrays are sized from the percentages at index 0, which have one entry per instance.
		String [] labels 		=  	new String[((float[])mPoints.elementAt(0)).length];
		int [] colors 			=	new int[((float[])mPoints.elementAt(0)).length];
		int [] values 			=	new int[((float[])mPoints.elementAt(0)).length];
		
		
		for(int j=0; j < ((float[])mPoints.elementAt(0)).length; j++)
		{
			// Fill the simple Color array for the Pie Graph
			colors[j] = ChartUtils.getLineColor(j);
			
			//Prepare data for PieGraph.
			if(mShowInPercentage!= null && mShowInPercentage.equalsIgnoreCase("true"))
				labels[j] =	new StringBuffer().append("(").append(((float[])mPoints.elementAt(0))[j]).append("%) ").toString();
			else
				labels[j] =	new StringBuffer().append("(").append(((float[])mPoints.elementAt(mPoints.size() > 3 ? 3 : 0))[j]).append(") ").toString();	
			
			// The category and comment are appended when present. For example, 75% for category
			// "Food" with comment "x" gives "(75.0%) Food x".
			labels[j] = 	new StringBuffer().append(labels[j])
							.append(mPoints.size()>1? new StringBuffer()
							.append(((String[])mPoints.elementAt(1))[j])
							.append(" ").toString():"")
							.append(mPoints.size()>2? ((String[])mPoints.elementAt(2))[j]:"")
							.toString();
			
			// An integer value particular for the chart
			try { values[j] = (int) ((float[])mPoints.elementAt(0))[j]; }
			catch (Exception ex) { values[j] = 1; }
			
		}
		
		PieGraphField pieGraphField = new PieGraphField(values, colors, mWidth, mHeight, 12);
		
		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(pieGraphField);
		mContent.add(new NullField(Field.FOCUSABLE));
		
		// Input Color & Transparent
		drawLegend(0xFFFFFF, "", labels, colors);					
	}
	
	
	private void drawLineChart()
	{
		// Initilize our field to draw the line for each series of points if present
		if ((mPoints == null) || (mPoints.size() == 0))
		{
			updateNonData();
			return;
		}

	    // Create the Field with the current Vector time attributes as the X-AXIS and the newly inserted points
		LineGraphField lineGraphField = new LineGraphField(mPoints, mVecTimeAttributes, 12, mXaxisPosition, mYaxisPosition, mWidth, mHeight);
		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(lineGraphField); 
		mContent.add(new NullField(Field.FOCUSABLE));

		if (mPoints.size() > 0)
		{					
			// Labels and colors have one entry per series, which is one per mPoints element.
			String [] labels 	= 	new String[mPoints.size()];	// One per series
			int [] colors 			=	new int[mPoints.size()];

			boolean hasLabels = false;

			for(int j=0; j < mPoints.size(); j++)
			{
				// A series with a single point is colored as a point. Longer series are colored as
				// lines.
				if(((float[])mPoints.elementAt(j)).length > 1)
					colors[j] = ChartUtils.getLineColor(j);
				else
					colors[j] = ChartUtils.getPointColor(j);

				//Prepare data for the series legend.
				if (labelsCollection != null && labelsCollection.length > j)
				{
					labels[j] =	labelsCollection[j];	
					if (Services.Strings.hasValue(labels[j]))
						hasLabels = true;
				}
				else
					labels[j] = "";				
			}

			// Input Color & Transparent
			if (hasLabels)
				drawLegend(0xFFFFFF, "", labels, colors);					

			// The second legend lists each X position with its time attribute value.
			String [] timeAttLabels 	= 	new String[mTimeAttributes.length];
			int [] timeAttColors 			=	new int[mTimeAttributes.length];
			int colorAux = 1;
			for(int j=0; j < mTimeAttributes.length; j++)
			{
				//Prepare data for the time attributes legend.
				timeAttLabels[j] =	new StringBuffer().append(ChartUtils.getXValue(j))
				.append(" ")
				.append(mTimeAttributes[j]).toString();	

				// Colors cycle starting at index 1 and then wrap through 0 to 7. So j=0 uses 1,
				// j=6 uses 7, and j=7 uses 0.
				if(colorAux > 7)
					colorAux = 0;
				timeAttColors[j] = ChartUtils.getPointColor(colorAux);

				colorAux++;
			}
			// Input Color & Transparent
			drawLegend(0xFFFFFF, "", timeAttLabels, timeAttColors);					
		}
	}
	
	private void drawLegend(int bgColor, String title, String labels[], int colors[])
	{
		LegendField legendField = new LegendField(title, bgColor, labels, colors,Font.getDefault());
		
		// The popup is created once and then reused. Each drawLegend call adds another legend to
		// it, until initializeContentManager clears it.
		if (null == legendContainer)
		{
			// The popup holds every legend, and the legend button pushes this same screen.
			legendContainer = new PopupScreen(new VerticalFieldManager(),196608L);
		}
		legendContainer.add(legendField);
	}
	
	protected void drawTimePeriodCollectionTitle()
	{
		if(!Services.Strings.hasValue(mTimePeriodCollection))
			return;
						
		GxLabelField label = new GxLabelField(mTimePeriodCollection, 64424509440L);
		
		mContent.add(label);
	}
	
	protected void drawLegendButton()
	{	
		String	buttonText = "Legend";
		// The chart title, when set, replaces the default "Legend" text on the button.
		if(Services.Strings.hasValue(mChartTitle))
			buttonText = mChartTitle;
		
		GxButtonField legendButton = mControlFactory.createGxButtonField(buttonText, 0, 0, 64424509440L);
		legendButton.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				((UiApplication)MyApplication.getInstance()).pushScreen(legendContainer);
				return true;
			}
		});
		mContent.add(legendButton);
	}
	public void updateNonData()
	{
		final GridDefinition definition = (GridDefinition)mItemLayout;
		String image = definition.getEmptyDataSetImage();

		// An image clears all content before it is added. The text path only appends to the
		// content, so fields added earlier stay.
		if (Services.Strings.hasValue(image))
		{
			mContent.deleteAll();

			String imageName = MetadataLoader.getObjectName(image);
			String imageUrl = Services.Resources.getImageUri(imageName);

			WebBitmapField imageEdit = new WebBitmapField(imageUrl, imageUrl,
					MyApplication.getInstance().getDefaultImageLoader(), true, true, 64424509476L);
			mContent.add(imageEdit);
		}
		else
		{
			String text = definition.getEmptyDataSetText();
			if (Services.Strings.hasValue(text))
			{
				GxLabelField label = new GxLabelField(text, 9007199254740998L);
				mContent.add(label);
			}
		}
	}
	
	protected void initializeContentManager()
	{
		// The legends are cleared only when mContent already exists, so a rebuild does not stack
		// charts or legends.
		if (mContent != null)
		{
			mContent.deleteAll();
			if (legendContainer != null)
				legendContainer.deleteAll();
		}
	}
	//	UTILITIES
	protected void initializePointsVectors() {

		// Each load starts with new, empty point and X label vectors.
		mPoints = new Vector();
		mVecTimeAttributes = new Vector();				
	}
}
