/*
 * Maps each supported CountryCode to a string resource for its name and a drawable resource for
 * its flag. forCountryCode finds a constant by the CountryCode's name, so lookup works only for
 * codes that have a constant of the same name. CountryByNameComparator orders constants for
 * display: first those whose CountryCode has payments, then by the localized name read from the
 * Resources it was given. The enum holds no mutable state; every value is fixed when the class
 * initializes.
 */
package com.squareup.address;

import android.content.res.Resources;

import com.squareup.CountryCode;
import com.squareup.sdk.reader.api.R;

import java.util.Comparator;

/**
 * Each country's name and flag. Every country shows the one placeholder flag until flag art is
 * added.
 */
enum CountryFlagsAndNames {
  /**
   * Each constant passes its CountryCode and the resource id of its name; the constant's own name
   * must equal the CountryCode's name, since forCountryCode looks constants up by that name rather
   * than by the countryCode field.
   */
  AL(CountryCode.AL, R.string.country_al),
  DZ(CountryCode.DZ, R.string.country_dz),
  AO(CountryCode.AO, R.string.country_ao),
  AI(CountryCode.AI, R.string.country_ai),
  AG(CountryCode.AG, R.string.country_ag),
  AR(CountryCode.AR, R.string.country_ar),
  AM(CountryCode.AM, R.string.country_am),
  AW(CountryCode.AW, R.string.country_aw),
  AU(CountryCode.AU, R.string.country_au),
  AT(CountryCode.AT, R.string.country_at),
  AZ(CountryCode.AZ, R.string.country_az),
  BS(CountryCode.BS, R.string.country_bs),
  BH(CountryCode.BH, R.string.country_bh),
  BD(CountryCode.BD, R.string.country_bd),
  BB(CountryCode.BB, R.string.country_bb),
  BY(CountryCode.BY, R.string.country_by),
  BE(CountryCode.BE, R.string.country_be),
  BZ(CountryCode.BZ, R.string.country_bz),
  BJ(CountryCode.BJ, R.string.country_bj),
  BM(CountryCode.BM, R.string.country_bm),
  BT(CountryCode.BT, R.string.country_bt),
  BO(CountryCode.BO, R.string.country_bo),
  BA(CountryCode.BA, R.string.country_ba),
  BW(CountryCode.BW, R.string.country_bw),
  BR(CountryCode.BR, R.string.country_br),
  BN(CountryCode.BN, R.string.country_bn),
  BG(CountryCode.BG, R.string.country_bg),
  BF(CountryCode.BF, R.string.country_bf),
  CV(CountryCode.CV, R.string.country_cv),
  KH(CountryCode.KH, R.string.country_kh),
  CM(CountryCode.CM, R.string.country_cm),
  CA(CountryCode.CA, R.string.country_ca),
  KY(CountryCode.KY, R.string.country_ky),
  TD(CountryCode.TD, R.string.country_td),
  CL(CountryCode.CL, R.string.country_cl),
  CN(CountryCode.CN, R.string.country_cn),
  CO(CountryCode.CO, R.string.country_co),
  CG(CountryCode.CG, R.string.country_cg),
  CR(CountryCode.CR, R.string.country_cr),
  CI(CountryCode.CI, R.string.country_ci),
  HR(CountryCode.HR, R.string.country_hr),
  CY(CountryCode.CY, R.string.country_cy),
  CZ(CountryCode.CZ, R.string.country_cz),
  DK(CountryCode.DK, R.string.country_dk),
  DM(CountryCode.DM, R.string.country_dm),
  /**
   * Java keywords are case-sensitive, so DO does not clash with the keyword do.
   */
  DO(CountryCode.DO, R.string.country_do),
  EC(CountryCode.EC, R.string.country_ec),
  EG(CountryCode.EG, R.string.country_eg),
  SV(CountryCode.SV, R.string.country_sv),
  EE(CountryCode.EE, R.string.country_ee),
  FJ(CountryCode.FJ, R.string.country_fj),
  FI(CountryCode.FI, R.string.country_fi),
  FR(CountryCode.FR, R.string.country_fr),
  GA(CountryCode.GA, R.string.country_ga),
  GM(CountryCode.GM, R.string.country_gm),
  DE(CountryCode.DE, R.string.country_de),
  GH(CountryCode.GH, R.string.country_gh),
  GR(CountryCode.GR, R.string.country_gr),
  GD(CountryCode.GD, R.string.country_gd),
  GU(CountryCode.GU, R.string.country_gu),
  GT(CountryCode.GT, R.string.country_gt),
  GW(CountryCode.GW, R.string.country_gw),
  GY(CountryCode.GY, R.string.country_gy),
  HT(CountryCode.HT, R.string.country_ht),
  HN(CountryCode.HN, R.string.country_hn),
  HK(CountryCode.HK, R.string.country_hk),
  HU(CountryCode.HU, R.string.country_hu),
  IS(CountryCode.IS, R.string.country_is),
  IN(CountryCode.IN, R.string.country_in),
  ID(CountryCode.ID, R.string.country_id),
  IE(CountryCode.IE, R.string.country_ie),
  IL(CountryCode.IL, R.string.country_il),
  IT(CountryCode.IT, R.string.country_it),
  JM(CountryCode.JM, R.string.country_jm),
  JP(CountryCode.JP, R.string.country_jp),
  JO(CountryCode.JO, R.string.country_jo),
  KZ(CountryCode.KZ, R.string.country_kz),
  KE(CountryCode.KE, R.string.country_ke),
  KW(CountryCode.KW, R.string.country_kw),
  KG(CountryCode.KG, R.string.country_kg),
  LA(CountryCode.LA, R.string.country_la),
  LV(CountryCode.LV, R.string.country_lv),
  LB(CountryCode.LB, R.string.country_lb),
  LS(CountryCode.LS, R.string.country_ls),
  LR(CountryCode.LR, R.string.country_lr),
  LY(CountryCode.LY, R.string.country_ly),
  LI(CountryCode.LI, R.string.country_li),
  LT(CountryCode.LT, R.string.country_lt),
  LU(CountryCode.LU, R.string.country_lu),
  MO(CountryCode.MO, R.string.country_mo),
  MK(CountryCode.MK, R.string.country_mk),
  MG(CountryCode.MG, R.string.country_mg),
  MW(CountryCode.MW, R.string.country_mw),
  MY(CountryCode.MY, R.string.country_my),
  ML(CountryCode.ML, R.string.country_ml),
  MT(CountryCode.MT, R.string.country_mt),
  MR(CountryCode.MR, R.string.country_mr),
  MU(CountryCode.MU, R.string.country_mu),
  MX(CountryCode.MX, R.string.country_mx),
  FM(CountryCode.FM, R.string.country_fm),
  MD(CountryCode.MD, R.string.country_md),
  MN(CountryCode.MN, R.string.country_mn),
  MS(CountryCode.MS, R.string.country_ms),
  MA(CountryCode.MA, R.string.country_ma),
  MZ(CountryCode.MZ, R.string.country_mz),
  MM(CountryCode.MM, R.string.country_mm),
  NA(CountryCode.NA, R.string.country_na),
  NP(CountryCode.NP, R.string.country_np),
  NL(CountryCode.NL, R.string.country_nl),
  NZ(CountryCode.NZ, R.string.country_nz),
  NI(CountryCode.NI, R.string.country_ni),
  NE(CountryCode.NE, R.string.country_ne),
  NG(CountryCode.NG, R.string.country_ng),
  MP(CountryCode.MP, R.string.country_mp),
  NO(CountryCode.NO, R.string.country_no),
  OM(CountryCode.OM, R.string.country_om),
  PK(CountryCode.PK, R.string.country_pk),
  PW(CountryCode.PW, R.string.country_pw),
  PA(CountryCode.PA, R.string.country_pa),
  PG(CountryCode.PG, R.string.country_pg),
  PY(CountryCode.PY, R.string.country_py),
  PE(CountryCode.PE, R.string.country_pe),
  PH(CountryCode.PH, R.string.country_ph),
  PL(CountryCode.PL, R.string.country_pl),
  PT(CountryCode.PT, R.string.country_pt),
  PR(CountryCode.PR, R.string.country_pr),
  QA(CountryCode.QA, R.string.country_qa),
  RO(CountryCode.RO, R.string.country_ro),
  RU(CountryCode.RU, R.string.country_ru),
  RW(CountryCode.RW, R.string.country_rw),
  ST(CountryCode.ST, R.string.country_st),
  SA(CountryCode.SA, R.string.country_sa),
  SN(CountryCode.SN, R.string.country_sn),
  RS(CountryCode.RS, R.string.country_rs),
  SC(CountryCode.SC, R.string.country_sc),
  SL(CountryCode.SL, R.string.country_sl),
  SG(CountryCode.SG, R.string.country_sg),
  SK(CountryCode.SK, R.string.country_sk),
  SI(CountryCode.SI, R.string.country_si),
  SB(CountryCode.SB, R.string.country_sb),
  ZA(CountryCode.ZA, R.string.country_za),
  KR(CountryCode.KR, R.string.country_kr),
  ES(CountryCode.ES, R.string.country_es),
  LK(CountryCode.LK, R.string.country_lk),
  KN(CountryCode.KN, R.string.country_kn),
  LC(CountryCode.LC, R.string.country_lc),
  VC(CountryCode.VC, R.string.country_vc),
  SR(CountryCode.SR, R.string.country_sr),
  SZ(CountryCode.SZ, R.string.country_sz),
  SE(CountryCode.SE, R.string.country_se),
  CH(CountryCode.CH, R.string.country_ch),
  TW(CountryCode.TW, R.string.country_tw),
  TJ(CountryCode.TJ, R.string.country_tj),
  TZ(CountryCode.TZ, R.string.country_tz),
  TH(CountryCode.TH, R.string.country_th),
  TG(CountryCode.TG, R.string.country_tg),
  TO(CountryCode.TO, R.string.country_to),
  TT(CountryCode.TT, R.string.country_tt),
  TN(CountryCode.TN, R.string.country_tn),
  TR(CountryCode.TR, R.string.country_tr),
  TM(CountryCode.TM, R.string.country_tm),
  TC(CountryCode.TC, R.string.country_tc),
  TV(CountryCode.TV, R.string.country_tv),
  UG(CountryCode.UG, R.string.country_ug),
  UA(CountryCode.UA, R.string.country_ua),
  AE(CountryCode.AE, R.string.country_ae),
  GB(CountryCode.GB, R.string.country_gb),
  US(CountryCode.US, R.string.country_us),
  UY(CountryCode.UY, R.string.country_uy),
  UZ(CountryCode.UZ, R.string.country_uz),
  VE(CountryCode.VE, R.string.country_ve),
  VN(CountryCode.VN, R.string.country_vn),
  VG(CountryCode.VG, R.string.country_vg),
  VI(CountryCode.VI, R.string.country_vi),
  YE(CountryCode.YE, R.string.country_ye),
  ZM(CountryCode.ZM, R.string.country_zm),
  /**
   * The semicolon closes the constant list; values() returns the constants in this declaration
   * order, which is not the display order the comparator gives.
   */
  ZW(CountryCode.ZW, R.string.country_zw);

