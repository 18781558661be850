/*
 * Holds one ad unit id and its format code, as parsed from the setconfig JSON list.
 */
package com.cf.ad;

/**
 * One ad unit of the setconfig list, filled by Gson. adver_type picks the format: 0 reward,
 * 1 splash, 2 banner, 3 feed, 4 full screen, 100 the splash fallback code.
 */
public class TypeCode {
    public String adver_id;
    public int adver_type;
}
