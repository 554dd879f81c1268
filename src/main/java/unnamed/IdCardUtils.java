package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Function：身份证工具类
 */

public class IdCardUtils {
	/**
	 * Weight for each of the 17 body digits by position; weightedSum uses them only when exactly
	 * 17 digits are passed.
	 */
	private static int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};//十七位数字本体码权重
	/**
	 * Indexed by the weighted sum mod 11, e.g. remainder 0 gives "1" and remainder 2 gives "X".
	 */
	private static String[] CHECK_CODES = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};//mod11,对应校验码字符值

	/**
	 * 校验身份证号是否正确，仅限中国大陆二代证
	 *
	 * @param idCard 身份证号
	 * @return 是否正确
	 */
	public static boolean isValidIdCard(String idCard) {
		boolean isValid = false;
		// Any length other than 18 returns false, including 15-digit numbers; a null idCard throws
		// NullPointerException here.
		if (idCard.length() == 18) {
			String prefix17 = idCard.substring(0, 17);
			String checkCode = idCard.substring(17, 18);
			// This check keeps toDigitArray from throwing, since only ASCII digits reach it.
			if (isNumeric(prefix17)) {
				int[] digitArray = toDigitArray(prefix17.toCharArray());
				int sum = weightedSum(digitArray);
				// Worked example: a sum of 100 gives 100 % 11 = 1, so the last char must be "0".
				// equalsIgnoreCase also accepts a lowercase "x".
				isValid = checkCode.equalsIgnoreCase(CHECK_CODES[sum % 11]);//判断在CHECK_CODES的位置，再比较
			}
		}
		return isValid;
	}

	/**
	 * 字符串是否只由数字组成，空字符串返回false
	 *
	 * @param str 字符串
	 * @return 是否是数字
	 */
	public static boolean isNumeric(String str) {
		// The regex alone would accept "", so the isEmpty check is what rejects empty input.
		return (!TextUtils.isEmpty(str) && str.matches("^[0-9]*$")) ? true : false;
	}

	/**
	 * 返回数字数组的加权和，长度与权重不一致时返回0
	 *
	 * @param digits 数字数组
	 * @return 加权和
	 */
	public static int weightedSum(int[] digits) {
		int result = 0, i;
		// Any array length other than 17 returns 0 instead of throwing.
		if (WEIGHTS.length == digits.length) {
			for (i = 0; i < digits.length; i++) {
				result += digits[i] * WEIGHTS[i];
			}
		}
		return result;
	}

	/**
	 * 把char数组转换成int数组
	 *
	 * @param chars 字符数组
	 * @return 数字数组
	 * @throws NumberFormatException 含有非数字字符时
	 */
	public static int[] toDigitArray(char[] chars) throws NumberFormatException {
		int[] digits = new int[chars.length];
		int i = 0;
		for (char c : chars) {
			// Each char is parsed on its own; a non-digit throws NumberFormatException.
			digits[i++] = Integer.parseInt(String.valueOf(c));//不能处理小数
		}
		return digits;
	}

	/**
	 * 判断字符串是否是中文姓名,排除含有字母的
	 *
	 * @param name 姓名
	 * @return 是否是中文姓名
	 */
	public static boolean isChineseName(String name) {
		boolean isChinese = false;
		// Only the length check uses the trimmed name; the patterns below see the untrimmed name,
		// so leading or trailing spaces fail the final match.
		if (!TextUtils.isEmpty(name) && name.trim().length() >= 2) {
			// Pattern.matches needs a whole-string match, so "[0-9]" rejects only a name that is
			// exactly one digit. The next pattern accepts two or more CJK characters, optionally
			// in segments joined by "·".
			if (!Pattern.matches("[0-9]", name) && !Pattern.matches(".*[a-zA-Z]+.*", name))//排除单个数字，排除含有字母
				isChinese = Pattern.matches("^([\\u4e00-\\u9fa5\\u3400-\\u4db5]+(·[\\u4e00-\\u9fa5\\u3400-\\u4db5]+)*){2,}$", name);
		}
		return isChinese;
	}

	/**
	 * 证件号显示时掩码省略
	 *
	 * @param idCard 证件号
	 * @return 掩码后的证件号
	 */
	public static String maskIdCard(String idCard) {
		String maskedIdCard = "";
		if (!TextUtils.isEmpty(idCard)) {
			// Keeps the first 4 and last 2 chars around 12 asterisks, so an 18-char number stays
			// 18 chars long. Input shorter than 4 chars throws StringIndexOutOfBoundsException.
			maskedIdCard = idCard.subSequence(0, 4) + "************" + idCard.substring(idCard.length() - 2);
		}
		return maskedIdCard;
	}

	/**
	 * 地址显示时省略后面的字段
	 *
	 * @param address 地址
	 * @return 省略后的地址
	 */
	public static String maskAddress(String address) {
		// Keeps the first 6 chars and adds 16 asterisks. Shorter strings are returned unchanged,
		// and null or empty gives "".
		return TextUtils.isEmpty(address) ? "" : (address.length() < 6) ? address : address.subSequence(0, 6) + "****************";
	}
}
