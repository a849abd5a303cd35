/*
 * Builds a chart control for a grid cell: it reads chart settings from the control's custom
 * properties, turns the grid's data into numeric series, and draws a pie or timeline chart with
 * legends. buildDetailUserControl sizes the area, loads the settings, then picks a data path: a
 * non-collection source is parsed straight from one embedded "Data" collection, while a collection
 * source is read entity by entity at draw time. Both paths fill the shared mPoints and
 * mVecTimeAttributes vectors, which drawPieChart and drawLineChart then read. Every legend is
 * collected into one popup screen, which drawLegendButton can open on click.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.chart.ChartUtils;
import com.ralvono.KnowledgeBaseNavigator461.screen.chart.LegendField;
import com.ralvono.KnowledgeBaseNavigator461.screen.chart.LineGraphField;
import com.ralvono.KnowledgeBaseNavigator461.screen.chart.PieGraphField;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxGridChartBuilder extends GxUserControlBuilder {
	protected String mCategoryAttribute = "";
	protected String mValueAttribute = "";
	protected String mCommentsAttribute = "";
	protected String mSDChartsSeriesLabelCollection = "";
	protected String mSDChartsSeriesAttributeCollection = "";
	protected String mShowInPercentage = "";

	protected Manager mContent;
	protected GxVerticalFieldManager mListContainer;
	protected PopupScreen legendContainer;

	/**
	 * Matched case-insensitively against the timeline and pie constants; any other value leaves
	 * the content with only the optional period title.
	 */
	private String mChartType;
	protected String mChartTitle;
	private String mTimeAttribute;
	private String mXaxisPosition;
	private String mYaxisPosition;
	private String mTimePeriodCollection;
	protected String[] labelsCollection;

	protected String[] mTimeAttributes;
	/**
	 * For a pie chart, index 0 holds percentages, 1 category labels, 2 comments and 3 raw values;
	 * for a timeline chart, each element is one series' float[] of points.
	 */
	protected Vector mPoints;
	/**
	 * One String[] of x-axis labels per series, or empty when a collection source has no time
	 * attribute.
	 */
	protected Vector mVecTimeAttributes;
	protected Vector mInstancesList;

	private static final String CHART_TYPE_TIMELINE = "timeline";
	private static final String CHART_TYPE_PIE = "pie";

	protected int mWidth;
	protected int mHeight;
	/**
	 * True when the source is a single object, so its points are already loaded and the draw step
	 * must not rebuild them from mInstancesList.
	 */
	protected boolean mIsSDT;

	public GxGridChartBuilder() {
		// The vectors must exist here because the single-object path appends to them before any
		// draw-time reset happens.
		initializePointsVectors();
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		GridDefinition layout = (GridDefinition) mItemLayout;
		IDataSourceDefinition dataSource = layout.getDataSource();
		CellDefinition gridCell = (CellDefinition) mItemLayout.getParent();
		DataSourceData dataSourceData = getLayoutController().getDataSourceData(dataSource);

		mWidth = LayoutHelper.convertDipToPixels(gridCell.AbsoluteWidth);
		mHeight = LayoutHelper.convertDipToPixels(gridCell.AbsoluteHeight);

		// Ajusto las dimensiones si superan las de la pantalla
		if (mWidth > Display.getWidth())
			mWidth = Display.getWidth() - 50;

		// Oversized cells are clamped below the screen size; for example, a width of 900 px on a
		// 480 px display becomes 430, and a too-tall height becomes display height minus 10.
		if (mHeight > Display.getHeight())
			mHeight = Display.getHeight() - 10;

		LayoutHelper.setLayoutBounds(layout.getItemTable(), mWidth, mHeight);

		mContent = new VerticalFieldManager(1152921569031356416L);
		mListContainer = new GxVerticalFieldManager(18313530096746496L);

		// Must run before the data paths, because doDataLoaded reads mChartType and the attribute
		// names that are set here.
		initCustomProperties();

		// A single-object source is parsed now, while a collection source only keeps its entity
		// list until the chart type is known.
		if (!dataSource.isCollection()) {
			mIsSDT = true;
			initializeLinePointsSDT(dataSourceData);
		} else {
			mIsSDT = false;
			mInstancesList = dataSourceData.getListData();
		}

		doDataLoaded();

		// mContent is nested inside the returned container, so later redraws only clear mContent.
		mListContainer.add(mContent);

		return mListContainer;
	}

	private void initCustomProperties() {
		ControlInfo controlInfo = mItemLayout.getControlInfo();

		mChartType = controlInfo.optStringProperty("@SDChartsChartType");
		mChartTitle = controlInfo.optStringProperty("@SDChartsTitle");
		mTimeAttribute = controlInfo.optStringProperty("@SDChartsTimeAttribute");
		// Only the time attribute is resolved conditionally; the category, value and comment names
		// go through MetadataLoader even when empty.
		if (Services.Strings.hasValue(mTimeAttribute))
			mTimeAttribute = MetadataLoader.getAttributeName(mTimeAttribute);

		mXaxisPosition = controlInfo.optStringProperty("@SDChartsXAxisPosition");
		mYaxisPosition = controlInfo.optStringProperty("@SDChartsYAxisPosition");
		mTimePeriodCollection = controlInfo.optStringProperty("@SDChartsTimePeriodCollection");
		mCategoryAttribute = MetadataLoader.getAttributeName(controlInfo.optStringProperty("@SDChartsCategoryAttribute"));
		mValueAttribute = MetadataLoader.getAttributeName(controlInfo.optStringProperty("@SDChartsValueAttribute"));
		mCommentsAttribute = MetadataLoader.getAttributeName(controlInfo.optStringProperty("@SDChartsCommentsAttribute"));
		mSDChartsSeriesLabelCollection = controlInfo.optStringProperty("@SDChartsSeriesLabelCollection");
		mSDChartsSeriesAttributeCollection = controlInfo.optStringProperty("@SDChartsSeriesAttributeCollection");
		mShowInPercentage = controlInfo.optStringProperty("@SDChartsShowinPercentage");
	}

	protected void doDataLoaded() {
		// Closes the loading screen before drawing, so it is dismissed even when the chart ends up
		// empty.
		ModalScreenHelper.CloseLoadingScreen();
		initializeControlAttributes();
	}

	protected void initializeControlAttributes() {
		initializeContentManager();

		// Added before the chart so the period label sits above it in the vertical layout.
		drawTimePeriodCollectionTitle();

		if (mChartType.equalsIgnoreCase(CHART_TYPE_TIMELINE)) {
			if (!mIsSDT)
				initializeLinePoints();

			drawLineChart();
		} else if (mChartType.equalsIgnoreCase(CHART_TYPE_PIE)) {
			if (!mIsSDT)
				initializePiePoints();

			drawPieChart();
		}
	}

	/*
	 * Obtiene los puntos del primer elemento del SDT. Si no existe la
	 * coleccion "Grafica", se toma la primera que llega en el Hashtable.
	 */
	protected void initializeLinePointsSDT(DataSourceData dataSourceData) {
		Hashtable sdtHash = dataSourceData.getSingleData().getInternalProperties();
		Entity sdtEntity = null;

		// When "Grafica" is absent, the fallback takes whichever key the Hashtable enumerates
		// first, which Hashtable does not order.
		EntityList sdtList = (EntityList) sdtHash.get("Grafica");
		if (sdtList == null)
			sdtList = (EntityList) sdtHash.get(sdtHash.keys().nextElement().toString());

		// Only the first entity of the list supplies points; any others are ignored.
		sdtEntity = (Entity) sdtList.elementAt(0);

		// The entity's "Data" property is a serialized collection of nodes, each of which carries
		// XValue, YValue and AnnotationTitle.
		INodeCollection data = Services.Serializer.createCollection(sdtEntity.optStringProperty("Data"));

		float[] points = new float[data.length()];
		mTimeAttributes = new String[data.length()];
		labelsCollection = new String[data.length()];

		for (int j = 0; j < data.length(); j++) {
			try {
				INodeObject xyObject = data.getNode(j);

				// A blank XValue becomes "0", and the "[]" replacement below also turns an
				// empty-array text into "0".
				mTimeAttributes[j] = (Services.Strings.hasValue(xyObject.getString("XValue")) ? xyObject.getString("XValue") : "0");
				labelsCollection[j] = xyObject.getString("AnnotationTitle");

				String pointValuePlainStr = (Services.Strings.hasValue(xyObject.getString("YValue"))) ? xyObject.getString("YValue") : "0";
				// En caso de que venga vacio, seteo el punto en 0
				pointValuePlainStr = Services.Strings.replace(pointValuePlainStr, "[]", "0");
				mTimeAttributes[j] = Services.Strings.replace(mTimeAttributes[j], "[]", "0");
				if (pointValuePlainStr != null && pointValuePlainStr != "") {
					// Controlo si el valor llega con punto decimal
					try {
						// Values with a separator are parsed as float and then truncated, so "3.7"
						// becomes 3; text that Float.parseFloat rejects falls to the catch and
						// becomes 0.
						if (pointValuePlainStr.indexOf(".") >= 0 || pointValuePlainStr.indexOf(",") >= 0)
							points[j] = (int) Float.parseFloat(pointValuePlainStr);
						else
							points[j] = Integer.parseInt(pointValuePlainStr);
					} catch (Exception e) {
						points[j] = 0;
					}
				} else {
					points[j] = 0;
				}

			} catch (Exception e) {
			}
		}
		// Exactly one series is added, so the line chart gets one point array and one label array
		// of equal length; a node that throws is skipped and keeps point 0 and null labels.
		mVecTimeAttributes.addElement(mTimeAttributes);
		mPoints.addElement(points);
	}

	private void initializePiePoints() {

		initializePointsVectors();

		// Returning with empty vectors makes drawPieChart show the empty-data content instead.
		if (mInstancesList == null || mInstancesList.size() == 0)
			return;

		// Inicializo los vectores de datos y de color
		float[] points = new float[mInstancesList.size()];
		float[] percentages = new float[mInstancesList.size()];
		String[] dataLabels = new String[mInstancesList.size()];
		String[] dataComments = new String[mInstancesList.size()];
		float sum = 0;

		for (int i = 0; i < mInstancesList.size(); i++) {
			String pointValuePlainStr;
			String pointCategoryStr;
			String pointCommentStr;

			Entity nroDataPoint = (Entity) mInstancesList.elementAt(i);

			// A missing property becomes "", which the value check below turns into 0.
			pointValuePlainStr = nroDataPoint.getProperty(mValueAttribute.trim()) != null ? (String) nroDataPoint.getProperty(mValueAttribute.trim()) : "";
			pointCategoryStr = nroDataPoint.getProperty(mCategoryAttribute.trim()) != null ? (String) nroDataPoint.getProperty(mCategoryAttribute.trim())
					: "";
			pointCommentStr = nroDataPoint.getProperty(mCommentsAttribute.trim()) != null ? (String) nroDataPoint.getProperty(mCommentsAttribute.trim())
					: "";

			dataLabels[i] = pointCategoryStr;
			dataComments[i] = pointCommentStr;

			if (pointValuePlainStr != null && pointValuePlainStr != "") {
				// Controlo si el valor llega con punto decimal
				try {
					if (pointValuePlainStr.indexOf(".") >= 0 || pointValuePlainStr.indexOf(",") >= 0)
						points[i] = (Float.parseFloat(pointValuePlainStr));
					else
						points[i] = Integer.parseInt(pointValuePlainStr);
				} catch (Exception e) {
					points[i] = 0;
				}
			} else
				points[i] = 0;
			// Acumulo para luego obtener los porcentajes
			if (points[i] < 0)
				sum += (points[i] * -1);
			else
				sum += points[i];
		}

		// obtengo los porcentajes
		for (int b = 0; b < mInstancesList.size(); b++) {
			// Each value is divided by the sum of absolute values: 30, -10 and 60 give sum 100 and
			// percentages 30, -10 and 60. An all-zero list gives sum 0, so the float division
			// yields NaN.
			percentages[b] = points[b] * 100 / sum;
		}

		// drawPieChart reads these four arrays by position, so this order must be kept.
		mPoints.addElement(percentages);
		mPoints.addElement(dataLabels);
		mPoints.addElement(dataComments);
		mPoints.addElement(points);
	}

	protected void initializeLinePoints() {
		initializePointsVectors();

		if (mInstancesList == null || mInstancesList.size() == 0)
			return;

		// Each comma-separated name is one series; the label list is matched to series by index.
		String[] series = Services.Strings.split(mSDChartsSeriesAttributeCollection, ',', true);
		labelsCollection = null;
		if (mSDChartsSeriesLabelCollection != null)
			labelsCollection = Services.Strings.split(mSDChartsSeriesLabelCollection, ',', true);

		// Without series, mPoints stays empty and drawLineChart shows the empty-data content.
		if (series == null || series.length == 0)
			return;

		mTimeAttributes = new String[mInstancesList.size()];

		for (int j = 0; j < series.length; j++) {
			// Inicializo los vectores de datos y de color
			float[] points = new float[mInstancesList.size()];

			for (int i = 0; i < mInstancesList.size(); i++) {
				String pointValuePlainStr;

				Entity entity = (Entity) mInstancesList.elementAt(i);
				pointValuePlainStr = entity.getProperty(series[j].trim()) != null ? (String) entity.getProperty(series[j].trim()) : "";

				if (j == 0 && mTimeAttribute != null) {
					// Leo el mTimeAttributes solo la primera vez
					mTimeAttributes[i] = entity.getProperty(mTimeAttribute) != null ? (String) entity.getProperty(mTimeAttribute) : "";
				} else if (j == 0) {
					// En caso de que no llegue ningun atributo de tiempo,
					// seteo vacio el vector
					mTimeAttributes[i] = "";
				}

				// En caso de que no venga el atributo value seteo el punto en 0
				if (pointValuePlainStr != null && pointValuePlainStr != "") {
					// Controlo si el valor llega con punto decimal
					try {
						if (pointValuePlainStr.indexOf(".") >= 0 || pointValuePlainStr.indexOf(",") >= 0)
							points[i] = (int) (Float.parseFloat(pointValuePlainStr));
						else
							points[i] = Integer.parseInt(pointValuePlainStr);
					} catch (Exception e) {
						points[i] = 0;
					}
				} else
					points[i] = 0;
			}
			// Unlike the pie path, decimals are truncated here, so "12.9" plots as 12.
			mPoints.addElement(points);
			// The line graph reads one label array per series; all series share the time labels.
			if (Services.Strings.hasValue(mTimeAttribute))
				mVecTimeAttributes.addElement(mTimeAttributes);
		}
	}

	private void drawPieChart() {
		if (mPoints == null || mPoints.size() == 0) {
			updateNonData();
			return;
		}

		// Slice count comes from the first array, which holds percentages for a collection source
		// and raw points for a single-object source.
		String[] sectionTitles = new String[((float[]) mPoints.elementAt(0)).length];
		int[] segmentColors = new int[((float[]) mPoints.elementAt(0)).length];
		int[] dataPoints = new int[((float[]) mPoints.elementAt(0)).length];

		for (int i = 0; i < ((float[]) mPoints.elementAt(0)).length; i++) {

			segmentColors[i] = ChartUtils.getLineColor(i);

			// A percentage of 25.0 with label "North" and comment "Q1" yields "(25.0%) North Q1";
			// without the percentage flag, the raw value at index 3 is shown when present,
			// otherwise index 0.
			if (mShowInPercentage != null && mShowInPercentage.equalsIgnoreCase("true"))
				sectionTitles[i] = "(" + ((float[]) mPoints.elementAt(0))[i] + "%) ";
			else
				sectionTitles[i] = "(" + ((float[]) mPoints.elementAt(mPoints.size() > 3 ? 3 : 0))[i] + ") ";

			// Label and comment are appended only when those arrays exist, so a single-object pie
			// shows only the bracketed number.
			sectionTitles[i] += (mPoints.size() > 1 ? ((String[]) mPoints.elementAt(1))[i] + " " : "") + (mPoints.size() > 2 ? ((String[]) mPoints.elementAt(2))[i] : "");

			try {
				// Slice sizes are the index-0 values truncated to int, so 33.3% and 33.9% draw the
				// same size.
				dataPoints[i] = (int) ((float[]) mPoints.elementAt(0))[i];
			} catch (Exception e) {
				dataPoints[i] = 1;
			}
		}

		// Dibujo el grafico de torta
		PieGraphField pieChart = new PieGraphField(dataPoints, segmentColors, mWidth, mHeight, 12);

		// Focusable empty fields go before and after the chart within mContent.
		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(pieChart);
		mContent.add(new NullField(Field.FOCUSABLE));

		// The pie legend goes only into the popup; nothing added here places it on the screen.
		drawLegend(0xFFFFFF, "", sectionTitles, segmentColors);
	}

	private void drawLineChart() {
		if (mPoints == null || mPoints.size() == 0) {
			updateNonData();
			return;
		}

		// The field receives both vectors, so mVecTimeAttributes holds one label array per series
		// or none at all.
		LineGraphField lineChart = new LineGraphField(mPoints, mVecTimeAttributes, 12, mXaxisPosition, mYaxisPosition, mWidth, mHeight);

		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(lineChart);
		mContent.add(new NullField(Field.FOCUSABLE));

		if (mPoints.size() > 0) {

			String[] sectionTitles = new String[mPoints.size()];
			int[] segmentColors = new int[mPoints.size()];
			boolean areThereDescriptions = false;

			for (int i = 0; i < mPoints.size(); i++) {

				// Voy asignando un color distinto a cada serie
				if (((float[]) mPoints.elementAt(i)).length > 1)
					segmentColors[i] = ChartUtils.getLineColor(i);
				else
					segmentColors[i] = ChartUtils.getPointColor(i);

				// Series i takes labelsCollection[i]; any extra series get "" and no description.
				if (labelsCollection.length > i) {
					sectionTitles[i] = labelsCollection[i];
					if (Services.Strings.hasValue(sectionTitles[i]))
						areThereDescriptions = true;
				} else {
					sectionTitles[i] = "";
				}
			}

			// The series legend is added only if at least one series has a non-empty label.
			if (areThereDescriptions)
				drawLegend(0xFFFFFF, "", sectionTitles, segmentColors);

			// A second legend lists each x position with its time label, one entry per
			// mTimeAttributes element.
			sectionTitles = new String[mTimeAttributes.length];
			segmentColors = new int[mTimeAttributes.length];
			int pointColorInt = 1;

			for (int i = 0; i < mTimeAttributes.length; i++) {

				sectionTitles[i] = ChartUtils.getXValue(i) + " " + mTimeAttributes[i];

				// Colors cycle 1 through 7 and then 0 through 7, so entry 0 gets color 1, entry 6
				// gets color 7 and entry 7 wraps to 0.
				if (pointColorInt > 7)
					pointColorInt = 0;

				segmentColors[i] = ChartUtils.getPointColor(pointColorInt);
				pointColorInt++;
			}

			drawLegend(0xFFFFFF, "", sectionTitles, segmentColors);
		}
	}

	private void drawLegend(int backgroundColor, String title, String[] sectionTitles, int[] segmentColors) {
		LegendField legend = new LegendField(title, backgroundColor, sectionTitles, segmentColors, Font.getDefault());

		// Created lazily on the first legend, so every legend of one draw stacks in the same popup
		// until initializeContentManager clears it.
		if (legendContainer == null)
			legendContainer = new PopupScreen(new VerticalFieldManager(), 196608L);

		legendContainer.add(legend);
	}

	protected void drawTimePeriodCollectionTitle() {

		if (!Services.Strings.hasValue(mTimePeriodCollection))
			return;

		// The text is the raw property value and is shown only when it is non-empty.
		GxLabelField timePeriodCollectionTitle = new GxLabelField(mTimePeriodCollection, 64424509440L);
		mContent.add(timePeriodCollectionTitle);
	}

	protected void drawLegendButton() {
		String chartTitle = "Legend";
		if (Services.Strings.hasValue(mChartTitle))
			chartTitle = mChartTitle;

		// The button shows the chart title, or "Legend" when no title is set.
		GxButtonField legendButton = new GxButtonField(chartTitle, 64424509440L);
		legendButton.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				// Opens the shared popup with whatever legends the last draw added.
				MyApplication.getInstance().pushScreen(legendContainer);
				return true;
			}
		});
		mContent.add(legendButton);
	}

	/**
	 * En caso de que no llegue el dato o que este vacio el Vector muestro la
	 * imagen de empty Data o el mensaje definidos en el grid
	 */
	public void updateNonData() {
		GridDefinition layout = (GridDefinition) mItemLayout;
		String emptyDataSetImage = layout.getEmptyDataSetImage();
		// The image takes precedence over the text, and only the image branch clears mContent,
		// which also removes the period title.
		if (Services.Strings.hasValue(emptyDataSetImage)) {
			mContent.deleteAll();

			String imageName = Services.Resources.getImageUri(MetadataLoader.getObjectName(emptyDataSetImage));
			WebBitmapField image = new WebBitmapField(imageName, imageName, MyApplication.getInstance().getDefaultImageLoader(), true, true, 64424509476L);
			mContent.add(image);
		} else {
			String emptyDataSetText = layout.getEmptyDataSetText();
			if (Services.Strings.hasValue(emptyDataSetText)) {
				// The text branch leaves earlier content in place, so the period title stays above
				// the message.
				GxLabelField text = new GxLabelField(emptyDataSetText, 9007199254740998L);
				mContent.add(text);
			}
		}
	}

	/**
	 * Empties the content manager and, if it exists, the legend popup.
	 */
	protected void initializeContentManager() {

		// mContent is null until buildDetailUserControl creates it, so a call made before that
		// does nothing.
		if (mContent == null)
			return;

		mContent.deleteAll();

		if (legendContainer != null)
			legendContainer.deleteAll();
	}

	protected void initializePointsVectors() {
		// Fresh vectors replace the old ones, so each collection-source redraw starts from empty
		// data rather than appending to the previous series.
		mPoints = new Vector();
		mVecTimeAttributes = new Vector();
	}
}
