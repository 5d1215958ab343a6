/*
 * Holds five package-private strings: city, date, weather, temperature and humidity.
 */
package com.dorbeza.partpay.network.Weather;

class WeatherRow {
    String city;
    String date;
    String weather;
    String temperature;
    String humidity;
}
