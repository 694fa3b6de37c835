/*
 * Holds two mutable static values: a title string and a position.
 */
package com.brasanix.jesuslive;

public class Global {
public static String title = "Click Here";
public static int pos = 0;
}
