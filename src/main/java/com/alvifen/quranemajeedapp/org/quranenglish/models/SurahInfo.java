/*
 * Plain holder for one surah's metadata. TextService fills the number, ayah count, names, meaning,
 * type and revelation order from surahinfo columns. Only getNameEnglish alters a value on read.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.models;

public class SurahInfo {

    private Integer id;
    private Integer surahNumber;
    private Integer ayahCount;
    private Integer startAyahNumber;
    private String nameArabic;
    private String nameEnglish;
    private String nameMeaning;
    private String type;
    private Integer revelationOrder;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    public Integer getStartAyahNumber() {
        return startAyahNumber;
    }

    public void setStartAyahNumber(Integer startAyahNumber) {
        this.startAyahNumber = startAyahNumber;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public String getNameEnglish() {
        // Replaces every double quote with a single quote, so "Al-\"X\"" reads "Al-'X'". A null
        // English name throws a NullPointerException here, unlike the other getters, which return
        // null as is.
        return nameEnglish.replace("\"","'");
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameMeaning() {
        return nameMeaning;
    }

    public void setNameMeaning(String nameMeaning) {
        this.nameMeaning = nameMeaning;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(Integer revelationOrder) {
        this.revelationOrder = revelationOrder;
    }

    private Integer rukuCount;
    public Integer getRukuCount() {
        return rukuCount;
    }

    public void setRukuCount(Integer rukuCount) {
        this.rukuCount = rukuCount;
    }
}
