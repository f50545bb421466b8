/*
 * Converts integers to Chinese financial numerals and to Roman numerals. numberToCH splits the
 * value into four-digit sections for 亿, 万 and units, renders each section with sectionToCH, and
 * puts a single 零 wherever zeros separate digits. a2r subtracts the largest fitting value from the
 * table again and again, subtractive pairs such as CM included.
 */
package com.base.tools;

/**
 * 数字转中文大写和罗马数字
 */
public class NumberToCH {
    private static final char[] CH_DIGITS = "零壹贰叁肆伍陆柒捌玖".toCharArray();
    private static final String[] CH_UNITS = {"", "拾", "佰", "仟"};
    private static final int[] UNIT_BASES = {1, 10, 100, 1000};
    /* 每四位一节：个、万、亿 */
    private static final String[] CH_SECTIONS = {"", "万", "亿"};
    /**
     * With these three bases every int fits, since 2147483647 is at most 21 亿; the number is
     * expected to be non-negative.
     */
    private static final int[] SECTION_BASES = {1, 10000, 100000000};

    private static final int[] RM_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] RM_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * 例如 10010 转为 壹万零壹拾
     */
    public static String numberToCH(int number) {
        if (number == 0) {
            return String.valueOf(CH_DIGITS[0]);
        }
        StringBuilder sb = new StringBuilder();
        boolean needZero = false;
        for (int s = CH_SECTIONS.length - 1; s >= 0; s--) {
            // For 101000000: section 2 is 1 giving 壹亿; section 1 is 100, under 1000 after earlier
            // text, so 零 then 壹佰万; section 0 is 0 and only sets needZero, giving 壹亿零壹佰万.
            int section = number / SECTION_BASES[s] % 10000;
            if (section == 0) {
                // 整节为零时，只有后面还有数字才补一个零
                needZero = sb.length() > 0;
                continue;
            }
            // A section under 1000 after earlier text has leading zeros: 100001 gives 壹拾万, then
            // section 1 gets 零 and 壹. When both conditions hold only one 零 is written.
            if (needZero || (sb.length() > 0 && section < 1000)) {
                sb.append(CH_DIGITS[0]);
            }
            sb.append(sectionToCH(section)).append(CH_SECTIONS[s]);
            needZero = false;
        }
        return sb.toString();
    }

    /* 转换一节（1到9999），中间的连续零只读一个 */
    private static String sectionToCH(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int digit = section / UNIT_BASES[i] % 10;
            if (digit == 0) {
                // zero is only set once a digit has been written, and it only acts before a later
                // digit, so leading and trailing zeros add nothing and a run of middle zeros adds
                // one 零: 1001 gives 壹仟零壹.
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append(CH_DIGITS[0]);
            }
            sb.append(CH_DIGITS[digit]).append(CH_UNITS[i]);
            zero = false;
        }
        return sb.toString();
    }

    /**
     * 阿拉伯数字转罗马数字，只能表示1到3999
     */
    public static String a2r(int number) {
        // Out-of-range input returns display text rather than throwing, so the caller shows a
        // string either way.
        if (number < 1 || number > 3999) {
            return "超出罗马数字范围";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RM_VALUES.length; i++) {
            // 1994 takes M, then CM for 900, XC for 90 and IV for 4, giving MCMXCIV.
            while (number >= RM_VALUES[i]) {
                sb.append(RM_SYMBOLS[i]);
                number -= RM_VALUES[i];
            }
        }
        return sb.toString();
    }
}
