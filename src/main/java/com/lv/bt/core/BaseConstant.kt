package com.lv.bt.core

/**
 * Constants shared by the engine module.
 */
object BaseConstant {
    /** Prefix of the module's log tags: the module's own package. */
    const val MODULE_PREFIX = "com.lv.bt"

    /**
     * Package of the qcl-dm-error tool, whose presence blocks an upgrade. The real name is not
     * known here: this placeholder names no installed package (and never the app's own).
     */
    const val qcl_dm_err_package_name = "com.qualcomm.qti.qcldmerror"
}
