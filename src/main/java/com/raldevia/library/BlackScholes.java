/*
 * Prices European and American options and supplies normal-distribution helpers.
 * blackScholesOptionPrice is the core closed form, written in terms of the forward price.
 * blackScholesAmericanOptionPrice calls it repeatedly: first a Brent search for a critical spot
 * price, then an early-exercise premium added to the European value. The private helpers build
 * univariate and bivariate normal cumulative probabilities and a truncated sine series. The only
 * shared state is one static standard normal distribution.
 */
package com.raldevia.library;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.NelderMeadSimplex;
import org.apache.commons.math3.optim.univariate.BrentOptimizer;
import org.apache.commons.math3.optim.univariate.SearchInterval;
import org.apache.commons.math3.optim.univariate.UnivariateObjectiveFunction;
import org.apache.commons.math3.optim.univariate.UnivariateOptimizer;

public final class BlackScholes {

	/**
	 * Built with the no-argument constructor, so it is the standard normal (mean 0, standard
	 * deviation 1); all three public helpers delegate to it.
	 */
	private static NormalDistribution distribution = new NormalDistribution();
	
	public static double normalCPDF(double x) {
		return distribution.cumulativeProbability(x);
	}
	
	public static double normalPDF(double x) {
		return distribution.density(x);
	}
	
	public static double inverseNormalCPDF(double p) {
		return distribution.inverseCumulativeProbability(p);
	}
	
	/**
	 * callOrPut works as a sign, +1 for the call form and -1 for the put form. timeInt drives
	 * discounting and carry, while timeVol drives variance, so the two times may differ.
	 */
	public static double blackScholesOptionPrice(double spot, double strike, double riskFreeInterestRate, double dividendYield,
			double timeInt, double timeVol, double vol, int callOrPut) {

		double Fwd = spot * Math.exp (timeInt * (riskFreeInterestRate - dividendYield));
		double result;
		
		// The negated test also catches NaN; negative or NaN variance time returns the sentinel -1
		// rather than a price.
		if (!(timeVol >= 0.0))
			result = -1;
		else if ((vol == 0.0) || (timeVol == 0.0) || (strike == 0.0))
			result = Math.exp(-1.0 * riskFreeInterestRate * timeInt) * Math.max(callOrPut * (Fwd - strike), 0.0);
		else {
			
			double d1 = (Math.log(Fwd/strike) + 0.5 * Math.pow(vol,2) * timeVol) / (vol * Math.sqrt(timeVol));
			double d2 = d1 - vol * Math.sqrt(timeVol);
			
			double nd1 = normalCPDF(callOrPut * d1);
			double nd2 = normalCPDF(callOrPut * d2);
			
			result = callOrPut * Math.exp(-riskFreeInterestRate * timeInt) * (Fwd * nd1 - strike * nd2);
		}
		
		return result;
	}

