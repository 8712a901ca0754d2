/*
 * Builds a month view as a fixed grid of 42 Day cells, six rows of seven, with weeks starting on
 * Sunday. The constructor fills the month's own days, then prepends days of the previous month and
 * appends days of the next, tagging each cell with its monthType. Months are zero-based
 * throughout, as in Calendar.
 */
package com.jalnotor.doctor.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月的日期结构
 *
 */
public class MonthDate {

	public static final int ONE_DAY = 86400000 ;
	
	/**
	 * 某一天
	 *
	 */
	public static class Day{
		public static final int CURRENT_MONTH = 0 ;
		public static final int LAST_MONTH = 1 ;
		public static final int NEXT_MONTH = 2 ;
		
		/**
		 * 年月日，月从0开始到11
		 */
		public int day , month , year ;
		/**
		 * 自定义数据
		 */
		public Object tag ;
		/**
		 * 0 , 当前月 , 1上一个月 ， 2 下一个月
		 */
		private int monthType ;
		
		/**
		 * 比较两个日期，日期1与日期2的大小
		 */
		public int compare(int year2 , int month2 , int day2){
			Calendar calendar = Calendar.getInstance() ;
			calendar.set(year , month, day);
			long time1 = calendar.getTimeInMillis() ;
			calendar.set(year2 , month2,  day2);
			long time2 = calendar.getTimeInMillis() ;
			// Both instants keep the current time of day from getInstance, so the gap is whole
			// days; this day the 10th against the 7th of the same month gives 3, the reverse gives
			// -3.
			long between_days=(time1-time2)/ONE_DAY;
			return (int)between_days ;
		}
		
		public int getMonthType() {
			return monthType;
		}
		
		public int compare(Day day){
			return compare(day.year ,day.month , day.day);
		}

		@Override
		public String toString() {
			String time = String.valueOf(year) ;
			// month is zero-based, so only values above 8 print as two digits; month 8 prints as
			// -09.
			if(month > 8) {
				time += "-" + (month + 1) ;
			} else {
				time += "-0" + (month + 1) ;
			}
			if(day > 9) {
				time = time + "-" + day ;
			} else {
				time = time + "-0" + day ;
			}
			return time ;
		}
		
		
	}
	
	/**
	 * 年
	 */
	private int year ;
	/**
	 * 月  0-11
	 */
	private int month ;
	
	/**
	 * 日期列表
	 */
	private List<Day> days = new ArrayList<Day>() ;
	
	/**
	 * 构造函数
	 * @param year 年
	 * @param month 月
	 */
	public MonthDate(int year, int month) {
		super();
		this.year = year;
		this.month = month;
		Calendar c0 = Calendar.getInstance() ;
		c0.set(year, month, 1);
		Calendar c = Calendar.getInstance() ;
		c.set(year, month, 1);
		int dayCounts = c0.getActualMaximum(Calendar.DAY_OF_MONTH) ;
		//本月
		for(int i = 0 ; i < dayCounts ; i++) {
			Day day = new Day() ;
			day.day = c.get(Calendar.DAY_OF_MONTH) ;
			day.month = c.get(Calendar.MONTH) ;
			day.year = c.get(Calendar.YEAR) ;
			day.monthType = Day.CURRENT_MONTH ;
			days.add(day) ;
			c.set(Calendar.DATE, day.day + 1) ;
		}
		//上一个月补满7位
		c.set(year, month, 1);
		int firdtDayIndex = getFirstDayIndex()  ;
		// The index is 0 for Sunday; a Sunday start gets a full week of the previous month instead
		// of none, so the first row never begins with the 1st.
		if(firdtDayIndex == 0) {
			firdtDayIndex = 7 ;
		}
		for(int i = firdtDayIndex ; i > 0 ; i--) {
			Day day = new Day() ;
			int dayInt = c.get(Calendar.DAY_OF_MONTH) ;
			// Setting the day to 0 on the 1st rolls back to the previous month's last day; each
			// cell is inserted at the front so the list stays ascending.
			c.set(Calendar.DAY_OF_MONTH , dayInt - 1) ;
			day.day = c.get(Calendar.DATE) ;
			day.month = c.get(Calendar.MONTH) ;
			day.year = c.get(Calendar.YEAR) ;
			day.monthType = Day.LAST_MONTH ;
			days.add(0, day) ;
		}
		//设置为本月最后一天，之后补下个月的日期
		c.set(year, month + 1, 0);
		// At most 7 + 31 = 38 cells exist before this loop, so it always ends at exactly 42; a
		// 31-day month starting on Wednesday has 3 + 31 = 34 cells and gets 8 next-month days.
		while (days.size() < 42) {
			Day day = new Day() ;
			int dayInt = c.get(Calendar.DAY_OF_MONTH) ;
			c.set(Calendar.DATE, dayInt + 1) ;
			day.day = c.get(Calendar.DATE) ;
			day.month = c.get(Calendar.MONTH) ;
			day.year = c.get(Calendar.YEAR) ;
			day.monthType = Day.NEXT_MONTH ;
			days.add(day) ;
		}
	}
	
	/**
	 * 获取年
	 */
	public int getYear() {
		return year;
	}
	
	/**
	 * 获取月
	 */
	public int getMonth() {
		return month;
	}
	
	/**
	 * 获取日期列表
	 */
	public List<Day> getDays(){
		// Returns the internal list itself, so changes made by callers alter this grid.
		return days ;
	}
	
	/**
	 * 获取某月1号是星期几
	 */
	public int getFirstDayIndex(){
		Calendar c = Calendar.getInstance() ;
		c.set(year, month, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, giving 0 to 6.
		return c.get(Calendar.DAY_OF_WEEK) - 1 ;
	}
	
	@Override
	public String toString() {
		String monthStr = "" ;
		for(int i = 0 ; i < days.size() ; i++){
			monthStr += days.get(i).day + " " ;
			if((i + 1) % 7 == 0){
				monthStr += "\n" ;
			}
		}
		return monthStr ;
	}

}
