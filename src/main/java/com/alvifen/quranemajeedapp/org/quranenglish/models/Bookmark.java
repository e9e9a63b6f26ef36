/*
 * Plain holder for a bookmarked surah and ayah pair, with an id that the caller sets.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.models;

public class Bookmark {

    private Integer id;
    private Integer surahNumber;
    private Integer ayahNumber;

    public Bookmark()
    {

    }

    /**
     * Leaves id null until setId is called.
     */
    public Bookmark(Integer surahNumber, Integer ayahNumber)
    {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
    }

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

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }
}
