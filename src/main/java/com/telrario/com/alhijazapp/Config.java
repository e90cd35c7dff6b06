/*
 * Holds one global mutable string, Qased, which starts empty.
 */
package com.telrario.com.alhijazapp;

class Config {

    public static String Qased= "";
}
