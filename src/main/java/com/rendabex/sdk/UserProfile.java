package com.rendabex.sdk;

/**
 * Mutable bean with no validation, so any level, score, rank or balance is accepted as given.
 */
public class UserProfile {
    private String title;
    private String nickname;
    private String avatarUrl;
    /**
     * Balance is a double, so fractional amounts are not exact and sums can drift.
     */
    private double balance;
    private int level;
    private int score;
    private boolean online;
    private int rank;

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * nickname has a setter but no getter, so it cannot be read back through this class.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public double getBalance() {
        return this.balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
