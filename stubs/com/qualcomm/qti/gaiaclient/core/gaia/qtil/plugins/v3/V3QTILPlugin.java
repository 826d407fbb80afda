// Stands in for the GAIA client library's QTIL V3 plugin base (com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3QTILPlugin).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Plugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;

public abstract class V3QTILPlugin extends V3Plugin {
    protected V3QTILPlugin(QTILFeature feature, GaiaSender sender) {
        super(feature.getValue(), sender);
    }
}
