/*
 * Handles calendar API calls whose method starts with "schedule". It reads summary, start date,
 * end date, start time, end time and location parameters, normalises the times, adds one event to
 * the device calendar and offers to open the calendar at its start. DateUtil's AdjustMVD flag is
 * off for the two date conversions and restored afterwards, on failure too. Each failure shows a
 * message, reports Done(false) and returns false, while success reports Done(true) only after the
 * user answers the dialog.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import net.rim.blackberry.api.invoke.CalendarArguments;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.device.api.ui.component.Dialog;

public class ApiCalendarAction extends ApiAction{
	
	private static final String SCHEDULE = "schedule";
	
	
	
	
	@Override
	public boolean DoApi()
	{	
		// Any other method name returns true without creating an event or calling Done.
		if(mMethod.startsWith(SCHEDULE)){
			String summary = "";
			String start = "";
			String end = "";
			String startTime = "";
			String endTime = "";
			String location = "";
			
			try
			{
		

				summary = getParameterValue(0, "").toString().trim();
				start = getParameterValue(1, "").toString().trim();
				end = getParameterValue(2, "").toString().trim();
				startTime = getParameterValue(3, "").toString().trim();
				endTime = getParameterValue(4, "").toString().trim();
				location = getParameterValue(5, "").toString().trim();					
				
				// An empty start date is the only input rejected here; an empty end date copies
				// the start.
				if(start != null && start.length() != 0)
				{		
					if(end == null || end.length() == 0)
						end=start;//default value
					
					if(startTime != null && startTime.length() != 0)
					{
						// Removes every '#' from the start date, but only when a start time is
						// given.
						if(start.endsWith("#"))
						{
							start = Services.Strings.replace(start, "#", "");
						}
					}
					else
					{
						// With no start time, fixed date-time strings replace both times, so any
						// given end time is dropped; they carry no '#', so formatDateTime returns
						// them unchanged.
						startTime = "1960-07-31 08:00";
						endTime = "1960-07-31 09:00";
					}
					if(end != null && end.endsWith("#"))
					{
						end = Services.Strings.replace(end, "#", "");
					}
				}
				else
				{
					Services.Log.Error("CALENDAR API: ", "Invalid start date");

					showMessage(MyApplication.getString(AppStringsResource.ERROR_SAVING_CALENDAR));
					
					Done(false);
					return false;
				}
				
				
				// formatDateTime rewrites only times that end in '#'; other times pass through as
				// given.
				startTime = formatDateTime(start, startTime);
				endTime = formatDateTime(end, endTime);
				
				// AdjustMVD is off only around these two conversions; both catch blocks also set
				// it back to true.
				DateUtil.AdjustMVD = false;
				Date startDT = DateUtil.getDateTime(start, startTime);
				Date endDT = DateUtil.getDateTime(end, endTime);
				DateUtil.AdjustMVD = true;										
								
				EventList evList;
				// Opens the event list write-only, which is enough to create and commit one event.
				evList = (EventList)PIM.getInstance().openPIMList(PIM.EVENT_LIST,
				PIM.WRITE_ONLY);
				
				Event newEvent = evList.createEvent();				
				
				newEvent.addString(Event.SUMMARY, Event.ATTR_NONE, summary);
				newEvent.addDate(Event.START,Event.ATTR_NONE, startDT.getTime());			
				newEvent.addDate(Event.END, Event.ATTR_NONE, endDT.getTime());	
				newEvent.addString(Event.LOCATION, Event.ATTR_NONE, location);
				
				newEvent.commit();
				
				openCalendar(startDT);

			}
			catch (PIMException pimEx)
			{
				showMessage(pimEx.getMessage());
				Services.Log.Error("CALENDAR API: ", "Exception", pimEx);
				Services.Exceptions.printStackTrace(pimEx);
				DateUtil.AdjustMVD = true;
				Done(false);
				return false;
			}
			catch (Exception ex)
			{
				Services.Log.Error("CALENDAR API: ","Exception", ex);
				Services.Exceptions.printStackTrace(ex);
				showMessage(MyApplication.getString(AppStringsResource.ERROR_SAVING_CALENDAR));
				DateUtil.AdjustMVD = true;
				Done(false);
				return false;
			}
		}
					
		return true;

	}
	
	/**
	 * Queues the alert through ActionRunner.invokeLater, so the dialog is not shown directly on
	 * the calling thread.
	 */
	protected void showMessage(final String msg)
	{
		ActionRunner.invokeLater(new Runnable(){
    		public void run()
    		{
    			Dialog.alert(msg);
    		}
    	});
		
	}
	
	/**
	 * Turns a '#'-marked time into date plus a 24-hour time. With a two-digit hour and a/p, "09a"
	 * gives " 09:00", "12a" gives " 00:00" and "03p" gives " 15:00". Otherwise the ':'-separated
	 * parts are joined after the date, with the hour shifted for p.
	 */
	private String formatDateTime(String date, String time)
	{	
		String answer = time;
		
		if(answer!=null && answer.endsWith("#") )
		{
			String strTime = Services.Strings.replace(answer, "#", "");
			
			if(strTime.toLowerCase().endsWith("a") && strTime.length() == 3 )
			{
				answer = date + " " + (Integer.parseInt(strTime.substring(0, 2)) == 12 ? "00" : strTime.substring(0, 2)) + ":00";
			}else
			if(strTime.toLowerCase().endsWith("p") && strTime.length() == 3 )
			{
				if(Integer.parseInt(strTime.substring(0, 2)) == 12)
				{
					// "12p" is turned into 12:00.
					answer = date + " " + "12:00";
				}
				else
				{
					answer = date + " " + (Integer.parseInt(strTime.substring(0, 2 ))+12  ) + ":00"; 
				}
				
			}
			else
			{
				String[] strArray = Services.Strings.split(strTime, ":");
				String strAux = date + " ";
				
				for(int i=0; i < strArray.length; i++)
				{
					 // Handles "hh:mm" with a trailing a/p. For example "03:30p" gives "15:30p",
					 // "12:30p" stays "12:30p" and "12:30a" gives "00:30a"; the trailing letter is
					 // removed below.
					 if(i == 0 && strTime.toLowerCase().endsWith("p") && Integer.parseInt(strTime.substring(0, 2)) == 12)
					 {
						 strAux = strAux + "12";						 
					 }
					 else if(i == 0 && strTime.toLowerCase().endsWith("a") && Integer.parseInt(strTime.substring(0, 2)) == 12)
					 {
						 strAux = strAux + "00";
					 }
					 else if(i== 0 && strTime.toLowerCase().endsWith("p"))
					 {
						 strAux = strAux + (Integer.parseInt(strArray[i])+12)+"";
					 }
					 else if(i== 0)
					 {
						 strAux = strAux + strArray[i];
					 }
					 else
					 {
						 strAux = strAux + ":" +  strArray[i];
					 }
				}
				answer = strAux;
			}
			
			// Drops the a/p that the split branch leaves; the three-character branches end in
			// ":00", so they lose nothing here.
			if(answer.toLowerCase().endsWith("a") || answer.toLowerCase().endsWith("p"))
				answer = answer.substring(0, answer.length()-1);
			
			
		}
		
		return answer;
	}
	 
    /**
     * Asks on the application's event thread whether to open the calendar; choice 0 opens it at
     * the event's start, and Done(true) follows either answer. When toOpen is null, nothing is
     * shown and Done is not called.
     */
    private void openCalendar(final Date toOpen)
    {
    	if(toOpen != null)
    	{
    		MyApplication.getInstance().invokeLater(new Runnable()
    		{
    			public void run()
    			{
    				// The last argument makes the first option, the go choice, the default.
    				int question = Dialog.ask(MyApplication.getString(AppStringsResource.ACTION_EVENTSAVED), new String[] {MyApplication.getString(AppStringsResource.ACTION_EVENTSAVEDGO), MyApplication.getString(AppStringsResource.ACTION_EVENTSAVEDNOGO)},0);
	    			if (question == 0)
	    			{
		    			Calendar calendar = Calendar.getInstance();
		    			calendar.setTime(toOpen);
		    			CalendarArguments openCAL = new CalendarArguments(
		    					"4", calendar);
		    			Invoke.invokeApplication(1, openCAL);
	    			}
	    			Done(true);
	    				
    			}
    			
    		});
	    	
    	}
 
    }

}
