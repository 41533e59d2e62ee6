/*
 * Holds a string key and a string value set at construction; no setters exist.
 */
package unnamed;

public class KeyValuePair {

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    private String key = "";
    private String value = "";

    public String getValue(){
        return value;
    }

    public String getKey(){
        return key;
    }

}
