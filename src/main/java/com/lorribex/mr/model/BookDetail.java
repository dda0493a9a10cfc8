/*
 * Carries the details of one book as mutable fields whose accessors store and return values as
 * given, with no checks or conversion. The chapters list is the only field with a starting value;
 * it begins empty, while the other object fields start null and the numeric ones start at 0. The
 * recommend list's click listener reads getSourceUrl from these objects and passes it on as the
 * book id when opening the detail screen.
 */
package com.lorribex.mr.model;

import java.util.ArrayList;

/**
 * bookDetail
 */
public final class BookDetail {

    /**
     * Nothing here fills a default, so callers reading any String field must allow for null.
     */
    private String bookId;
    private String title;
    private String category;
    private String tag;
    private String status;
    /**
     * rating is text while score is an int; this class never converts one into the other.
     */
    private String rating;
    private String author;
    /**
     * The int fields start at 0, so an unset score, word count, chapter count, page count or flag
     * cannot be told apart from a real 0.
     */
    private int score;
    private int wordCount;

    /**
     * Starts as an empty list, so getChapters returns a list rather than null until setChapters is
     * handed null.
     */
    private ArrayList chapters = new ArrayList();
    private String bookUrl;
    private String imageUrl;
    private int chapterCount;
    private String intro;
    private String cover;
    private String lastUpdate;

    private String publisher;
    private int pageCount;
    private String summary;

    private String version;
    private String language;
    private String tagline;

    private String source;
    private String ranking;
    private String series;
    private String subtitle;
    private String shelfName;
    private String group;

    private int flag;
    private String note;
    /**
     * Filled through setSourceUrl. Books shown in the recommend lists need it, since the click
     * listener opens the detail screen with this value as the id.
     */
    private String sourceUrl;

    public final String getSummary() {
        return summary;
    }

    public final String getCover() {
        return cover;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public final void setChapters(ArrayList chapters) {
        this.chapters = chapters;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    /**
     * Returns the held list itself; adding to or clearing it changes this book's chapters.
     */
    public final ArrayList getChapters() {
        return chapters;
    }

    public final void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final String getLastUpdate() {
        return lastUpdate;
    }

    public final void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final String getBookUrl() {
        return bookUrl;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getBookId() {
        return bookId;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return category;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getRating() {
        return rating;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * chapterCount is stored on its own and is not worked out from chapters, so the two agree only
     * if callers set both.
     */
    public final int getChapterCount() {
        return chapterCount;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getRanking() {
        return ranking;
    }

    public final void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public final String getSource() {
        return source;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getShelfName() {
        return shelfName;
    }

    public final void setSeries(String series) {
        this.series = series;
    }

    public final int getScore() {
        return score;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final String getSeries() {
        return series;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getGroup() {
        return group;
    }

    public final String getNote() {
        return note;
    }

    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A null here reaches openBookDetail as a null id when the book is tapped in a recommend list.
     */
    public final String getSourceUrl() {
        return sourceUrl;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getTagline() {
        return tagline;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getLanguage() {
        return language;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

}
