/*
 * Holds the app's custom permission name as a string constant.
 */
package com.fenbevel;

public final class Manifest {
  public static final class permission {
    public static final String airzz = "getui.permission.GetuiService.com.cjy.airzz";
  }
}
