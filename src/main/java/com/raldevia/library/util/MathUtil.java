package com.raldevia.library.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is an example of a utility class that allows for the at least partial
 * statelessness of java objects as base objects merely carry the data
 * inasmuch as is necessary and any meaningful operations that use that data
 * are in functional classes (i.e., this one)
 * 
 *
 */
public final class MathUtil {

	private MathUtil() {
		throw new IllegalStateException("This is a class with static methods and should not be instantiated");
	}

	/**
	 * Digits with an optional fraction, then one k, m, b or t suffix in either case; no sign,
	 * separators or spaces.
	 */
	private static final Pattern NOTIONAL_REGEX = Pattern.compile("^\\d+(\\.\\d+)?[kKmMbBtT]$");

    /**
     * Scales a suffixed amount, so 2.5m gives 2,500,000.0; a string without a valid suffix goes
     * whole to ArgUtil.parseAsDouble.
     */
    public static Double toNotional(final String notionalString) {
            if (isValidNotionalString(notionalString)) {
                    final Double numVal = ArgUtil.parseAsDouble(notionalString.substring(0, notionalString.length() - 1));
                    final char lastChar = notionalString.charAt(notionalString.length() - 1);
                    if (lastChar == 'k' || lastChar == 'K') {
                            return numVal * 1000;
                    } else if (lastChar == 'm' || lastChar == 'M') {
                            return numVal * 1000000;
                    } else if (lastChar == 'b' || lastChar == 'B') {
                            return numVal * 1000000000;
                    } else if (lastChar == 't' || lastChar == 'T') {
                            return numVal * 1000000000000.0;
                    }
            }

            return ArgUtil.parseAsDouble(notionalString);
    }

    public static boolean isValidNotionalString(final String notionalString) {
            if (notionalString == null) {
                    return false;
            }

            final Matcher matcher = NOTIONAL_REGEX.matcher(notionalString);
            return matcher.matches();
    }

	
	public enum TYPE {
		INTERPOLATE("interpolate"),
		LINEAR("linear"),
		XLINEAR("xlinear"),
		VOL("vol");
		
		private final String value;
		
		private TYPE(String v) {
		    value = v;
		}

		public String getValue() {
			return value;
		}
	}
	
	private final static Map<String, TYPE> NAME_TO_ENUM_MAP = new HashMap<String, TYPE>();
	static {
		for(TYPE type : TYPE.values()) {
			NAME_TO_ENUM_MAP.put(type.getValue(), type);
		}
	}
	
	/**
	 * Matches the lowercase value exactly; unknown or differently cased names return null.
	 */
	public static TYPE getType(String value) {
		return NAME_TO_ENUM_MAP.get(value);
	}
	
	/**
	 * Helper to interpolate between two points (x1 y1) and (x2 y2)
	 * calculate the value at x3 on the line between them
	 * simple linear interpolation to be used...
	 */
	public static double interpolate(double x3, double x1, double y1, double x2, double y2)  {

		// x1 must differ from x2. Example: x3=2 between (1,10) and (3,30) gives 10 + 1*20/2 = 20.
		return y1 + ((x3 - x1) * (y2 - y1) / (x2 - x1));
	}
	
