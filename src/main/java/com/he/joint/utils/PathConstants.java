/*
 * Holds one mutable static base path, null until some code assigns it.
 */
package com.he.joint.utils;

public class PathConstants {
    public static String basePath;
}
