package com.dorlanex;

public class KullaniciBilgileri {

    private String kullanici_adi;
    private String kullanici_sifresi;

    public KullaniciBilgileri(String kullanici_adi, String kullanici_sifresi) {
        this.kullanici_adi = kullanici_adi;
        this.kullanici_sifresi = kullanici_sifresi;
    }

    public String getKullanici_adi() {
        return kullanici_adi;
    }

    public void setKullanici_adi(String kullanici_adi) {
        this.kullanici_adi = kullanici_adi;
    }

    public String getKullanici_sifresi() {
        return kullanici_sifresi;
    }

    public void setKullanici_sifresi(String kullanici_sifresi) {
        this.kullanici_sifresi = kullanici_sifresi;
    }
}