	public static double blackScholesAmericanOptionPrice(double spot, double strike, double riskFreeInterestRate, double dividendYield,
			double timeInt, double timeVol, double vol, int callOrPut) {
		
		// Squared residual of an exercise-boundary condition in the trial spot x; its minimum near
		// zero marks the critical spot price used below.
		UnivariateFunction f = new UnivariateFunction() {
			public double value(double x) {
				double price = blackScholesOptionPrice(x, strike, riskFreeInterestRate, dividendYield,
						timeInt, timeVol, vol, callOrPut);
				
				// A non-positive trial spot would break log(x/strike), so it returns the largest
				// double to push the minimizer away.
				if (x <= 0) return Double.MAX_VALUE;
				
				double d1 = (Math.log(x/strike) + (riskFreeInterestRate - dividendYield + Math.pow(vol, 2)/2.0) * timeInt) / vol / Math.sqrt(timeVol);
				
				double h = 1 - Math.exp(-riskFreeInterestRate * timeInt);
				
				double beta = 2.0 * (riskFreeInterestRate - dividendYield)/Math.pow(vol, 2);
				double alpha = 2.0 * riskFreeInterestRate/Math.pow(vol, 2);
				
				double lambda;
				// With r = 0, h is 0 and 4*alpha/h would be 0/0. This branch therefore uses the
				// limiting term 8/(vol²·timeInt), but only for calls.
				if (riskFreeInterestRate == 0.0 && callOrPut == 1)
					lambda = (1.0 - beta + Math.sqrt(Math.pow(beta - 1,2)+
							8/Math.pow(vol, 2)/timeInt))/2.0;
				else lambda = (1.0 - beta + callOrPut * Math.sqrt(Math.pow(beta - 1,2)+
						4.0 * alpha/h))/2.0;
								
				// Squaring turns a root-finding problem into a minimization whose minimum is at
				// least zero.
				double y =  Math.pow(callOrPut * Math.exp(-dividendYield * timeInt) * normalCPDF(callOrPut * d1) +
						 lambda * (callOrPut * (x - strike) - price) / x - callOrPut, 2);
				
				return y;
			}
		};
		
		// Relative tolerance 1e-10 and absolute tolerance 1e-14 set when Brent's search stops
		// narrowing.
		UnivariateOptimizer optimizer = new BrentOptimizer(1e-10, 1e-14);
		
		// The critical price is searched in [0, 10*spot], starting from |spot-strike|. A critical
		// price above ten times spot cannot be found.
		double value = optimizer.optimize(new MaxEval(10000),
	            new UnivariateObjectiveFunction(f),
	            GoalType.MINIMIZE,
	            new InitialGuess(new double[] { Math.abs(spot-strike) } ),
	            new SearchInterval(0, 10*spot, Math.abs(spot-strike)),
	            new NelderMeadSimplex(1)).getPoint();
		
		// value of equivalent European option
		double Ve = blackScholesOptionPrice(value, strike, riskFreeInterestRate, dividendYield,
				timeInt, timeVol, vol, callOrPut);
		
		// Ve is the European value at the critical price; VE is the European value at the actual
		// spot, which is the base of the returned price.
		double VE = blackScholesOptionPrice(spot, strike, riskFreeInterestRate, dividendYield,
				timeInt, timeVol, vol, callOrPut);
		
		double h = 1 - Math.exp(-riskFreeInterestRate * timeInt);
		
		double alpha = 2.0 * riskFreeInterestRate/Math.pow(vol, 2);
		double beta = 2.0 * (riskFreeInterestRate - dividendYield)/Math.pow(vol, 2);
		
		// Intrinsic value minus European value at the critical price; this scales the
		// early-exercise premium and divides the c terms.
		double hAh = callOrPut * (value - strike) - Ve;
		
		double d1 = (Math.log(value/strike) + (riskFreeInterestRate - dividendYield + Math.pow(vol, 2)/2.0) * timeInt) / vol / Math.sqrt(timeInt);
		double d2 = d1 - vol * Math.sqrt(timeInt);
		
		double lambda, lambdap, dVdh, b, c, X=0;
		
		// Same r = 0 call special case as in the objective, avoiding division by h = 0.
		if (riskFreeInterestRate == 0.0 && callOrPut == 1) {
			
			lambda = (1.0 - beta + Math.sqrt(Math.pow(beta - 1,2) + 8/Math.pow(vol, 2)/timeInt))/2.0;
			
			b = -2.0/Math.pow(vol, 4)/Math.pow(timeInt, 2)/
				(Math.pow(beta - 1,2) + 8/Math.pow(vol, 2)/timeInt);
			
			c = -1/ Math.sqrt(Math.pow(beta - 1, 2) + 8/Math.pow(vol, 2)/timeInt) *
				(value * normalPDF(d1) * Math.exp(-dividendYield * timeInt) / hAh / vol / Math.sqrt(timeInt) -
						2 * dividendYield * value * normalCPDF(d1)* Math.exp(-dividendYield*timeInt) + 2/Math.pow(vol, 2)/timeInt -
						4/Math.pow(vol, 4)/Math.pow(timeInt, 4)/ (Math.pow(beta - 1,2)+8/Math.pow(vol, 2)/timeInt));
						
		} else {
		
			lambda = (1.0 - beta + callOrPut * Math.sqrt(Math.pow(beta - 1,2)+
					4.0 * alpha/h))/2.0;
			
			// Derivative of lambda with respect to h: differentiating sqrt((beta-1)² + 4alpha/h)
			// gives -callOrPut*alpha/(h²*sqrt(...)).
			lambdap = - callOrPut * alpha/ Math.pow(h, 2) / Math.sqrt(
					Math.pow(beta-1, 2) + 4 * alpha / h);
			
			// Divides by riskFreeInterestRate, so this branch relies on r being nonzero except in
			// the call case handled above.
			dVdh = value * normalPDF(d1) * vol * Math.exp((riskFreeInterestRate - dividendYield)*timeInt)/2/riskFreeInterestRate/
			Math.sqrt(timeInt) - callOrPut * dividendYield * value * normalCPDF(callOrPut*d1)*Math.exp((riskFreeInterestRate - dividendYield)*timeInt)/
			riskFreeInterestRate + callOrPut*strike*normalCPDF(callOrPut*d2);
			
			b = (1-h) * alpha * lambdap/2/(2*lambda + beta - 1);
			c = -(1-h) * alpha /(2*lambda+beta-1)*(1/hAh * dVdh + 1/h +
					lambdap/(2*lambda+beta-1));

		}
		
		// Correction term quadratic in log(spot/critical); X is 0 when spot equals the critical
		// price.
		X = b * Math.pow(Math.log(spot/value), 2) + c * Math.log(spot/value);
		
		// Checks whether spot is still on the hold side of the critical price. Call example,
		// critical 150: spot 100 gives 50 > 0, so the premium formula applies; spot 160 returns
		// intrinsic 60.
		if (callOrPut*(value - spot) > 0)
			return VE + hAh * Math.pow(spot/value, lambda)/(1-X);
		else return callOrPut * (spot - strike);
	}	

