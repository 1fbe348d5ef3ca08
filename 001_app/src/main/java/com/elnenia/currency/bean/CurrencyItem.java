/*
 * A currency record that extends LitePal's LitePalSupport, so its fields can be stored as a
 * database row. It holds the ISO-style code, symbol and label, a set of per-language display names
 * and a few state fields. getName reads LocaleUtils on every call and picks one stored name, first
 * by language code and then by country code. For a Taiwan locale, getName and getLabel swap in
 * fixed traditional-Chinese names or single-letter labels for a short list of codes, and fall back
 * to the stored values for the rest.
 */
package com.elnenia.currency.bean;

import util.LocaleUtils;

import org.litepal.crud.LitePalSupport;

public class CurrencyItem extends LitePalSupport {

    private long id;
    private String code;
    private String symbol;
    private String label;
    /**
     * Each of cn through ar holds the display name for one language or region; getName returns
     * exactly one of them, or a Taiwan override.
     */
    private String cn;
    private String en;
    private String ja;
    private String ko;
    private String hk;
    private String fr;
    private String es;
    private String pt;
    private String ru;
    private String de;
    private String hi;
    private String ar;
    private String source;
    /**
     * Kept as a plain String; nothing in this class parses or compares it.
     */
    private String update_time;
    private String section_ja;
    private String section_ko;
    /**
     * Names and flag stored by the older seeding (SplashActiviy); DataHandlerBoc matches rows by
     * name_cn.
     */
    private String name_cn;
    private String name_en;
    private String name_tw;
    private String name_ja;
    private String name_ko;
    private int icon;

    /**
     * Starts at -1 until setBase assigns a value; note that the setter is named setBase, not
     * setIsBase.
     */
    private int isBase = -1;
    private boolean isIndex;
    /**
     * An int rather than a boolean, defaulting to 0; its getter is isIndexList(), which returns
     * this int.
     */
    private int isIndexList = 0;
    /**
     * Stored as given; no rounding or range check happens here.
     */
    private double currency_num;

    private String keyword;
    /**
     * Defaults to -1 until setPosition is called.
     */
    private int position = -1;

    public String getAr() {
        return ar;
    }

    public String getCn() {
        return cn;
    }

    public String getCode() {
        return code;
    }

    public double getCurrency_num() {
        return currency_num;
    }

