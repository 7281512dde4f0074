/*
 * Declares the server's HTTP endpoints for Retrofit, which generates the implementation at
 * runtime. Each method returns a Call that the caller runs with enqueue, and Gson turns the JSON
 * body into the declared type. The leading slash in each path resolves it from the host root, so
 * any path in the base URL is ignored.
 */
package com.dorlanex;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Connect {

    @GET("/bisikletciveri.php")
    Call<List<Foto>> getItem();

    @GET("/uyecek.php")
    Call<List<KullaniciBilgileri>> getItems();

    @FormUrlEncoded
    @POST("/bisikletci.php")
    Call<Foto> Insert(@Field("isim") String isim,
                  @Field("aciklama") String aciklama,
                  @Field("fiyat") String fiyat,
                  @Field("fotolinki") String fotolinki,
                  @Field("urunsahibi") String urunsahibi);

    @FormUrlEncoded
    @POST("/status.php")
    Call<Foto> Insertstatus(@Field("status") int status,
                              @Field("ID") int ID);

    @FormUrlEncoded
    @POST("/urunsahibi.php")
    Call<List<Foto>> Inserturunsahibi(@Field("urunsahibi") String urunsahibi);

    @FormUrlEncoded
    @POST("/yeniuye.php")
    Call<KullaniciBilgileri> Insert(@Field("kullanici_adi") String kullanici_adi,
                              @Field("kullanici_sifresi") String kullanici_sifresi);

    @FormUrlEncoded
    @POST("/mesajat.php")
    Call<MesajObjesi> Insertmesaj(@Field("gonderen") String gonderen,
                                  @Field("alan") String alan,
                                  @Field("mesaj") String mesaj);

    @FormUrlEncoded
    @POST("/mesajal.php")
    Call<List<MesajObjesi>> mesajal(@Field("alan") String alan);

    /**
     * The name goes in the query string, and the RequestBody is sent as the raw request body.
     */
    @POST("/resimyukle.php")
    Call<ResponseBody> resimYukle(@Query("isim") String isim, @Body RequestBody resim);
}