	/**
	 * Computes the tail probability for -|x| with a rational or continued-fraction expression,
	 * then reflects it for positive x. Beyond |x| = 37 the tail is taken as 0, so the result is
	 * exactly 0 or 1.
	 */
	private static double cumNorm(double x) {
		double result = 0.0;
		double xAbs = Math.abs(x);
		if (xAbs > 37.0) {
			result = 0.0;
		}
		else {
			double exponential = Math.exp(-xAbs * xAbs / 2.0);
			if (xAbs < 7.07106781186547) {
				double build = 3.52624965998911E-02 * xAbs + 0.700383064443688;
				build = build * xAbs + 6.37396220353165;
				build = build * xAbs + 33.912866078383;
				build = build * xAbs + 112.079291497871;
				build = build * xAbs + 221.213596169931;
				build = build * xAbs + 220.206867912376;
				result = exponential * build;
				build = 8.83883476483184E-02 * xAbs + 1.75566716318264;
				build = build * xAbs + 16.064177579207;
				build = build * xAbs + 86.7807322029461;
				build = build * xAbs + 296.564248779674;
				build = build * xAbs + 637.333633378831;
				build = build * xAbs + 793.826512519948;
				build = build * xAbs + 440.413735824752;
				result /= build;
			}
			else {
				double build = xAbs + 0.65;
				build = xAbs + 4.0 / build;
				build = xAbs + 3.0 / build;
				build = xAbs + 2.0 / build;
				build = xAbs + 1.0 / build;
				result = exponential / build / 2.506628274631;
			}
		}
		// For positive x the lower tail of -|x| equals the upper tail, so 1 minus it gives the
		// CDF.
		if (x > 0.0) result = 1.0 - result;
		return result;
	}
	
