/*
 * Converts a byte array into lowercase hexadecimal text, writing two characters per byte from a
 * sixteen-entry lookup table.
 */
package cn.tornerio.libs.utils;

/**
 * 系统相关的工具方法
 */
public class SystemUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转为小写十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift removes the sign bits of Java's signed byte, so byte -1
            // (0xff) gives indexes 15 and 15, which print as "ff".
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