	/**
	 * Helper to interpolate between two points (x1 y1) and (x2 y2)
	 * calculate the value at x3 on the line between them
	 * simple linear interpolation to be used...
	 */
	public static double interpolate(long x3, long x1, double y1, long x2, double y2)  {

		// The long difference is promoted to double before multiplying, so millisecond timestamps
		// are not truncated.
		return y1 + ((x3 - x1) * (y2 - y1) / (x2 - x1));
	}
	
	
	/**
	 * Interpolates between the graph points passed in (the X coordinates need
	 * not be sorted and the Y are the corresponding Y ordinates)
	 * @param a the x value that you want interpolated
	 */
	public static double linearInterpolate(double[] x, double[] y, double a) {
		
		// Sorts the caller's arrays in place with pairs kept aligned; x needs at least one point
		// and y at least as many.
		quicksortLinearPoints(x, y, 0, x.length-1);
		
		// If the interpolated x value is <= the first x value of the sorted list
		if (a <= x[0])
		{
			// Outside the x range the result is held flat at the nearest end point, not
			// extrapolated.
			return y[0];
		}
		
		// If the interpolated x value is >= the last x value of the sorted list
		if (a >= x[x.length-1])
		{
			return y[x.length-1];
		}
		
		// Interpolate on the sorted list
		for (int i = 0; i < x.length; i++)
		{
			if (a < x[i])
			{
				return MathUtil.interpolate(a, x[i-1], y[i-1], x[i], y[i]);
			}
		}
		
		return y[x.length-1];
	}
	
	/**
	 * Interpolates between the graph points passed in (the X coordinates must
	 * be sorted and the Y are the corresponding Y ordinates)
	 * @param a the x value that you want interpolated
	 */
	public static double linearInterpolate(Date[] x, Double[] y, Date a) {
		
		// If the interpolated x value is <= the first x value of the sorted list
		if (!a.after(x[0]))
		{
			// x must already be ascending; this overload does no sorting.
			return y[0];
		}
		
		// If the interpolated x value is >= the last x value of the sorted list
		if (!a.before(x[x.length-1]))
		{
			return y[x.length-1];
		}
		
		// Interpolate on the sorted list
		for (int i = 0; i < x.length; i++)
		{
			if (a.before(x[i]))            // a < x[i]
			{
				return MathUtil.interpolate(a.getTime(), x[i-1].getTime(), y[i-1].doubleValue(), x[i].getTime(), y[i].doubleValue());
			}
		}
		
		return y[x.length-1];
	}
	
	
	/**
	 * Interpolates log-linearly between the graph points passed in (the X coordinates
	 * need not be sorted and the Y are the corresponding Y ordinates)
	 * @param a the x value that you want interpolated
	 */
	public static double xlinearInterpolate(double[] x, double[] y, double a) {
		
		double[] yLog = new double[y.length];
		
		for (int i = 0; i < yLog.length; i++)
		{
			// y must be positive, since zero gives -Infinity and negatives NaN. Example: y of 1
			// and 100 at x 0 and 2 give 10 at x=1.
			yLog[i] = Math.log(y[i]);
		}
		
		return Math.exp(linearInterpolate(x.clone(), yLog, a));
		
	}
	
	public static double volInterpolate(double[] xpoints, double[] ypoints, double a) {
		
		quicksortLinearPoints(xpoints,ypoints,0,xpoints.length-1);
		
		double[] variances = new double[ypoints.length];
		for( int i=0; i<variances.length; i++ ){
			// Variance, not vol, is linear in x: vols 0.1 and 0.3 at x 0 and 2 give sqrt(0.05),
			// about 0.224, at x=1.
			variances[i] = ypoints[i]*ypoints[i];
		}
		
		return Math.sqrt(linearInterpolate( xpoints, variances, a ));
		
	}
	
	
	/**
	 * This quicksort algorithm sorts both lists based on the values in the xpoint list
	 * to be used with the linear interpolation
	 */
    public static void quicksortLinearPoints(double[] xpoints, double[] ypoints, int lo, int hi)
    {
        // Partitions the inclusive range lo..hi around its middle element; each swap on x is
        // mirrored on y so pairs stay together.
        int i=lo, j=hi;
        double h;
        double hY;
        double x=xpoints[(lo+hi)/2];
        
        do
        {    
            while (xpoints[i]<x) i++; 
            while (xpoints[j]>x) j--;
            if (i<=j)
            {
                h=xpoints[i]; 
                hY = ypoints[i];
                xpoints[i]=xpoints[j]; 
                ypoints[i] = ypoints[j];
                xpoints[j]=h;
                ypoints[j] = hY;
                i++; 
                j--;
            }
        } while (i<=j);
        
        if (lo<j) 
        	quicksortLinearPoints(xpoints,ypoints,lo,j);
        if (i<hi) 
        	quicksortLinearPoints(xpoints,ypoints,i,hi);
    } 
	
