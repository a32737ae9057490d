/*
 * Gives each measurement kind a short code. All 23 codes are distinct, and they are grouped in
 * hundreds blocks such as 101–108 and 601–604. Interface fields are implicitly final, so the codes
 * are compile-time constants.
 */
package tek.apps.dso.jit3.interfaces;

public interface ObjectIDs {
    short ID_CF = 301;
    short ID_DF = 107;
    short ID_CP = 302;
    short ID_DP = 108;
    short ID_CCP = 303;
    short ID_NCP = 401;
    short ID_PCCD = 105;
    short ID_NCCD = 106;
    short ID_PDC = 304;
    short ID_NDC = 305;
    short ID_PW = 201;
    short ID_NW = 202;
    short ID_RISE = 101;
    short ID_FALL = 102;
    short ID_HIGH = 103;
    short ID_LOW = 104;
    short ID_SU = 601;
    short ID_HOLD = 602;
    short ID_TCO = 603;
    short ID_SKEW= 801;
    short ID_TIE = 501;
    short ID_DTIE = 701;
    short ID_CDJ = 604;
}
