package settings.threshold;

import annotation.MinValue;
import messages.ValueResolver;
import validation.Field2;

public class IntegerThresholdFilter implements Field2<MinValue, Integer> {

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
    public boolean isValid(Integer integer) {
        // Null counts as valid.
        if (null == integer) {
            return true;
        }

        // Above Integer.MAX_VALUE every non-null value fails, which keeps parseInt below
        // from exceeding Integer.MAX_VALUE.
        if (mThreshold > Integer.MAX_VALUE) {
            return false;
        }

        // A value equal to the threshold passes.
        return !(integer.compareTo(Integer.parseInt(mThreshold + "")) < 0);
    }
}