    /**
     * Bivariate normal CDF. Every sign pattern is reduced through symmetry identities to altbivar
     * calls whose first argument is non-positive. Mixed patterns are split into two terms, each
     * with a zero second limit.
     */
    private static double bivar (double x1, double x2, double rho) {

        double q1, q2, delta;

        if ((x1<=0) && (x2<=0) && (rho<=0))  // Case 1
            return altbivar (x1, x2, rho);
        else if ((x1<=0) && (x2>=0) && (rho>=0))  // Case 2
            return CumNormal (x1) - altbivar (x1, -x2, -rho);
        else if ((x1>=0) && (x2<=0) && (rho>=0))  // Case 3
            return CumNormal (x2) - altbivar (-x1, x2, -rho);
        else if ((x1>=0) && (x2>=0) && (rho<=0))
            return CumNormal (x1) + CumNormal (x2) - 1.0 + altbivar (-x1, -x2, rho);
        else {

            // Zero counts as positive here, so delta is 0.5 only when x1 and x2 have strictly
            // opposite signs.
            double sgn1 = (x1 < 0) ? -1.0 : 1.0;
            double sgn2 = (x2 < 0) ? -1.0 : 1.0;

            double rho1 = (rho * x1 - x2) * sgn1 / Math.sqrt(x1 * x1 - 2.0 * rho * x1 * x2 + x2 * x2);
            double rho2 = (rho * x2 - x1) * sgn2 / Math.sqrt(x1 * x1 - 2.0 * rho * x1 * x2 + x2 * x2);
            delta = (1.0 - sgn1 * sgn2) / 4.0;

            if (x1>0) {
                if (rho1 >= 0)
                    q1 = 0.5 - altbivar(-x1, 0, -rho1);
                else q1 = CumNormal (x1) - 0.5 + altbivar (-x1, 0, rho1);
            }
            else
                if (rho1 >= 0)
                    q1 =  CumNormal (x1) - altbivar(x1, 0, -rho1);
                else q1 =  altbivar(x1, 0, rho1);

            if (x2>0) {
                if (rho2 >= 0)
                    q2 = 0.5 - altbivar(-x2, 0, -rho2);
                else q2 = CumNormal (x2) - 0.5 + altbivar (-x2, 0, rho2);
            }
            else
                if (rho2 >= 0)
                    q2 =  CumNormal (x2) - altbivar(x2, 0, -rho2);
                else q2 =  altbivar(x2, 0, rho2);

            return q1 + q2 - delta;

        }
    }

    private static double  altbivar(double x1,double x2,double rho) {

           	double[] a={0.325303,0.4211071,0.1334425,0.006374323};
            double[] b={0.1337764,0.6243247,1.3425378,2.2626645};

            double  cum=0;   // Used to calculate CND

            rho=Math.min(rho,0.999999);
            rho=Math.max(rho,-0.999999);

            double aa=x1/Math.sqrt(2.0*(1.0-rho*rho));    // calculate a
            double bb=x2/Math.sqrt(2.0*(1.0-rho*rho));    // calculate b


            // Double sum over a 4×4 grid of fixed weights a and nodes b; each term is an
            // exponential in the scaled limits and rho.
            for (int i=0;i<4;i++)
                for (int j=0;j<4;j++) {
                    double F=Math.exp(aa*(2.0*b[i]-aa)+bb*(2.0*b[j]-bb)+2.0*rho*(b[i]-aa)*(b[j]-bb));
                    cum=cum+a[i]*a[j]*F;
                }
            return cum*Math.sqrt(1.0-rho*rho)/3.1415927;
        }  // End of Bivariate Normal
    
    private static double CumNormal(double x) {
    	return normalCPDF(x);
    }
    
