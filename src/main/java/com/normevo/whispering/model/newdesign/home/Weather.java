/*
 * Read-only to the app: with no setters or constructor arguments, its fields are filled only
 * reflectively, as a JSON mapper does, and stay at 0 or null when the answer omits them.
 */
package com.normevo.whispering.model.newdesign.home;

/**
 * The club's current weather, the figure of the weather glance; icon is a code such as "01d"
 * (d for day, n for night).
 */
public class Weather {
    /**
     * Temperatures are whole numbers, while wind speed keeps its fraction as a double.
     */
    private int temp;
    private int tempMin;
    private int tempMax;
    private String unitDegree;
    private int humidity;
    private double windSpeed;
    private String weatherDesc;
    private String icon;

    public int getTemp() {
        return temp;
    }

    public int getTempMin() {
        return tempMin;
    }

    public int getTempMax() {
        return tempMax;
    }

    public String getUnitDegree() {
        return unitDegree;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getIcon() {
        return icon;
    }
}