  /**
   * The code this constant stands for; the comparator reads its hasPayments flag.
   */
  final CountryCode countryCode;
  /**
   * A string resource id, not the text; the text is read through Resources at compare time, so it
   * follows the resources' locale.
   */
  final int countryName;
  /**
   * Assigned by the constructor rather than passed in, so no constant can choose its own drawable
   * as the code stands.
   */
  final int flagId;

  /**
   * Runs once per constant when the enum class initializes.
   */
  CountryFlagsAndNames(CountryCode countryCode, int countryName) {
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.flagId = R.drawable.flag_placeholder;
  }

  /**
   * Uses Enum.valueOf on the code's name: CountryCode.FR yields FR, a code with no constant of the
   * same name throws IllegalArgumentException, and a null code throws NullPointerException when
   * name() is called.
   */
  static CountryFlagsAndNames forCountryCode(CountryCode countryCode) {
    return valueOf(countryCode.name());
  }

  /** Countries with payments first, then by name in the resources' language. */
  static final class CountryByNameComparator implements Comparator<CountryFlagsAndNames> {
    /**
     * Supplies the localized names; the comparator keeps it for its whole life, so the order
     * reflects the locale of the Resources passed in.
     */
    private final Resources resources;

    CountryByNameComparator(Resources resources) {
      this.resources = resources;
    }

    /**
     * Sorts on two keys, the payments flag and then the name. If only a has payments it returns -1
     * and a sorts first; if both or neither do, the names decide. String.compareTo compares UTF-16
     * code units, not a locale collator, so "Canada" comes before "Chile" ('a' < 'h'), and a name
     * starting with an accented capital such as 'Ö' (U+00D6) sorts after every name starting with
     * A to Z.
     */
    @Override public int compare(CountryFlagsAndNames a, CountryFlagsAndNames b) {
      // Differing flags decide alone; the names are not read in that case.
      if (a.countryCode.hasPayments != b.countryCode.hasPayments) {
        return a.countryCode.hasPayments ? -1 : 1;
      }
      // Equal names give 0, leaving their order to the sort; with a stable sort such as
      // Collections.sort, ties keep their input order.
      return resources.getString(a.countryName).compareTo(resources.getString(b.countryName));
    }
  }
}
