/*
 * Holds one row of the alramManager table: a date string, a city under three name columns, six
 * integer flags and a row id. DataBaseHelper.getAlramDetails fills it from a cursor by column
 * position. insertAlramRecord and updateAlramRecord copy every field except id into ContentValues,
 * so id only carries meaning on objects read back from the database.
 */
package com.tordelor.pojo;

public class AlramManagerPOJO {
    String date;
    String city;
    String hinCity;
    String gujCity;

    /**
     * Each flag starts at 0 and maps to its own integer column of the same name, so the
     * no-argument constructor leaves all six at 0.
     */
    int sheriFlag=0;
    int fazarFlag=0;
    int zoharFlag=0;
    int asarFlag=0;
    int magribFlag=0;
    int ishaFlag=0;
    /**
     * Stays 0 under both constructors; only getAlramDetails sets it, from column 10.
     */
    int id=0;

    public AlramManagerPOJO(){

    }
    /**
     * Sets every field but id. The argument order puts hinCity before gujCity, while
     * getAlramDetails reads gujCity from column 2 and hinCity from column 3.
     */
    public AlramManagerPOJO(String date,String city,String hinCity,String gujCity,int sheriFlag,int fazarFlag,int zoharFlag,int asarFlag,int magribFlag,int ishaFlag){
        this.date=date;
        this.city=city;
        this.hinCity=hinCity;
        this.gujCity=gujCity;
        this.sheriFlag=sheriFlag;
        this.fazarFlag=fazarFlag;
        this.zoharFlag=zoharFlag;
        this.asarFlag=asarFlag;
        this.magribFlag=magribFlag;
        this.ishaFlag=ishaFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHinCity() {
        return hinCity;
    }

    public void setHinCity(String hinCity) {
        this.hinCity = hinCity;
    }

    public String getGujCity() {
        return gujCity;
    }

    public void setGujCity(String gujCity) {
        this.gujCity = gujCity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSheriFlag() {
        return sheriFlag;
    }

    public void setSheriFlag(int sheriFlag) {
        this.sheriFlag = sheriFlag;
    }

    public int getFazarFlag() {
        return fazarFlag;
    }

    public void setFazarFlag(int fazarFlag) {
        this.fazarFlag = fazarFlag;
    }

    public int getZoharFlag() {
        return zoharFlag;
    }

    public void setZoharFlag(int zoharFlag) {
        this.zoharFlag = zoharFlag;
    }

    public int getAsarFlag() {
        return asarFlag;
    }

    public void setAsarFlag(int asarFlag) {
        this.asarFlag = asarFlag;
    }

    public int getMagribFlag() {
        return magribFlag;
    }

    public void setMagribFlag(int magribFlag) {
        this.magribFlag = magribFlag;
    }

    public int getIshaFlag() {
        return ishaFlag;
    }

    public void setIshaFlag(int ishaFlag) {
        this.ishaFlag = ishaFlag;
    }
}
