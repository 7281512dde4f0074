/*
 * Sends one product listing to the server. The description, price, name, photo path and owner
 * given at construction are copied into a Foto and passed to Connect.Insert. The request runs
 * asynchronously; its outcome is printed and then handed unchanged to the caller's callback, so
 * the caller decides what success or failure means.
 */
package com.dorlanex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadResim  {

    private String mAciklama, mFiyat, mIsim,mFotoname;
    private String urunsahibi;

    public UploadResim(String aciklama, String fiyat, String isim, String fotoname,String urunsa) {

        mAciklama = aciklama;
        mFiyat = fiyat;
        mIsim = isim;
        mFotoname = fotoname;
        urunsahibi=urunsa;
    }

    /**
     * Builds a new Retrofit client on each call and returns at once; the result arrives later
     * through sonuc.
     */
    public void resimleriUploadYap(final Callback<Foto> sonuc){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.bisiklet-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Connect connect = retrofit.create(Connect.class);
        Foto foto=new Foto(mAciklama, mFiyat, mIsim,mFotoname,0,0,urunsahibi);
        foto.setFiyat(mFiyat);
        foto.setAciklama(mAciklama);
        foto.setIsim(mIsim);
        foto.setUrunsahibi(urunsahibi);
        // Only the file name (last path segment) is sent to the server
        String[] parcalar=mFotoname.split("/");
        // For "dir/sub/pic.jpg" the parts are dir, sub and pic.jpg, and pic.jpg is kept. A path
        // with no slash is sent whole, and a null path throws at the split.
        String fotoAdi=parcalar[parcalar.length-1];
        foto.setfotolinki(fotoAdi);

        Call<Foto> calls = connect.Insert(foto.getIsim(), foto.getAciklama(), foto.getFiyat(), foto.getfotolinki(),foto.getUrunsahibi());
        calls.enqueue(new Callback<Foto>() {
            @Override
            public void onResponse(Call<Foto> call, Response<Foto> response) {

                System.out.println(response.toString()+"aaaaaaaaaaaaaaaa");
                // Responses with HTTP error statuses also arrive here, so the caller must check
                // the response itself.
                sonuc.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<Foto> call, Throwable t) {

                System.out.println(t.toString()+"aaaaaaaaaa");
                sonuc.onFailure(call, t);
            }
        });

    }
}
