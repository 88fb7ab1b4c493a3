package com.raldevia.library.model.model;

/**
 * Plain holder of closed form model inputs. Every value is 0.0 until set, and nothing is derived
 * or checked here.
 */
public final class BlackScholesClosedFormModel extends OptionsPricingModel {
	private double dividendYield; 
	private double riskFreeInterestRate;
	private double adjustedVol;
	private double assetDF;
	private double numerarDF;
	
	/**
	 * @return the dividendYield
	 */
	public double getDividendYield() {
		return dividendYield;
	}
	/**
	 * @param dividendYield the dividendYield to set
	 */
	public void setDividendYield(double dividendYield) {
		this.dividendYield = dividendYield;
	}
	/**
	 * @return the riskFreeInterest
	 */
	public double getRiskFreeInterestRate() {
		return riskFreeInterestRate;
	}
	/**
	 * @param riskFreeInterest the riskFreeInterest to set
	 */
	public void setRiskFreeInterestRate(double riskFreeInterest) {
		this.riskFreeInterestRate = riskFreeInterest;
	}
	/**
	 * @return the adjustedVol
	 */
	public double getAdjustedVol() {
		return adjustedVol;
	}
	/**
	 * @param adjustedVol the adjustedVol to set
	 */
	public void setAdjustedVol(double adjustedVol) {
		this.adjustedVol = adjustedVol;
	}
	/**
	 * @return the assetDF
	 */
	public double getAssetDF() {
		return assetDF;
	}
	/**
	 * @param assetDF the assetDF to set
	 */
	public void setAssetDF(double assetDF) {
		this.assetDF = assetDF;
	}
	/**
	 * @return the numerarDF
	 */
	public double getNumerarDF() {
		return numerarDF;
	}
	/**
	 * @param numerarDF the numerarDF to set
	 */
	public void setNumerarDF(double numerarDF) {
		this.numerarDF = numerarDF;
	}
	@Override
	public String toString() {
		// The labels differ from the field names: assetDepo prints dividendYield and numerarDepo
		// prints riskFreeInterestRate.
		return "BlackScholesClosedFormModel [assetDepo=" + dividendYield + ", numerarDepo=" + riskFreeInterestRate
				+ ", adjustedVol=" + adjustedVol + ", assetDF=" + assetDF + ", numerarDF=" + numerarDF + "]";
	}


	
}
