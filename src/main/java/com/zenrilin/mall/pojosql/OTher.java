package com.zenrilin.mall.pojosql;

/**
 * The purchase options picked on the product page: delivery method (1 快递, 2 自提) with its name,
 * and the quantity. Held on the client only.
 */
public class OTher {
    private int peiSongId;
    private String peiSongName;
    private int shuliang;

    public int getPeiSongId() {
        return peiSongId;
    }

    public void setPeiSongId(int peiSongId) {
        this.peiSongId = peiSongId;
    }

    public String getPeiSongName() {
        return peiSongName;
    }

    public void setPeiSongName(String peiSongName) {
        this.peiSongName = peiSongName;
    }

    public int getShuliang() {
        return shuliang;
    }

    public void setShuliang(int shuliang) {
        this.shuliang = shuliang;
    }
}
