package com.tortelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** The seeded work calendar through Server and Calendar, over the workflow stand-in. */
public class CalendarTest
{
	static Date at(String time) throws ParseException
	{
		// Parsed in the default time zone, so inputs and expected dates agree whatever zone the
		// test runs in.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
	}

	@Test
	public void listsAndLooksUpTheSeededCalendar()
	{
		Server server = ServerTest.connect("alice");
		Filter filter = new Filter();
		filter.setName("off");
		// "off" finds "Office", so the name filter matches a part of the name and ignores case.
		Calendar listed = (Calendar) server.ListCalendars(filter).get(0);
		assertEquals("Office", listed.getName());
		assertEquals("Office hours, Monday to Friday", server.GetCalendarByName("Office").getDescription());
		assertEquals("Office", server.GetCalendarById(listed.getId()).getName());
		assertNull(server.GetCalendarByName("Night shift"));
	}

	@Test
	public void tellsWorkdaysFromWeekendsAndHolidays() throws ParseException
	{
		Calendar office = ServerTest.connect("alice").GetCalendarByName("Office");
		// 27 December 2025 is a Saturday, 25 December is a holiday, and the 24th is an ordinary
		// Wednesday.
		assertTrue(office.IsWeekend(at("2025-12-27 10:00")));
		assertTrue(office.IsHoliday(at("2025-12-25 10:00")));
		assertFalse(office.IsWorkday(at("2025-12-25 10:00")));
		assertTrue(office.IsWorkday(at("2025-12-24 10:00")));
		assertEquals(at("2025-12-26 00:00"), office.NextWorkday(at("2025-12-24 10:00")));
		// Three workdays after the 24th are the 26th, 29th and 30th.
		assertEquals(at("2025-12-30 00:00"), office.Workday(at("2025-12-24 10:00"), (short) 3));
		// Counts the 24th, 26th, 29th, 30th and 31st. The end date and the 1 January holiday are
		// not counted.
		assertEquals(5, office.WorkdaysBetweenDates(at("2025-12-24 00:00"), at("2026-01-02 00:00")));
		assertEquals(at("2026-01-02 00:00"), office.FirstWorkdayInMonth((byte) 1, (short) 2026));
		assertEquals(at("2026-01-30 00:00"), office.LastWorkdayInMonth((byte) 1, (short) 2026));
	}

	@Test
	public void anInstanceCalendarCountsWorkingHours() throws ParseException
	{
		Server server = ServerTest.connect("alice");
		ProcessInstance pi = ProcessFlowTest.startPurchase(server);
		pi.setCalendar(server.GetCalendarByName("Office"));
		Calendar office = server.GetProcessInstanceById(pi.getId()).getCalendar();
		// Durations are in seconds: 8 * 3600 = 28,800 for a full workday.
		assertEquals(8 * 3600, office.WorkdayDuration(at("2025-12-24 00:00")));
		assertEquals(0, office.WorkdayDuration(at("2025-12-25 00:00")));
		// The four hours are split between the 24th and the 26th, skipping the holiday in between.
		assertEquals(at("2025-12-26 11:30"), office.Worktime(at("2025-12-24 15:30"), 4 * 3600));
	}
}
