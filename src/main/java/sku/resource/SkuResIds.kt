/*
 * Holds Android resource ids as properties of a single Kotlin object, so callers read them without
 * a Context. The values are set when the object is first used. Drawables come first, grouped by
 * product line. The string names follow and cover only the three dradeFen colours.
 */
package sku.resource

import com.galtaren.android.R

/**
 * Drawable and string resources of each device SKU, looked up by the mappers in
 * SkuResourceMapper.
 */
object SkuResIds {
    val dradeFenSilver = R.drawable.hm_sku_dradefen_silver
    val dradeFenCopper = R.drawable.hm_sku_dradefen_copper
    val dradeFenDamo = R.drawable.hm_sku_dradefen_damo
    val epv3Black = R.drawable.hm_sku_epv3_black
    val epv3Golden = R.drawable.hm_sku_epv3_golden
    val epv3Pink = R.drawable.hm_sku_epv3_pink
    val epv3Red = R.drawable.hm_sku_epv3_red
    val epv3Colorful1 = R.drawable.hm_sku_epv3_colorful1
    val epv3Silver = R.drawable.hm_sku_epv3_silver
    val epv3Summer = R.drawable.hm_sku_epv3_summer
    /**
     * The thv1 and thv2 entries are named by a code, not by a colour: four of thv1 and five of
     * thv2.
     */
    val thv1Qa000z = R.drawable.hm_sku_thv1_qa000z
    val thv1Qa002z = R.drawable.hm_sku_thv1_qa002z
    val thv1Qa003z = R.drawable.hm_sku_thv1_qa003z
    val thv1Qa004z = R.drawable.hm_sku_thv1_qa004z
    val thv2Qa050z = R.drawable.hm_sku_thv2_qa050z
    val thv2Qa051z = R.drawable.hm_sku_thv2_qa051z
    val thv2Qa052z = R.drawable.hm_sku_thv2_qa052z
    val thv2Qa080z = R.drawable.hm_sku_thv2_qa080z
    val thv2Qa081z = R.drawable.hm_sku_thv2_qa081z
    val thv3Silver = R.drawable.hm_sku_thv3_silver
    val thv3Black = R.drawable.hm_sku_thv3_black
    val thv3Brown = R.drawable.hm_sku_thv3_brown
    /**
     * Each of the three thv3 colours has a second drawable, the configurator one, besides its
     * plain image above.
     */
    val thv3ConfiguratorSilver = R.drawable.hm_sku_thv3_configurator_silver
    val thv3ConfiguratorBlack = R.drawable.hm_sku_thv3_configurator_black
    val thv3ConfiguratorBrown = R.drawable.hm_sku_thv3_configurator_brown
    val horizonBlack = R.drawable.hm_sku_horizon_black
    val horizonSilver = R.drawable.hm_sku_horizon_silver
    /**
     * Only the dradeFen colours have a name string here; every other SKU has only a drawable in
     * this object.
     */
    val dradeFenSilverName = R.string.hm_sku_dradefen_silver_name
    val dradeFenCopperName = R.string.hm_sku_dradefen_copper_name
    val dradeFenDamoName = R.string.hm_sku_dradefen_damo_name
}
