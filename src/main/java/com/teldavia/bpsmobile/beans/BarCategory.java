/*
 * Holds one labelled bar of figures: a label, a recapitilizationValue, a commitedValue and an
 * achieved percentage, all set by the constructor. RTOProjectionCategory keeps a list of these.
 * The percentage is stored as passed and is not computed from the other two values.
 */
package com.teldavia.bpsmobile.beans;

public class BarCategory {
	private String barLable;
	private double recapitilizationValue;
	private double commitedValue;
	private double achievedPercentage;

	public BarCategory(String barLable, double recapitilizationValue,
			double commitedValue, double achievedPercentage) {
		this.barLable = barLable;
		this.recapitilizationValue = recapitilizationValue;
		this.commitedValue = commitedValue;
		// Goes through the setter, which only assigns, so the effect is the same as writing the
		// field directly.
		setAchievedPercentage(achievedPercentage);
	}

	public String getBarLable() {
		return barLable;
	}

	public void setBarLable(String barLable) {
		this.barLable = barLable;
	}

	public double getRecapitilizationValue() {
		return recapitilizationValue;
	}

	/**
	 * Takes an int, which Java widens to double on assignment, so this setter stores only whole
	 * numbers while the constructor accepts fractions such as 12.5.
	 */
	public void setRecapitilizationValue(int recapitilizationValue) {
		this.recapitilizationValue = recapitilizationValue;
	}

	public double getCommitedValue() {
		return commitedValue;
	}

	/**
	 * Same int-to-double widening as the setter above.
	 */
	public void setCommitedValue(int commitedValue) {
		this.commitedValue = commitedValue;
	}

	@Override
	public String toString() {
		// Prints the label and the two values but not achievedPercentage.
		return "BarCategories [barLable=" + barLable
				+ ", recapitilizationValue=" + recapitilizationValue
				+ ", commitedValue=" + commitedValue + "]";
	}

	public double getAchievedPercentage() {
		return achievedPercentage;
	}

	public void setAchievedPercentage(double achievedPercentage) {
		this.achievedPercentage = achievedPercentage;
	}

}
