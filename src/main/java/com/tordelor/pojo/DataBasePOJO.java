/*
 * Holds the row as a mutable bean with one plain getter and setter per field. Nothing here parses,
 * checks or converts the values, so a time string is kept exactly as set, null included, and any
 * caller must split "h:mm" itself.
 */
package com.tordelor.pojo;

/**
 * One row of allTimeTable: a day of the year and the base city's eight prayer times as "h:mm".
 */
public class DataBasePOJO {
    /**
     * Day of the month: the tests look up allTimeTable rows with date set to
     * LocalDate.getDayOfMonth and month set to getMonthValue, so month is 1-based.
     */
    int date;
    int month;
    /**
     * The fields are package-private, so classes in com.tordelor.pojo can read or write them
     * without the accessors.
     */
    String sheri;
    String fajar;
    String aftab;
    String zavval;
    String zohar;
    String ashar;
    String magrib;
    String isha;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getSheri() {
        return sheri;
    }

    public void setSheri(String sheri) {
        this.sheri = sheri;
    }

    public String getFajar() {
        return fajar;
    }

    public void setFajar(String fajar) {
        this.fajar = fajar;
    }

    public String getAftab() {
        return aftab;
    }

    public void setAftab(String aftab) {
        this.aftab = aftab;
    }

    public String getZavval() {
        return zavval;
    }

    public void setZavval(String zavval) {
        this.zavval = zavval;
    }

    public String getZohar() {
        return zohar;
    }

    public void setZohar(String zohar) {
        this.zohar = zohar;
    }

    public String getAshar() {
        return ashar;
    }

    public void setAshar(String ashar) {
        this.ashar = ashar;
    }

    public String getMagrib() {
        return magrib;
    }

    public void setMagrib(String magrib) {
        this.magrib = magrib;
    }

    public String getIsha() {
        return isha;
    }

    public void setIsha(String isha) {
        this.isha = isha;
    }
}
