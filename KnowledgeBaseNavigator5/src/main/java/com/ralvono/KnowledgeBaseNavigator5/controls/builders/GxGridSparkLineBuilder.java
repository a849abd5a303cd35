/*
 * Builds a sparkline chart for a grid from the grid's instances. initializeControlAttributes reads
 * the show-current-value and color properties, then draws at once. Point loaders fill one numeric
 * array per series into mPoints. drawSparkChart turns mPoints into a SparkLineField, or shows the
 * no-data state when mPoints is empty.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.SparkLineField;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;

import java.util.Vector;

import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.Field;

public class GxGridSparkLineBuilder extends GxGridChartBuilder
{
	private static final String PropertyShowCurrentValue = "ShowCurrentValue";
	private static final String PropertyCurrentColor = "CurrentValueColor";
	
	protected boolean mShowCurrentValue = false;
	protected String mCurrentColor;
	
	@Override
	protected String getUCName() { return "@SDSparkLine"; }
	
	@Override
	protected void initializeControlAttributes()
	{
		mShowCurrentValue = getControlBooleanProperty(PropertyShowCurrentValue, false);
		mCurrentColor = getControlStringProperty(PropertyCurrentColor);
		
		// Both properties must be read before drawing, because the chart field is built with
		// mShowCurrentValue.
		drawSparkChart();
	}
	
	@Override
	protected  void initializeLinePointsSDT(DataSourceData pSourceData) 
	{
		// The cell scan stops at the first cell whose first child, or that child's data item, is
		// named "item". Until then, l keeps the first numeric data item seen, as a fallback.
		LayoutItemDefinition l =null, ld = null;
		Vector cells = mGridDefinition.getItemTable().getCells();
		for (int i =0 ; i< cells.size() && ld== null; i++)
		{
			LayoutItemDefinition CellLayout = (CellDefinition)cells.elementAt(i);
			if (CellLayout.getChildItems().size()> 0)
			{
				LayoutItemDefinition ItemLayout = CellLayout.getChildItems().elementAt(0);
				if (ItemLayout.getName().equalsIgnoreCase("item"))
				{
					ld = ItemLayout;
				}
				if (ld==null)
				{
					DataItem randomDataItem = ItemLayout.getDataItem();		
					if (randomDataItem != null)
					{
						if (randomDataItem.getName().equalsIgnoreCase("item"))
						{
							ld = ItemLayout;
						}
						String type = randomDataItem.getType();
						if (l == null && type != null && type.equals("numeric"))
						{
							l = ItemLayout;
						}
					}
				}			
			}
		}
		
		//If there is no field Name item then the field is not visible 
		if (ld == null)
			ld = l;
	

		Vector v = mInstancesList;
		float[] innerPoints = new float [v.size()];
	
		//If there is no field Name item then the field is not visible - Points are at 0 so a empty most be shown
		mTimeAttributes = new String [v.size()];
		labelsCollection = new String [v.size()];

		for (int i = 0; i < v.size(); i++) 
		{
			try
			{
				Entity sdt = (Entity) v.elementAt(i);
				// When no cell matched and no numeric item exists, ld is null. Each iteration then
				// throws into the outer catch, leaving that point at 0 and its time attribute
				// null.
				String point =  sdt.optStringProperty(ld.getDataId(i));
				mTimeAttributes[i] = point;
				labelsCollection[i] = "";			
				
				point = Services.Strings.replace(point, "[]", "0");
				
					if (Services.Strings.hasValue(point)) 
					{
						try
						{
							
							// Values with a dot or comma go through Float and are truncated. For
							// example, "12.7" becomes 12 and "-3.9" becomes -3. A value such as
							// "1,5" makes parseFloat throw, so it becomes 0.
							if (point.indexOf(".") < 0 && point.indexOf(",") < 0)
								innerPoints[i] = Integer.parseInt(point);
							else 
										innerPoints[i] = (int) Float.parseFloat(point);
						}
						catch(Exception e)
						{
							innerPoints[i] = 0;
						}
				} 
				else 
				{
					innerPoints[i] = 0;
				}
			}
			catch (Exception e)
			{
				// Items whose value can't be read are skipped.
			}
		}
		
		// The arrays are appended, not replaced, so each call adds one more series to the vectors.
		mVecTimeAttributes.addElement(mTimeAttributes);

		mPoints.addElement(innerPoints);
	}
	
	protected void initializeSparkPoints()
	{
		initializePointsVectors();
	
		// With no instances, the no-data state is shown before any series or labels are parsed.
		if (mInstancesList == null || mInstancesList.size() == 0 ) 
		{
			updateNonData();
			return;
		}
		String [] axis = Services.Strings.split(mSDChartsSeriesAttributeCollection,  ',', true);
		labelsCollection = null;
		if (mSDChartsSeriesLabelCollection != null)
			labelsCollection = Services.Strings.split(mSDChartsSeriesLabelCollection,  ',', true);
		
		if (axis == null || axis.length == 0) return;
		
		mTimeAttributes = new String [mInstancesList.size()];
		
		for (int j = 0; j < axis.length; j++) 
		{
			// Each series gets its own array with one slot per instance, and every slot is read
			// from mValueAttribute. Missing, empty or unparsable values become 0.
			int[] innerPoints = new int [mInstancesList.size()];
			
			for (int i = 0; i < mInstancesList.size(); i++) 
			{
				String point="";
				Entity sdt = (Entity) mInstancesList.elementAt(i);
				if (sdt.getProperty(mValueAttribute.trim()) != null)
				{
					point = (String) sdt.getProperty(mValueAttribute);
				}

				if (Services.Strings.hasValue(point)) 
				{
					try
					{
						if (point.indexOf(".") < 0 && point.indexOf(",") < 0)
							innerPoints[i] = Integer.parseInt(point);
						else 
						{
							innerPoints[i] = (int) Float.parseFloat(point);
						}
					}
					catch(Exception e)
					{
						innerPoints[i] = 0;
					}
				} 
				else 
				{
					innerPoints[i] = 0;
				}
			}
		
			mPoints.addElement(innerPoints);
		}
	}
	
	private void drawSparkChart()
	{
		initializeContentManager();

		// Without points, only the no-data state is shown and no chart field is added.
		if (mPoints == null || mPoints.size() == 0)
		{
			updateNonData();
			return;
		}

	
		// The chart sits between two focusable empty fields inside the content manager.
		SparkLineField trendField = new SparkLineField(mPoints, 12,  mChartTitle, mShowCurrentValue, mWidth, mHeight);
		mContent.add(new NullField(Field.FOCUSABLE));
		mContent.add(trendField);
		mContent.add(new NullField(Field.FOCUSABLE));
	}
}
