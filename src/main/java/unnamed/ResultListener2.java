/*
 * Callback receiving a country name, country code, identification string and success flag.
 */
package unnamed;

public interface ResultListener2
{
    void onResult(String countryName, String countryCode, String identification, boolean success);
}
