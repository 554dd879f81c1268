/*
 * Holds three public, mutable strings set by the constructor; null values are accepted.
 */
package unnamed;

public class StringTriple {
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	
	public StringTriple(String firstValue, String secondValue, String thirdValue) {
		super();
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
	}
}
