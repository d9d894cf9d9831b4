/*
 * Plain data holder with five long fields and twelve String fields, all public and mutable, with
 * no methods and only Java's default zero and null values.
 */
package com.Pritador.wallpaper;

public class AdStats {
    public long portugal;
    public long seagate;
    public long constructs;
    public long says;
    public long flood;
    public String undefined;
    public String contractor11;
    public String contractor12;
    public String contractor21;
    public String contractor22;
    public String contractor31;
    public String contractor32;
    public String contractor41;
    public String contractor42;
    public String rainy;
    public String yaduvir;
    public String eastman;
}
