/*
 * Checks map and chart controls, each built inside OnDevice.onEventThread, pushed on a MainScreen
 * and then inspected through its field tree or its painted text. Controls come from the extension
 * utilities, given an integer-keyed context. For grids, that context includes a WWDetailController
 * whose data source values already hold the rows. The grid and show helpers wrap a grid definition
 * in a one-level work-with list and push its control. find walks managers depth first to reach a
 * field of a given class. Tests that read the screen before pressing back assert only afterwards,
 * so the back steps run whether or not the check passes.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.VariableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.LineGraphField;
import com.ralvono.KnowledgeBaseNavigator5.screen.chart.PieGraphField;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.container.MainScreen;

/** Maps and charts on the device stand-in: a geolocation field and a chart grid built from their layouts, and a place looked up on the map screen's locator. */
public class MapsAndChartsTest
{
	@Test
	public void geolocationFieldShowsAMapAndTheLocatorMovesTheMapScreen() throws Exception
	{
		OnDevice.start();

		// The field as SingleLayoutCreator builds a cell's control: the layout item, value and entity in the control context.
		final Screen form = OnDevice.onEventThread(new Callable<Screen>()
		{
			public Screen call()
			{
				LayoutDefinition layout = new LayoutDefinition(null, new NodeObject(new JSONObject(
					"{'Table':{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':[{'@type':'Data','@attribute':'&Place','@labelPosition':'None'}]}]}]}}")));
				TableDefinition table = layout.getTable();
				table.calculateBounds(300, 200);
				LayoutItemDefinition item = ((CellDefinition)table.getCells().elementAt(0)).getChildItems().elementAt(0);
				item.setBaseItem(new VariableDefinition(new NodeObject(new JSONObject("{'@Name':'&Place','@Type':'GeoLocation'}"))));
				GxIntHashtable context = new GxIntHashtable();
				// Keys 5 and 6 both get the same coordinate text, the latitude and then the
				// longitude separated by a comma.
				context.put(5, "52.52,13.4");
				context.put(6, "52.52,13.4");
				context.put(11, new GxControlLayoutData(item, 0));
				context.put(100, "SDGeolocation");
				context.put(200, new Entity(new StructureDefinition()));
				IGxEdit control = MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl("SDGeolocation", context);
				MainScreen screen = new MainScreen();
				screen.add(control.getField());
				UiApplication.getUiApplication().pushScreen(screen);
				return screen;
			}
		});
		// The expected integer is 52.52 times 100000, the scale at which the map field reports
		// coordinates here.
		assertEquals(5252000, ((MapField)find(form, MapField.class)).getLatitude());
		assertTrue(OnDevice.shows("52.52,13.4"));
		// The map's pointer and pin images ship beside the app's classes, as run-app.sh runs it.
		ClassLoader app = new URLClassLoader(new URL[] { MyApplication.class.getProtectionDomain().getCodeSource().getLocation() }, null);
		assertNotNull(app.getResource("raw/images/map_pointer.png"));
		assertNotNull(app.getResource("raw/images/action_marker.png"));

		// The map screen of an address, as AddressDomainAction opens it, and its "Location Search".
		final EmbeddedMapScreen map = OnDevice.onEventThread(new Callable<EmbeddedMapScreen>()
		{
			public EmbeddedMapScreen call()
			{
				EmbeddedMapScreen screen = MyApplication.getInstance().getControlsFactory().CreateMapScreen(
					new MapLocation(-34.9, -56.16, "Office"), "Office", true, false, MyApplication.getInstance().getContext());
				UiApplication.getUiApplication().pushScreen(screen);
				return screen;
			}
		});
		// The test expects this menu item to push the locator screen on top, making it the active
		// screen.
		OnDevice.menu("Location Search");
		final Screen locator = OnDevice.active();
		assertTrue(locator instanceof LocatorScreen);
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				((BasicEditField)find(locator, BasicEditField.class)).setText("48.85,2.35");
				return null;
			}
		});
		OnDevice.click(find(locator, ButtonField.class));
		// Waits up to 50 times 50 ms, 2.5 s, for the locator to close after its button is pressed.
		for (int i = 0; i < 50 && locator.isDisplayed(); i++)
			Thread.sleep(50);
		assertFalse(locator.isDisplayed());
		MapField field = (MapField)find(map, MapField.class);
		// The typed 48.85 and 2.35 are expected on the map screen's field as 4885000 and 235000,
		// again times 100000.
		assertEquals(4885000, field.getLatitude());
		assertEquals(235000, field.getLongitude());
	}

	@Test
	public void chartGridShowsAPieAndMapGridIsCentredAmongItsLocatedRows() throws Exception
	{
		OnDevice.start();

		// A list panel whose layout holds grids shown with the chart and the map control, over a collection data source.
		WorkWithDefinition ww = new WorkWithDefinition(new NodeObject(new JSONObject("{'Name':'WorkWithSale','@bc':'Sale','Levels':[{'Name':'Sale',"
			+ "'List':{'DataSources':[{'@Name':'Sales','@isCollection':true}],'Layouts':[{'@layoutType':'View','Table':{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':["
			+ "{'@type':'Grid','@controlName':'Chart1','@dataSource':'Sales','ControlInfo':{'@Control':'SD Charts','@SDChartsChartType':'Pie',"
			+ "'@SDChartsCategoryAttribute':'Attribute:Region','@SDChartsValueAttribute':'Attribute:Amount','@SDChartsCommentsAttribute':'Attribute:Note'},"
			+ "'Items':[{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell'}]}]}]}]}]},{'@type':'Row','Items':[{'@type':'Cell','Items':["
			+ "{'@type':'Grid','@dataSource':'Sales','ControlInfo':{'@Control':'SD Maps','@SDMapsLocationAtt':'Attribute:Place','@SDMapsCenter':'Default'}}]}]}]}}]}}]}")));
		final LayoutDefinition layout = (LayoutDefinition)ww.getLevel(null).getList().getLayouts().elementAt(0);
		layout.getTable().calculateBounds(300, 200);
		// Only the first grid's item builds the DataSourceData, which works because both grids
		// name the same Sales source and one loaded entry serves them.
		final LayoutItemDefinition grid = ((CellDefinition)layout.getTable().getCells().elementAt(0)).getChildItems().elementAt(0);

		// The rows as the controller holds them once its data source is loaded.
		final WWDetailController controller = new WWDetailController();
		EntityList rows = new EntityList();
		// East has an empty place, so only North and South carry a location.
		String[][] sales = { { "North", "30", "48.85,2.35" }, { "South", "10", "52.52,13.4" }, { "East", "0", "" } };
		for (int i = 0; i < sales.length; i++)
		{
			Entity row = new Entity(new StructureDefinition());
			row.setProperty("Region", sales[i][0]);
			row.setProperty("Amount", sales[i][1]);
			row.setProperty("Note", "");
			row.setProperty("Place", sales[i][2]);
			rows.addElement(row);
		}
		DataSourceData data = new DataSourceData(grid.getDataSource());
		data.setData(rows);
		controller.getDataSourceValues().put("Sales", data);

		final Screen screen = OnDevice.onEventThread(new Callable<Screen>()
		{
			public Screen call()
			{
				MainScreen screen = new MainScreen();
				String[] controls = { "SD Charts", "SD Maps" };
				for (int i = 0; i < controls.length; i++)
				{
					GxIntHashtable context = new GxIntHashtable();
					// Control i is paired with the item of cell i, so cell order must follow row
					// order: chart first, map second.
					context.put(11, new GxControlLayoutData(((CellDefinition)layout.getTable().getCells().elementAt(i)).getChildItems().elementAt(0), 0));
					context.put(100, controls[i]);
					context.put(200, new Entity(new StructureDefinition()));
					// This is the only entry that brings the controller, and with it the loaded
					// Sales rows, into the context.
					context.put(10100, controller);
					screen.add(MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl(controls[i], context).getField());
				}
				UiApplication.getUiApplication().pushScreen(screen);
				return screen;
			}
		});
		assertNotNull(find(screen, PieGraphField.class));
		// find returns the first button in depth-first order; after the click, the legend is
		// expected to show North with its amount 30 written as 30.0.
		OnDevice.click(find(screen, ButtonField.class));
		assertTrue(OnDevice.shows("(30.0) North"));
		// Worked centre: the mean of the two located longitudes, (235000 + 1340000) / 2 = 787500,
		// from 2.35 and 13.4; the East row with no place is left out.
		assertEquals(787500, ((MapField)find(screen, MapField.class)).getLongitude());
	}

	@Test
	public void lineChartOfValuesInTheThousandsShowsItsScale() throws Exception
	{
		OnDevice.start();

		// A line chart as GxGridChartBuilder adds it: one series of points, no time labels.
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				Vector points = new Vector();
				// One series of three values, with an empty vector of days, so there are no time
				// labels.
				points.addElement(new float[] { 1000, 2500, 3000 });
				MainScreen screen = new MainScreen();
				screen.add(new LineGraphField(points, new Vector(), 12, "Bottom", "Left", 300, 300));
				UiApplication.getUiApplication().pushScreen(screen);
				return null;
			}
		});
		// The largest value, 3000, is expected on the value scale written as 3000.0.
		assertTrue(OnDevice.shows("3000.0"));
	}

	@Test
	public void lineChartLabelsTheEndsOfItsTimeAxis() throws Exception
	{
		OnDevice.start();

		// The latest day is drawn at the start of the x axis, though the largest value falls on the day before.
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				Vector points = new Vector();
				points.addElement(new float[] { 10, 30, 20 });
				Vector days = new Vector();
				// Three days in ascending order with values 10, 30 and 20: the largest value falls
				// on the middle day, but the label expected at the start of the axis is the last
				// day.
				days.addElement(new String[] { "2024-01-01", "2024-01-02", "2024-01-03" });
				MainScreen screen = new MainScreen();
				screen.add(new LineGraphField(points, days, 12, "Bottom", "Left", 300, 300));
				UiApplication.getUiApplication().pushScreen(screen);
				return null;
			}
		});
		// Read before back so the pushed screen is popped before the assertion can fail.
		boolean start = OnDevice.shows("2024-01-03");
		OnDevice.play("back");
		assertTrue(start);
	}

	@Test
	public void pieChartOfASingleRecordDataSourceShowsItsValues() throws Exception
	{
		OnDevice.start();

		// A pie chart over a data source that is one record: its "Grafica" member holds the points as "Data".
		LayoutItemDefinition grid = grid("{'@Name':'Totals','@isCollection':false}",
			"'@dataSource':'Totals','ControlInfo':{'@Control':'SD Charts','@SDChartsChartType':'Pie'},'Items':[{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell'}]}]}]");
		Entity point = new Entity(new StructureDefinition());
		// Each point's YValue becomes a slice, and North's 30 is expected in the legend as (30.0).
		point.setProperty("Data", "[{\"XValue\":\"1\",\"YValue\":\"30\",\"AnnotationTitle\":\"North\"},{\"XValue\":\"2\",\"YValue\":\"10\",\"AnnotationTitle\":\"South\"}]");
		EntityList chart = new EntityList();
		chart.addElement(point);
		Entity totals = new Entity(new StructureDefinition());
		totals.setProperty("Grafica", chart);

		Screen screen = show("SD Charts", grid, totals);
		assertNotNull(find(screen, PieGraphField.class));
		OnDevice.click(find(screen, ButtonField.class));
		boolean legend = OnDevice.shows("(30.0)");
		// The legend reading is taken first and both backs are played before asserting, so they
		// run even when the check fails.
		OnDevice.play("back", "back");
		assertTrue(legend);
	}

	@Test
	public void listGridOrderedByAnEmptyBreakByShowsItsRows() throws Exception
	{
		OnDevice.start();

		// The active order has a BreakBy that names no attribute, so all rows are one group.
		LayoutItemDefinition grid = grid("{'@Name':'Sales','@isCollection':true,'Variables':[{'@Name':'&Region','@Type':'character','@Length':20}],"
			+ "'Orders':[{'@Name':'ByRegion','BreakBy':{}}]}",
			"'@dataSource':'Sales','@emptyDataSetText':'No sales','Items':[{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':["
			+ "{'@type':'Data','@attribute':'&Region','@labelPosition':'None','ControlInfo':{'@Control':'TextBox'}}]}]}]}]");
		EntityList rows = new EntityList();
		String[] regions = { "North", "South" };
		for (int i = 0; i < regions.length; i++)
		{
			Entity row = new Entity(new StructureDefinition());
			row.setProperty("&Region", regions[i]);
			rows.addElement(row);
		}

		// Rows set &Region, the attribute the grid's TextBox shows. Both region names must be
		// painted, and the empty text No sales must not be.
		show("Grid", grid, rows);
		boolean empty = OnDevice.shows("No sales");
		boolean rowsShown = OnDevice.shows("North") && OnDevice.shows("South");
		OnDevice.play("back");
		assertFalse(empty);
		assertTrue(rowsShown);
	}

	/** The grid item of a list panel whose one cell holds a grid over the data source. */
	private static LayoutItemDefinition grid(String dataSource, String grid)
	{
		// Builds WorkWithSale with one level whose list has the given data source and one view
		// layout; the grid text is spliced into a Grid item named Grid1 inside the only cell.
		WorkWithDefinition ww = new WorkWithDefinition(new NodeObject(new JSONObject("{'Name':'WorkWithSale','@bc':'Sale','Levels':[{'Name':'Sale',"
			+ "'List':{'DataSources':[" + dataSource + "],'Layouts':[{'@layoutType':'View','Table':{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':["
			+ "{'@type':'Grid','@controlName':'Grid1'," + grid + "}]}]}]}}]}}]}")));
		LayoutDefinition layout = (LayoutDefinition)ww.getLevel(null).getList().getLayouts().elementAt(0);
		layout.getTable().calculateBounds(300, 200);
		return ((CellDefinition)layout.getTable().getCells().elementAt(0)).getChildItems().elementAt(0);
	}

	/** Pushes a screen with the grid control built as SingleLayoutCreator builds it, its data source loaded with the data. */
	private static Screen show(final String control, final LayoutItemDefinition grid, Object data) throws Exception
	{
		final WWDetailController controller = new WWDetailController();
		// The data is loaded under the data source's own name, so show works for whatever name the
		// grid definition gives.
		DataSourceData values = new DataSourceData(grid.getDataSource());
		values.setData(data);
		controller.getDataSourceValues().put(grid.getDataSource().getName(), values);
		return OnDevice.onEventThread(new Callable<Screen>()
		{
			public Screen call()
			{
				GxIntHashtable context = new GxIntHashtable();
				context.put(11, new GxControlLayoutData(grid, 0));
				context.put(100, control);
				context.put(200, new Entity(new StructureDefinition()));
				context.put(10100, controller);
				MainScreen screen = new MainScreen();
				screen.add(MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl(control, context).getField());
				UiApplication.getUiApplication().pushScreen(screen);
				return screen;
			}
		});
	}

	/**
	 * Depth-first, in child order: returns the field itself if it has the type, otherwise the
	 * first match among a manager's children. It returns null when nothing matches, including for
	 * a plain field of another type.
	 */
	static Field find(Field field, Class<?> type)
	{
		if (type.isInstance(field))
			return field;
		if (field instanceof Manager)
			for (int i = 0; i < ((Manager)field).getFieldCount(); i++)
			{
				Field found = find(((Manager)field).getField(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
