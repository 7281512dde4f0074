/*
 * Holds one message: its sender, receiver and text. All three are set by the constructor and can
 * be read or replaced through getters and setters; the sender is exposed as getGonderici over the
 * gonderen field.
 */
package com.dorlanex;

public class MesajObjesi {



    /**
     * The "temp" initial values are always overwritten by the constructor, even when it is given
     * null.
     */
    private String gonderen= "temp";
    private String alan= "temp";
    private String mesaj= "temp";

    public MesajObjesi(String gonderici,String alici,String mesaj) {
        this.gonderen = gonderici;
        this.alan = alici;
        this.mesaj = mesaj;
    }

    public String getGonderici() {
        return gonderen;
    }

    public void setGonderici(String gonderici) {
        this.gonderen = gonderici;
    }

    public String getAlan() {
        return alan;
    }

    public void setAlan(String alan){
        this.alan=alan;
    }

    public String getMesaj() {
        return mesaj;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

}
