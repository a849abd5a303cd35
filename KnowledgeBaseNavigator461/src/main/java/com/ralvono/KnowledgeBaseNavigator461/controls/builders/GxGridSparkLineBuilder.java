/*
 * Builds a sparkline chart control from grid data. initializeControlAttributes reads the
 * show-current-value flag and then calls drawSparkChart. drawSparkChart wraps whatever series are
 * in mPoints in a SparkLineField. mPoints can be filled in two ways: initializeLinePointsSDT
 * appends a single series taken from the "Valores" collection of an SDT data source, and
 * initializeSparkPoints appends one int series per configured series name, read from
 * mInstancesList. In every path, an empty or unparseable value becomes a zero point instead of an
 * error.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.screen.chart.SparkLineField;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.NullField;

public class GxGridSparkLineBuilder extends GxGridChartBuilder
{
	/**
	 * Control-info property key that turns on the current-value display; it is read once in
	 * initializeControlAttributes.
	 */
	public static final String PropertyShowCurrentValue = "@SDSparkLineShowCurrentValue";
	protected boolean mShowCurrentValue;

	public GxGridSparkLineBuilder()
	{
		mShowCurrentValue = false;
	}

	@Override
	protected void initializeControlAttributes()
	{
		// The comparison ignores case, so "true" and "TRUE" both enable it, and any other text
		// leaves it false. It has to be read before drawSparkChart, because the flag is passed to
		// the SparkLineField constructor.
		mShowCurrentValue = mItemLayout.getControlInfo().optStringProperty(PropertyShowCurrentValue).equalsIgnoreCase("true");

		drawSparkChart();
	}

	@Override
	protected void initializeLinePointsSDT(DataSourceData sdtData)
	{

		Entity sdtValues = sdtData.getSingleData();
		// Expects the entity's internal properties to be a Hashtable whose "Valores" entry is an
		// EntityList; each element's "Item" property holds one point.
		EntityList elementCollection = ((EntityList) ((Hashtable) sdtValues.getInternalProperties()).get("Valores"));
		float[] floatCollection = new float[elementCollection.size()];

		// All three arrays have one slot per element. Labels are left blank, and the raw item text
		// is kept as the time attribute before it is rewritten for parsing.
		mTimeAttributes = new String[elementCollection.size()];
		labelsCollection = new String[elementCollection.size()];
		for (int j = 0; j < elementCollection.size(); j++)
		{
			try
			{
				Entity element = (Entity) elementCollection.elementAt(j);

				String point = (String) element.optStringProperty("Item");
				mTimeAttributes[j] = point;
				labelsCollection[j] = "";
				// Every "[]" substring is replaced by "0", so an item of exactly "[]" parses as 0.
				point = Services.Strings.replace(point, "[]", "0");

				if ((point != null) && (point != ""))
				{
					// si tiene punto o coma asumo float, sino int
					if (point.indexOf(".") < 0 && point.indexOf(",") < 0)
					{
						// Text with no '.' or ',' is parsed as an int, so "42" gives 42.0.
						floatCollection[j] = Integer.parseInt(point);
					}
					else
					{
						// Text with a separator is parsed as a float and cast to int, which drops
						// the fraction: "3.7" gives 3. If parsing throws, the catch leaves the
						// slot at the array's default of 0.
						floatCollection[j] = (int) Float.parseFloat(point);
					}
				}
				else
				{
					floatCollection[j] = 0;
				}
			}
			catch (Exception e)
			{
				// el punto queda en cero
			}
		}

		// The time attributes and the points are appended together, so index k of
		// mVecTimeAttributes matches index k of mPoints.
		mVecTimeAttributes.addElement(mTimeAttributes);
		mPoints.addElement(floatCollection);

	}

	@Override
	protected void initializeSparkPoints()
	{
		initializePointsVectors();

		// With no instances, the no-data view is shown and the method returns before any labels or
		// series are built.
		if (mInstancesList == null || mInstancesList.size() == 0)
		{
			updateNonData();
			return;
		}

		String[] seriesByName = Services.Strings.split(mSDChartsSeriesAttributeCollection, ',', true);

		labelsCollection = null;
		if (mSDChartsSeriesLabelCollection != null)
		{
			labelsCollection = Services.Strings.split(mSDChartsSeriesLabelCollection, ',', true);
		}

		// Without any series names, the method returns with mPoints holding only what
		// initializePointsVectors left in it.
		if ((seriesByName == null) || (seriesByName.length == 0))
		{
			return;
		}

		int[] rgCollection;

		// This array is only allocated here, one slot per instance; this method never fills it.
		mTimeAttributes = new String[mInstancesList.size()];
		// Each series name appends one int array with one entry per instance. The values come from
		// mValueAttribute on each entity.
		for (int i = 0; i < seriesByName.length; i++)
		{
			rgCollection = new int[mInstancesList.size()];

			for (int j = 0; j < mInstancesList.size(); j++)
			{
				Entity entity = (Entity) mInstancesList.elementAt(j);
				// A missing property is turned into "" so that it reaches the zero branch below.
				String point = (String) ((entity.getProperty(mValueAttribute.trim())) == null ? "" : entity.getProperty(mValueAttribute));

				// en el caso de no tener punto, le defaultea cero.
				if ((point != null) && (point != ""))
				{
					// si tiene punto o coma asumo float, sino int
					try
					{
						if (point.indexOf(".") < 0 && point.indexOf(",") < 0)
						{
							rgCollection[j] = Integer.parseInt(point);
						}
						else
						{
							rgCollection[j] = (int) Float.parseFloat(point);
						}
					}
					catch (Exception e)
					{
						// Parse failures such as "abc" store 0, so one bad value doesn't abort the
						// series.
						rgCollection[j] = 0;
					}
				}
				else
				{
					rgCollection[j] = 0;
				}
			}

			mPoints.addElement(rgCollection);
		}
	}

	private void drawSparkChart()
	{
		initializeContentManager();

		// If no series were collected, the no-data view replaces the chart.
		if (mPoints == null || mPoints.size() == 0)
		{
			updateNonData();
			return;
		}

		SparkLineField sparkLine = new SparkLineField(this.mPoints, 12, this.mChartTitle, mShowCurrentValue, mWidth, mHeight);

		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(sparkLine);
		mContent.add(new NullField(Field.FOCUSABLE));
	}
}
