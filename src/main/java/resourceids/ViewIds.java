/*
 * Groups integer id constants: a large block of hex literals named by letter, case and an optional
 * digit suffix, then a block that re-exports R.id fields under their own names. The literals are
 * compile-time constants, so javac copies their values into every class that reads them, and a
 * changed value only reaches a caller once that caller is recompiled. The R.id block takes its
 * values from R, which the resource build generates, not from this file.
 */
package resourceids;

public final class ViewIds {

    /**
     * Literal layout, checked value by value: each letter has a base constant plus a 0 and a 1
     * variant, and lowercase a to m add a 2. Every base is below every 0 variant, every 0 below
     * every 1, every 1 below every 2, and inside each of those bands values rise alphabetically
     * with all lowercase names before all uppercase, so no two of the 169 literals are equal.
     */
    public static final int idUpperA = 0x7f0a0080;
    public static final int idUpperA0 = 0x7f0a0229;
    /**
     * The 1 variants of A to Z form one unbroken run: idUpperA1 is 0x7f0a04d1 and each later
     * letter adds one, reaching 0x7f0a04ea at idUpperZ1.
     */
    public static final int idUpperA1 = 0x7f0a04d1;
    public static final int idUpperB = 0x7f0a0081;
    public static final int idUpperB0 = 0x7f0a022a;
    public static final int idUpperB1 = 0x7f0a04d2;
    public static final int idUpperC = 0x7f0a0082;
    public static final int idUpperC0 = 0x7f0a022b;
    public static final int idUpperC1 = 0x7f0a04d3;
    public static final int idUpperD = 0x7f0a0083;
    public static final int idUpperD0 = 0x7f0a022c;
    public static final int idUpperD1 = 0x7f0a04d4;
    /**
     * The uppercase bases are not contiguous: idUpperD is 0x7f0a0083 but idUpperE jumps to
     * 0x7f0a0098, so neighbouring names do not imply neighbouring values.
     */
    public static final int idUpperE = 0x7f0a0098;
    public static final int idUpperE0 = 0x7f0a022d;
    public static final int idUpperE1 = 0x7f0a04d5;
    public static final int idUpperF = 0x7f0a00b0;
    public static final int idUpperF0 = 0x7f0a022e;
    public static final int idUpperF1 = 0x7f0a04d6;
    public static final int idUpperG = 0x7f0a00b1;
    public static final int idUpperG0 = 0x7f0a022f;
    public static final int idUpperG1 = 0x7f0a04d7;
    public static final int idUpperH = 0x7f0a00cf;
    public static final int idUpperH0 = 0x7f0a0230;
    public static final int idUpperH1 = 0x7f0a04d8;
    public static final int idUpperI = 0x7f0a00d2;
    public static final int idUpperI0 = 0x7f0a0231;
    public static final int idUpperI1 = 0x7f0a04d9;
    public static final int idUpperJ = 0x7f0a00d3;
    public static final int idUpperJ0 = 0x7f0a0232;
    public static final int idUpperJ1 = 0x7f0a04da;
    public static final int idUpperK = 0x7f0a00d8;
    /**
     * idUpperA0 to idUpperJ0 run one apart from 0x7f0a0229 to 0x7f0a0232; from idUpperK0 at
     * 0x7f0a024d the 0 variants spread out again.
     */
    public static final int idUpperK0 = 0x7f0a024d;
    public static final int idUpperK1 = 0x7f0a04db;
    public static final int idUpperL = 0x7f0a00d9;
    public static final int idUpperL0 = 0x7f0a0267;
    public static final int idUpperL1 = 0x7f0a04dc;
    public static final int idUpperM = 0x7f0a00da;
    public static final int idUpperM0 = 0x7f0a0269;
    public static final int idUpperM1 = 0x7f0a04dd;
    public static final int idUpperN = 0x7f0a00db;
    public static final int idUpperN0 = 0x7f0a0293;
    public static final int idUpperN1 = 0x7f0a04de;
    public static final int idUpperO = 0x7f0a00dc;
    public static final int idUpperO0 = 0x7f0a0294;
    public static final int idUpperO1 = 0x7f0a04df;
    public static final int idUpperP = 0x7f0a00dd;
    public static final int idUpperP0 = 0x7f0a02a0;
    public static final int idUpperP1 = 0x7f0a04e0;
    public static final int idUpperQ = 0x7f0a00de;
    public static final int idUpperQ0 = 0x7f0a02a1;
    public static final int idUpperQ1 = 0x7f0a04e1;
    public static final int idUpperR = 0x7f0a00e0;
    public static final int idUpperR0 = 0x7f0a02b0;
    public static final int idUpperR1 = 0x7f0a04e2;
    public static final int idUpperS = 0x7f0a00e1;
    public static final int idUpperS0 = 0x7f0a02b1;
    public static final int idUpperS1 = 0x7f0a04e3;
    public static final int idUpperT = 0x7f0a00e3;
    public static final int idUpperT0 = 0x7f0a02b2;
    public static final int idUpperT1 = 0x7f0a04e4;
    public static final int idUpperU = 0x7f0a00e6;
    public static final int idUpperU0 = 0x7f0a02cc;
    public static final int idUpperU1 = 0x7f0a04e5;
    public static final int idUpperV = 0x7f0a00ec;
    public static final int idUpperV0 = 0x7f0a02ef;
    public static final int idUpperV1 = 0x7f0a04e6;
    public static final int idUpperW = 0x7f0a0106;
    public static final int idUpperW0 = 0x7f0a02f0;
    public static final int idUpperW1 = 0x7f0a04e7;
    public static final int idUpperX = 0x7f0a0107;
    public static final int idUpperX0 = 0x7f0a0319;
    public static final int idUpperX1 = 0x7f0a04e8;
    public static final int idUpperY = 0x7f0a0120;
    public static final int idUpperY0 = 0x7f0a031a;
    public static final int idUpperY1 = 0x7f0a04e9;
    public static final int idUpperZ = 0x7f0a0137;
    public static final int idUpperZ0 = 0x7f0a031b;
    public static final int idUpperZ1 = 0x7f0a04ea;
    /**
     * Lowercase bases start the whole range at 0x7f0a0035, and idLowerZ at 0x7f0a007f sits
     * directly below idUpperA at 0x7f0a0080.
     */
    public static final int idLowerA = 0x7f0a0035;
    public static final int idLowerA0 = 0x7f0a0141;
    public static final int idLowerA1 = 0x7f0a039b;
    /**
     * Only a through m carry a 2 variant; idLowerA2 at 0x7f0a04eb follows idUpperZ1 at 0x7f0a04ea
     * directly, and the 2 band ends at idLowerM2, 0x7f0a0530, the largest literal in the class.
     */
    public static final int idLowerA2 = 0x7f0a04eb;
    public static final int idLowerB = 0x7f0a0036;
    public static final int idLowerB0 = 0x7f0a0142;
    public static final int idLowerB1 = 0x7f0a039e;
    public static final int idLowerB2 = 0x7f0a04ec;
    public static final int idLowerC = 0x7f0a0037;
    public static final int idLowerC0 = 0x7f0a015c;
    public static final int idLowerC1 = 0x7f0a03bd;
    public static final int idLowerC2 = 0x7f0a04f5;
    public static final int idLowerD = 0x7f0a0038;
    public static final int idLowerD0 = 0x7f0a016b;
    public static final int idLowerD1 = 0x7f0a03be;
    public static final int idLowerD2 = 0x7f0a04f7;
    public static final int idLowerE = 0x7f0a0058;
    public static final int idLowerE0 = 0x7f0a016e;
    public static final int idLowerE1 = 0x7f0a03ca;
    public static final int idLowerE2 = 0x7f0a04fa;
    public static final int idLowerF = 0x7f0a0059;
    public static final int idLowerF0 = 0x7f0a016f;
    public static final int idLowerF1 = 0x7f0a03cc;
    public static final int idLowerF2 = 0x7f0a04fb;
    public static final int idLowerG = 0x7f0a005a;
    public static final int idLowerG0 = 0x7f0a019f;
    public static final int idLowerG1 = 0x7f0a03dd;
    public static final int idLowerG2 = 0x7f0a04fd;
    public static final int idLowerH = 0x7f0a005b;
    /**
     * idLowerH0 to idLowerR0 form a run from 0x7f0a01b9 to 0x7f0a01c3, each one above the last.
     */
    public static final int idLowerH0 = 0x7f0a01b9;
    public static final int idLowerH1 = 0x7f0a03de;
    public static final int idLowerH2 = 0x7f0a04fe;
    public static final int idLowerI = 0x7f0a005c;
    public static final int idLowerI0 = 0x7f0a01ba;
    public static final int idLowerI1 = 0x7f0a03e4;
    public static final int idLowerI2 = 0x7f0a04ff;
    public static final int idLowerJ = 0x7f0a0065;
    public static final int idLowerJ0 = 0x7f0a01bb;
    public static final int idLowerJ1 = 0x7f0a03e6;
    public static final int idLowerJ2 = 0x7f0a0500;
    public static final int idLowerK = 0x7f0a0066;
    public static final int idLowerK0 = 0x7f0a01bc;
    public static final int idLowerK1 = 0x7f0a03fc;
    public static final int idLowerK2 = 0x7f0a0503;
    public static final int idLowerL = 0x7f0a0067;
    public static final int idLowerL0 = 0x7f0a01bd;
    public static final int idLowerL1 = 0x7f0a03fd;
    public static final int idLowerL2 = 0x7f0a0506;
    public static final int idLowerM = 0x7f0a0068;
    public static final int idLowerM0 = 0x7f0a01be;
    public static final int idLowerM1 = 0x7f0a03fe;
    public static final int idLowerM2 = 0x7f0a0530;
    /**
     * From n to z no 2 variant is declared, so a name such as idLowerN2 does not exist and would
     * not compile.
     */
    public static final int idLowerN = 0x7f0a0069;
    public static final int idLowerN0 = 0x7f0a01bf;
    public static final int idLowerN1 = 0x7f0a0409;
    public static final int idLowerO = 0x7f0a006a;
    public static final int idLowerO0 = 0x7f0a01c0;
    public static final int idLowerO1 = 0x7f0a0455;
    public static final int idLowerP = 0x7f0a006b;
    public static final int idLowerP0 = 0x7f0a01c1;
    public static final int idLowerP1 = 0x7f0a0463;
    public static final int idLowerQ = 0x7f0a006f;
    public static final int idLowerQ0 = 0x7f0a01c2;
    public static final int idLowerQ1 = 0x7f0a04b3;
    public static final int idLowerR = 0x7f0a0070;
    public static final int idLowerR0 = 0x7f0a01c3;
    public static final int idLowerR1 = 0x7f0a04be;
    public static final int idLowerS = 0x7f0a0072;
    public static final int idLowerS0 = 0x7f0a020a;
    public static final int idLowerS1 = 0x7f0a04bf;
    public static final int idLowerT = 0x7f0a0073;
    public static final int idLowerT0 = 0x7f0a021b;
    public static final int idLowerT1 = 0x7f0a04c1;
    public static final int idLowerU = 0x7f0a0074;
    public static final int idLowerU0 = 0x7f0a0223;
    /**
     * idLowerU1 to idLowerZ1 run from 0x7f0a04cb to 0x7f0a04d0, ending one below idUpperA1, so the
     * lowercase and uppercase 1 bands meet without a gap.
     */
    public static final int idLowerU1 = 0x7f0a04cb;
    public static final int idLowerV = 0x7f0a0076;
    public static final int idLowerV0 = 0x7f0a0224;
    public static final int idLowerV1 = 0x7f0a04cc;
    public static final int idLowerW = 0x7f0a007c;
    public static final int idLowerW0 = 0x7f0a0225;
    public static final int idLowerW1 = 0x7f0a04cd;
    public static final int idLowerX = 0x7f0a007d;
    public static final int idLowerX0 = 0x7f0a0226;
    public static final int idLowerX1 = 0x7f0a04ce;
    public static final int idLowerY = 0x7f0a007e;
    public static final int idLowerY0 = 0x7f0a0227;
    public static final int idLowerY1 = 0x7f0a04cf;
    public static final int idLowerZ = 0x7f0a007f;
    /**
     * idLowerZ0 at 0x7f0a0228 is one below idUpperA0, joining the two 0 bands the same way.
     */
    public static final int idLowerZ0 = 0x7f0a0228;
    public static final int idLowerZ1 = 0x7f0a04d0;

