package com.tortelor.api;

import java.util.Date;

/**
 * Work calendar of the engine: tells workdays, holidays and work time.
 */
public class Calendar extends LazyLoading
{
	private short _id;
	private String _name;
	private String _description;

	Calendar(GXBase gxbase)
	{
		super(gxbase);
	}

	Calendar(GXBase gxbase, short id)
	{
		super(gxbase);
		_id = id;
	}

	/**
	 * Returned without loading, because the id is part of the key.
	 */
	public short getId() { return _id; }
	public String getName() { LoadIfNeeded(); return _name; }
	public String getDescription() { LoadIfNeeded(); return _description; }

	/**
	 * Lazy load: the server fills this object through the bulk Load, then it is marked loaded.
	 */
	boolean Load()
	{
		gxinterop.CalendarLoad(this);
		return super.Load();
	}

	/**
	 * Name and description are trimmed, so a null value throws.
	 */
	void Load(short id, String name, String description)
	{
		_id = id;
		_name = name.trim();
		_description = description.trim();
		super.Load();
	}

	/**
	 * The calendar queries below never load fields or cache results; each one is a server call
	 * with this calendar.
	 */
	public boolean IsHoliday(Date date) { return gxinterop.CalendarIsHoliday(this, date); }
	public boolean IsWeekend(Date date) { return gxinterop.CalendarIsWeekend(this, date); }
	public boolean IsWorkday(Date date) { return gxinterop.CalendarIsWorkday(this, date); }
	public Date FirstWorkdayInMonth(byte month, short year) { return gxinterop.CalendarFirstWorkdayInMonth(this, month, year); }
	public Date LastWorkdayInMonth(byte month, short year) { return gxinterop.CalendarLastWorkdayInMonth(this, month, year); }
	public Date NextWorkday(Date date) { return gxinterop.CalendarNextWorkday(this, date); }
	public long WorkdayDuration(Date date) { return gxinterop.CalendarWorkdayDuration(this, date); }
	public short WorkdaysBetweenDates(Date from, Date to) { return gxinterop.CalendarWorkdaysBetweenDates(this, from, to); }
	public Date Workday(Date date, short days) { return gxinterop.CalendarWorkday(this, date, days); }
	/**
	 * Adds a span given in seconds, where Workday adds whole days.
	 */
	public Date Worktime(Date date, long seconds) { return gxinterop.CalendarWorktime(this, date, seconds); }
}
