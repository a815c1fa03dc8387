/*
 * Pairs an int peiSong with a String peiSongName; setters store values unchecked, so unset fields
 * read 0 and null.
 */
package com.zenrilin.mall.pojosql;

//配送方式
public class PeiSong {
    private int peiSong;
    private String peiSongName;

    public int getPeiSong() {
        return peiSong;
    }

    public void setPeiSong(int peiSong) {
        this.peiSong = peiSong;
    }

    public String getPeiSongName() {
        return peiSongName;
    }

    public void setPeiSongName(String peiSongName) {
        this.peiSongName = peiSongName;
    }
}