    // Ids of the travel graph's actions and menu items (res/values/tr_ids.xml).
    public static final int actionChooseAirport = R.id.actionChooseAirport;
    /**
     * Unlike the literals above, these fields take their values from R.id rather than fixing them
     * here, so they follow whatever ids the resource build assigns.
     */
    public static final int actionChooseArrivalAirport = R.id.actionChooseArrivalAirport;
    public static final int actionChooseCity = R.id.actionChooseCity;
    public static final int actionChooseDate = R.id.actionChooseDate;
    public static final int actionChooseHotel = R.id.actionChooseHotel;
    public static final int actionChooseStation = R.id.actionChooseStation;
    public static final int actionEdit = R.id.actionEdit;
    public static final int actionEditManually = R.id.actionEditManually;
    public static final int actionFindCityArrival = R.id.actionFindCityArrival;
    public static final int actionFindCityDeparture = R.id.actionFindCityDeparture;
    public static final int actionFindCityStationArrival = R.id.actionFindCityStationArrival;
    public static final int actionFindCityStationDeparture = R.id.actionFindCityStationDeparture;
    public static final int actionFindHotel = R.id.actionFindHotel;
    public static final int actionMail = R.id.actionMail;
    public static final int actionScan = R.id.actionScan;
    public static final int actionSearchFlight = R.id.actionSearchFlight;
    /**
     * Both camelCase and snake_case names appear, such as actionEdit and action_edit; each reads
     * its own R.id field, and this file does not show whether their values match.
     */
    public static final int action_add_flight = R.id.action_add_flight;
    public static final int action_add_hotel = R.id.action_add_hotel;
    public static final int action_add_train = R.id.action_add_train;
    public static final int action_chooseCity = R.id.action_chooseCity;
    public static final int action_edit = R.id.action_edit;
    public static final int action_edit_manually = R.id.action_edit_manually;
    public static final int action_mail = R.id.action_mail;
    public static final int action_search = R.id.action_search;
    public static final int action_to_hotel_search = R.id.action_to_hotel_search;
    /**
     * The whole R.id block is in ASCII order, with uppercase letters sorting before the
     * underscore; keeping that order makes a repeated name easy to spot.
     */
    public static final int addTravelItem = R.id.addTravelItem;
    public static final int confirmRange = R.id.confirmRange;
    public static final int defaultAction = R.id.defaultAction;
    public static final int departureDate = R.id.departureDate;
    public static final int hiddenMenuItem = R.id.hiddenMenuItem;
    public static final int openFlightBottomsheet = R.id.openFlightBottomsheet;
    public static final int openHotelBottomsheet = R.id.openHotelBottomsheet;
    public static final int openTrainBottomsheet = R.id.openTrainBottomsheet;
    /**
     * Every field here reads the R.id field of the identical name, so renaming a resource id means
     * renaming its line here too, or the class no longer compiles.
     */
    public static final int travel_add = R.id.travel_add;
}
