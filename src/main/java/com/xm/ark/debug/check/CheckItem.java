/*
 * One check result; level keeps Integer.MIN_VALUE unless one is given.
 */
package com.xm.ark.debug.check;

public class CheckItem {
    public String label;
    public String message;
    public int level = Integer.MIN_VALUE;
}