	/**
	 * Bivariate normal CDF by five-point weighted quadrature, with separate paths for |r| ≥ 0.7
	 * and smaller correlations.
	 */
	private static double bivarCumNorm(double a, double b, double r) {
/* ENTER WITH: LOWER INTEGRATION LIMITS: "a" AND "b" AND "r" CORRELATION */

            double result = 0.0;

            double[] x = {0.04691008, 0.23076534, 0.5, 0.76923466, 0.95308992};    /* POINTS OF INTEGRATION */
            double[] w = {0.018854042, 0.038088059, 0.0452707394, 0.038088059, 0.018854042};    /* WEIGHTS */
            double LH = 0.0, r2, r3, h1, h2, h3, h5, h6, h7, h12, rr, AA, ab;
        
            h1 = a;  h2 = b;
            h12 = (h1*h1+h2*h2)/2.0;

/* HANDLE HIGHLY CORRELATED VARIABLES */
            if (Math.abs(r) >= 0.7) {
                r2 = 1.0 - r*r;  r3 = Math.sqrt(r2);  if (r < 0) h2 = -h2;  h3 = h1*h2;   h7 = Math.exp(-h3/2.0);

            if (Math.abs(r)<1) {
               h6 = Math.abs(h1-h2);  h5 = h6*h6/2.0; h6 = h6/r3;
               AA = 0.5 - h3/8.0;  ab = 3.0-2.0*AA*h5;
               LH = 0.13298076*h6*ab*(1-cumNorm(h6))-Math.exp(-h5/r2)*(ab+AA*r2)*0.053051647;
               for (int i=1; i<=5 ; i++) {
                    double r1 = r3*x[i-1]; rr = r1*r1; 
                    r2 = Math.sqrt(1.0-rr);
                    LH = LH - w[i-1]*Math.exp(-h5/rr)*(Math.exp(-h3/(1.0+r2))/r2/h7-1.0-AA*rr);
               }
            }
            result = LH*r3*h7+cumNorm(Math.min(h1,h2));
            if (r< 0.0) result = cumNorm(h1)-result;
        }
        else {
/*     HANDLE LOWER CORRELATED VARIABLES */

            h3 = h1*h2;
	          if (r!= 0) {
        		for (int i=1; i<=5; i++) {
        		    double r1 = r*x[i-1];
        			r2 = 1-r1*r1;
        			LH = LH + w[i-1]*Math.exp((r1*h3-h12)/r2)/Math.sqrt(r2);
	        	}
            }
        	// With r = 0 the loop is skipped and LH stays 0, giving the independent product
        	// cumNorm(a)*cumNorm(b).
        	result = cumNorm(h1)*cumNorm(h2) + r*LH;
        }
        return result;
	}

	/**
	 * Sums 10000 terms of a sine series in x on an interval of length L. Each term is damped by
	 * exp(-lambdaK*t), where lambdaK grows with the square of the term index.
	 */
	private static double qValue(int alpha, double y, double x, double L,
			double mu, double vol, double t) {
		
		double lambdaK=0.0;
		double piByL = Math.PI/L;
		int n = 10000;
		double res=0;
		for (int i=1;i<=n;i++) {			
				lambdaK = 0.5*((mu/vol)*(mu/vol) + (i*vol*piByL)*(i*vol*piByL));
				double temp1 = (mu/(vol*vol)+alpha)*Math.sin(i*piByL * y)-i*piByL*Math.cos(i*piByL*y);
				double temp2 = (mu/(vol*vol)+alpha)*(mu/(vol*vol)+alpha) + i*piByL*(i*piByL);
				res = res + Math.exp(-lambdaK*t)*Math.sin(i*piByL*x)*(temp1/temp2);				
		}
		// The summed series is scaled by 2/L and an exponential factor in y - x, mu, vol and
		// alpha.
		double result = 2/L * (Math.exp(mu * (y - x) / (vol * vol) + alpha * y)) * res;
		return result;
	}
}
