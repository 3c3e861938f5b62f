/*
 * Tests whether a string is non-null and holds something other than whitespace.
 */
package com.mh.hkcs.utlis;

public class StringUtils {
    /**
     * 判断是否不为Null或者空字符串
     */
    public static boolean isNotEmpty(String str){
        // trim strips leading and trailing whitespace, so "  " counts as empty.
        return str!=null&&!"".equals(str.trim());
    }
}
