package com.dorlanex;

public class Foto {

    // alan adları sunucunun JSON anahtarları ve form alanlarıyla aynı
    private int ID;
    private String isim;
    private String aciklama;
    private String fiyat;
    private String fotolinki;
    private String urunsahibi;
    private int status;

    public Foto(String aciklama, String fiyat, String isim, String fotolinki, int status, int ID, String urunsahibi) {
        this.aciklama = aciklama;
        this.fiyat = fiyat;
        this.isim = isim;
        this.fotolinki = fotolinki;
        this.status = status;
        this.ID = ID;
        this.urunsahibi = urunsahibi;
    }

    public int getID() {
        return ID;
    }

    public String getIsim() {
        return isim;
    }

    public void setIsim(String isim) {
        this.isim = isim;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getFiyat() {
        return fiyat;
    }

    public void setFiyat(String fiyat) {
        this.fiyat = fiyat;
    }

    public String getfotolinki() {
        return fotolinki;
    }

    public void setfotolinki(String fotolinki) {
        this.fotolinki = fotolinki;
    }

    public String getUrunsahibi() {
        return urunsahibi;
    }

    public void setUrunsahibi(String urunsahibi) {
        this.urunsahibi = urunsahibi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
