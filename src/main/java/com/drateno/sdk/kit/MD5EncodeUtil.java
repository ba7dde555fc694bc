package com.drateno.sdk.kit;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits; the request signatures use it.
 */
public class MD5EncodeUtil {

    public static String MD5Encode(String origin) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null origin throws inside the try, so the method then returns null.
            byte[] digest = md.digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // & 0xff turns the signed byte into 0..255, and %02x pads it, so 0x0a gives "0a"
                // and 16 bytes give 32 digits.
                sb.append(String.format("%02x", digest[i] & 0xff));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