    public String getDe() {
        return de;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public String getFr() {
        return fr;
    }

    public String getHi() {
        return hi;
    }

    public String getHk() {
        return hk;
    }

    public long getId() {
        return id;
    }

    public int getIsBase() {
        return isBase;
    }

    public String getJa() {
        return ja;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKo() {
        return ko;
    }

    /**
     * The check is a substring match on the country code, so any code containing "TW" takes the
     * override path. For example, with country "TW" and code "NZD" this returns "N", while "USD"
     * returns the stored label.
     */
    public String getLabel() {
        if (LocaleUtils.getCountryCode().contains("TW")) {
            return getSpecialTWLabel();
        } else {
            return label;
        }
    }

    /**
     * The language is tested before the country, and each test is a substring match, so the first
     * listed language found in the code wins. Chinese is not in the language list, so a "zh"
     * locale falls through to the country tests.
     */
    public String getName() {
        String language = LocaleUtils.getLanguageCode();
        String country = LocaleUtils.getCountryCode();

        // The order of these branches decides ties: a language code that contained both "en" and
        // "ja" would return en.
        if (language.contains("en")) {
            return en;
        } else if (language.contains("ja")) {
            return ja;
        } else if (language.contains("ko")) {
            return ko;
        } else if (language.contains("fr")) {
            return fr;
        } else if (language.contains("es")) {
            return es;
        } else if (language.contains("pt")) {
            return pt;
        } else if (language.contains("ru")) {
            return ru;
        } else if (language.contains("de")) {
            return de;
        } else if (language.contains("hi")) {
            return hi;
        } else if (language.contains("ar")) {
            return ar;
        } else if (country.contains("CN")) {
            return cn;
        } else if (country.contains("HK")) {
            return hk;
        } else if (country.contains("TW")) {
            // For example, "zh" with "TW" and code "LAK" returns the fixed name for that code,
            // while "USD" falls through to hk.
            return getSpecialTW();
        } else if (country.contains("MO")) {
            return hk;
        } else {
            // This also covers Chinese locales in other countries, such as "zh" with "SG", which
            // get the English name rather than either Chinese field.
            return en;
        }
    }

    /**
     * Compares code with "X".equals(code), so a null code matches nothing and returns hk instead
     * of throwing.
     */
    private String getSpecialTW() {
        if ("BTN".equals(code)) {
            return "不丹努爾特魯姆";
        } else if ("UZS".equals(code)) {
            return "烏茲別克索姆";
        } else if ("CVE".equals(code)) {
            return "維德角埃斯庫多";
        } else if ("HRK".equals(code)) {
            return "克羅埃西亞庫納";
        } else if ("LRD".equals(code)) {
            return "賴比瑞亞元";
        } else if ("BWP".equals(code)) {
            return "波札那普拉";
        } else if ("QAR".equals(code)) {
            return "卡達里亞爾";
        } else if ("ERN".equals(code)) {
            return "厄利垂亞納克法";
        } else if ("KZT".equals(code)) {
            return "哈薩克堅戈";
        } else if ("TMT".equals(code)) {
            return "土庫曼馬納特";
        } else if ("ETB".equals(code)) {
            return "衣索比亞比爾";
        } else if ("TJS".equals(code)) {
            return "塔吉克索莫尼";
        } else if ("SLL".equals(code)) {
            return "獅子山利昂";
        } else if ("SCR".equals(code)) {
            return "塞席爾盧比";
        } else if ("NGN".equals(code)) {
            return "奈及利亞奈拉";
        } else if ("BBD".equals(code)) {
            return "巴貝多元";
        } else if ("PGK".equals(code)) {
            return "巴布亞紐幾內亞基那";
        } else if ("BIF".equals(code)) {
            return "蒲隆地法郎";
        } else if ("SZL".equals(code)) {
            return "史瓦濟蘭里蘭吉尼";
        } else if ("NZD".equals(code)) {
            return "紐西蘭元";
        } else if ("GEL".equals(code)) {
            return "喬治亞拉里";
        } else if ("BAM".equals(code)) {
            return "波斯尼亞可兌換馬爾卡";
        } else if ("VUV".equals(code)) {
            return "萬那杜瓦圖";
        } else if ("KMF".equals(code)) {
            return "葛摩法郎";
        } else if ("TND".equals(code)) {
            return "突尼西亞第納爾";
        } else if ("SOS".equals(code)) {
            return "索馬利亞先令";
        } else if ("LAK".equals(code)) {
            return "寮國基普";
        } else {
            // Every code not listed above uses the Hong Kong name in Taiwan.
            return hk;
        }
    }

    public String getPt() {
        return pt;
    }

    public String getRu() {
        return ru;
    }

    public String getSection_ja() {
        return section_ja;
    }

    public String getSection_ko() {
        return section_ko;
    }

    public String getSource() {
        return source;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isIndex() {
        return isIndex;
    }

    /**
     * Despite the boolean-style name, this returns the int field, 0 unless setIndexList changed
     * it.
     */
    public int isIndexList() {
        return isIndexList;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     * Writes isBase, the value read back through getIsBase.
     */
    public void setBase(int base) {
        isBase = base;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency_num(double currency_num) {
        this.currency_num = currency_num;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }

    public void setHk(String hk) {
        this.hk = hk;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public void setIndexList(int indexList) {
        isIndexList = indexList;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_tw(String name_tw) {
        this.name_tw = name_tw;
    }

    public void setName_ja(String name_ja) {
        this.name_ja = name_ja;
    }

    public void setName_ko(String name_ko) {
        this.name_ko = name_ko;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public void setSection_ja(String section_ja) {
        this.section_ja = section_ja;
    }

    public void setSection_ko(String section_ko) {
        this.section_ko = section_ko;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    //不正常顯示Label的Currency
    private String getSpecialTWLabel() {
        // Only these five codes are replaced, each by a single letter; as in getSpecialTW, a null
        // code safely falls through.
        if ("CVE".equals(code)) {
            return "W";
        } else if ("ETB".equals(code)) {
            return "Y";
        } else if ("NZD".equals(code)) {
            return "N";
        } else if ("GEL".equals(code)) {
            return "Q";
        } else if ("KMF".equals(code)) {
            return "G";
        } else {
            // Every other code, including a null one, keeps its stored label.
            return label;
        }
    }
}
