/*
 * Checks that a Long meets a minimum: init stores the setting's name for the field and its
 * threshold, and isValid accepts null or any value at or above that threshold.
 */
package settings.threshold;

import annotation.MinValue;
import messages.ValueResolver;
import validation.Field2;

public class LongThresholdFilter implements Field2<MinValue, Long> {

    // setting name resolved for the field
    public String mSettingName;

    // current threshold
    public long mThreshold;


    @Override
    public String getSettingName() {
        return mSettingName;
    }

    @Override
    public void init(String fieldName, MinValue setting) {
        mSettingName = ValueResolver.resolve(setting, fieldName);
        mThreshold = setting.value();
    }

    @Override
    public boolean isValid(Long aLong) {
        if (null == aLong) {
            return true;
        }

        // The threshold counts as valid; with 5, the value 5 passes and 4 fails.
        return !(aLong.compareTo(mThreshold) < 0);
    }
}
