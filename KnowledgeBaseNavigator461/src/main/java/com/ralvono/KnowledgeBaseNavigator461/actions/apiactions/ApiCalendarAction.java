package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import net.rim.blackberry.api.invoke.CalendarArguments;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.device.api.ui.component.Dialog;

/**
 * Handles the calendar API: a method beginning with "schedule" writes a PIM event and then offers
 * to open the calendar on its start date.
 */
public class ApiCalendarAction extends ApiAction {

	private static final String SCHEDULE = "schedule";

	@Override
	public boolean DoApi() {

		

		if(mMethod.toLowerCase().startsWith(SCHEDULE)){

			String eventQuery = "";
			String eventDateTimeQuery = "";
			String eventEndDateQuery = "";
			String eventEndDateTimeQuery = "";
			String eventLocation = "";
			String eventTimeStart = "";
			String eventTimeEnd = "";

			try {

				// Parameter order is title, start date, end date, start time, end time, location;
				// any of them may be missing.
				if(mParameterValues.size() > 0 ) { eventQuery = (String)mParameterValues.elementAt(0);} //Title
				if(mParameterValues.size() > 1 ) { eventDateTimeQuery = (String)mParameterValues.elementAt(1);} //Start date
				if(mParameterValues.size() > 2 ) { eventEndDateQuery = (String)mParameterValues.elementAt(2);} //End date
				if(mParameterValues.size() > 3 ) { eventTimeStart = (String)mParameterValues.elementAt(3);} //Start time
				if(mParameterValues.size() > 4 ) { eventTimeEnd = (String)mParameterValues.elementAt(4);} // end time
				if(mParameterValues.size() > 5 ) { eventLocation = (String)mParameterValues.elementAt(5);} //location

				//Start date is mandatory
				if(eventDateTimeQuery == null || eventDateTimeQuery.length() == 0) {
					Services.Log.Error("CALENDAR API: " , "Invalid start date");
					showMessage(MyApplication.getString(164));
					// Every failure path reports through Done(false); on success Done(true) comes
					// later, from the dialog in openCalendar.
					Done(false); //trigger false event
					return false;
				}

				//If end date not specified then start date is used as end date

				if(eventEndDateQuery == null || eventEndDateQuery.length() == 0) {
					eventEndDateQuery = eventDateTimeQuery;
				}

				//Start and end time default to 8 AM and 9 AM when no start time is given.

				if(eventTimeStart == null || eventTimeStart.length() == 0) {
					// Without a start time the defaults are plain strings without a trailing #, so
					// formatDateTime returns them unchanged, and any given end time is replaced
					// too.
					eventTimeStart = "1960-07-31 08:00";
					eventTimeEnd  = "1960-07-31 09:00";

				}else {
					// A trailing # on the start date is removed only when a start time was given.
					if(eventDateTimeQuery.endsWith("#")) { eventDateTimeQuery = Services.Strings.replace(eventDateTimeQuery, "#","");  }
				}


				if(eventEndDateQuery != null && eventEndDateQuery.endsWith("#")) { eventEndDateQuery = Services.Strings.replace(eventEndDateQuery, "#",""); }


				//formatDateTime is a method found below and returns the date with the time appended.

				String eventStartDateTimeQuery = formatDateTime(eventDateTimeQuery,eventTimeStart);
				eventEndDateTimeQuery = formatDateTime(eventEndDateQuery,eventTimeEnd);

				//convert the string dates to date objects, needed to create the event
        DateUtil.AdjustMVD=false;
        
				Date sd = DateUtil.getDateTime(eventDateTimeQuery,eventStartDateTimeQuery); //starting date
				Date ed = DateUtil.getDateTime(eventEndDateQuery,eventEndDateTimeQuery); //end date
				
				DateUtil.AdjustMVD=true;


				PIM pim = PIM.getInstance(); 
				EventList eventlist = (EventList) pim.openPIMList(PIM.EVENT_LIST, PIM.WRITE_ONLY); 

				//Open the calendar where we can write the event. 
				//Dates are passed in long format -> Date.getTime()

				Event event = eventlist.createEvent();

				//Title, start and end of the event

				event.addString(javax.microedition.pim.Event.SUMMARY,Event.ATTR_NONE,eventQuery);
				event.addDate(javax.microedition.pim.Event.START,Event.ATTR_NONE,sd.getTime());
				event.addDate(javax.microedition.pim.Event.END,Event.ATTR_NONE,ed.getTime());
				//javax.microedition.pim.Event.LOCATION --> location of the event
				event.addString(javax.microedition.pim.Event.LOCATION, Event.ATTR_NONE, eventLocation);

				//Commit saves the event.
				event.commit(); 
				
				this.openCalendar(sd);

				
				return true;

			}catch(PIMException ex){

				showMessage(ex.getMessage());
				Services.Log.Error("CALENDAR API: " , "Exception" , ex);
				Services.Exceptions.printStackTrace(ex);
				DateUtil.AdjustMVD=true;
				Done(false); //trigger false event
				return false;
 
			} catch (Exception e) {
				
				Services.Log.Error("CALENDAR API: " , "Exception" , e);
				Services.Exceptions.printStackTrace(e);

				showMessage(MyApplication.getString(164));
				DateUtil.AdjustMVD=true;
				Done(false); //trigger false event
				return false;
			} 


		}//End schedule event

		return true;

	}

