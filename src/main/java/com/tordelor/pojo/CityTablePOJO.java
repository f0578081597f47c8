/*
 * Carries one cityTime row: a city's English, Hindi and Gujarati names plus five integer offsets
 * named for fazar, zohar, ashar, magrib and isha. DataBaseHelper.getCityTimeRow fills all eight
 * fields, whereas getHomeCity sets only the three names and leaves every offset at 0.
 */
package com.tordelor.pojo;

public class CityTablePOJO {
    /**
     * The fields are public as well as having accessors, so code can change them without going
     * through the setters.
     */
    public String gujName;
    public String hinName;
    public String englishName;
    /**
     * The five offsets come from cityTime columns 1 to 5, in the order declared here.
     */
    public int fazarDifferance;
    public int zoharDifferance;
    public int asharDifference;
    public int magribDifference;
    public int ishaDiffrence;

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getGujName() {
        return gujName;
    }

    public void setGujName(String gujName) {
        this.gujName = gujName;
    }

    public String getHinName() {
        return hinName;
    }

    public void setHinName(String hinName) {
        this.hinName = hinName;
    }

    public int getFazarDifferance() {
        return fazarDifferance;
    }

    public void setFazarDifferance(int fazarDifferance) {
        this.fazarDifferance = fazarDifferance;
    }

    public int getZoharDifferance() {
        return zoharDifferance;
    }

    public void setZoharDifferance(int zoharDifferance) {
        this.zoharDifferance = zoharDifferance;
    }

    public int getAsharDifference() {
        return asharDifference;
    }

    public void setAsharDifference(int asharDifference) {
        this.asharDifference = asharDifference;
    }

    public int getMagribDifference() {
        return magribDifference;
    }

    public void setMagribDifference(int magribDifference) {
        this.magribDifference = magribDifference;
    }

    public int getIshaDiffrence() {
        return ishaDiffrence;
    }

    public void setIshaDiffrence(int ishaDiffrence) {
        this.ishaDiffrence = ishaDiffrence;
    }
}
