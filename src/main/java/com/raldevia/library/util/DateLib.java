/*
 * Computes day counts, year fractions and business-day-adjusted tenor dates in one time zone.
 * Every method sets and reads the single myCalendar field, so one instance should not be shared by
 * several threads at once. yearFraction picks one of five day-count rules. addTenor and subTenor
 * move a date by days, weeks, months, years or business days, then roll it with getNextWorkingDay
 * or getPreviousWorkingDay, which skip dates listed in a HolidayInfoSet.
 */
package com.raldevia.library.util;

import com.raldevia.library.constants.EnumUtil;
import com.raldevia.library.exception.ArgExceptionFactory;
import com.raldevia.library.license.LicenseManager;
import com.raldevia.library.model.calendar.HolidayInfoSet;
import com.raldevia.library.model.util.Tenor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateLib {

  /**
   * Scratch calendar shared by all methods; each use begins with setTime or set, and a call can
   * leave it holding any date.
   */
  private Calendar myCalendar;

  private TimeZone timezone = TimeZone.getTimeZone("GMT");
  /**
   * Formats dates for holiday-set lookups; the constructor gives it the same zone, so the string
   * names the same day as myCalendar.
   */
  private DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

  private DateLib(TimeZone timeZone) {
    myCalendar = Calendar.getInstance();
    myCalendar.setTimeZone(timeZone);
    formatter.setTimeZone(timeZone);
    timezone = timeZone;
  }

  /**
   * A true result from LicenseManager.checkLicense stops creation with the license-expired
   * exception; otherwise each call builds a new instance.
   */
  public static DateLib getInstance(TimeZone timeZone) {
    if (LicenseManager.checkLicense()) {
        throw ArgExceptionFactory.getArgExceptionForLicenseExpired();
    }
    return new DateLib(timeZone);
  }

  public double yearFraction(Date mStartDate,
          Date mEndDate,
          EnumUtil.BASIS_ENUM mBasis) {
    // A null basis throws NullPointerException at the switch; a basis with no case here yields 0.
    switch(mBasis) {
    case _30_360:
      return yearFraction30By360(mStartDate,mEndDate);
    case _30E_360:
      return yearFraction30EBy360(mStartDate,mEndDate);
    case _ACT_360:
      return yearFractionActBy360(mStartDate,mEndDate);
    case _ACT_365:
      return yearFractionActBy365F(mStartDate,mEndDate);
    case _ACT_ACT:
      return yearFractionActByAct(mStartDate,mEndDate);
    }
    return 0;
  }

  /**
   * Splits the period at year boundaries. It adds the days left in the start year over that year's
   * length, the days of the end year over its length, and one for each full year between. Example:
   * 1 Jul 2023 to 1 Mar 2025 gives 184/365 + 59/365 + 1 ≈ 1.6658.
   */
  private double yearFractionActByAct(Date mStartDate, Date mEndDate) {
    /* We need two adjustments, one is for Leap Years and Other is  if the years don't match */
    myCalendar.setTime(mStartDate);
    int mYear1 = myCalendar.get(Calendar.YEAR);
    myCalendar.setTime(mEndDate);
    int mYear2 = myCalendar.get(Calendar.YEAR);
    if (mYear1 == mYear2) { /* Years are the same*/
      if (isLeapYear(mYear1)) {
        return dateDiff(mEndDate,mStartDate)/366.0;
      } else {
        return dateDiff(mEndDate,mStartDate)/365.0;
      }
    } else {
      double mFract = 0.0;
      // Sets Jan 1 of the year after the start year; month 0 is January in Calendar.
      myCalendar.set(mYear1+1,0,1);
      Date mTempDate = myCalendar.getTime();
      if (isLeapYear(mYear1)) {
        mFract +=  dateDiff(mTempDate,mStartDate)/366.0;
      } else {
        mFract +=  dateDiff(mTempDate,mStartDate)/365.0;
      }
      myCalendar.set(mYear2,0,1);
      mTempDate = myCalendar.getTime();
      if (isLeapYear(mYear2)) {
        mFract +=  dateDiff(mEndDate,mTempDate)/366.0;
      } else {
        mFract +=  dateDiff(mEndDate,mTempDate)/365.0;
      }
      // Counts the whole years strictly between the two years, which is 0 when the years are
      // adjacent.
      mFract += mYear2-mYear1-1;
      return mFract;
    }
  }

  private double yearFractionActBy365F(Date mStartDate, Date mEndDate) {
    return dateDiff(mEndDate,mStartDate)/365.0;

  }

  private double yearFractionActBy360(Date mStartDate, Date mEndDate) {

    return dateDiff(mEndDate,mStartDate)/360.0;

  }

  /**
   * Both day-of-month values are capped at 30 before counting 30-day months and 360-day years.
   * Example: 31 Jan to 31 Mar gives (30 - 30 + 2 * 30) / 360 ≈ 0.1667. Calendar months start at 0,
   * which cancels in the difference.
   */
  private double yearFraction30EBy360(Date mStartDate, Date mEndDate) {
    myCalendar.setTime(mStartDate);
    int mDay1 = myCalendar.get(Calendar.DAY_OF_MONTH);
    int mMonth1 = myCalendar.get(Calendar.MONTH);
    int mYear1 = myCalendar.get(Calendar.YEAR);
    myCalendar.setTime(mEndDate);
    int mDay2 = myCalendar.get(Calendar.DAY_OF_MONTH);
    int mMonth2 = myCalendar.get(Calendar.MONTH);
    int mYear2 = myCalendar.get(Calendar.YEAR);

    mDay1 = Math.min(mDay1, 30);
    mDay2 = Math.min(mDay2, 30);
    double  mTemp = mDay2-mDay1 + (mMonth2-mMonth1) * 30 + (mYear2-mYear1) * 360;
    return mTemp/360.0;    
  }

  private double yearFraction30By360(Date mStartDate, Date mEndDate) {
    myCalendar.setTime(mStartDate);
    int mDay1 = myCalendar.get(Calendar.DAY_OF_MONTH);
    int mMonth1 = myCalendar.get(Calendar.MONTH);
    int mYear1 = myCalendar.get(Calendar.YEAR);
    myCalendar.setTime(mEndDate);
    int mDay2 = myCalendar.get(Calendar.DAY_OF_MONTH);
    int mMonth2 = myCalendar.get(Calendar.MONTH);
    int mYear2 = myCalendar.get(Calendar.YEAR);

    // Unlike 30E/360, the end day is cut to 30 only when it is 31 and the capped start day is 30.
    // Example: 15 Jan to 31 Mar keeps 31, giving (31 - 15 + 60) / 360 ≈ 0.2111.
    mDay1 = Math.min(mDay1, 30);
    if (mDay2 == 31 && mDay1 == 30) {
      mDay2 = 30;
    }

    double mTemp = mDay2-mDay1 + (mMonth2-mMonth1) * 30 + (mYear2-mYear1) * 360;

    return mTemp/360.0;
  }

  public Date getNextDate(Date date) {
      myCalendar.setTime(date);
      myCalendar.add(Calendar.DATE, 1);
      return myCalendar.getTime();
  }

  public Date getPreviousDate(Date date) {
      myCalendar.setTime(date);
      myCalendar.add(Calendar.DATE, -1); // Subtract 1 day
      return myCalendar.getTime();
  }

  public Date getNextWorkingDay(Date mDate, HolidayInfoSet holidayInfo) {
      Date myDate= mDate;
      myCalendar.setTime(myDate);
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this index is 0 for Sunday;
      // isBusinessWeekEnd receives it in that form.
      int dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK) - 1 ; //This will be between 0 and 6
      // Moves forward one day at a time while the date is a listed holiday, matched on its
      // MM/dd/yyyy string, or a weekend day. A null holidayInfo returns the input date unchanged.
      while ((holidayInfo != null) &&
              (holidayInfo.isInHolidaySet(formatter.format(myDate)) || holidayInfo.isBusinessWeekEnd(dayOfWeek))) {
          myDate = getNextDate(myDate);
          myCalendar.setTime(myDate);
          dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK) - 1 ; //This will be between 0 and 6

      }
      return myDate;
  }

  public Date getPreviousWorkingDay(Date mDate, HolidayInfoSet holidayInfo) {
      Date myDate= mDate;
      myCalendar.setTime(myDate);
      int dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK) - 1 ; //This will be between 0 and 6
      // Mirrors getNextWorkingDay, but steps back one day at a time.
      while ((holidayInfo != null) &&
              (holidayInfo.isInHolidaySet(formatter.format(myDate)) || holidayInfo.isBusinessWeekEnd(dayOfWeek))) {
          myDate = getPreviousDate(myDate);
          myCalendar.setTime(myDate);
          dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK) - 1 ; //This will be between 0 and 6

      }
      return myDate;
  }

  /**
   * Returns mDate1 minus mDate2 in days, positive when mDate1 is later. The millisecond gap is
   * divided by 86,400,000 and rounded, so a 23- or 25-hour span across a daylight-saving change
   * still counts as one day.
   */
  public int dateDiff(Date mDate1, Date mDate2) {
      long dateDiff = Math.round((DateUtil.removeTime(mDate1,timezone).getTime()-DateUtil.removeTime(mDate2, timezone).getTime())/(1000.0 * 3600 * 24));
      // Guards the narrowing cast; a gap outside the int range throws IllegalArgumentException.
      if (dateDiff < Integer.MIN_VALUE || dateDiff> Integer.MAX_VALUE) {
          throw new IllegalArgumentException(dateDiff +"Cannot be cast to int without changing its value.");
      }
      return (int)dateDiff;
  }

  /**
   * Counts the days from 31 Dec of the year before to 31 Dec of mYear: 366 for a leap year such as
   * 2024, 365 otherwise. The local Calendar uses the default time zone and leaves myCalendar
   * untouched.
   */
  public Boolean isLeapYear(int mYear) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(mYear, 11, 31);
      Date endOfYearDate = calendar.getTime();
      calendar.set(mYear-1, 11, 31);
      Date endOfPreviousYearDate = calendar.getTime();
      int dateDiff = dateDiff(endOfYearDate,endOfPreviousYearDate);
      return (dateDiff > 365);
  }

  public Date addTenor(Date mDate, String tenorString, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {
      Tenor tenor = Tenor.DEFAULT_TENOR.fromObject(tenorString);
      // When parsing the string yields no tenor, the method returns null instead of a date.
      if (tenor != null) {
          return addTenor(mDate, tenor, mRollConvention, holidayInfo);
      }
      return null;
  }

  public Date addTenor(Date mDate, Tenor tenor, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {
      String mTenorMode = tenor.getTenorPart();
      int mTenorNum = tenor.getNumericalPart();
      Date date = mDate;
      // Business-day tenors move one calendar day at a time and roll each step forward to a
      // working day, so the mRollConvention argument is not used in this branch. Example: Friday
      // plus 1BD, with Saturday and Sunday as weekend days, gives Monday.
      if ("BD".equalsIgnoreCase(mTenorMode)) {
          for (int i =0;i < mTenorNum;i++) {
              date = addTenor(date, 1, "d", EnumUtil.BDC_ENUM.FOLLOWING, holidayInfo);
          }
          return date;
      }
      return addTenor(date, mTenorNum, mTenorMode, mRollConvention, holidayInfo);

  }

  private Date addTenor(Date mDate, int myTenorNum, String myTenorMode, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {

      Date myNewDate = mDate;
      int myMonth1, myMonth2;
      Date myDate;
      // A null convention throws NullPointerException at the switch; a convention without a case
      // returns the unadjusted date at the end.
      switch (mRollConvention) {

      case FOLLOWING :
          return getNextWorkingDay(addTenor(mDate,myTenorMode, myTenorNum), holidayInfo);

      // Rolls forward unless that crosses into another month, and then rolls back from the
      // unadjusted date. Example: an unadjusted Saturday 31st rolls forward to Monday 2nd, so
      // Friday 30th is returned.
      case MODIFIED_FOLLOWING :
          myDate = addTenor(mDate,myTenorMode,myTenorNum);
          myCalendar.setTime(myDate);
          myMonth1 = myCalendar.get(Calendar.MONTH);
          myNewDate = getNextWorkingDay(myDate,holidayInfo);
          myCalendar.setTime(myNewDate);
          myMonth2 = myCalendar.get(Calendar.MONTH);
          if (myMonth1 != myMonth2) {
              myNewDate = getPreviousWorkingDay(myDate,holidayInfo);
          }
          return myNewDate;
      case PRECEDING :
          return getPreviousWorkingDay(addTenor(mDate,myTenorMode, myTenorNum), holidayInfo);

      // Rolls back unless that crosses into another month, and then rolls forward from the
      // unadjusted date.
      case MODIFIED_PRECEDING:
          myDate = addTenor(mDate,myTenorMode,myTenorNum);
          myCalendar.setTime(myDate);
          myMonth1 = myCalendar.get(Calendar.MONTH);
          myNewDate = getPreviousWorkingDay(myDate,holidayInfo);
          myCalendar.setTime(myNewDate);
          myMonth2 = myCalendar.get(Calendar.MONTH);
          if (myMonth1 != myMonth2) {
              myNewDate = getNextWorkingDay(myDate,holidayInfo);
          }
          return myNewDate;
      }
      return addTenor(mDate,myTenorMode,myTenorNum);
  }

  /**
   * The mode letters d, w, m and y are matched ignoring case, and an unknown mode returns mDate.
   * Month and year steps use Calendar.add, which clamps to the month's last day, so 31 Jan plus 1m
   * gives 28 or 29 Feb.
   */
  private Date addTenor(Date mDate, String mTenorMode, int mTenorNum) {
          if (mTenorMode.equalsIgnoreCase("d")) {
              myCalendar.setTime(mDate);
              myCalendar.add(Calendar.DATE,mTenorNum);
              return myCalendar.getTime();
          }
          if (mTenorMode.equalsIgnoreCase("w")) {
              myCalendar.setTime(mDate);
              myCalendar.add(Calendar.DATE,mTenorNum*7);
              return myCalendar.getTime();
          }
          if (mTenorMode.equalsIgnoreCase("m")) {
              myCalendar.setTime(mDate);
              myCalendar.add(Calendar.MONTH,mTenorNum);
              return myCalendar.getTime();
          }
          if (mTenorMode.equalsIgnoreCase("y")) {
              myCalendar.setTime(mDate);
              myCalendar.add(Calendar.YEAR,mTenorNum);
              return myCalendar.getTime();
          }
          return mDate;

  }

  private Date subTenor(Date mDate, String mTenorMode, int mTenorNum) {
      if (mTenorMode.equalsIgnoreCase("d")) {
          myCalendar.setTime(mDate);
          myCalendar.add(Calendar.DATE,-mTenorNum);
          return myCalendar.getTime();
      }
      if (mTenorMode.equalsIgnoreCase("w")) {
          myCalendar.setTime(mDate);
          myCalendar.add(Calendar.DATE,-mTenorNum*7);
          return myCalendar.getTime();
      }
      if (mTenorMode.equalsIgnoreCase("m")) {
          myCalendar.setTime(mDate);
          myCalendar.add(Calendar.MONTH,-mTenorNum);
          return myCalendar.getTime();
      }
      if (mTenorMode.equalsIgnoreCase("y")) {
          myCalendar.setTime(mDate);
          myCalendar.add(Calendar.YEAR,-mTenorNum);
          return myCalendar.getTime();
      }
      return mDate;
  }

  public Date subTenor(Date mDate, String tenorString, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {
      Tenor tenor = Tenor.DEFAULT_TENOR.fromObject(tenorString);
      if (tenor != null) {
          return subTenor(mDate, tenor, mRollConvention, holidayInfo);
      }
      return null;
  }

  public Date subTenor(Date mDate, Tenor tenor, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {
      String mTenorMode = tenor.getTenorPart();
      int mTenorNum = tenor.getNumericalPart();
      Date date = mDate;
      // Business days are stepped backward one calendar day at a time, each step rolled back with
      // PRECEDING.
      if ("BD".equalsIgnoreCase(mTenorMode)) {
          for (int i =0;i < mTenorNum;i++) {
              date = subTenor(date, 1, "d", EnumUtil.BDC_ENUM.PRECEDING, holidayInfo);
          }
          return date;
      }
      return subTenor(date, mTenorNum, mTenorMode, mRollConvention, holidayInfo);

  }

  /**
   * Moves the date backward, then applies the same four roll conventions as the matching addTenor.
   */
  private Date subTenor(Date mDate, int myTenorNum, String myTenorMode, EnumUtil.BDC_ENUM mRollConvention, HolidayInfoSet holidayInfo) {
      Date myNewDate = mDate;
      int myMonth1, myMonth2;
      Date myDate;
      switch (mRollConvention) {

      case FOLLOWING :
          return getNextWorkingDay(subTenor(mDate,myTenorMode, myTenorNum), holidayInfo);

      case MODIFIED_FOLLOWING :
          myDate = subTenor(mDate,myTenorMode,myTenorNum);
          myCalendar.setTime(myDate);
          myMonth1 = myCalendar.get(Calendar.MONTH);
          myNewDate = getNextWorkingDay(myDate,holidayInfo);
          myCalendar.setTime(myNewDate);
          myMonth2 = myCalendar.get(Calendar.MONTH);
          if (myMonth1 != myMonth2) {
              myNewDate = getPreviousWorkingDay(myDate,holidayInfo);
          }
          return myNewDate;

      case PRECEDING :
          return getPreviousWorkingDay(subTenor(mDate,myTenorMode, myTenorNum), holidayInfo);

      case MODIFIED_PRECEDING:
          myDate = subTenor(mDate,myTenorMode,myTenorNum);
          myCalendar.setTime(myDate);
          myMonth1 = myCalendar.get(Calendar.MONTH);
          myNewDate = getPreviousWorkingDay(myDate,holidayInfo);
          myCalendar.setTime(myNewDate);
          myMonth2 = myCalendar.get(Calendar.MONTH);
          if (myMonth1 != myMonth2) {
              myNewDate = getNextWorkingDay(myDate,holidayInfo);
          }
          return myNewDate;
      }
      return subTenor(mDate,myTenorMode,myTenorNum);
  }

}
