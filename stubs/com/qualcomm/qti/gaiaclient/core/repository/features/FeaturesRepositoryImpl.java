// Stands in for the GAIA client library's features repository (com.qualcomm.qti.gaiaclient.core.repository.features.FeaturesRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.features;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures.UserFeatures;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DeviceInformationSubscriber;

/** Keeps the USER_FEATURES published on the device information channel while initialised. */
public final class FeaturesRepositoryImpl implements FeaturesRepository {
    private static FeaturesRepositoryImpl sInstance;

    private volatile UserFeatures mUserFeatures;
    private boolean mSubscribed;

    private final DeviceInformationSubscriber mSubscriber = new DeviceInformationSubscriber() {
        @Override
        public void onInfo(DeviceInfo info, Object value) {
            if (info == DeviceInfo.USER_FEATURES && value instanceof UserFeatures) {
                mUserFeatures = (UserFeatures) value;
            }
        }

        @Override
        public void onError(DeviceInfo info, Reason reason) {
            if (info == DeviceInfo.USER_FEATURES) {
                mUserFeatures = null;
            }
        }
    };

    private FeaturesRepositoryImpl() {}

    public static synchronized FeaturesRepositoryImpl getInstance() {
        if (sInstance == null) sInstance = new FeaturesRepositoryImpl();
        return sInstance;
    }

    @Override
    public synchronized void init() {
        if (mSubscribed) return;
        GaiaClientService.getPublicationManager().subscribe(mSubscriber);
        mSubscribed = true;
    }

    /** Forgets the features of the previous device; the subscription stays. */
    @Override
    public void reset() {
        mUserFeatures = null;
    }

    @Override
    public UserFeatures getUserFeatures() {
        return mUserFeatures;
    }
}
