package unnamed;

/**
 * Function：身份证掩码Constants类
 */

public class MaskedIdConstants {
	/**
	 * 16位的证件号掩码样本
	 */
	public static final String MASKED_ID_SAMPLE = "****0908********";
}
