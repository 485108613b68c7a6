/*
 * Parses a length string into either an absolute number or a percentage, then turns it into a
 * value, scaling percentages by a base.
 */
package app.sandbox.api;

import android.text.TextUtils;

public class LengthValue {
    public enum LengthUnit {
        NUMBER, PERCENTAGE
    }

    public LengthUnit unit;
    public float value;

    public LengthValue(LengthUnit unit, float value) {
        this.unit = unit;
        this.value = value;
    }

    public static LengthValue parse(String src, float em, float rem, int vw, int vh) {
        if (TextUtils.isEmpty(src)) {
            // Empty or null input becomes a zero percentage, which resolves to 0 for any base.
            return new LengthValue(LengthUnit.PERCENTAGE, 0);
        }
        if (src.endsWith("%")) {
            return new LengthValue(LengthUnit.PERCENTAGE, Analytics.parseLength(src, em, rem, vw, vh, 0));
        }
        return new LengthValue(LengthUnit.NUMBER, Analytics.parseLength(src, em, rem, vw, vh, 0));
    }

    public float resolve(float pctBase) {
        switch (unit) {
            case NUMBER: {
                return value;
            }
            case PERCENTAGE: {
                // For example, a stored 0.5 with a base of 200 gives 100.
                return value * pctBase;
            }
            default: {
                return 0;
            }
        }
    }
}
