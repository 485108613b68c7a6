/*
 * Plain holder of nine public mutable fields, all at Java defaults (null, false, 0) until
 * assigned.
 */
package app.sandbox.api;

public class BundleConfig {
    public String firstText;
    public String secondText;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public int intValue;
    public float floatValue;
    public boolean fourthFlag;
    public String thirdText;
}