	protected void showMessage(final String msg) {
		
		ActionRunner.invokeLater(new Runnable() {
			public void run() {
				Dialog.alert(msg);
			}
		});
		
	}

	//Numbers used in this method assume that the dates and times have this format 2016-06-02 14:30
	private String formatDateTime(String date, String time){

		String  fd = ""; //formatted date
		// A null time is returned as null, so the later date conversion gets null for that part.
		if(time == null) { return time;} 
		if(time.endsWith("#")){

			time = Services.Strings.replace(time, "#","");  //remove the # symbol

			//First verify the short form, e.g. 08a
			if(  (time.toLowerCase().endsWith("a")) && (time.length() == 3)  ){

				if( (Integer.parseInt(time.substring(0, 2))) == 12 )
					fd = date + " 00:00";

				else
					fd = date + " " +  time.substring(0, 2) + ":00";

			}else if(  (time.toLowerCase().endsWith("p")) && ( time.length() == 3)  ){


				if( (Integer.parseInt(time.substring(0, 2))) == 12 )
					fd = date + " 12:00";

				else
					fd = date + " " +  ( Integer.parseInt(time.substring(0, 2)) + 12 )  + ":00";

			}
			else{ //hh:mm form, optionally ending in a or p

				String[] times = Services.Strings.split(time,":");
				String timeFormatted = "";
				timeFormatted = date + " ";

				for(int i = 0; i < times.length; i++){ 

					// In hh:mm form only the hour is changed by a trailing a or p; with p, 12 stays
					// 12 and any other hour gets 12 added; with a, 12 becomes 00.
					if( i == 0 && (time.toLowerCase().endsWith("p")) && ((Integer.parseInt(time.substring(0, 2))) == 12)){
						timeFormatted += "12";	
					}

					else if( i == 0 && (time.toLowerCase().endsWith("a")) && ((Integer.parseInt(time.substring(0, 2))) == 12)){
						timeFormatted += "00";
					}

					else if( i == 0 && (time.toLowerCase().endsWith("p"))){
						timeFormatted += ""+ (Integer.parseInt(times[i]) + 12) + "";	

					}
					else if( i == 0 ){

						timeFormatted += times[i];

					}else
						timeFormatted += ":" + times[i];
				}

				fd = timeFormatted;
			}
			
			//Remove a or p
			if ((fd.toLowerCase().endsWith("a")) || (fd.toLowerCase().endsWith("p")))
        fd = fd.substring(0, fd.length() - 1);

		}
		else fd = time;

		return fd;

	}

	private void openCalendar(final Date toOpen){
		// Asks whether to open the calendar on the event date
		
		if (toOpen!=null)
		{
			MyApplication.getInstance().invokeLater(new Runnable() 
			{
				public void run() 
				{
					String[] caption = 
					{
						MyApplication.getString(12),
						MyApplication.getString(13),
					};
	
					int decision = Dialog.ask(MyApplication.getString(9), caption, 0);
					if (decision == 0) 
					{
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(toOpen);
						
						// Answer 0 is the first caption; only then is the calendar opened on the
						// event date. Done(true) is called whichever answer is chosen.
						Invoke.invokeApplication(1, new CalendarArguments("4", calendar));
					}
					
					Done(true);
				}
			});
		}
	}

}
