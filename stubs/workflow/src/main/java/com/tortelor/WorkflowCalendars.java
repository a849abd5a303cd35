// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workflow engine's work calendars, held by WorkflowStore and seeded from
 * workflow-seed.txt: each has its weekend days, its holidays (the same days every year) and the
 * working hours of a workday. Dates are read in the local time zone; a day comes back as the start
 * of that day.
 */
final class WorkflowCalendars
{
	static final class WorkCalendar
	{
		short id;
		String name, description;
		LocalTime from, to;
		final Set<DayOfWeek> weekend = new HashSet<DayOfWeek>();
		final Set<MonthDay> holidays = new HashSet<MonthDay>();

		boolean isWeekend(LocalDate day)
		{
			return weekend.contains(day.getDayOfWeek());
		}

		boolean isHoliday(LocalDate day)
		{
			return holidays.contains(MonthDay.from(day));
		}

		boolean isWorkday(LocalDate day)
		{
			return !isWeekend(day) && !isHoliday(day);
		}

		/** The days-th workday after day (before it when days is negative); day itself for 0. */
		LocalDate workday(LocalDate day, int days)
		{
			int step = days < 0 ? -1 : 1;
			for (int left = Math.abs(days); left > 0; )
			{
				day = day.plusDays(step);
				if (isWorkday(day))
					left--;
			}
			return day;
		}

		/** The first workday from day on, going by step (1 forward, -1 backward). */
		LocalDate firstWorkday(LocalDate day, int step)
		{
			while (!isWorkday(day))
				day = day.plusDays(step);
			return day;
		}

		/** The workdays after from, up to and including to. */
		short workdaysBetween(LocalDate from, LocalDate to)
		{
			short count = 0;
			for (LocalDate day = from.plusDays(1); !day.isAfter(to); day = day.plusDays(1))
				if (isWorkday(day))
					count++;
			return count;
		}

		/** The working seconds of day: its working hours on a workday, 0 otherwise. */
		long duration(LocalDate day)
		{
			return isWorkday(day) ? ChronoUnit.SECONDS.between(from, to) : 0;
		}

		/** The time reached after working seconds from time on, within the working hours of workdays. */
		LocalDateTime worktime(LocalDateTime time, long seconds)
		{
			while (true)
			{
				LocalDate day = time.toLocalDate();
				if (isWorkday(day))
				{
					LocalDateTime start = day.atTime(from), end = day.atTime(to);
					if (time.isBefore(start))
						time = start;
					long left = time.isBefore(end) ? ChronoUnit.SECONDS.between(time, end) : 0;
					if (seconds <= left)
						return time.plusSeconds(seconds);
					seconds -= left;
				}
				time = day.plusDays(1).atStartOfDay();
			}
		}

		SdtWFSDTCalendar sdt()
		{
			return new SdtWFSDTCalendar().set("Id", id).set("Name", name).set("Description", description);
		}
	}

	final Map<Short, WorkCalendar> all = new LinkedHashMap<Short, WorkCalendar>();

	/** A seed record: calendar|id|name|description|weekend days|from|to or holiday|calendar id|month-day. */
	void seed(String[] f)
	{
		if ("holiday".equals(f[0]))
		{
			all.get(Short.valueOf(f[1])).holidays.add(MonthDay.parse("--" + f[2]));
			return;
		}
		WorkCalendar c = new WorkCalendar();
		c.id = Short.parseShort(f[1]);
		c.name = f[2];
		c.description = f[3];
		for (String day : f[4].split(","))
			c.weekend.add(DayOfWeek.valueOf(day));
		c.from = LocalTime.parse(f[5]);
		c.to = LocalTime.parse(f[6]);
		all.put(c.id, c);
	}

	WorkCalendar named(String name)
	{
		for (WorkCalendar c : all.values())
			if (c.name.equalsIgnoreCase(name.trim()))
				return c;
		return null;
	}

	static java.lang.Object key(WorkCalendar c, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) c.id : "NAME".equals(k) ? c.name : null;
	}

	static LocalDateTime time(Date date)
	{
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	static LocalDate day(Date date)
	{
		return time(date).toLocalDate();
	}

	static Date date(LocalDateTime time)
	{
		return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	static Date date(LocalDate day)
	{
		return date(day.atStartOfDay());
	}
}