	/**
	 * input must iterate in ascending date order, as a TreeMap does, and toBeCalc must be
	 * ascending. Either empty gives an empty result.
	 */
	public static TreeMap<Date,Double> interpolate(Map<Date,Double> input, List<Date> toBeCalc, Date baseValuationDate, boolean extrapolate) {
		TreeMap<Date,Double> outputData = new TreeMap<Date, Double>();
		//inputData should have dates pre-merged
		Iterator<Date> ipItr = input.keySet().iterator();
		Iterator<Date> tbcItr = toBeCalc.iterator();
		
		if(ipItr.hasNext() && tbcItr.hasNext()){
			Date ipDt = ipItr.next();
			Double ipPt = input.get(ipDt);
			Date prevIpDt = ipDt;
			Double prevIpPt = ipPt;

			Date tbcDt = tbcItr.next();

			// Scales linearly from zero at baseValuationDate: base day 0, first input day 10 worth
			// 5, target day 4 gives 2.
			while(tbcDt.before(ipDt) && extrapolate){
				Double numerator = (double) (tbcDt.getTime() - baseValuationDate.getTime());
				Double denominator = (double) (ipDt.getTime() - baseValuationDate.getTime());
				Double tbcPt = ipPt * (numerator / denominator);
				outputData.put(tbcDt, tbcPt);	
				
				if(tbcItr.hasNext()){
					tbcDt = tbcItr.next();	
				} else{
					break;
				}
			}

			while(true){
				if(tbcDt.equals(ipDt)){
					outputData.put(tbcDt, ipPt);
					
					if(tbcItr.hasNext() && ipItr.hasNext()){
						prevIpPt = ipPt;
						prevIpDt = ipDt;
						
						ipDt = ipItr.next();
						ipPt = input.get(ipDt);
						tbcDt = tbcItr.next();
					}else{
						break;	
					}
				
				} else if(tbcDt.before(ipDt)){
					// prevIpDt equals ipDt only before the first input date, where there is no
					// left point; skipping avoids dividing by zero.
					if(!ipDt.equals(prevIpDt)){
						Double interpolatedSpreadPoint = prevIpPt + ((tbcDt.getTime()-prevIpDt.getTime()) * (ipPt - prevIpPt) / (ipDt.getTime()-prevIpDt.getTime()));
						outputData.put(tbcDt, interpolatedSpreadPoint);
					}
					
					if(tbcItr.hasNext()){
						tbcDt = tbcItr.next();
					}else{
						return outputData;
					}
					
				} else {
					// tbcDt is after ipDt, advance the input points
					if(ipItr.hasNext()){
						prevIpDt = ipDt;
						prevIpPt = ipPt;
						
						ipDt = ipItr.next();
						ipPt = input.get(ipDt);
					}else{
						break;	
					}
				}
			}

			if (extrapolate) {
				outputData.put(tbcDt, ipPt);
			}
			
			// Later target dates are held flat at the last input value.
			while(tbcItr.hasNext() && extrapolate){
				tbcDt = tbcItr.next();
				outputData.put(tbcDt, ipPt);
			}
		}	
		return outputData;
	}

	//exponential increasing interpolation
	public static double expIncInterpolate(double x1, double y1, double x2, double y2, double x3){

		double a;
		double b;
		
		double scale = y2/y1;
		
		// b = ln(1+(y2/y1 -1)) / (x2-x1)
		b = Math.log1p(scale - 1.0) / (x2-x1);  // y = a*exp(bx)
		
		// Then a = y1 / exp(b*x1)
		a = y1 / Math.exp(b * x1);
				
		// Then y3 = a*exp(b*x3)
		return a * Math.exp(x3*b);

	}
}
